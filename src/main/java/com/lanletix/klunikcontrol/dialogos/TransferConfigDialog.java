/*
 * Builds a modal form that collects a target host, a transfer mode, a change description and two
 * options before the configuration is sent. The listeners in this package read its package-private
 * fields directly. ModeComboListener and SoloChangesListener adjust the form as the user edits it,
 * and TransferButtonListener validates it and starts a TransferTask. The task runs after the
 * dialog is disposed, yet it still reads settings, parentFrame and both checkboxes from it, so
 * those fields must stay assigned. The constructor lays out every component first and only then
 * applies the initial host and lock state.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EditPopupMenu;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.auxiliar.PopupTriggerListener;

public final class TransferConfigDialog extends JDialog {

    /**
     * Passed on to the SoundUploadDialog that TransferTask creates; the form itself never reads
     * it.
     */
    ConfigManager settings;
    /**
     * Owner of the restart confirmation and of the SoundUploadDialog built in the background.
     */
    Frame parentFrame;
    private JButton transferButton;
    /**
     * TransferTask reads this as the "changes only" flag; only the constructor can enable it.
     */
    JCheckBox soloChangesBox;
    JCheckBox restartBox;
    /**
     * Index 0 maps to mode PRODUCTION and requires a comment; index 1 maps to TESTING and disables
     * detailsArea.
     */
    JComboBox modeCombo;
    private JLabel ipLabel;
    private JLabel iconLabel;
    private javax.swing.JPanel detailsPanel;
    private JPanel optionsPanel;
    private JPanel buttonPanel;
    private JScrollPane detailsScroll;
    /**
     * Its text is cut to 500 characters and Base64-encoded before it is sent.
     */
    JTextArea detailsArea;
    JTextField ipField;

    /**
     * Creates new form TransferConfigDialog
     */
    public TransferConfigDialog(Frame parent, boolean soloCambios, boolean fillIp, ConfigManager settings) {
        // Modal, so setVisible(true) blocks its caller until the dialog is disposed.
        super(parent, true);

        this.iconLabel = new JLabel();
        this.ipLabel = new JLabel();
        this.ipField = new JTextField();
        this.modeCombo = new JComboBox<String>();
        this.detailsPanel = new JPanel();
        this.detailsScroll = new JScrollPane();
        this.detailsArea = new JTextArea();
        this.buttonPanel = new JPanel();
        this.optionsPanel = new JPanel();
        this.soloChangesBox = new JCheckBox();
        this.restartBox = new JCheckBox();
        this.transferButton = new JButton();

        // Closing only disposes the window; no transfer starts unless the button listener runs.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Transferir Configuracion");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        // Loaded from the classpath, so the image must ship with the classes.
        this.iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/transfer.jpg")));
        // Rows of the content grid: 0 icon, 1 host label and field, 2 mode, 3 details, 4 options
        // and button; the full-width rows span three columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 15, 0);
        getContentPane().add(this.iconLabel, gridBagConstraints);

        // Style 1 is Font.BOLD and 0 is Font.PLAIN.
        this.ipLabel.setFont(new Font("Tahoma", 1, 13));
        this.ipLabel.setText("Dirección IP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 0, 11);
        getContentPane().add(this.ipLabel, gridBagConstraints);

        this.ipField.setFont(new Font("Tahoma", 0, 14));
        this.ipField.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        getContentPane().add(this.ipField, gridBagConstraints);
        ipField.addMouseListener(new PopupTriggerListener(new EditPopupMenu()));

        // ModeComboListener and TransferButtonListener rely on the order of these two entries by
        // index, so reordering them swaps PRODUCTION and TESTING.
        this.modeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{"Realizados cambios en la programación", "Realización de pruebas de configuración"}));
        // The listener fires only on selection changes, so the initial state (index 0, area
        // enabled) comes from the lines below rather than from it.
        modeCombo.addActionListener(new ModeComboListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(this.modeCombo, gridBagConstraints);

        this.detailsPanel.setBorder(BorderFactory.createTitledBorder("Detalles de los cambios"));
        // Axis 2 is BoxLayout.LINE_AXIS.
        this.detailsPanel.setLayout(new BoxLayout(this.detailsPanel, 2));

        // Same colour that ModeComboListener restores for the enabled state; keep both values
        // together.
        this.detailsArea.setBackground(new Color(252, 252, 252));
        this.detailsArea.setColumns(20);
        this.detailsArea.setFont(new Font("Monospaced", 0, 12));
        this.detailsArea.setLineWrap(true);
        // Five rows by twenty columns give the area its preferred size before pack.
        this.detailsArea.setRows(5);

        this.detailsScroll.setViewportView(this.detailsArea);
        this.detailsPanel.add(this.detailsScroll);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(this.detailsPanel, gridBagConstraints);

        this.buttonPanel.setLayout(new GridBagLayout());

        this.optionsPanel.setBorder(BorderFactory.createTitledBorder("Opciones"));
        // Axis 1 is BoxLayout.Y_AXIS, which stacks the two checkboxes vertically.
        this.optionsPanel.setLayout(new BoxLayout(this.optionsPanel, 1));

        this.soloChangesBox.setText("Solo Cambios");
        soloChangesBox.addActionListener(new SoloChangesListener(this));
        this.optionsPanel.add(this.soloChangesBox);

        this.restartBox.setText("Reiniciar al terminar");
        this.optionsPanel.add(this.restartBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // RELATIVE makes the options panel next to last in its row, so the button at gridx 2 takes
        // the remainder.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(8, 10, 7, 10);
        this.buttonPanel.add(this.optionsPanel, gridBagConstraints);

        this.transferButton.setFont(new Font("Tahoma", 1, 14));
        this.transferButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_save_config.png")));
        this.transferButton.setText("Transferir");
        this.transferButton.addActionListener(new TransferButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(15, 10, 9, 10);
        this.buttonPanel.add(this.transferButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(this.buttonPanel, gridBagConstraints);

        // pack sizes the non-resizable dialog from the preferred sizes set above, so it must
        // follow every add.
        pack();

        this.settings = settings;
        this.parentFrame = parent;

        // The lock is true only when fillIp is false and a feature is enabled. In that case the
        // host is fixed to the current key and "changes only" is offered and pre-checked. With
        // fillIp true, the field starts empty and editable, and the checkbox stays disabled and
        // unchecked.
        boolean camposBloqueados = false;
        if (!fillIp) {
            this.ipField.setText(ConfigManager.getCurrentKey());
            modeCombo.requestFocus();
            if (ConfigManager.hasEnabledFeature()) {
                camposBloqueados = true;
                this.ipField.setEditable(false);
            }

        }

        this.soloChangesBox.setEnabled(camposBloqueados);
        this.soloChangesBox.setSelected(camposBloqueados);
        // Placed after pack so the final size is used to centre the dialog on the parent.
        setLocationRelativeTo(parent);
        
    }

    /**
     * JDialog builds its root pane during super(), before this class's fields are set, so this
     * override may only use the dialog reference it passes on.
     */
    @Override
    protected final JRootPane createRootPane() { // cerrar la ventana con la tecla escape
        return new EscapeClosingRootPane(this);
    }

}
