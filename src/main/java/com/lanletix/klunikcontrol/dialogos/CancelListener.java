/*
 * Relays action events to the static ExtensionAccountDialog.onCancel together with the dialog
 * stored at construction, so the shared static handler knows which open dialog instance the event
 * came from.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #CancelListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	CancelListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.fixedIpRadioActionPerformed(e);
	}
}
