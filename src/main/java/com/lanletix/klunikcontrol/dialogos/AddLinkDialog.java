/*
 * Modal form for a Delta Telecom SIP trunk. It asks for
 * the link name, account, password and server, and on accept appends one row to the caller's
 * trunk model in TrunkDialog's 21-column order: SIP peer on port 5060, aLaw, register and qualify
 * on, enabled.
 */
package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.DeviceConnection.isValidIpv4;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class AddLinkDialog extends JDialog {

    /**
     * This is the caller's own model, not a copy, so the row appended on accept shows in the
     * caller's table at once; column 0 holds the link name checked for duplicates.
     */
    private DefaultTableModel linksModel;
    private JTextField nameField = new JTextField(18);
    private JTextField accountField = new JTextField(18);
    private JTextField passwordField = new JTextField(18);
    private JTextField serverField = new JTextField(18);

    /**
     * The config argument is taken but not read here; setVisible(true) is the last step, so for a
     * modal dialog the constructor returns only after accept or cancel disposes it.
     */
    public AddLinkDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager config) {
        super(parent, modal);
        this.linksModel = model;
        setTitle("Troncal Delta Telecom");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        fields.add(new JLabel("Nombre:"));
        fields.add(nameField);
        fields.add(new JLabel("Cuenta:"));
        fields.add(accountField);
        fields.add(new JLabel("Contraseña:"));
        fields.add(passwordField);
        fields.add(new JLabel("Servidor (IP/DNS):"));
        fields.add(serverField);
        JButton acceptButton = new JButton("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                acceptButtonActionPerformed(evt);
            }
        });
        JButton cancelButton = new JButton("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(acceptButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * The JDialog constructor calls createRootPane, so this runs inside super(parent, modal)
     * before the field initializers; it must not touch this class's fields.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * Every failed check adds its own line to one message, so the user sees all problems at once;
     * the name checks form an else-if chain, so at most one name error is reported.
     */
    void acceptButtonActionPerformed(ActionEvent evt) {
        String errors = "";
        String name = nameField.getText();
        if (name.length() == 0) {
            errors += "Debes introducir un nombre para el enlace.\n";
        } else if (!name.matches("^\\w[\\w\\._-]*$")) {
            errors += "El nombre introducido no es válido.\n";
        } else if (name.equals("DeltaTelecom")) {
            errors += "El nombre de enlace 'DeltaTelecom' está reservado.\n";
        } else {
            // The comparison is exact and case-sensitive, so "Trunk" and "trunk" can both exist.
            for (int row = 0; row < linksModel.getRowCount(); row++) {
                if (linksModel.getValueAt(row, 0).toString().equals(name)) {
                    errors += "Ya existe otro enlace con ese nombre.\n";
                    break;
                }
            }
        }
        // An empty account fails this pattern, because it needs at least one word character.
        if (!accountField.getText().matches("^\\w[\\w\\._-]*$"))
            errors += "El nombre de la cuenta no es válido.\n";
        if (passwordField.getText().length() == 0)
            errors += "Debes introducir un usuario y contraseña si se utiliza registro.\n";
        // A host name needs at least three characters before its last dot: "sip.example.com"
        // matches, while "ab.es" does not, because the pattern needs one character, at least one
        // more, one more, then the dot.
        if (!isValidIpv4(serverField.getText()) && !serverField.getText().matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$"))
            errors += "La IP o DNS de conexión introducida no es válida.\n";
        if (!errors.equals("")) {
            JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The row is appended only when no check failed; the three true values after "aLaw" and
        // the final one are the register, qualify and enabled flags, and the other five booleans
        // stay off.
        linksModel.addRow(new Object[]{name, "SIP", "peer", accountField.getText(), passwordField.getText(), "", "",
                serverField.getText(), "5060", "", "aLaw", true, true, false, false, false, false, false, "", "", true});
        dispose();
    }
}
