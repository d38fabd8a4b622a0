/*
 * Forwards each action event to TrunkDialog.acceptButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderFive implements ActionListener {

    /**
     * Assigned once by the constructor and never null-checked, so a null dialog throws
     * NullPointerException per event.
     */
    private TrunkDialog owner;

    TrunkActionForwarderFive(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * The event passes through unchanged, keeping its source and action command for the dialog.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.acceptButtonActionPerformed(evt);
    }
}
