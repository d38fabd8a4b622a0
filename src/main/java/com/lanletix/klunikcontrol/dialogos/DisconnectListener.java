/*
 * Routes action events to the static QueueDialog.editEmailButtonActionPerformed together with the owning dialog kept
 * since construction; because the handler is static, that reference is how it finds the right
 * window.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #DisconnectListener
	 */
	private QueueDialog owner;
	
	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	DisconnectListener(QueueDialog owner){
		super();
		this.owner=owner;
	}
	
	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		QueueDialog.editEmailButtonActionPerformed(owner,e);
	}
}
