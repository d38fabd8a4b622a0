/*
 * Fills in fixed Gmail SMTP settings: it appends three host entries to the servers area, each on
 * its own line, and sets the port field to 587.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

final class GmailServersListener implements ActionListener {
    private EmailPanel panel;

    GmailServersListener(EmailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final List<String> gmailServers = Arrays.asList("smtp.gmail.com", "gmail-smtp.l.google.com", "*.google.com");

        // Appends rather than replaces, so the servers already listed stay. These edits reach the
        // area's DocumentButtonEnabler.
        for (final String server : gmailServers)
            panel.serversArea.append(server + '\n');

        panel.portField.setText("587");
    }
}
