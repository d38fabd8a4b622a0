/*
 * Action listener that hands every ActionEvent, unchanged, to jButton10_Sabio_leerActionPerformed
 * on the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay5000 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay5000( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jButton10_Sabio_leerActionPerformed( actionevent );
    }
}
