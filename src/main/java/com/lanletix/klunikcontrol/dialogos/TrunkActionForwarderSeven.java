/*
 * Forwards each action event to TrunkDialog.connTypeComboActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderSeven implements ActionListener {

    /**
     * Set once by the constructor and not guarded against null, so a null dialog throws
     * NullPointerException on each event.
     */
    private TrunkDialog owner;

    TrunkActionForwarderSeven(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * Every action the source fires is forwarded one-to-one, and the event object is left
     * unchanged.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.connTypeComboActionPerformed(evt);
    }
}
