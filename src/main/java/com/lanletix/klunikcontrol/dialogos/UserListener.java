/*
 * Delivers action events to the static ExtensionAccountDialog.onUser, adding the owner dialog
 * captured at construction so that the shared static handler can operate on the right dialog
 * instance.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #UserListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	UserListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.cancelButtonActionPerformed(e);
	}
}
