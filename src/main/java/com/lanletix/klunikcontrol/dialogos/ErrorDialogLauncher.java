/*
 * Opens an AliasingIP dialog over a new JFrame, titled "ERROR" and given an "ERR" element; closing
 * that dialog exits the program.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JFrame;

import org.jdom.Element;

final class ErrorDialogLauncher implements Runnable {
    @Override
    public final void run() {
        AliasingIP dialog = new AliasingIP(new JFrame(), true, "ERROR", new Element("ERR"));
        dialog.addWindowListener(new ExitOnCloseListener(this));
        dialog.setVisible(true);
    }
}
