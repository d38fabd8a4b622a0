/*
 * Action listener that hands every ActionEvent, unchanged, to jMenuItemLog_CDRActionPerformed on
 * the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay3800 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay3800( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jMenuItemLog_CDRActionPerformed( actionevent );
    }
}
