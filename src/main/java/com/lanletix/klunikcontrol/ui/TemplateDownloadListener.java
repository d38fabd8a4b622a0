/*
 * Forwards each action event unchanged to the owning CdrConfigPanel's
 * downloadTemplateButtonActionPerformed, keeping only that panel reference as state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateDownloadListener implements ActionListener {

    private CdrConfigPanel owner;

    TemplateDownloadListener(CdrConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.downloadTemplateButtonActionPerformed(evt);
    }
}
