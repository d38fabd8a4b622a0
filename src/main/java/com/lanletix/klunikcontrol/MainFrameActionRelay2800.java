/*
 * Action listener that hands every ActionEvent, unchanged, to jMenuItemInfoActionPerformed on the
 * MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay2800 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay2800( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jMenuItemInfoActionPerformed( actionevent );
    }
}
