/*
 * Action listener that hands every ActionEvent, unchanged, to jButton6_GetInfoActionPerformed on
 * the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay4800 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay4800( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jButton6_GetInfoActionPerformed( actionevent );
    }
}
