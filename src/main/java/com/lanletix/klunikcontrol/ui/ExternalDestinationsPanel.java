/*
 * Shows the PBX external destinations (internal number, external number, name, route) as an
 * editable table and keeps all edits local until they are applied. loadDestinations fills the
 * table from the ExternalDestinations config element and resets the panel's state. Add, edit and
 * remove change only the table model, and edits that alter a number or name are recorded in
 * changes. Apply writes the whole model back, passes the recorded renames to updateReferences and
 * marks the dial plan modified. Reset throws everything away by reloading, and both buttons are
 * disabled again after every load or apply.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.ExternalDestinationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class ExternalDestinationsPanel extends javax.swing.JPanel {

    final MainFrame frame;
    final ConfigManager config;
    // Old internal number -> [new internal number, new name] for entries edited since the last apply
    final Map changes;

    public ExternalDestinationsPanel(MainFrame frame, ConfigManager config) {
        this.frame = frame;
        this.config = config;
        changes = new HashMap();
        initComponents();
    }

    /**
     * Called once the table again matches the stored configuration, that is, after a load or an
     * apply.
     */
    final void disableApplyAndReset() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    public final void loadDestinations() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // The path is PBX > Advanced > ExternalDestinations, and each Dest child becomes one row
        // in the column order Número, Destino, Nombre, Ruta.
        Element dest = ConfigManager.getSection("PBX").getChild("Advanced").getChild("ExternalDestinations");
        // Emptying the model first makes a reload replace the rows rather than append to them,
        // which the reset button depends on.
        model.setRowCount(0);
        List<Element> destinations = dest.getChildren("Dest");
        for (Element destination : destinations) {
            model.addRow(new Object[]{destination.getChildText("InternalNumber"), destination.getChildText("ExternalNumber"), destination.getChildText("Name"), destination.getChildText("Route")});
        }
        // Renames recorded earlier describe table edits that were just discarded, so they are
        // dropped with them.
        changes.clear();
        // Runs after the rows are inserted, so both buttons end disabled no matter what the model
        // listeners did during the insertions.
        disableApplyAndReset();
        MainFrame.setApplyPending(false);
    }

    final void editSelected() {
        int selectedOriginal = table.getSelectedRow();
        if (selectedOriginal == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento para editarlo.");
            return;
        }
        // JXTable can sort its view, so the selected view row must be mapped to the model row;
        // after sorting, view row 0 may be model row 3.
        int selected = table.convertRowIndexToModel(selectedOriginal);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        String oldInternalNumber = model.getValueAt(selected, 0).toString();
        String oldName = model.getValueAt(selected, 2).toString();
        // The dialog is given the model and row index and edits that row in place; the values are
        // read again once the constructor returns.
        new ExternalDestinationDialog(frame, true, config, model, selected);
        String internalNumber = model.getValueAt(selected, 0).toString();
        String name = model.getValueAt(selected, 2).toString();
        // For example, a row "100"/"Sales" changed to "105"/"Sales" stores "100" -> ["105",
        // "Sales"]; changing only the external number or the route records nothing.
        if (!internalNumber.equals(oldInternalNumber) || !name.equals(oldName)) {
            // The key is the saved number, so editing 100 to 105 and then 105 to 110 leaves one
            // entry, "100" -> ["110", ...].
            changes.put(ConfigManager.savedNumber(changes, oldInternalNumber), Arrays.asList(new String[]{internalNumber, name}));
        }
    }

    void tableMouseClicked(MouseEvent evt) {
        // rowAtPoint returns -1 outside any row and isRowSelected(-1) is false, so double clicks
        // on empty space do nothing.
        int row = table.rowAtPoint(evt.getPoint());
        if (table.isRowSelected(row) && evt.getClickCount() == 2) {
            editSelected();
        }
    }

    void addButtonActionPerformed(ActionEvent evt) {
        // New rows come from the dialog, and nothing goes into changes because the entry has no
        // earlier number to rename.
        new ExternalDestinationDialog(frame, true, config, (DefaultTableModel) table.getModel());
    }

    void editButtonActionPerformed(ActionEvent evt) {
        editSelected();
    }

    void removeButtonActionPerformed(ActionEvent evt) {
        int selectedOriginal = table.getSelectedRow();
        if (selectedOriginal == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un número externo para poder borrarlo.");
            return;
        }
        int selected = table.convertRowIndexToModel(selectedOriginal);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        String internalNumber = model.getValueAt(selected, 0).toString();
        // An empty result means no other element refers to this internal number.
        String usages = ConfigManager.describeUsages(ConfigManager.savedNumber(changes, internalNumber), true, true);
        if (usages.equals("")) {
            // The row leaves only the table; the stored configuration is unchanged until apply.
            model.removeRow(selected);
            return;
        }
        // When references exist, the row is kept and the message lists where it is used.
        JOptionPane.showMessageDialog(this,
                new StringBuilder("El destino externo se está utilizando en los siguientes elementos:\n\n")
                .append(usages).append("\n\nDebes quitarla de todos los elementos para poder eliminarla.").toString(),
                "Información", JOptionPane.INFORMATION_MESSAGE);
    }

    void resetButtonActionPerformed(ActionEvent evt) {
        loadDestinations();
    }

    void applyButtonActionPerformed(ActionEvent evt) {
        // The whole model is saved before any references are renamed.
        ConfigManager.writeExternalDestinations((DefaultTableModel) table.getModel());
        if (!changes.isEmpty()) {
            // Renames are applied under the "ExternalDestination" category, and the map is cleared
            // so a later apply does not repeat them.
            config.renameDestinations(changes, "ExternalDestination");
            changes.clear();
            frame.refreshCallTargets();
        }
        // The dial plan is marked modified on every apply, even when no number or name changed.
        ConfigManager.enableFeature("PBX_DIALPLAN");
        disableApplyAndReset();
        MainFrame.setApplyPending(false);
    }

    private void initComponents() {

        destinationsPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new org.jdesktop.swingx.JXTable();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();

        destinationsPanel.setBorder(BorderFactory.createTitledBorder("Destinos Externos"));

        // The table starts empty; rows arrive only through loadDestinations or the add dialog.
        table.setModel(new DirectLinesTableModel(this, new Object[][]{}, new String[]{"Número", "Destino", "Nombre", "Ruta"}));
        table.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        table.addMouseListener(new ExternalDestinationsTableClickListener(this));
        scrollPane.setViewportView(table);
        // Guards the width settings in case the model exposes no columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(50);
            table.getColumnModel().getColumn(1).setPreferredWidth(90);
        }
        // Every model change, including adds, edits, removals and reloads, reaches this listener
        // together with the apply and reset buttons.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // With single selection, getSelectedRow names the only row that edit and remove act on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_destext_add.png"))); // NOI18N
        addButton.setText("Añadir");
        addButton.addActionListener(new ExternalDestinationsAddListener(this));

        editButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_destext_edit.png"))); // NOI18N
        editButton.setText("Editar ");
        editButton.addActionListener(new ExternalDestinationsEditListener(this));

        removeButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_destext_remove.png"))); // NOI18N
        removeButton.setText("Borrar");
        removeButton.addActionListener(new ExternalDestinationsRemoveListener(this));

        GroupLayout destinationsPanelLayout = new GroupLayout(destinationsPanel);
        destinationsPanel.setLayout(destinationsPanelLayout);
        // The action buttons have a fixed width of 132, and the scroll pane takes all remaining
        // width with a preferred width of 448.
        destinationsPanelLayout.setHorizontalGroup(
                destinationsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, destinationsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(destinationsPanelLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        destinationsPanelLayout.setVerticalGroup(
                destinationsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(destinationsPanelLayout.createSequentialGroup()
                .addGroup(destinationsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(destinationsPanelLayout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(removeButton)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
                .addContainerGap()));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ExternalDestinationsResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ExternalDestinationsApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(destinationsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(resetButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(applyButton)))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(destinationsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(applyButton)
                .addComponent(resetButton))
                .addContainerGap()));

        // Each change to the apply button's enabled state is passed to a listener built on the
        // main frame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }
    private javax.swing.JButton addButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JPanel destinationsPanel;
    private javax.swing.JScrollPane scrollPane;
    org.jdesktop.swingx.JXTable table;
}
