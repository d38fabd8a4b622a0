/*
 * Relays action events to the static ExtensionAccountDialog.onStatus, pairing each with the dialog
 * captured at construction so one static method can serve whichever dialog registered this
 * listener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StatusListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #StatusListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	StatusListener(ExtensionAccountDialog owner){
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
