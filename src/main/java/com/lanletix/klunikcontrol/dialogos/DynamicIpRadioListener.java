/*
 * Passes each action event of ExtensionAccountDialog's dynamic IP radio button on to the dialog's
 * dynamicIpRadioActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DynamicIpRadioListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #DynamicIpRadioListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	DynamicIpRadioListener(ExtensionAccountDialog owner){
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
