/*
 * On window close, this calls exitItemActionPerformed with a null event, so that handler
 * must tolerate a null argument.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * Forwards closing of the main window to the main frame
 */

final class WindowCloseAdapter extends WindowAdapter {

    private MainFrame oClase;

    WindowCloseAdapter( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void windowClosing( WindowEvent windowevent ) {
    oClase.exitItemActionPerformed( null );
    }
}
