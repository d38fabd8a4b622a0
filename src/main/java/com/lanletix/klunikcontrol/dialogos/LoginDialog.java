/*
 * Asks for the
 * user and password of the appliance. Aceptar stores them in ConfigManager; Cancelar or Escape
 * leaves them unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class LoginDialog extends JDialog {

    /**
     * Both widths are in columns and set the preferred size that pack uses. The contents are read
     * only when Aceptar is pressed.
     */
    private JTextField user = new JTextField(15);
    private JPasswordField password = new JPasswordField(15);

    public LoginDialog(Frame owner, boolean modal, ConfigManager configManager) {
        super(owner, modal);
        // The close button disposes the dialog without storing anything, like Cancelar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Identificación");

        // Two rows by two columns with 5-pixel gaps. Components fill the grid row by row, so each
        // label sits to the left of its field.
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        fields.add(new JLabel("Usuario:"));
        fields.add(user);
        fields.add(new JLabel("Contraseña:"));
        fields.add(password);

        JButton acceptButton = new JButton("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The typed text is stored as is, even when empty, because no check is made before
                // the call.
                ConfigManager.setCurrentUser(user.getText());
                ConfigManager.setCurrentDisplayName(new String(password.getPassword()));
                dispose();
            }
        });
        JButton cancelButton = new JButton("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(acceptButton);
        buttons.add(cancelButton);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in either field fires Aceptar, so it stores the values exactly as a click
        // on the button would.
        getRootPane().setDefaultButton(acceptButton);
        pack();
        setLocationRelativeTo(owner);
    }

    @Override
    protected JRootPane createRootPane() {
        // JDialog's constructor calls this before this class's field initialisers run. Escape then
        // closes the dialog without storing anything.
        return new EscapeClosingRootPane(this);
    }
}
