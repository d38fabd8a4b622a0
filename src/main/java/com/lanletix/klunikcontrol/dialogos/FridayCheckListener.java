/*
 * Passes each action event of ExtensionAccountDialog's Friday checkbox on to the dialog's
 * weekdayCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FridayCheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #FridayCheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	FridayCheckListener(ExtensionAccountDialog owner) {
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
