/*
 * Forwards each action event to TrunkDialog.rightButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderFour implements ActionListener {

    /**
     * The only state held, set at construction; a null dialog makes every event throw
     * NullPointerException.
     */
    private TrunkDialog owner;

    TrunkActionForwarderFour(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * Each event becomes exactly one dialog call, with the event object handed over as received.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.rightButtonActionPerformed(evt);
    }
}
