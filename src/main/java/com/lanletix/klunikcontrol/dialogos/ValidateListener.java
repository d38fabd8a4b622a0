/*
 * Forwards action events to the static ExtensionAccountDialog.runAction, the same entry point
 * several sibling listeners in this package call, passing the owner dialog stored at construction
 * as its first argument.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ValidateListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ValidateListener(ExtensionAccountDialog owner){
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
