/*
 * Modal Swing dialog that duplicates one row of an accounts table model. It pre-fills the
 * extension field with the next free number after the chosen row's column 0 value, and the name
 * field with its column 1 value. AcceptActionListener later reads these fields, the model and the
 * row index, then appends the copied row. DuplicateAccountCancelListener only disposes the dialog. Because
 * the dialog is modal and is made visible inside the constructor, the constructor does not return
 * until the dialog is closed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class DuplicateAccountDialog extends JDialog {

    private final ConfigManager controller;
    /**
     * Index into accountsModel of the template row; AcceptActionListener reads it on Aceptar, so
     * it must still point at that row while the dialog is open.
     */
    final int rowIndex; // Fila de la tabla que se ha seleccionado para duplicar
    /**
     * The same model object the caller passed in, so the addRow in AcceptActionListener changes it
     * in place; extensionExists also scans its column 0 for clashes.
     */
    final DefaultTableModel accountsModel; // Referencia a la tabla
    
    public DuplicateAccountDialog(Frame parent, boolean modal, ConfigManager controller, 
            DefaultTableModel accountsModel, int rowIndex) {
        // JDialog's constructor builds the root pane through createRootPane here, before
        // initComponents runs and before any field of this class is assigned.
        super(parent, true);
        initComponents();
        this.controller = controller;
        this.accountsModel = accountsModel;
        this.rowIndex = rowIndex;
        
        // This must come after the fields are assigned, because nextAvailableExtension walks
        // accountsModel through extensionExists; column 0 of the template row seeds the search and
        // column 1 becomes the default name.
        extensionField.setText(nextAvailableExtension(accountsModel.getValueAt(rowIndex, 0).toString()));
        nameField.setText(accountsModel.getValueAt(rowIndex, 1).toString());
        
        setLocationRelativeTo(parent);
        // The dialog is modal, so this call blocks until Aceptar succeeds, Cancelar is pressed or
        // the window is closed.
        setVisible(true);
    }

    /**
     * This runs from JDialog's own constructor, while this class's fields are still unset, so it
     * may only use its argument; it puts EscapeClosingRootPane in place of the default root pane.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
    
    // Obtiene la siguiente extensión disponible, basándose en la información de
    // la condición temporal que se ha seleccionado como base para la duplicación
    private String nextAvailableExtension(String extension) {
        // Counts upward from the template's number and returns the first value that neither
        // ConfigManager nor the table uses; with template 200 and rows 200 and 201 present, 201 is
        // rejected and "202" is returned.
        int targetExtension = 0;
        try { targetExtension = Integer.parseInt(extension); }
        catch (NumberFormatException e) {
            // On text that is not a whole number the message is shown and targetExtension stays 0,
            // so the search then starts at 1.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 9856P.",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
        
        // The do-while increments before its first test, so the result is always greater than the
        // starting number.
        do { targetExtension++; }
        while (extensionExists(targetExtension + "")); // Bucle hasta encontrar una extensión libre...
        
        return targetExtension + "";
    }
    
    // Comprueba la existencia de una extensión en los modelos de datos
    final boolean extensionExists(String extension) {
        // Si la extensión ya existe, no se permite, ni siquiera como condición temporal.
        if (!ConfigManager.findUsage(extension, "").equals("")) return true;
        
        // This loop is reached only when ConfigManager.findUsage returned an empty string; the
        // match is exact string equality on column 0, so "0201" and "201" count as different
        // extensions.
        for (int row = 0; row < accountsModel.getRowCount(); row++) {
            if (accountsModel.getValueAt(row, 0).toString().equals(extension)) {
                return true;
            }
        }
        return false;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, so the layout groups below can
        // refer to all of them.
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        formPanel = new JPanel();
        instructionLabel = new JLabel();
        extensionLabel = new JLabel();
        extensionField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        buttonPanel = new JPanel();
        separator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // DISPOSE_ON_CLOSE makes the window's close box end the dialog as Cancelar does, which
        // lets the blocked constructor return.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Duplicación de cuentas");

        headerPanel.setBackground(new Color(102, 102, 102));
        headerPanel.setForeground(new Color(255, 255, 255));
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));

        titleLabel.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setForeground(new Color(252, 252, 252));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate.png"))); // NOI18N
        titleLabel.setText("Asistente de duplicación");
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 10));
        formPanel.setPreferredSize(new Dimension(400, 228));

        instructionLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        instructionLabel.setText("<html><u>Introduce los datos de la nueva condición temporal:</u>");

        extensionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        extensionLabel.setText("Número de extensión:");

        extensionField.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        nameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Nombre de la condición:");

        nameField.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Labels share one column and fields another, 18 pixels apart; the extension field is 45
        // wide and the name field 130.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(instructionLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(extensionLabel))
                        .addGap(18, 18, 18)
                        .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(extensionField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 95, Short.MAX_VALUE))))
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(instructionLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(extensionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(extensionLabel))
                .addGap(18, 18, 18)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(73, Short.MAX_VALUE))
        );

        getContentPane().add(formPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Both listeners get this dialog so they can read its package-private fields and dispose
        // it.
        acceptButton.addActionListener(new AcceptActionListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new DuplicateAccountCancelListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(separator)
            .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(204, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addGap(0, 16, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack() sizes the window from the components' preferred sizes, so it has to run after all
        // three panels are added.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private JButton acceptButton;
    private JButton cancelButton;
    /**
     * Package-private so AcceptActionListener can read the typed extension.
     */
    JTextField extensionField;
    private JLabel extensionLabel;
    private JPanel formPanel;
    private JPanel headerPanel;
    private JLabel nameLabel;
    /**
     * Package-private so AcceptActionListener can read the typed name.
     */
    JTextField nameField;
    private JLabel instructionLabel;
    private JSeparator separator;
    private JLabel titleLabel;
    private JPanel buttonPanel;
    // End of variables declaration//GEN-END:variables
}
