/*
 * Forwards each action event to TrunkDialog.leftButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrunkActionForwarderThree implements ActionListener {

    /**
     * The sole field, assigned once; a null dialog is not caught and throws NullPointerException
     * per event.
     */
    private TrunkDialog owner;

    TrunkActionForwarderThree(TrunkDialog owner) {
        this.owner = owner;
    }

    /**
     * One event gives one call on the dialog, and the event object passes through unchanged.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.leftButtonActionPerformed(evt);
    }
}
