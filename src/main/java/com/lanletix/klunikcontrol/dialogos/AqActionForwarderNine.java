/*
 * Forwards action events to the owner's
 * moveCodecUpButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds no state but the owner, so one instance can serve any number of buttons; the codec move
 * itself happens in the dialog.
 */
final class AqActionForwarderNine implements ActionListener {
	private ExtensionAccountDialog owner;

	AqActionForwarderNine(ExtensionAccountDialog owner) {
		this.owner=owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e){
		owner.moveCodecUpButtonActionPerformed(e);
	}
}
