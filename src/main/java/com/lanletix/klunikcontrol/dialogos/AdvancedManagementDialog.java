/*
 * Shows a modal Swing dialog for choosing one administrative action and sends the matching text
 * command to the device. The action is chosen with a group of radio buttons, plus a restart-mode
 * combo and a password field. Pressing accept maps the selected button to one command string and
 * passes it to sendCommand. That method opens a DeviceConnection on port 49200 using the static
 * settings stored by the constructor. The dialog closes after any command attempt. It stays open
 * only when the factory-reset password check fails or is left empty.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class AdvancedManagementDialog extends javax.swing.JDialog
{
    /**
     * Static, so every instance shares it; each construction overwrites it, and sendCommand reads
     * whatever the latest dialog stored.
     */
    private static ConfigManager settings;
    private javax.swing.JButton acceptButton;
    private javax.swing.ButtonGroup actionGroup;
    private javax.swing.JPanel actionPanel;
    private javax.swing.JButton cancelButton;
    JRadioButton factoryResetButton;
    private javax.swing.JLabel iconLabel;
    JPasswordField passwordField;
    JRadioButton reloadButton;
    JComboBox restartModeCombo;
    JRadioButton restartButton;
    JRadioButton startButton;
    JRadioButton stopButton;

    public AdvancedManagementDialog(final java.awt.Frame parent, final boolean modal, final ConfigManager settings)
    {
        // The dialog is created modal here, and the modal argument is not used.
        super(parent, true);
        this.actionGroup = new ButtonGroup();
        this.iconLabel = new JLabel();
        this.acceptButton = new JButton();
        this.cancelButton = new JButton();
        this.actionPanel = new JPanel();
        this.reloadButton = new JRadioButton();
        this.restartButton = new JRadioButton();
        this.stopButton = new JRadioButton();
        this.startButton = new JRadioButton();
        this.factoryResetButton = new JRadioButton();
        this.passwordField = new JPasswordField();
        this.restartModeCombo = new JComboBox();
        // 2 is the WindowConstants value DISPOSE_ON_CLOSE, so closing the window releases it just
        // as the cancel button does.
        this.setDefaultCloseOperation(2);
        this.setTitle("Gesti\u00f3n Avanzada del Sistema");
        this.iconLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/advanced.png")));
        this.iconLabel.setOpaque(true);
        this.acceptButton.setText("Aceptar");
        this.acceptButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent evt) {
                AdvancedManagementDialog.this.acceptButtonActionPerformed(evt);
            }
        });
        this.cancelButton.setText("Cancelar");
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent evt) {
                AdvancedManagementDialog.this.cancelButtonActionPerformed(evt);
            }
        });
        this.actionPanel.setBorder(BorderFactory.createTitledBorder("Acci\u00f3n"));
        // All five action buttons join one ButtonGroup, so selecting one clears the others. Reload
        // starts selected, so accept always has an action to map unless the selection is cleared
        // in code.
        this.actionGroup.add(this.reloadButton);
        this.reloadButton.setFont(new Font("Tahoma", 0, 12));
        this.reloadButton.setSelected(true);
        this.reloadButton.setText("Recargar la configuraci\u00f3n de centralita");
        this.actionGroup.add(this.restartButton);
        this.restartButton.setFont(new Font("Tahoma", 0, 12));
        this.restartButton.setText("Reiniciar servicio de centralita");
        this.actionGroup.add(this.stopButton);
        this.stopButton.setFont(new Font("Tahoma", 0, 12));
        this.stopButton.setText("Parar el servicio de centralita");
        this.actionGroup.add(this.startButton);
        this.startButton.setFont(new Font("Tahoma", 0, 12));
        this.startButton.setText("Iniciar el servicio de centralita");
        this.actionGroup.add(this.factoryResetButton);
        this.factoryResetButton.setFont(new Font("Tahoma", 0, 12));
        this.factoryResetButton.setText("Restaurar valores de f\u00e1brica:");
        // Focusing the password field selects factory reset, so typing a password also picks that
        // action.
        this.passwordField.addFocusListener(new FocusAdapter() {
            @Override
            public final void focusGained(final FocusEvent evt) {
                AdvancedManagementDialog.this.passwordFieldFocusGained(evt);
            }
        });
        // Index 0 is immediate restart and index 1 is the restart when idle.
        // acceptButtonActionPerformed relies on this order.
        this.restartModeCombo.setModel(new DefaultComboBoxModel(new String[] { "de inmediato", "en inactividad" }));
        final GroupLayout actionPanelLayout = new GroupLayout(this.actionPanel);
        this.actionPanel.setLayout(actionPanelLayout);
        // In GroupLayout sizes, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE. The trailing container gap can grow without limit while the components
        // keep their preferred widths.
        actionPanelLayout.setHorizontalGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(actionPanelLayout.createSequentialGroup().addContainerGap().addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(actionPanelLayout.createSequentialGroup().addComponent(this.factoryResetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.passwordField)).addComponent(this.reloadButton).addGroup(actionPanelLayout.createSequentialGroup().addComponent(this.restartButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.restartModeCombo, -2, -1, -2)).addComponent(this.stopButton).addComponent(this.startButton)).addContainerGap(-1, 32767)));
        actionPanelLayout.setVerticalGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(actionPanelLayout.createSequentialGroup().addComponent(this.reloadButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.restartButton).addComponent(this.restartModeCombo, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.stopButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.startButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.factoryResetButton).addComponent(this.passwordField, -2, -1, -2)).addContainerGap(-1, 32767)));
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(this.acceptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton)).addGroup(layout.createSequentialGroup().addComponent(this.iconLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.actionPanel, -2, -1, -2))).addContainerGap(18, 32767)));
        // The action panel is pinned to a height of 150. The gap above the buttons is at least 17
        // and absorbs any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.iconLabel).addComponent(this.actionPanel, -2, 150, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.acceptButton)).addContainerGap()));
        this.pack();
        // Stored after pack and before the dialog can be shown, so sendCommand never runs before
        // settings is set by this constructor.
        AdvancedManagementDialog.settings = settings;
        this.setLocationRelativeTo(parent);
    }
    
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
    
    /**
     * Checks the radio buttons in a fixed order and sends at most one command. Each branch
     * returns, so later branches are never reached once one matches.
     */
    private void acceptButtonActionPerformed(final ActionEvent evt) {
        if (this.reloadButton.isSelected()) {
            this.sendCommand("ASTERISK RELOAD CONFIG");
            return;
        }
        if (this.stopButton.isSelected()) {
            this.sendCommand("ASTERISK STOP");
            return;
        }
        if (this.startButton.isSelected()) {
            this.sendCommand("ASTERISK START");
            return;
        }
        if (this.restartButton.isSelected()) {
            // Index 0 gives RESTART NOW; any other index, including -1 if nothing is selected,
            // gives RESTART GRACEFULLY.
            if (this.restartModeCombo.getSelectedIndex() == 0) {
                this.sendCommand("ASTERISK RESTART NOW");
            }
            else {
                this.sendCommand("ASTERISK RESTART GRACEFULLY");
            }
            return;
        }
        if (this.factoryResetButton.isSelected()) {
            // An empty password shows an information message (type 1) and returns without
            // disposing, so the user can type it and press accept again.
            if (this.passwordField.getPassword().length == 0) {
                JOptionPane.showMessageDialog(this, "Debes introducir la contrase\u00f1a de Factory Reset", "Contrase\u00f1a Requerida", 1);
                return;
            }
            final String pass = new String(this.passwordField.getPassword());
            // The typed text must equal a fixed literal exactly, case included. A mismatch shows a
            // warning (type 2) and keeps the dialog open, like the empty case.
            if (!pass.equals("FACTORY_RESET_PASSWORD")) {
                JOptionPane.showMessageDialog(this, "La contrase\u00f1a de Factory Reset es incorrecta", "Contrase\u00f1a Requerida", 2);
                return;
            }
            // The same literal is appended to the command, so the device receives it rather than
            // the typed characters. Both are identical at this point anyway.
            this.sendCommand("FACTORY RESET FACTORY_RESET_PASSWORD");
        }
        else {
            // Reached only when no action button is selected; it shows error code 8391W, and the
            // dialog stays open.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8391W", "Error", 0);
        }
    }
    
    private void cancelButtonActionPerformed(final ActionEvent evt) {
        this.dispose();
    }
    
    private void passwordFieldFocusGained(final FocusEvent evt) {
        this.factoryResetButton.setSelected(true);
    }
    
    /**
     * Opens a fresh connection per call to the host named by ConfigManager.getCurrentKey() on port
     * 49200. The command is sent only if both connect and authenticate return true. authenticate is
     * skipped when connect fails; once connected, disconnect runs in every case.
     */
    final void sendCommand(final String cmd) {
        final DeviceConnection sock = new DeviceConnection(this, AdvancedManagementDialog.settings);
        final String serverID = ConfigManager.getCurrentKey();
        if (sock.connect(serverID, 49200)) {
            final boolean authenticated = sock.authenticate();
            try {
                // If sendCommand throws, disconnect still runs and error code 8391P is shown.
                try {
                    if (authenticated)
                        sock.sendCommand(cmd);
                }
                finally {
                    sock.disconnect();
                }
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8391P", "Error", 0);
            }
        }
        // Runs whether the connection, authentication or send succeeded or failed. Every call
        // closes the dialog, and a failed connect or authenticate shows no message from this
        // method.
        this.dispose();
    }
}
