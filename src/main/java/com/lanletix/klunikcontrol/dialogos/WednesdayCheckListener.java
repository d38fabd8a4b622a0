/*
 * Passes each action event of ExtensionAccountDialog's Wednesday checkbox on to the dialog's
 * weekdayCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WednesdayCheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #WednesdayCheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	WednesdayCheckListener(ExtensionAccountDialog owner) {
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
