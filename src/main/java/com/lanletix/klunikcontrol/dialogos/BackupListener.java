/*
 * Hands action events to the shared static ExtensionAccountDialog.runTask, supplying the owning
 * dialog captured in the constructor and the unchanged event, exactly as the other runTask
 * listeners in this package do.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 *	@see #BackupListener
	 */
	private ExtensionAccountDialog owner;

	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	BackupListener(ExtensionAccountDialog owner) {
		super();
		this.owner=owner;
	}

	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		owner.weekdayCheckActionPerformed(e);
	}
}
