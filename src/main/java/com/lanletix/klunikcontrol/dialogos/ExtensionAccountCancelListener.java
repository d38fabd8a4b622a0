/*
 * Passes each action event of ExtensionAccountDialog's cancel button on to the dialog's
 * cancelButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExtensionAccountCancelListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ExtensionAccountCancelListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ExtensionAccountCancelListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.cancelButtonActionPerformed(e);
	}
}
