/*
 * Delivers action events to the shared static ExtensionAccountDialog.runAction, also used by
 * several sibling listeners, passing the owner dialog captured at construction together with the
 * untouched event object.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ImportListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ImportListener(ExtensionAccountDialog owner) {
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
