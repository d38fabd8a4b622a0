/*
 * Builds a modal form for downloading a configuration from a host, offering up to ten recently
 * used hosts in an editable combo. EnterKeyListener and DownloadButtonListener read the
 * package-private ipModel, validate the entry, call rememberIp and start a DownloadTask. That task
 * later uses settings and mainFrame from this dialog. The recent hosts live in Preferences under
 * "storedIP" as one colon-separated string.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

public final class ReceiveConfigDialog extends JDialog {

    ConfigManager settings;
    MainFrame mainFrame;
    private Preferences prefs;
    /**
     * Most-recent-first host list, copied into ipModel only at construction and written back to
     * prefs by rememberIp.
     */
    private ArrayList storedIps;
    /**
     * Entry 0 is always an empty string; the stored hosts follow it.
     */
    DefaultComboBoxModel ipModel;
    private JButton downloadButton;
    private JComboBox ipCombo;
    private JLabel ipLabel;
    private JLabel iconLabel;

    /**
     * Creates new form ReceiveConfigDialog
     */
    public ReceiveConfigDialog(Frame parent, boolean soloCambios, MainFrame ventana, ConfigManager settings, Preferences prefs) {
        // Modal, so showing it blocks the caller until the dialog is disposed.
        super(parent, true);

        this.iconLabel = new JLabel();
        this.ipLabel = new JLabel();
        this.ipCombo = new JComboBox<String>();
        this.downloadButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Recibir Configuración");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        this.iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/transfer.jpg")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 15, 0);
        getContentPane().add(this.iconLabel, gridBagConstraints);

        this.ipLabel.setFont(new Font("Tahoma", 1, 13));
        this.ipLabel.setText("Dirección IP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 0, 11);
        getContentPane().add(this.ipLabel, gridBagConstraints);

        // Editable so a new host can be typed as well as picked.
        this.ipCombo.setEditable(true);
        this.ipCombo.setFont(new Font("Tahoma", 0, 14));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        getContentPane().add(this.ipCombo, gridBagConstraints);
        // Enter in the editor runs the same validation and download as the button.
        ipCombo.getEditor().getEditorComponent().addKeyListener(new EnterKeyListener(this));

        this.downloadButton.setFont(new Font("Tahoma", 1, 14));
        this.downloadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_load_config.png")));
        this.downloadButton.setText("Descargar Configuración");
        this.downloadButton.addActionListener(new DownloadButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 10, 9, 10);
        getContentPane().add(this.downloadButton, gridBagConstraints);

        pack();
        setLocationRelativeTo(parent);

        this.settings = settings;
        this.mainFrame = ventana;

        this.prefs = prefs;
        // With nothing stored, "".split(":") yields one empty string, so the list starts as [""]
        // rather than empty.
        final String storedIPs = prefs.get("storedIP", "");
        storedIps = new ArrayList(Arrays.asList(storedIPs.split(":")));

        ipModel = new DefaultComboBoxModel<String>();
        ipModel.addElement("");
        for (Object storedIp : storedIps) {
            ipModel.addElement(storedIp);
        }

        ipCombo.setModel(ipModel);

        // Index 1 is the most recently used host and is selected only when a current key exists;
        // otherwise the empty first entry, selected automatically when added, stays selected.
        if (ConfigManager.hasCurrentKey()) {
            ipCombo.setSelectedIndex(1);
        }
        
    }

    /**
     * JDialog builds the root pane during super(), so this override must not use this class's
     * fields.
     */
    @Override
    protected final JRootPane createRootPane() { // cerrar la ventana con la tecla escape
        return new EscapeClosingRootPane(this);
    }

    /**
     * Moves ip to the front, dropping its first earlier occurrence, and keeps at most ten entries.
     * Example: [a, b, c] with b gives [b, a, c], saved as "b:a:c"; an eleventh new host pushes out
     * the entry at index 10.
     */
    final void rememberIp(final String ip) {
        storedIps.remove(ip);
        storedIps.add(0, ip);
        if (storedIps.size() > 10) {
            storedIps.remove(10);
        }

        String ips = "";
        for (Object o : storedIps) {
            ips += ((String) o) + ":";
        }
        // Strips the trailing colon; the list is never empty here because ip was just added.
        ips = ips.substring(0, ips.length() - 1);

        // Preferences.put throws for over-long keys or values or for a removed node; any failure
        // only shows an error, and the in-memory list keeps the change.
        try {
            prefs.put("storedIP", ips);
        } catch (Exception ignore) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 3845E.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

}
