/*
 * Delivers action events to the static ExtensionAccountDialog.onReset together with the owning
 * dialog stored in the constructor; without that reference the static handler would have no
 * instance to operate on.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ResetListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ResetListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.moveCodecRightButtonActionPerformed(e);
	}
}
