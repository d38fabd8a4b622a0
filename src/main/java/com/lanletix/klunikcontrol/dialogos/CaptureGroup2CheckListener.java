/*
 * Passes each action event of ExtensionAccountDialog's capture group 2 checkbox on to the dialog's
 * captureGroupCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CaptureGroup2CheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #CaptureGroup2CheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	CaptureGroup2CheckListener(ExtensionAccountDialog owner) {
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
