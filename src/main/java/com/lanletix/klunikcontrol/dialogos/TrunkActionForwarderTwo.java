/*
 * Forwards each action event to TrunkDialog.upButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderTwo implements ActionListener {

    /**
     * Assigned in the constructor and never null-checked, so a null dialog makes every event throw
     * NullPointerException.
     */
    private TrunkDialog owner;

    TrunkActionForwarderTwo(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * The dialog receives the same event object, so its source and action command stay readable
     * there.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.upButtonActionPerformed(evt);
    }
}
