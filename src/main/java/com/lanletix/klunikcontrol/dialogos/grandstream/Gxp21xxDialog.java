/*
 * The GXP2130/2135/2140/2160/2170 dialog: the form of GrandStreamConfigDialog
 * (same element, brightness 10 to 100) with this dialog's key table and button listeners. Key
 * counts per model are not in the tree; the ones below are assumed, and 0 where
 * GrandstreamConfigGenerator writes no BLF keys for the model.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.dialogos.PhoneProvisionDialog;

public final class Gxp21xxDialog extends GrandStreamConfigDialog {

	public Gxp21xxDialog(Frame parent, boolean modal, PhoneProvisionDialog store, int phoneIndex) {
		super(parent, modal, store, phoneIndex);
	}

	@Override
	int modelKeyCount(String model) {
		switch (model) {
			case "GXP2130":
				return 8;
			case "GXP2135":
				return 32;
			case "GXP2160":
				return 24;
			case "GXP2170":
				return 48;
			default:
				return 0;
		}
	}

	@Override
	DefaultTableModel createKeysModel(Object[][] rowData, Object[] columnNames) {
		return new UsersTableModel(this, rowData, columnNames);
	}

	@Override
	DefaultCellEditor createKeyEditor(String[] labels) {
		return new UserTypeEditor(this, labels);
	}

	@Override
	ActionListener createClearAllListener() {
		return new UserAddListener(this);
	}

	@Override
	ActionListener createAcceptListener() {
		return new UserDeleteListener(this);
	}

	@Override
	ActionListener createCancelListener() {
		return new UserEditListener(this);
	}

	void addButtonActionPerformed(ActionEvent evt) {
		clearAllButtonActionPerformed(this, evt);
	}

	void delButtonActionPerformed(ActionEvent evt) {
		acceptButtonActionPerformed(this, evt);
	}

	void editButtonActionPerformed(ActionEvent evt) {
		cancelButtonActionPerformed(this, evt);
	}
}
