/*
 * Action listener that hands every ActionEvent, unchanged, to jMenuItemLegalActionPerformed on the
 * MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay2900 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay2900( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jMenuItemLegalActionPerformed( actionevent );
    }
}
