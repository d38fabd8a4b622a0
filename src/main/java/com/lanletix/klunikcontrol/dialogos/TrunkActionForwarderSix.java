/*
 * Forwards each action event to TrunkDialog.cancelButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderSix implements ActionListener {

    /**
     * Fixed at construction without a null check, so a null dialog makes each event throw
     * NullPointerException.
     */
    private TrunkDialog owner;

    TrunkActionForwarderSix(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * The event is forwarded as received, giving one dialog call per event with its source and
     * command intact.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.cancelButtonActionPerformed(evt);
    }
}
