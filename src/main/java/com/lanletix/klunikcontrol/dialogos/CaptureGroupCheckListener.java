/*
 * Passes each action event of ExtensionAccountDialog's capture group 1, 9 and 10 checkboxes on to
 * the dialog's captureGroupCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CaptureGroupCheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #CaptureGroupCheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	CaptureGroupCheckListener(ExtensionAccountDialog owner){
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
