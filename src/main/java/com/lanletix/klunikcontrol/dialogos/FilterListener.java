/*
 * Sends action events to the shared static ExtensionAccountDialog.runTask; besides the owner
 * dialog the only information passed is the event itself, so runTask receives nothing identifying
 * this listener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #FilterListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	FilterListener(ExtensionAccountDialog owner){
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
