/*
 * Sends every action event to the static ExtensionAccountDialog.onLog along with the owner dialog
 * kept since construction, since the static handler needs an explicit instance to act on.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #LogListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	LogListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.continuousDayCheckActionPerformed(e);
	}
}
