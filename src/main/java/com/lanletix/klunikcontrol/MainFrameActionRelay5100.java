/*
 * Action listener that hands every ActionEvent, unchanged, to
 * jButton11_Sabio_guardarActionPerformed on the MainFrame given to its constructor.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionRelay5100 implements ActionListener {

    private MainFrame oClase;

    MainFrameActionRelay5100( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void actionPerformed( ActionEvent actionevent ) {
    oClase.jButton11_Sabio_guardarActionPerformed( actionevent );
    }
}
