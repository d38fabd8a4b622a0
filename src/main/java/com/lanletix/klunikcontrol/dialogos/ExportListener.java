/*
 * Routes each action event to the shared static ExtensionAccountDialog.runTask along with the
 * owning dialog; like several sibling listeners it adds no data of its own beyond the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ExportListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ExportListener(ExtensionAccountDialog owner) {
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.weekdayCheckActionPerformed(e);
	}
}
