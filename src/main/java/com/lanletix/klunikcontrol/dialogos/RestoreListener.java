/*
 * Passes each action event to the shared static ExtensionAccountDialog.runTask together with the
 * dialog stored at construction; no flag or identifier of its own is added to the call.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #RestoreListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	RestoreListener(ExtensionAccountDialog owner) {
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.weekdayCheckActionPerformed(e);
	}
}
