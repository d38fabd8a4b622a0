/*
 * Extends MouseAdapter so only mouseClicked is overridden; other mouse events fall through to the
 * adapter's empty methods, and clicks go to ExtensionAccountDialog.onMouseClick with the owner.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseClickListener extends MouseAdapter {
	/**
	 * 	Dialog window that initialized the listener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	MouseClickListener(ExtensionAccountDialog owner) {
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void mouseClicked(MouseEvent e){
		owner.fixedIpRadioMouseClicked(e);
	}
}
