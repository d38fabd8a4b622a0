/*
 * Passes every action event to the static ExtensionAccountDialog.onSearch, supplying the dialog
 * captured in the constructor so that the static handler can operate on the correct dialog
 * instance.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #SearchListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	SearchListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.allDaysCheckActionPerformed(e);
	}
}
