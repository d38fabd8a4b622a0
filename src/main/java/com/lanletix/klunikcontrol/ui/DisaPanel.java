/*
 * Shows the PBX's remote-call rules, stored in the DISAs section of the configuration, in a
 * sortable table where the user can add, edit and delete them before applying. loadRules fills the
 * table model from that configuration element. The add, edit and delete listeners change only the
 * model, either through RemoteCallDialog or by removing a row directly. Every model change is
 * reported to a TableButtonEnabler that holds the Reset and Apply buttons, and Apply's enabled
 * state is forwarded to MainFrame. Apply writes the whole model back through ConfigManager and
 * Reset reloads it; both end by disabling the two buttons and clearing MainFrame's pending-apply
 * flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.RemoteCallDialog;

import java.awt.Font;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class DisaPanel extends JPanel {
    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;
    private JPanel buttonPanel;
    private JScrollPane tableScroll;
    /**
     * Package-private so the listener classes in this package can read the selection and reach the
     * model. The view may be sorted, so a selected row index must go through
     * convertRowIndexToModel before it touches the model.
     */
    JXTable table;
    // Referencias externas
    final MainFrame mainFrame;
    private final ConfigManager config;

    public DisaPanel(final MainFrame mainFrame, final ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;

        buttonPanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();

        buttonPanel.setBorder(BorderFactory.createTitledBorder("Llamada Remota"));

        // The model starts empty and gets rows only from loadRules or the dialogs. The order of
        // these six column names must match the type and editability arrays in DisaTableModel,
        // which are indexed by the same positions.
        table.setModel(new DisaTableModel(this,
                new Object[][]{},
                new String[]{"Num. Id.", "Nombre", "Contraseña", "Ámbito", "Internas", "Externas"}));
        table.setColumnControlVisible(true);
        table.setHighlighters(HighlighterFactory.createSimpleStriping());
        // Double-clicking a selected row takes the same path as the Edit button.
        table.addMouseListener(new DisaRuleDoubleClickListener(this));
        tableScroll.setViewportView(table);
        // The model always has six columns here, so this guard always passes. Widths are set by
        // index before the password column is hidden below, so index 3 still means Ámbito and
        // indices 4 and 5 the two call flags.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setMaxWidth(55);
            // With no column renderer, the table falls back to the default renderer for the
            // column's class, which DisaTableModel reports as Integer.
            table.getColumnModel().getColumn(0).setCellRenderer(null);
            table.getColumnModel().getColumn(3).setMaxWidth(85);
            table.getColumnModel().getColumn(4).setMaxWidth(55);
            table.getColumnModel().getColumn(5).setMaxWidth(55);
        }

        // Registered after setModel, so it watches this model. Every row that is added, removed or
        // changed, including those from loadRules, is reported to it together with the Apply and
        // Reset buttons.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Only the view column is hidden. The password stays in model column 2, so the dialog and
        // ConfigManager.writeDisas still receive it, and the column control lets the user show the
        // column again.
        table.getColumnExt("Contraseña").setVisible(false);
        // Single selection keeps getSelectedRow meaningful for edit and delete, which each act on
        // exactly one rule.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addButton.setFont(new Font("Tahoma", 0, 16));
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_disa_new.png")));
        addButton.setText("Añadir");
        addButton.addActionListener(new DisaAddRuleListener(this));

        editButton.setFont(new Font("Tahoma", 0, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_disa_edit.png")));
        editButton.setText("Editar");
        editButton.addActionListener(new DisaEditRuleListener(this));

        deleteButton.setFont(new Font("Tahoma", 0, 16));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_disa_remove.png")));
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new DeleteRuleListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                        )
                                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                                )
                                .addContainerGap())
        );

        resetButton.setText("Restablecer");
        // Both buttons start disabled and change only through the model listener. loadRules and
        // Apply switch them off again.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new DisaResetRulesListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new DisaApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(resetButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(applyButton))
                                )
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(applyButton)
                                        .addComponent(resetButton))
                                .addContainerGap())
        );

        // Every change to Apply's enabled state, whether it comes from the model listener or from
        // disableActionButtons, is passed to MainFrame through this listener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Called after loading or applying, once the table again matches the configuration and there
     * is nothing left to reset or apply.
     */
    final void disableActionButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * The cast holds because the constructor installs a DisaTableModel, which is a
     * DefaultTableModel subclass, and nothing here replaces it.
     */
    public final DefaultTableModel getRuleModel() {
        return (DefaultTableModel) table.getModel();
    }

    public final JXTable getTable() {
        return table;
    }

    /**
     * Opens RemoteCallDialog on the selected rule. If nothing is selected, getSelectedRow returns
     * -1 and the user is only told to pick a rule.
     */
    final void editSelectedRule() {
        final int fila;
        if ((fila = table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
            return;
        }

        // JXTable may sort the view, so the selected view row is mapped to its model row. For
        // example, with a descending sort on Num. Id., view row 0 can be model row 4, and the
        // dialog must receive 4.
        final int filaModel = table.convertRowIndexToModel(fila);

        // The dialog receives the shared model itself, the model row index and MainFrame's list
        // model. The panel keeps no separate copy of the row.
        new RemoteCallDialog(mainFrame, true, (DefaultTableModel) table.getModel(), mainFrame.getListModel(), filaModel);
    }


    /**
     * Replaces every row with the rules stored under PBX, Advanced, DISAs, discarding any edits in
     * the table that were not applied.
     */
    public final void loadRules() {
        final DefaultTableModel ruleModel = getRuleModel();
        // These calls sit outside the try below. A missing Advanced or DISAs element makes the
        // next getChild or getChildren call throw NullPointerException before the table is
        // cleared.
        final Element disas = ConfigManager.getSection("PBX").getChild("Advanced").getChild("DISAs");

        // Cleared first so that a reload does not append to the old rows.
        ruleModel.setRowCount(0);

        // Each child of the DISAs element is treated as one rule, whatever its element name.
        final Iterator iterator = disas.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                final Element disa = (Element) iterator.next();
                // Builds one row per rule in model column order. Identifier must parse as an int.
                // Each call flag becomes true for any text other than "0", so "1" gives a checked
                // box and "0" an unchecked one.
                ruleModel.addRow(new Object[]{
                        Integer.parseInt(disa.getChildText("Identifier")),
                        disa.getChildText("Name"),
                        disa.getChildText("Password"),
                        disa.getChildText("Context"),
                        !disa.getChildText("InternalCalls").equals("0"),
                        !disa.getChildText("ExternalCalls").equals("0")});
            }
        } catch (Exception e) {
            // A single try covers the whole loop. The first rule with a non-numeric Identifier or
            // a missing flag element stops loading: rows added before it stay and the rest are
            // skipped.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 3241A", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }

        // Adding rows fired model events at the button listener, so the buttons are forced off
        // afterwards, even after an error, and MainFrame is told nothing is pending.
        disableActionButtons();
        MainFrame.setApplyPending(false);
    }
}
