/*
 * Passes each action event of ExtensionAccountDialog's all-day checkbox on to the dialog's
 * allDayCheckActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllDayCheckListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #AllDayCheckListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	AllDayCheckListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.allDayCheckActionPerformed(e);
	}
}
