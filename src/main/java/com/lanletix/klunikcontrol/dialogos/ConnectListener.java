/*
 * Relays each action event to the static QueueDialog.mohButtonActionPerformed, passing along the QueueDialog
 * stored at construction so the shared static handler knows which dialog instance the click
 * belongs to.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectListener implements ActionListener {
	/**
	 *  Dialog window that initialized the listener
	 *	@see	#ConnectListener
	 */
	private QueueDialog owner;
	
	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ConnectListener(QueueDialog owner){
		super();
		this.owner=owner;
	}
	
	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		QueueDialog.mohButtonActionPerformed(owner,e);
	}
}
