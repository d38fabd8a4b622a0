/*
 * Passes each action event of ExtensionAccountDialog's Tuesday checkbox on to the dialog's
 * weekdayCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TuesdayCheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #TuesdayCheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	TuesdayCheckListener(ExtensionAccountDialog owner) {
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
