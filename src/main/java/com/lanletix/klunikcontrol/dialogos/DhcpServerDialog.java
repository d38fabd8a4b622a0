/*
 * Shows a modal form for editing one row of a DHCP server table. The constructor builds the
 * layout, copies the row's eight columns into the fields, then blocks in setVisible until the
 * dialog is disposed. The buttons hand off to listeners in this package that read the
 * package-private fields directly: PoolSaveListener validates them and replaces the same row in
 * the shared table model, PoolCancelListener disposes without changes, and PoolFetchIpListener
 * fills the TFTP field from the interface's configured address. Column order is fixed (interface,
 * start IP, pool size, TFTP, primary DNS, secondary DNS, router, enabled flag), and the save
 * listener must write back in that same order.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class DhcpServerDialog extends JDialog {
    /**
     * Table shared with the caller; the save listener replaces row rowIndex in it, so the caller
     * sees the edits once the constructor returns.
     */
    final DefaultTableModel tableModel;
    private final ConfigManager configStore;
    /**
     * Index of the row being edited, used both to fill the fields and as the position where the
     * saved row is reinserted, so it must stay valid while the dialog is open.
     */
    final int rowIndex;
    private JButton acceptButton;
    private JButton cancelButton;
    private JButton ipWizardButton;
    /**
     * When ticked, the save listener requires start IP, pool size and both DNS servers to be
     * non-empty.
     */
    JCheckBox dhcpEnabledCheckBox;
    private JLabel spacerLabelLeft;
    private JLabel spacerLabelRight;
    private JLabel spacerLabelMiddle;
    private JLabel configLabel;
    private JLabel interfaceLabel;
    private JLabel poolSizeLabel;
    private JLabel primaryDnsLabel;
    private JLabel routerLabel;
    private JLabel secondaryDnsLabel;
    private JLabel startIpLabel;
    private JLabel tftpLabel;
    private JLabel titleLabel;
    private JPanel centerPanel;
    private JPanel mainPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JSeparator bottomSeparator;
    private JXTitledSeparator generalSeparator;
    private JXTitledSeparator dhcpOptionsSeparator;
    private JXTitledSeparator poolSeparator;
    /**
     * These fields are package-private so the listeners in this package can read and write them;
     * interfaceField holds the row's key and is read-only.
     */
    JTextField interfaceField;
    JTextField poolSizeField;
    JTextField primaryDnsField;
    JTextField routerField;
    JTextField secondaryDnsField;
    JTextField startIpField;
    JTextField tftpField;

    /**
     * Builds every component, lays it out, loads the row and shows the dialog; because the dialog
     * is modal, this call does not return until a listener or the close operation disposes it.
     */
    public DhcpServerDialog(final Frame parent, final boolean modal, final DefaultTableModel tableModel, final ConfigManager configStore, final int rowIndex) {
        // Passing true here, plus setModal(true) below, makes the dialog modal; that modality is
        // what makes setVisible at the end block.
        super(parent, true);
        this.tableModel = tableModel;
        this.configStore = configStore;
        this.rowIndex = rowIndex;
        // All components are created before any layout step, since the GridBag and GroupLayout
        // code below refers to them.
        this.mainPanel = new JPanel();
        this.headerPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.centerPanel = new JPanel();
        this.generalSeparator = new JXTitledSeparator();
        this.interfaceLabel = new JLabel();
        this.interfaceField = new JTextField();
        this.dhcpEnabledCheckBox = new JCheckBox();
        this.spacerLabelLeft = new JLabel();
        this.spacerLabelRight = new JLabel();
        this.configLabel = new JLabel();
        this.poolSeparator = new JXTitledSeparator();
        this.startIpLabel = new JLabel();
        this.poolSizeLabel = new JLabel();
        this.startIpField = new JTextField();
        this.poolSizeField = new JTextField();
        this.dhcpOptionsSeparator = new JXTitledSeparator();
        this.primaryDnsLabel = new JLabel();
        this.secondaryDnsLabel = new JLabel();
        this.tftpLabel = new JLabel();
        this.primaryDnsField = new JTextField();
        this.secondaryDnsField = new JTextField();
        this.tftpField = new JTextField();
        this.ipWizardButton = new JButton();
        this.spacerLabelMiddle = new JLabel();
        this.routerLabel = new JLabel();
        this.routerField = new JTextField();
        this.buttonPanel = new JPanel();
        this.acceptButton = new JButton();
        this.cancelButton = new JButton();
        this.bottomSeparator = new JSeparator();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it like Cancel and
        // leaves the table row unchanged.
        this.setDefaultCloseOperation(2);
        this.setTitle("Servidor DHCP");
        this.setModal(true);
        this.mainPanel.setLayout(new BorderLayout());
        // Matte border draws a 2-pixel line below the header and a 1-pixel line on its right.
        this.headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        this.headerPanel.setLayout(new VerticalLayout());
        this.titleLabel.setBackground(new Color(65, 98, 227));
        // Font style 1 is bold; style 0, used on later labels, is plain.
        this.titleLabel.setFont(new Font("Tahoma", 1, 12));
        this.titleLabel.setForeground(new Color(255, 255, 255));
        this.titleLabel.setText("Servidor de DHCP");
        this.titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // JLabel is not opaque by default, and without this its blue background would not be
        // painted.
        this.titleLabel.setOpaque(true);
        this.headerPanel.add(this.titleLabel);
        this.mainPanel.add(this.headerPanel, "North");
        // Center panel uses grid columns 0 to 5: labels span 0 and 1, inputs start at column 2,
        // section separators span 0 to 4, and column 5 holds only a right-hand spacer.
        this.centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        this.centerPanel.setLayout(new GridBagLayout());
        this.generalSeparator.setFont(new Font("Tahoma", 1, 13));
        this.generalSeparator.setTitle("General");
        // Each component gets a fresh GridBagConstraints so no setting leaks from the previous
        // one; fill 2 is HORIZONTAL and anchor 21 is LINE_START.
        GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        this.centerPanel.add(this.generalSeparator, gridBagConstraints);
        this.interfaceLabel.setFont(new Font("Tahoma", 0, 12));
        this.interfaceLabel.setText("Interface:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = 21;
        // Weight 0.5 on this label, together with the row-1 spacers below, sets how extra width is
        // shared between the columns.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.centerPanel.add(this.interfaceLabel, gridBagConstraints);
        // Interface name is shown but not edited; the save listener checks it against eth0 to
        // eth5, and both ConfigManager lookups use it.
        this.interfaceField.setEditable(false);
        // 0 is SwingConstants.CENTER.
        this.interfaceField.setHorizontalAlignment(0);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 3, 5, 0);
        this.centerPanel.add(this.interfaceField, gridBagConstraints);
        this.dhcpEnabledCheckBox.setFont(new Font("Tahoma", 0, 12));
        this.dhcpEnabledCheckBox.setText("Activar servidor DHCP");
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = 21;
        this.centerPanel.add(this.dhcpEnabledCheckBox, gridBagConstraints);
        // The single space gives the spacer labels a nonzero preferred size; they carry no content
        // and sit in row 1 only to give columns 3, 4 and 5 horizontal weight.
        this.spacerLabelLeft.setText(" ");
        (gridBagConstraints = new GridBagConstraints()).gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.4;
        this.centerPanel.add(this.spacerLabelLeft, gridBagConstraints);
        this.spacerLabelRight.setText(" ");
        (gridBagConstraints = new GridBagConstraints()).gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.15;
        gridBagConstraints.insets = new Insets(0, 6, 0, 0);
        this.centerPanel.add(this.spacerLabelRight, gridBagConstraints);
        this.configLabel.setFont(new Font("Tahoma", 0, 12));
        this.configLabel.setText("Configuración:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.centerPanel.add(this.configLabel, gridBagConstraints);
        this.poolSeparator.setFont(new Font("Tahoma", 1, 13));
        this.poolSeparator.setTitle("Pool de direcciones");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 21;
        // Top inset of 15 separates this section from the one above; the DHCP options separator
        // uses the same insets.
        gridBagConstraints.insets = new Insets(15, 0, 6, 0);
        this.centerPanel.add(this.poolSeparator, gridBagConstraints);
        this.startIpLabel.setFont(new Font("Tahoma", 0, 12));
        this.startIpLabel.setText("Dirección IP inicial:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 5, 11);
        this.centerPanel.add(this.startIpLabel, gridBagConstraints);
        this.poolSizeLabel.setFont(new Font("Tahoma", 0, 12));
        this.poolSizeLabel.setText("Nº de direcciones:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 6, 0, 10);
        this.centerPanel.add(this.poolSizeLabel, gridBagConstraints);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 4;
        // Width 3 spans columns 2 to 4, the full input area; most address fields below do the
        // same.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.centerPanel.add(this.startIpField, gridBagConstraints);
        // 11 is SwingConstants.TRAILING, right-aligning the count.
        this.poolSizeField.setHorizontalAlignment(11);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        // Pool size field covers only column 2, so it is narrower than the address fields.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = 2;
        this.centerPanel.add(this.poolSizeField, gridBagConstraints);
        this.dhcpOptionsSeparator.setFont(new Font("Tahoma", 1, 13));
        this.dhcpOptionsSeparator.setTitle("Opciones de DHCP");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(15, 0, 6, 0);
        this.centerPanel.add(this.dhcpOptionsSeparator, gridBagConstraints);
        this.primaryDnsLabel.setText("Servidor DNS Principal:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        this.centerPanel.add(this.primaryDnsLabel, gridBagConstraints);
        this.secondaryDnsLabel.setText("Servidor DNS Secundario:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        this.centerPanel.add(this.secondaryDnsLabel, gridBagConstraints);
        this.tftpLabel.setText("Servidor TFTP:");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        // Row 10 is added before router row 9; GridBagLayout places components by gridy, not by
        // add order, so TFTP still appears below Router.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        this.centerPanel.add(this.tftpLabel, gridBagConstraints);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.centerPanel.add(this.primaryDnsField, gridBagConstraints);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.centerPanel.add(this.secondaryDnsField, gridBagConstraints);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 10;
        // TFTP field spans only columns 2 and 3 so the wizard button can sit in column 4 on the
        // same row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 4);
        this.centerPanel.add(this.tftpField, gridBagConstraints);
        // Icon is loaded from the classpath by absolute resource path, so the image must be
        // packaged with the classes.
        this.ipWizardButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_wizard_lcr_s.png")));
        // Fixed 30 by 22 preferred size keeps the icon button compact in column 4.
        this.ipWizardButton.setPreferredSize(new Dimension(30, 22));
        // Pressing it overwrites whatever is in the TFTP field with the interface's configured IP
        // address.
        this.ipWizardButton.addActionListener(new PoolFetchIpListener(this));
        (gridBagConstraints = new GridBagConstraints()).gridx = 4;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        this.centerPanel.add(this.ipWizardButton, gridBagConstraints);
        this.spacerLabelMiddle.setText(" ");
        (gridBagConstraints = new GridBagConstraints()).gridx = 4;
        // The third row-1 spacer, giving column 4 its weight.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.1;
        this.centerPanel.add(this.spacerLabelMiddle, gridBagConstraints);
        this.routerLabel.setText("Router (opcional):");
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        // Router is labeled optional; the save listener validates it only when it is non-empty.
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        this.centerPanel.add(this.routerLabel, gridBagConstraints);
        (gridBagConstraints = new GridBagConstraints()).gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.centerPanel.add(this.routerField, gridBagConstraints);
        this.mainPanel.add(this.centerPanel, "Center");
        this.acceptButton.setText("Aceptar");
        // A failed validation leaves the dialog open; only a successful save disposes it.
        this.acceptButton.addActionListener(new PoolSaveListener(this));
        this.cancelButton.setText("Cancelar");
        // Cancel disposes without touching the table model.
        this.cancelButton.addActionListener(new PoolCancelListener(this));
        final GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        // Horizontally, a container gap with minimum 216 and maximum 32767 (Short.MAX_VALUE)
        // absorbs extra width and pushes both buttons right, while the separator in the parallel
        // group spans the full width.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap(216, 32767).addComponent(this.acceptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()).addComponent(this.bottomSeparator));
        // Vertically, -2 is GroupLayout.PREFERRED_SIZE, fixing the separator at 10 pixels high,
        // followed by a 1-pixel gap and the two buttons aligned on their text baseline.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(this.bottomSeparator, -2, 10, -2).addGap(1, 1, 1).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.acceptButton)).addContainerGap(-1, 32767)));
        this.mainPanel.add(this.buttonPanel, "South");
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The gap with preferred size 419 sets the dialog's preferred width; mainPanel, with
        // DEFAULT_SIZE (-1) and max 32767, stretches to fill it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 419, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, -1, -1, 32767)));
        // Same pattern vertically, with a preferred height of 391.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 391, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, -1, 391, 32767)));
        // pack sizes the window from the preferred sizes set up by the layouts above.
        this.pack();
        // Column 0 is converted with toString directly, so it must not be null; the other columns
        // go through DeviceConnection.toText.
        this.interfaceField.setText(tableModel.getValueAt(rowIndex, 0).toString());
        this.startIpField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 1)));
        this.poolSizeField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 2)));
        this.tftpField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 3)));
        this.primaryDnsField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 4)));
        this.secondaryDnsField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 5)));
        this.routerField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 6)));
        // Column 7 holds the enabled flag; the save listener writes a Boolean back into the same
        // position.
        this.dhcpEnabledCheckBox.setSelected(DeviceConnection.toBoolean(tableModel.getValueAt(rowIndex, 7)));
        // Centered on the parent frame; with a null parent, Swing centers it on the screen.
        this.setLocationRelativeTo(parent);

        // Blocks here until dispose because the dialog is modal, so all field setup must happen
        // before this line.
        this.setVisible(true);
    }

    /**
     * JDialog's constructor calls createRootPane during super(...), so this runs before this
     * class's fields are assigned and must not rely on them.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
}
