/*
 * Opens a modal HelpLCR over a new JFrame for HelpLCR.main and exits once it closes.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JFrame;

final class HelpLCRLauncher implements Runnable {
    @Override
    public final void run() {
        new HelpLCR(new JFrame(), true).setVisible(true);
        System.exit(0);
    }
}
