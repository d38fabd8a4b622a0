/*
 * Shows the DID entries from the PBX configuration in a striped JXTable and edits them there.
 * DidDialog adds and edits rows, and a delete button removes rows that no link refers to. Every
 * change stays in the table model until the apply button writes the whole model back through
 * ConfigManager.writeNumbersDID and marks the dialplan section modified. The reset button calls loadDids
 * again, which drops unsaved edits. The constructor builds only an empty table, so loadDids must
 * run before any rows appear. Apply and reset also clear the application-wide pending flag through
 * MainFrame.setApplyPending.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.DidDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;


public final class DidPanel extends javax.swing.JPanel
{
    /**
     * Used as the owner of every DidDialog this panel opens and as the target of the property
     * listener on applyButton.
     */
    final MainFrame mainFrame;

    /**
     * Passed to every DidDialog this panel opens; the panel's own reads and writes go through
     * static ConfigManager methods.
     */
    final ConfigManager configManager;

    private JButton addButton;

    private JButton applyButton;

    private JButton deleteButton;

    private JButton editButton;

    private JButton resetButton;

    private JPanel tablePanel;

    private JScrollPane tableScroll;

    /**
     * Package-visible; while selected it shows every column, and when cleared every column except
     * Festivos.
     */
    JToggleButton showAllColumnsToggle;

    /**
     * Column headers act as identifiers: getColumnExt looks up "Festivos", "TxGain" and "RxGain"
     * by these exact strings, so renaming a header breaks those lookups.
     */
    JXTable didTable;

    public DidPanel(final MainFrame mainFrameForSwingUtilities, final ConfigManager configManagerForConfigUtilities)
    {
        this.mainFrame = mainFrameForSwingUtilities;
        this.configManager = configManagerForConfigUtilities;
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        didTable = new JXTable();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        showAllColumnsToggle = new JToggleButton();
        resetButton = new JButton();
        applyButton = new JButton();
        tablePanel.setBorder(BorderFactory.createTitledBorder("N\u00fameros de marcaci\u00f3n directa"));
        // The model must be installed before the column widths and hidden columns are set, because
        // the column model is built from this model's six headers.
        didTable.setModel(new DefaultTableModel(new Object[0][], new String[]
        {
            "DID", "Tipo Destino", "Destino", "Festivos", "TxGain", "RxGain"
        }) {

            public final Class getColumnClass(int i)
            {
                return columnClasses[i];
            }

            public final boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return editableColumns[columnIndex];
            }

            // Festivos is declared Boolean, so the table shows it as a checkbox; the other columns
            // are plain text.
            private Class columnClasses[] = {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class
            };
            // Only Festivos and TxGain can be edited in place in the table; every other value
            // changes only through DidDialog or loadDids.
            private boolean editableColumns[] = {
                false, false, false, true, true, false
            };

        }
        );
        didTable.setColumnControlVisible(true);
        didTable.setHighlighters(new Highlighter[]
        {
            HighlighterFactory.createSimpleStriping()
        }
        );
        didTable.addMouseListener(new MouseAdapter() {

            public final void mouseClicked(MouseEvent evt)
            {
                didTableMouseClicked(evt);
            }
        }
        );
        tableScroll.setViewportView(didTable);
        // With the six-column model above the count is always 6, so indexes 0 through 5 exist.
        if(didTable.getColumnModel().getColumnCount() > 0)
        {

            didTable.getColumnModel().getColumn(0).setMaxWidth(95);
            didTable.getColumnModel().getColumn(1).setMaxWidth(130);
            didTable.getColumnModel().getColumn(3).setMaxWidth(55);
            didTable.getColumnModel().getColumn(4).setMaxWidth(50);
            // Both gain columns are centred with the shared MainFrame.centerRenderer and capped at
            // 50 pixels.
            didTable.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
            didTable.getColumnModel().getColumn(5).setMaxWidth(50);
            didTable.getColumnModel().getColumn(5).setCellRenderer(MainFrame.centerRenderer);
        }
        // The listener is attached to the current model only; installing a different model later
        // would leave it behind on the old one.
        didTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // 0 is ListSelectionModel.SINGLE_SELECTION, so edit and delete always act on one row.
        didTable.setSelectionMode(0);
        // These columns start hidden but stay in the model; loadDids still fills them, and the
        // toggle can show them.
        didTable.getColumnExt("Festivos").setVisible(false);
        didTable.getColumnExt("TxGain").setVisible(false);
        didTable.getColumnExt("RxGain").setVisible(false);
        addButton.setFont(new Font("Tahoma", 0, 16));
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_dids_add.png")));
        addButton.setText("A\u00f1adir");
        addButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        }
        );
        editButton.setFont(new Font("Tahoma", 0, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_dids_edit.png")));
        editButton.setText("Editar ");
        editButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                editButtonActionPerformed(evt);
            }
        }
        );
        deleteButton.setFont(new Font("Tahoma", 0, 16));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_dids_remove.png")));
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                deleteButtonActionPerformed(evt);
            }
        }
        );
        showAllColumnsToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        showAllColumnsToggle.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                showAllColumnsToggleActionPerformed(evt);
            }
        }
        );
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767
        // (Short.MAX_VALUE) lets the component or gap grow, so the table takes the spare width and
        // the buttons keep theirs.
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, -1, 434, 32767)
                .addGap(18, 18, 18)
                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(addButton, -1, -1, 32767)
                        .addComponent(deleteButton, -1, -1, 32767)
                        .addComponent(editButton, -2, 138, -2))
                    .addComponent(showAllColumnsToggle, GroupLayout.Alignment.TRAILING, -2, 34, -2))
                .addContainerGap()));
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tablePanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 183, 32767)
                        .addComponent(showAllColumnsToggle))
                    .addGroup(tablePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll, -2, 0, 32767)))
                .addContainerGap()));
        resetButton.setText("Restablecer");
        // Reset and apply start disabled; they are turned off again after every load and apply.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                resetButtonActionPerformed(evt);
            }
        }
        );
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt)
            {
                applyButtonActionPerformed(evt);
            }
        }
        );
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tablePanel, -1, -1, 32767)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, 32767)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tablePanel, -1, -1, 32767)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap()));
        // Every change to applyButton's enabled state is passed to a MainFramePropertyListener
        // built with mainFrame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Called after loading and after applying, when the table matches the stored configuration.
     */
    final void disableActionButtons()
    {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Reads PBX/Basic/NumbersDID, clears the model and adds one row per DID child in document
     * order. For example, holidayControl "1" gives true and "0" gives false. A DID without an
     * Action or Audio child, or without the holidayControl attribute, throws NullPointerException
     * part-way through, and the rows added before it are kept.
     */
    public final void loadDids()
    {
        DefaultTableModel model = (DefaultTableModel)didTable.getModel();

        Element numbersDid = ConfigManager.getSection("PBX").getChild("Basic").getChild("NumbersDID");
        model.setRowCount(0);

        for(Iterator iterator = numbersDid.getChildren("DID").iterator(); iterator.hasNext();) 
        {
            Element did = (Element)iterator.next();
            model.addRow(new Object[] {
                did.getChildText("Number"), DeviceConnection.toLocalizedType(did.getChild("Action").getChildText("Type")), did.getChild("Action").getChildText("Number"), Boolean.valueOf(!did.getAttributeValue("holidayControl").equals("0")), did.getChild("Audio").getChildText("TxGain"), did.getChild("Audio").getChildText("RxGain")
            });
        }

        // Runs after the row changes, so the buttons end up disabled whatever events setRowCount
        // and addRow sent to the model listener.
        disableActionButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Shows a message and returns when no row is selected; otherwise opens a modal DidDialog on
     * the selected row's model index.
     */
    final void editSelectedDid()
    {
        int row;
        if((row = didTable.getSelectedRow()) == -1)
        {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un DID para poder editarlo.");
            return;
        }
        // getSelectedRow gives a view index; JXTable can sort, so view row 0 may be model row 3,
        // and the dialog must receive the model index.
        row = didTable.convertRowIndexToModel(row);
        new DidDialog(mainFrame, true, (DefaultTableModel)didTable.getModel(), configManager, row);
    }

    private void didTableMouseClicked(MouseEvent evt)
    {
        // Double click on a selected row opens it for editing
        int row = didTable.rowAtPoint(evt.getPoint());
        // rowAtPoint returns -1 outside the rows and isRowSelected(-1) is false, so such clicks do
        // nothing.
        if(didTable.isRowSelected(row) && evt.getClickCount() == 2)
        {
            editSelectedDid();
        }
    }

    private void addButtonActionPerformed(ActionEvent evt)
    {
        // No row index is passed, so DidDialog gets only the model and configuration.
        new DidDialog(mainFrame, true, (DefaultTableModel)didTable.getModel(), configManager);
    }

    private void editButtonActionPerformed(ActionEvent evt)
    {
        editSelectedDid();
    }

    /**
     * Removes the selected row from the model only; the configuration changes when apply is
     * pressed. It uses the same view-to-model index conversion as editSelectedDid.
     */
    private void deleteButtonActionPerformed(ActionEvent evt)
    {
        DefaultTableModel model = (DefaultTableModel)didTable.getModel();
        int row;
        if((row = didTable.getSelectedRow()) == -1)
        {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un DID para poder borrarlo.");
            return;
        }
        row = didTable.convertRowIndexToModel(row);
        String number = model.getValueAt(row, 0).toString();
        // A DID can only be removed when no link uses it
        String links = number.equals("*") ? "" : ConfigManager.describeTrunkByIncomingExt(number);
        if(links.equals(""))
        {
            model.removeRow(row);
            return;
        }
        // Message type 1 is JOptionPane.INFORMATION_MESSAGE; the row stays in the table.
        JOptionPane.showMessageDialog(this, "El DID se est\u00e1 utilizando en los siguientes enlaces: " + links + "\nDebes quitarlo de todos los enlaces para poder eliminarlo.", "Informaci\u00f3n", 1);
    }

    /**
     * getColumns(true) also returns hidden columns, so both branches reach every column, including
     * those hidden at start.
     */
    private void showAllColumnsToggleActionPerformed(ActionEvent evt)
    {
        List columns = didTable.getColumns(true);
        Iterator iterator = columns.iterator();
        if(showAllColumnsToggle.isSelected())
        {
            while(iterator.hasNext())
            {
                TableColumn column = (TableColumn)iterator.next();
                didTable.getColumnExt(column.getIdentifier()).setVisible(true);
            }
            // With every column shown the table may be wider than the viewport, so horizontal
            // scrolling is turned on and packAll sizes the columns to their content.
            didTable.setHorizontalScrollEnabled(true);
            didTable.packAll();
            return;
        }
        // Only Festivos is hidden here, so TxGain and RxGain stay visible after the toggle is
        // cleared, unlike the state the constructor sets up.
        while(iterator.hasNext())
        {
            TableColumn column = (TableColumn)iterator.next();
            String identifier = column.getIdentifier().toString();
            boolean visible = !identifier.equals("Festivos");
            didTable.getColumnExt(identifier).setVisible(visible);
        }
        didTable.setHorizontalScrollEnabled(false);
    }

    private void resetButtonActionPerformed(ActionEvent evt)
    {
        // Rebuilding from the configuration drops every row change not yet applied.
        loadDids();
    }

    private void applyButtonActionPerformed(ActionEvent evt)
    {
        // The whole model is written back, so deleted rows disappear and added or edited rows
        // replace what was stored.
        ConfigManager.writeNumbersDID((DefaultTableModel)didTable.getModel());
        // Flags the dialplan section as changed in ConfigManager after the save; the device itself
        // is not contacted here.
        ConfigManager.enableFeature("PBX_DIALPLAN");
        disableActionButtons();
        MainFrame.setApplyPending(false);
    }

}
