/*
 * Closes an announcement dialog without touching the table model, so nothing entered in the form
 * is saved.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnnouncementCancelListener implements ActionListener {
    private AnnouncementDialog dialog;

    AnnouncementCancelListener(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.dispose();
    }
}
