/*
 * Change listener that hands every ChangeEvent, unchanged, to jSlider3_Sipfur_jitterStateChanged
 * on the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay400 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay400( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jSlider3_Sipfur_jitterStateChanged( changeevent );
    }
}
