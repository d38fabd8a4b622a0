/*
 * Enables a panel's apply and reset buttons on any change of the control it listens to. The
 * panel disables both again after loading, applying or resetting. DocumentButtonEnabler,
 * TableButtonEnabler, ChangeButtonEnabler and ListButtonEnabler are the same listener under the
 * names the panels use for each kind of control.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ActionButtonEnabler implements ActionListener, DocumentListener, TableModelListener, ChangeListener, ListDataListener {

    private final JButton applyButton;
    private final JButton resetButton;

    public ActionButtonEnabler(JButton applyButton, JButton resetButton) {
        this.applyButton = applyButton;
        this.resetButton = resetButton;
    }

    private void enableButtons() {
        applyButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) { enableButtons(); }

    public void insertUpdate(DocumentEvent e) { enableButtons(); }

    public void removeUpdate(DocumentEvent e) { enableButtons(); }

    public void changedUpdate(DocumentEvent e) { enableButtons(); }

    public void tableChanged(TableModelEvent e) { enableButtons(); }

    public void stateChanged(ChangeEvent e) { enableButtons(); }

    public void intervalAdded(ListDataEvent e) { enableButtons(); }

    public void intervalRemoved(ListDataEvent e) { enableButtons(); }

    public void contentsChanged(ListDataEvent e) { enableButtons(); }
}
