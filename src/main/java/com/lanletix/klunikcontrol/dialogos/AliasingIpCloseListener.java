/*
 * Forwards window-closing events to the AliasingIP owner's formWindowClosing, so that class decides what
 * closing the window does.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AliasingIpCloseListener extends WindowAdapter {

    private AliasingIP owner;

    AliasingIpCloseListener(AliasingIP owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent we) {
        owner.formWindowClosing(we);
    }
}
