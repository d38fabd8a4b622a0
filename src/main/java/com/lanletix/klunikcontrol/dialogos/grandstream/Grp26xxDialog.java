/*
 * The GRP2604/2612-2616/2624/2634 dialog: the form of GrandStreamConfigDialog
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

public final class Grp26xxDialog extends GrandStreamConfigDialog {

	public Grp26xxDialog(Frame parent, boolean modal, PhoneProvisionDialog store, int phoneIndex) {
		super(parent, modal, store, phoneIndex);
	}

	@Override
	int modelKeyCount(String model) {
		switch (model) {
			case "GRP2604":
				return 10;
			case "GRP2614":
				return 16;
			case "GRP2616":
			case "GRP2634":
				return 24;
			default:
				return 0;
		}
	}

	@Override
	DefaultTableModel createKeysModel(Object[][] rowData, Object[] columnNames) {
		return new ServicesTableModel(this, rowData, columnNames);
	}

	@Override
	DefaultCellEditor createKeyEditor(String[] labels) {
		return new ServiceTypeEditor(this, labels);
	}

	@Override
	ActionListener createClearAllListener() {
		return new ServiceAddListener(this);
	}

	@Override
	ActionListener createAcceptListener() {
		return new ServiceDeleteListener(this);
	}

	@Override
	ActionListener createCancelListener() {
		return new ServiceEditListener(this);
	}

	void addServiceButtonActionPerformed(ActionEvent evt) {
		clearAllButtonActionPerformed(this, evt);
	}

	void delServiceButtonActionPerformed(ActionEvent evt) {
		acceptButtonActionPerformed(this, evt);
	}

	void editServiceButtonActionPerformed(ActionEvent evt) {
		cancelButtonActionPerformed(this, evt);
	}
}
