/*
 * Passes each action event of ExtensionAccountDialog's capture group 6 checkbox on to the dialog's
 * captureGroupCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CaptureGroup6CheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #CaptureGroup6CheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	CaptureGroup6CheckListener(ExtensionAccountDialog owner){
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
