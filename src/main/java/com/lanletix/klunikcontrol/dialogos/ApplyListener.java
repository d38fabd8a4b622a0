/*
 * Hands each action event to the static ExtensionAccountDialog.onApply, adding the
 * ExtensionAccountDialog captured at construction so the static handler can work on that
 * particular dialog instance rather than on none.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #ApplyListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	ApplyListener(ExtensionAccountDialog owner){
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.moveCodecLeftButtonActionPerformed(e);
	}
}
