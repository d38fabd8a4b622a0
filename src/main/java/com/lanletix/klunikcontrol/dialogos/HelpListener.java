/*
 * Relays action events to the shared static ExtensionAccountDialog.runTask with the owner dialog;
 * the handler receives just the dialog and the event, the same pair every runTask listener passes.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #HelpListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	HelpListener(ExtensionAccountDialog owner) {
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
