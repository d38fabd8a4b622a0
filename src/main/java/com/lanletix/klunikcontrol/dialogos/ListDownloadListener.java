/*
 * Passes every action event, with the MonitorDialog stored by its constructor, on to the static
 * MonitorDialog.download method and does nothing else.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDownloadListener implements ActionListener {
    private MonitorDialog dialog;

    ListDownloadListener(MonitorDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MonitorDialog.hangup(dialog, event);
    }
}
