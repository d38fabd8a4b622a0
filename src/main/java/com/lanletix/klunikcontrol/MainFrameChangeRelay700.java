/*
 * Change listener that hands every ChangeEvent, unchanged, to
 * jSlider5_Pcma_OlaEcnnRateStateChanged on the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay700 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay700( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jSlider5_Pcma_OlaEcnnRateStateChanged( changeevent );
    }
}
