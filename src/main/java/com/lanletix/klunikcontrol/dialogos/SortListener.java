/*
 * Calls the shared static ExtensionAccountDialog.runTask for every action event, passing the owner
 * dialog and the event; nothing else identifies this listener to the handler, as with its
 * siblings.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SortListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #SortListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	SortListener(ExtensionAccountDialog owner) {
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
