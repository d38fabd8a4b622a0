/*
 * Forwards each action event unchanged to the owning CdrConfigPanel's
 * viewFieldsButtonActionPerformed, keeping only that panel reference as state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FieldDescriptionListener implements ActionListener {

    private CdrConfigPanel owner;

    FieldDescriptionListener(CdrConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.viewFieldsButtonActionPerformed(evt);
    }
}
