/*
 * Forwards action events to the shared static ExtensionAccountDialog.runTask with the owner dialog
 * from construction; the event is the only other data, so runTask cannot tell this listener apart
 * otherwise.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #PrintListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	PrintListener(ExtensionAccountDialog owner) {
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
