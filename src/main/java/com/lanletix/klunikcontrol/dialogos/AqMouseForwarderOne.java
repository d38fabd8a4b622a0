/*
 * Forwards clicks to the owner's
 * selectAllGroupsCheckMouseClicked.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Extends MouseAdapter so that only mouseClicked needs overriding; presses, releases and the other
 * mouse events keep the adapter's empty handlers.
 */
final class AqMouseForwarderOne extends MouseAdapter {
	private ExtensionAccountDialog owner;

	AqMouseForwarderOne(ExtensionAccountDialog owner) {
		this.owner=owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e){
		owner.selectAllGroupsCheckMouseClicked(e);
	}
}
