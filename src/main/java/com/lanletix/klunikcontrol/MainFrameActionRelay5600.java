/*
 * Action listener that hands every ActionEvent, unchanged, to jMenuItemLogSBCActionPerformed on
 * the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay5600 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay5600( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jMenuItemLogSBCActionPerformed( actionevent );
    }
}
