/*
 * Change listener that hands every ChangeEvent, unchanged, to jSlider1_On_jitterStateChanged on
 * the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay500 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay500( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jSlider1_On_jitterStateChanged( changeevent );
    }
}
