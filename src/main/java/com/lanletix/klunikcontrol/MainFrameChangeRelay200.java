/*
 * Change listener that hands every ChangeEvent, unchanged, to jTabbedPane1StateChanged on the
 * MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainFrameChangeRelay200 implements ChangeListener {

    private MainFrame oClase;

    MainFrameChangeRelay200( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void stateChanged( ChangeEvent changeevent ) {
    oClase.jTabbedPane1StateChanged( changeevent );
    }
}
