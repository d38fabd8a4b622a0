/*
 * Passes every action event on to the static QueueDialog.acceptButtonActionPerformed along with the QueueDialog
 * captured in the constructor, which the static handler needs in order to act on that specific
 * dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveSettingsListener implements ActionListener {
	/**
	 * 	Dialog window that initialized the listener
	 */
	private QueueDialog owner;
	
	/**
	 * 	Constructor that stores the reference to the dialog.
	 */
	SaveSettingsListener(QueueDialog owner){
		super();
		this.owner=owner;
	}
	
	/**
	 * 	Forwards the event to the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent e){
		QueueDialog.acceptButtonActionPerformed(owner,e);
	}
}
