/*
 * Hands action events to the static ExtensionAccountDialog.onTest, adding the owning dialog
 * captured at construction so that one shared static method can serve whichever dialog instance
 * registered this listener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #TestListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	TestListener(ExtensionAccountDialog owner){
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
