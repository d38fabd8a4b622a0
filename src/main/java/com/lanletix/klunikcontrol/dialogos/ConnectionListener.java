/*
 * Forwards each action event to the static ExtensionAccountDialog.onConnection together with the
 * owning dialog stored by the constructor, giving the static handler the specific instance that
 * the event concerns.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectionListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ConnectionListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ConnectionListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.acceptButtonActionPerformed(e);
	}
}
