/*
 * Modal dialog that asks for a scope name, validates it and writes it directly into the caller's
 * list model. In add mode the name is appended. In edit mode the entry at a given index is
 * replaced, and the checkbox with the old name in a supplied panel is relabelled. The caller opens
 * it through showAndGetName, which waits until save or cancel disposes the window and then reads
 * the confirmed flag.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Diálogo sencillo que pide un texto y devuelve su valor.
 */
public final class ScopeDialog extends JDialog {

    /**
     * Add-mode constructor: the dialog is always created modal, which showAndGetName relies on to
     * wait, and editing stays false, so save appends.
     */
    public ScopeDialog(java.awt.Frame parent, boolean modal, DefaultListModel items) {
        super(parent, true);
        initComponents();
        // The caller's model is kept by reference, so additions and renames in save show up in the
        // caller's list immediately.
        this.items = items;
        nameField.requestFocus();

        // Centra en la ventana respecto de ventana padre
        setLocationRelativeTo(parent);
    }

    /**
     * Edit-mode constructor: editIndex must be a valid index in items, because the current entry
     * is read at once as originalName and put in the field; save later uses that old text to find
     * the checkbox to rename.
     */
    public ScopeDialog(java.awt.Frame parent, boolean modal, DefaultListModel items, JPanel checkboxPanel, int editIndex) {
        super(parent, true);
        initComponents();
        editing = true;
        this.editIndex = editIndex;
        this.items = items;
        this.checkboxPanel = checkboxPanel;
        originalName = items.getElementAt(editIndex).toString();
        nameField.setText(originalName);
        nameField.requestFocus();

        // Centra en la ventana respecto de ventana padre
        setLocationRelativeTo(parent);
    }

    /**
     * Muestra el diálogo y, cuando se cierra, devuelve el nombre introducido o una cadena vacía si no se confirmó.
     */
    public final String showAndGetName() {
        // Because the dialog is modal, this call returns only after dispose, so confirmed already
        // says whether save succeeded; cancelling or closing the window leaves it false and yields
        // "".
        setVisible(true);
        return confirmed ? nameField.getText() : ""; // Devuelve los datos
    }

    /**
     * JDialog calls this while it is being constructed, so the EscapeClosingRootPane is installed
     * before initComponents adds anything to it.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    private void initComponents() {
        nameLabel = new JLabel();
        nameField = new JTextField();
        cancelButton = new JButton();
        acceptButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ámbito");

        nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre del Ámbito:");

        // A JTextField fires its action on Enter, so pressing Enter in the name field runs save
        // exactly like the Accept button.
        nameField.addActionListener(new ScopeDialogEnterListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ScopeDialogCancelListener(this));

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new ScopeDialogAcceptListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The flexible gap of 0 to 177 pixels in front of the buttons pushes Accept and Cancel to
        // the trailing edge under the label and field row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(nameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nameField))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 177, Short.MAX_VALUE)
                        .addComponent(acceptButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Collects every problem into warnings and acts only when there are none; otherwise the dialog
     * stays open with confirmed still false and shows all messages in one error box.
     */
    final void save() {
        String nameText,
            warnings = "";

        /*
         * DISTINTAS COMPROBACIONES
         */

        // Nombre
        if (((nameText = nameField.getText()).length()) == 0) {
            warnings += "Debes introducir un nombre para el ámbito.\n";
        } else {
            // The name must start with a word character, then contain only word characters,
            // whitespace, dots, underscores or hyphens: "Planta 2" passes, while " Planta" and
            // "-x" fail.
            String name = nameText;

            // Se comprueban caracteres correctos (palabra, espacios y . _ -)
            if (name.matches("^\\w[\\w\\s\\._-]*$")) {
                // Exact, case-sensitive comparison against every other entry currently in the model.
                for (int i = 0; i < items.getSize(); i++) {
                    if (!(editing && i == editIndex) && items.getElementAt(i).toString().equals(name)) {
                        warnings += "Ese ámbito ya existe, prueba con otro nombre.";
                        break;
                    }
                }
            } else {
                warnings += "El nombre del ámbito contiene caracteres inválidos.\n";
            }
        }

        // Comprueba que no haya avisos antes de guardar
        if (warnings.equals("")) {
            // Set before dispose so that showAndGetName sees it as soon as the modal wait ends.
            confirmed = true; // Activa el flag "confirmed"
            if (editing) {
                // In edit mode, the first checkbox in the panel whose label equals the old name
                // gets the new one; other component types are skipped.
                Component[] c = checkboxPanel.getComponents();      // Acceso a checkboxes
                for (Component c2: c) {                             // Busca checkbox editado
                    if (c2 instanceof JCheckBox) {                      // Comprueba que es checkbox
                        JCheckBox edited = (JCheckBox) c2;              // Guarda el checkbox editado en una variable

                        // Si este checkbox tiene el nombre antiguo...
                        if (edited.getText().equals(originalName)) {
                            edited.setText(nameField.getText());        // Le pone el nuevo nombre
                            break; // No continua buscando
                        }
                    }
                }

                // Replaces the entry in place so it keeps its position in the list.
                items.setElementAt(nameField.getText(), editIndex); // Cambia el nombre del ítem
            } else {
                items.addElement(nameText); // Añade el nombre del nuevo ámbito
            }
            // Disposing ends the modal wait in showAndGetName.
            dispose(); // Cierra la ventana
        } else {
            JOptionPane.showMessageDialog(this, warnings, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }

    }
    // Variables declaration
    private JButton acceptButton;
    private JButton cancelButton;
    private JLabel nameLabel;
    private JTextField nameField;
    // End of variables declaration
    private DefaultListModel items;
    /**
     * Set only in edit mode; save searches its JCheckBox children for the old name.
     */
    private JPanel checkboxPanel;
    /**
     * The name the entry had when the edit dialog opened; stays empty in add mode.
     */
    private String originalName = "";
    /**
     * Esta variable es un "flag" para saber si el usuario ha confirmado la acción y por tanto hay que devolver los
     * datos. La usa el método showAndGetName
     */
    private boolean confirmed = false;
    /**
     * Decides in save between renaming at editIndex and appending.
     */
    private boolean editing = false;
    private int editIndex;
}
