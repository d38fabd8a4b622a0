/*
 * Modal wizard that
 * makes copies of one SIP or IAX account. Each row of the table (number, name) becomes a copy of
 * the chosen 44-column row with that number and name, plus its "Ext. SIP"/"Ext. IAX" row in the
 * relations model. Buttons: add row, remove row, accept, cancel.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Fields are stored first, then the form is built, one copy is proposed through
 * firstButtonActionPerformed, and the dialog is shown; with modal true the constructor only
 * returns after dispose. The four buttons reach the package-level handlers through small listener
 * classes. isFree is the one rule used both when proposing a number and when validating typed
 * ones. Nothing reaches accountsModel or relationsModel until every copy row passes
 * thirdButtonActionPerformed's checks.
 */
public final class DuplicateAccountWizard extends JDialog {

    private final DefaultTableModel accountsModel;
    private final DefaultTableModel relationsModel;
    private final int rowIndex;
    /**
     * Appended to "cuentas" to name the findUsage section and to "Ext. " to label relation rows,
     * so SIP gives cuentasSIP and Ext. SIP.
     */
    private final String accountType;
    /**
     * Only the remove and cancel buttons and editing change this table; the accounts and relations
     * models stay untouched until accept succeeds.
     */
    private final DefaultTableModel copiesModel = new ColumnTypesTableModel(this, new Object[][]{},
            new String[]{"Número", "Nombre"});
    private final JTable copiesTable = new JTable(copiesModel);

    public DuplicateAccountWizard(Frame parent, boolean modal, ConfigManager config, DefaultTableModel accountsModel,
            int rowIndex, DefaultTableModel relationsModel, String accountType) {
        super(parent, modal);
        this.accountsModel = accountsModel;
        this.rowIndex = rowIndex;
        this.relationsModel = relationsModel;
        this.accountType = accountType;
        // Fields must be assigned before this call, because the header label reads the source
        // number from accountsModel at rowIndex.
        initComponents();
        // Seeds one proposed copy so the table is not empty on opening; the null event is harmless
        // because the handler never reads it.
        firstButtonActionPerformed(null);
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    @Override
    protected final JRootPane createRootPane() {
        // JDialog's constructor calls this while building itself, before this class's fields are
        // assigned, so it must not use them.
        return new EscapeClosingRootPane(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Duplicación de cuentas");

        JLabel titleLabel = new JLabel("Asistente de duplicación");
        titleLabel.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setForeground(new Color(252, 252, 252));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate.png"))); // NOI18N
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBackground(new Color(102, 102, 102));
        headerPanel.add(titleLabel, BorderLayout.CENTER);
        headerPanel.add(new JLabel("<html><font color=white>Introduce el número y el nombre de cada copia de la cuenta "
                + accountsModel.getValueAt(rowIndex, 0) + ":</font>"), BorderLayout.SOUTH);
        getContentPane().add(headerPanel, BorderLayout.NORTH);

        getContentPane().add(new JScrollPane(copiesTable), BorderLayout.CENTER);

        JButton addButton = new JButton("Añadir");
        addButton.addActionListener(new FirstButtonListener(this));
        JButton removeButton = new JButton("Quitar");
        removeButton.addActionListener(new SecondButtonListener(this));
        JButton acceptButton = new JButton("Aceptar");
        acceptButton.addActionListener(new ThirdButtonListener(this));
        JButton cancelButton = new JButton("Cancelar");
        cancelButton.addActionListener(new FourthButtonListener(this));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(acceptButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        setSize(420, 320);
    }

    // Número libre en la configuración, en el modelo de relaciones y en la tabla de copias
    private boolean isFree(String extension, int exceptRow) {
        // A number is taken if isUniqueKey rejects it in relationsModel or findUsage returns
        // anything but an empty string for this type's cuentas section.
        if (!DeviceConnection.isUniqueKey(relationsModel, extension, null)
                || !ConfigManager.findUsage(extension, "cuentas" + accountType).equals("")) {
            return false;
        }
        for (int i = 0; i < copiesModel.getRowCount(); i++) {
            // exceptRow skips the copy being checked so it does not clash with itself; -1 checks
            // every row, as when proposing a number.
            if (i != exceptRow && extension.equals(String.valueOf(copiesModel.getValueAt(i, 0)))) {
                return false;
            }
        }
        return true;
    }

    // Añade una copia con la siguiente extensión libre
    void firstButtonActionPerformed(ActionEvent evt) {
        // If the source number is not an integer, the error is shown and the search starts from 0,
        // so the first candidate is 1.
        int extension = 0;
        try {
            extension = Integer.parseInt(accountsModel.getValueAt(rowIndex, 0).toString());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 9856P.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Incrementing before the first test means the source number is never offered; for source
        // 200 with 201 taken, 201 and then 202 are tested and 202 is added.
        do {
            extension++;
        } while (!isFree(extension + "", -1));
        copiesModel.addRow(new Object[]{extension + "", accountsModel.getValueAt(rowIndex, 1).toString()});
    }

    // Quita la copia seleccionada
    void secondButtonActionPerformed(ActionEvent evt) {
        int row = copiesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una copia para poder quitarla.");
            return;
        }
        // Cancelling first keeps an open editor from staying on a row index that removeRow shifts
        // or drops.
        if (copiesTable.isEditing()) {
            copiesTable.getCellEditor().cancelCellEditing();
        }
        copiesModel.removeRow(row);
    }

    // Comprueba las copias y las añade a la tabla de cuentas
    void thirdButtonActionPerformed(ActionEvent evt) {
        // Committing an open editor makes a value still being typed part of the checks below.
        if (copiesTable.isEditing()) {
            copiesTable.getCellEditor().stopCellEditing();
        }
        String errors = "";
        // Every row is checked and each problem is listed with its 1-based row number, so one
        // warning shows them all.
        for (int i = 0; i < copiesModel.getRowCount(); i++) {
            String extension = String.valueOf(copiesModel.getValueAt(i, 0));
            String name = String.valueOf(copiesModel.getValueAt(i, 1));
            if (!DeviceConnection.isNumeric(extension)) {
                errors += "Fila " + (i + 1) + ": el n\u00famero de extensi\u00f3n no es v\u00e1lido.\n";
            } else if (!isFree(extension, i)) {
                errors += "Fila " + (i + 1) + ": ese n\u00famero de extensi\u00f3n ya est\u00e1 asignado.\n";
            }
            // A name must start with a letter, digit or underscore, then hold only those, spaces,
            // dots or hyphens; "Sala 2" passes, " Sala" fails.
            if (!name.matches("^\\w[\\w\\s\\._-]*$")) {
                errors += "Fila " + (i + 1) + ": el nombre introducido no es v\u00e1lido.\n";
            }
        }
        if (!errors.equals("")) {
            JOptionPane.showMessageDialog(this, errors, "Problema detectado", JOptionPane.WARNING_MESSAGE);
            return;
        }
        for (int i = 0; i < copiesModel.getRowCount(); i++) {
            // Every column of the source row is copied and then number and name are replaced, so
            // all other settings carry over.
            Object[] newRow = new Object[accountsModel.getColumnCount()];
            for (int column = 0; column < accountsModel.getColumnCount(); column++) {
                newRow[column] = accountsModel.getValueAt(rowIndex, column);
            }
            newRow[0] = copiesModel.getValueAt(i, 0).toString();
            newRow[1] = copiesModel.getValueAt(i, 1).toString();
            accountsModel.addRow(newRow);
            DeviceConnection.addRowWithDefaults(relationsModel, newRow[0].toString(), newRow[1].toString(),
                    "Ext. " + accountType);
        }
        // With an empty copies table both loops do nothing and the dialog just closes.
        dispose();
    }

    void fourthButtonActionPerformed(ActionEvent evt) {
        dispose();
    }
}
