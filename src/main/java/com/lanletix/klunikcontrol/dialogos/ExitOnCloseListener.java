/*
 * Stops the JVM with status 0 as soon as the window it listens to starts closing.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter {
    ExitOnCloseListener(ErrorDialogLauncher launcher) {}

    @Override
    public final void windowClosing(WindowEvent windowevent) {
        System.exit(0);
    }

}
