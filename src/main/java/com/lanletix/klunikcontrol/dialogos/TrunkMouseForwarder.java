/*
 * Forwards each mouse click to TrunkDialog.staticIpRadioMouseClicked.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks are forwarded. Presses, releases and motion fall through to MouseAdapter's empty
 * methods, so the dialog acts only on completed clicks.
 */
final class TrunkMouseForwarder extends MouseAdapter {

    private TrunkDialog owner;

    TrunkMouseForwarder(TrunkDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        owner.staticIpRadioMouseClicked(evt);
    }
}
