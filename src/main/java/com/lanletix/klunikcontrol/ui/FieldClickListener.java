/*
 * Forwards mouse clicks to the owning QueuesPanel's fieldListMouseClicked, while MouseAdapter
 * supplies empty bodies for every other mouse event.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FieldClickListener extends MouseAdapter {

    private QueuesPanel owner;

    FieldClickListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        owner.fieldListMouseClicked(evt);
    }
}
