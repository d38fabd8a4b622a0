/*
 * Shows a modal table of every other extension from the provisioning dialog, so the user can pick
 * which extensions receive a copy of one extension's XML configuration. The constructor fills the
 * table from the provisioning dialog's model and then blocks until the dialog closes. The accept
 * listener validates the ticked rows and then calls copyConfiguration. That method clones the
 * source element once per ticked row, patches the identity fields of each clone and swaps it into
 * the shared configuration tree. The DHCP checkbox decides whether the copies get DHCP networking
 * or keep an existing target's network block.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import com.lanletix.klunikcontrol.DeviceConnection;

public final class CopyConfigDialog extends javax.swing.JDialog {
    /**
     * Provisioning dialog that supplies the rows, the copy pattern text and the XML tree, and that
     * receives the new pending extensions and the reload call. It is package-private because
     * CopyConfigAcceptListener reads the MAC-to-extension map through it.
     */
    final PhoneProvisionDialog configStore;
    /**
     * Package-private so DhcpCheckBoxListener and copyConfiguration can read its state; it starts
     * selected, so copies default to DHCP.
     */
    JCheckBox dhcpCheckBox;
    /**
     * Holds a CopyTableModel with the columns Copiar, Extensión, Nombre, MAC and Modelo;
     * SelectAllListener and CopyConfigAcceptListener read and write its model directly.
     */
    JXTable table;
    /**
     * Extension whose configuration is copied. Its row is left out of the table, so it can never
     * be picked as a target of its own copy.
     */
    private final String sourceExtension;
    private JTextField patternField;
    private JButton acceptButton;
    private JButton cancelButton;
    private JLabel instructionLabel;
    private JLabel patternLabel;
    private JLabel titleLabel;
    private JXHyperlink selectAllLink;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JPanel centerPanel;
    private JPanel tablePanel;
    private JScrollPane tableScroll;
    private JSeparator separator;
    
    public CopyConfigDialog(Frame parent, boolean modal, PhoneProvisionDialog configStore) {
        // Always modal, whatever the modal argument holds. Together with setVisible at the end,
        // this means the constructor returns only after the dialog has been disposed.
        super(parent, true);
        // Components must exist first because the lines below write into patternField and table.
        initComponents();
        this.configStore = configStore;
        sourceExtension = configStore.getCopyPatternName();
        patternField.setText(configStore.getCopyPatternDisplay());
        DefaultTableModel originModel = configStore.getTableModel();
        // Rows go into the dialog's own model, so ticking or editing them here never touches the
        // provisioning dialog's table.
        DefaultTableModel copyModel = (DefaultTableModel) table.getModel();
        // Source columns are reordered into the copy table: column 1 becomes Extensión, 3 becomes
        // Nombre, 2 (through toText) becomes MAC, 4 becomes Modelo, and Copiar starts unticked.
        // For example, a source row holding 201, m, Ana, T in columns 1 to 4 yields false, 201,
        // Ana, m, T.
        for (int row = 0; row < originModel.getRowCount(); row++) {
            // Every source row must have a non-null extension, since toString is called on it.
            String extension = originModel.getValueAt(row, 1).toString();
            String phoneModel;
            Object[] data = {
                (Boolean) false,
                extension,
                originModel.getValueAt(row, 3),
                DeviceConnection.toText(originModel.getValueAt(row, 2)),
                // the placeholder entry of the model selector counts as no model
                (phoneModel = DeviceConnection.toText(originModel.getValueAt(row, 4))).equals("Seleccionar...") ? "" : phoneModel
            };
            if (!extension.equals(sourceExtension)) {
                copyModel.addRow(data);
            }
        }
        // The window was already sized by pack in initComponents, so it can be centred on the
        // parent here. This must happen before setVisible, which blocks for a modal dialog.
        this.setLocationRelativeTo(parent);
        setVisible(true);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        headerPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        tablePanel = new javax.swing.JPanel();
        instructionLabel = new javax.swing.JLabel();
        tableScroll = new javax.swing.JScrollPane();
        table = new JXTable();
        patternLabel = new javax.swing.JLabel();
        patternField = new javax.swing.JTextField();
        dhcpCheckBox = new javax.swing.JCheckBox();
        selectAllLink = new org.jdesktop.swingx.JXHyperlink();
        buttonPanel = new javax.swing.JPanel();
        separator = new javax.swing.JSeparator();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing by the window button disposes the dialog without copying, the same as Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuración Automática");

        headerPanel.setBackground(new java.awt.Color(102, 102, 102));
        headerPanel.setForeground(new java.awt.Color(255, 255, 255));
        headerPanel.setLayout(new javax.swing.BoxLayout(headerPanel, javax.swing.BoxLayout.LINE_AXIS));

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 18));
        titleLabel.setForeground(new java.awt.Color(252, 252, 252));
        titleLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate.png")));
        titleLabel.setText("Copiar configuración automática");
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

        centerPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 0, 10));

        tablePanel.setPreferredSize(new java.awt.Dimension(346, 228));

        instructionLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        instructionLabel.setText("<html><u>Rellena los nombres para las extensiones:</u>");

        // CopyTableModel makes column 0 render as checkboxes and lets only Copiar and MAC accept
        // edits. The simple striping alternates row backgrounds.
        table.setModel(new CopyTableModel(
            new Object [][] {},
            new String [] {
                "Copiar", "Extensión", "Nombre", "MAC", "Modelo"
            }
        ));table.setHighlighters(
            new Highlighter[]{HighlighterFactory.createSimpleStriping()}
        );
        tableScroll.setViewportView(table);
        // The guard is true here because the model just set has five columns. The caps keep the
        // checkbox and extension columns narrow, so Nombre, MAC and Modelo get the remaining
        // width.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setMaxWidth(55);
            table.getColumnModel().getColumn(1).setMaxWidth(100);
        }

        javax.swing.GroupLayout tablePanelLayout = new javax.swing.GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll)
                    .addGroup(tablePanelLayout.createSequentialGroup()
                        .addComponent(instructionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(520, Short.MAX_VALUE)))));
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(instructionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 316, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        patternLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        patternLabel.setText("Patron de copia:");

        // Read-only because the copy pattern is only shown; the constructor fills it from
        // getCopyPatternDisplay.
        patternField.setEditable(false);

        // Selected by default, so copies get DHCP networking unless the user turns it off after
        // DhcpCheckBoxListener's warning.
        dhcpCheckBox.setSelected(true);
        dhcpCheckBox.setText("Configurar DHCP para las copias");
        dhcpCheckBox.addActionListener(new DhcpCheckBoxListener(this));

        selectAllLink.setText("Seleccionar todos los elementos");
        selectAllLink.addActionListener(new SelectAllListener(this));

        javax.swing.GroupLayout centerPanelLayout = new javax.swing.GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, centerPanelLayout.createSequentialGroup()
                .addGroup(centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(centerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(tablePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 824, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, centerPanelLayout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(patternLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(patternField))))
                    .addGroup(centerPanelLayout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addComponent(selectAllLink, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dhcpCheckBox)))
                .addContainerGap())
        );
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(patternLabel)
                    .addComponent(patternField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(tablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 353, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dhcpCheckBox)
                    .addComponent(selectAllLink, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Accept goes through CopyConfigAcceptListener's checks, which call copyConfiguration only
        // when every ticked row has a valid MAC that no other extension holds.
        acceptButton.addActionListener(new CopyConfigAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new CancelButtonListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(separator)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(649, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addGap(0, 16, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the window from the layouts above, which setLocationRelativeTo in the
        // constructor relies on.
        pack();
    }
    
    /**
     * Called after CopyConfigAcceptListener has checked the ticked rows. It writes the copies into
     * the provisioning dialog's XML tree, reloads that dialog and closes this one. The source
     * element must exist and have a Net child with a mode attribute, or a NullPointerException
     * follows.
     */
    final void copyConfiguration() {
        Element phoneConfigs = configStore.getPhoneConfig();
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        // Static network settings that do not apply under DHCP; they are dropped from the copy
        // template when DHCP is forced.
        String[] netElements = {"IpAddress", "Netmask", "PrimaryDns", "SecondaryDns", "ProvisionServer"};
        
        // Working on a clone leaves the source extension's own element untouched when its network
        // settings are rewritten below.
        Element sourceConfig = (Element) phoneConfigs.getChild(PhoneProvisionDialog.toElementName(sourceExtension)).clone();
        // Only a source that is not already on DHCP needs rewriting, and only when the checkbox
        // asks for DHCP. Otherwise the template keeps the source's network settings for every
        // copy, which is why DhcpCheckBoxListener warns about IP conflicts.
        if (!sourceConfig.getChild("Net").getAttributeValue("mode").equals("dhcp") && dhcpCheckBox.isSelected()) {
            for (String netElement : netElements) {sourceConfig.removeChild(netElement);}
            sourceConfig.getChild("Net").setAttribute("mode", "dhcp");
        }
        // Rows are walked in table order, each ticked row gets its own element, and unticked rows
        // are skipped.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 0))) {
                String extension = PhoneProvisionDialog.toElementName(tableModel.getValueAt(row, 1).toString());
                String macAddress = DeviceConnection.formatMacAddress(tableModel.getValueAt(row, 3).toString());
                // A fresh clone per row is needed because a JDOM element can have only one parent.
                // It also keeps the edits for one extension out of the others.
                Element phoneConfig = (Element) sourceConfig.clone();
                // The element name comes from toElementName, the same mapping used to look up the
                // source, so getChild(extension) below finds any configuration this extension
                // already has.
                phoneConfig.setName(extension);
                // The MAC is formatted the same way as in CopyConfigAcceptListener's duplicate check,
                // which keeps stored values comparable with the MAC-to-extension map.
                phoneConfig.setAttribute("mac", macAddress);
                phoneConfig.getChild("Sip1").getChild("Extension").setText(tableModel.getValueAt(row, 1).toString());
                phoneConfig.getChild("Sip1").getChild("Name").setText(tableModel.getValueAt(row, 2).toString());
                // The copy registers as its own extension, so it takes that account's secret, not the pattern's.
                phoneConfig.getChild("Sip1").getChild("Secret").setText(configStore.getSecret(tableModel.getValueAt(row, 1).toString()));
                // AuthUserId is replaced with the extension only when the source had a non-empty
                // value, and an empty value stays empty. Sip1 must contain AuthUserId, since
                // getChildText yields null when it is absent.
                if (!phoneConfig.getChild("Sip1").getChildText("AuthUserId").equals("")) {
                    phoneConfig.getChild("Sip1").getChild("AuthUserId").setText(tableModel.getValueAt(row, 1).toString());
                }
                // When the target already has a configuration, it is replaced rather than added a
                // second time. With DHCP off, the target's existing Net block is kept instead of
                // the source's, so the phone keeps its own IP settings.
                if (phoneConfigs.getChild(extension) != null) {
                    if (!dhcpCheckBox.isSelected()) {
                        // Cloning gives a detached copy that can be added to the new element,
                        // while the original still belongs to the old configuration.
                        Element networkConfig = (Element) phoneConfigs.getChild(extension).getChild("Net").clone();
                        phoneConfig.removeChild("Net");
                        phoneConfig.addContent(networkConfig);
                    }
                    // The old element is removed only after its Net block has been copied out.
                    phoneConfigs.removeChild(extension);
                }
                phoneConfigs.addContent(phoneConfig);
                // The raw extension text, not the element name, is registered as pending.
                configStore.addPendingExtension(tableModel.getValueAt(row, 1).toString());
            }
        }
        // reload runs once after all rows are written. dispose then closes the dialog, which lets
        // the blocked constructor return.
        configStore.reload();
        this.dispose();
    }
}
