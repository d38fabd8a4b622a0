/*
 * Passes every action event to the shared static ExtensionAccountDialog.runAction together with
 * the owning dialog; this listener contributes no data of its own beyond that reference and the
 * event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RebootListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #RebootListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	RebootListener(ExtensionAccountDialog owner){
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
