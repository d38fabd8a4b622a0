/*
 * Passes each action event of ExtensionAccountDialog's generate-password button on to the dialog's
 * generatePasswordButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GeneratePasswordListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #GeneratePasswordListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	GeneratePasswordListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.generatePasswordButtonActionPerformed(e);
	}
}
