/*
 * Sends each action event to the static ExtensionAccountDialog.onRefresh, pairing it with the
 * dialog given to the constructor, since a static handler has no instance of its own to refresh or
 * update.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #RefreshListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	RefreshListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.dynamicIpRadioActionPerformed(e);
	}
}
