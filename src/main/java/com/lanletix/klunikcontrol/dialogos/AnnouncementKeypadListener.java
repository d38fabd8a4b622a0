/*
 * Fills an announcement's read-only destination field: when the keypad button is pressed, it hands
 * the dialog's owner frame, its configuration and that field to DeviceConnection.pickValueInto.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.DeviceConnection;

final class AnnouncementKeypadListener implements ActionListener {
    private AnnouncementDialog dialog;

    AnnouncementKeypadListener(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(dialog.owner, dialog.config, dialog.destinationField);
    }
}
