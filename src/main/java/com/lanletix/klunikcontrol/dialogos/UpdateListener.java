/*
 * Calls the shared static ExtensionAccountDialog.runAction for each action event, passing the
 * stored owner dialog and the untouched event, the same pair passed by the other runAction
 * listeners here.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #UpdateListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	UpdateListener(ExtensionAccountDialog owner){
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
