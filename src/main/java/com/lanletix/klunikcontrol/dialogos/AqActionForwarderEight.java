/*
 * Forwards action events to the owner's
 * moveCodecDownButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The owner is set once in the constructor and never replaced; a null owner would only fail, with
 * a NullPointerException, on the first event.
 */
final class AqActionForwarderEight implements ActionListener {
	private ExtensionAccountDialog owner;

	AqActionForwarderEight(ExtensionAccountDialog owner) {
		this.owner=owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e){
		owner.moveCodecDownButtonActionPerformed(e);
	}
}
