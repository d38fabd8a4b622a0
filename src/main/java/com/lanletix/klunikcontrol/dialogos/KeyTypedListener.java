/*
 * Extends KeyAdapter and overrides only keyTyped, so key presses and releases are ignored; each
 * typed character event goes to ExtensionAccountDialog.onKeyTyped along with the owning dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyTypedListener extends KeyAdapter {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #KeyTypedListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	KeyTypedListener(ExtensionAccountDialog owner) {
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void keyTyped(KeyEvent e){
		owner.ipAddressFieldKeyTyped(e);
	}
}
