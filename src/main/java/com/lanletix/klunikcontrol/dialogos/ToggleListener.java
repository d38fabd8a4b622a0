/*
 * Sends action events to the shared static ExtensionAccountDialog.runAction with the dialog
 * captured in the constructor, leaving the event unchanged, exactly like the other listeners that
 * call runAction in this package.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ToggleListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ToggleListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.captureGroupCheckActionPerformed(e);
	}
}
