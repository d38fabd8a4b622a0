/*
 * Change listener that hands every ChangeEvent, unchanged, to jSlider2_Sipfur_RTPStateChanged on
 * the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay300 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay300( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jSlider2_Sipfur_RTPStateChanged( changeevent );
    }
}
