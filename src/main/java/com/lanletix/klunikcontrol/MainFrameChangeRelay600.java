/*
 * Change listener that hands every ChangeEvent, unchanged, to
 * jSlider4_Pcma_OloEcnnRateStateChanged on the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay600 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay600( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jSlider4_Pcma_OloEcnnRateStateChanged( changeevent );
    }
}
