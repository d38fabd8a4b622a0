/*
 * Hands each action event to the shared static ExtensionAccountDialog.runAction, supplying the
 * owner dialog stored at construction; nothing besides that dialog and the event reaches the
 * handler from here.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ClearListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ClearListener(ExtensionAccountDialog owner){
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
