/*
 * Forwards each action event to TrunkDialog.downButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderOne implements ActionListener {

    /**
     * Stored once with no null check, so a null dialog turns each event into a
     * NullPointerException.
     */
    private TrunkDialog owner;

    TrunkActionForwarderOne(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * Nothing is filtered here; the dialog gets the same event object, with its source intact.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.downButtonActionPerformed(evt);
    }
}
