/*
 * Shows and edits the automatic transfer setup in two tables: jump rules, each with up to three
 * destinations with a route and a time, and call relations that point day, night and internal
 * traffic to a rule number. Both tables are filled from the "PBX" section held by ConfigManager
 * and are edited in memory by the listener classes and dialogs. Nothing is stored until the apply
 * button runs, and the reset button reloads the stored data. Any change to either table model goes
 * to TableButtonEnabler for the apply and reset buttons. The constructor loads no data, so
 * refreshAll has to run before the tables show anything.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.JumpRuleDialog;
import com.lanletix.klunikcontrol.dialogos.JumpRelationDialog;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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

public final class AutoTransferPanel extends JPanel
{
    /**
     * Kept package-visible so the listener classes can hand the frame and the configuration on to
     * the dialogs they open.
     */
    final MainFrame mainFrame;
    final ConfigManager config;
    /**
     * Creates new form AutoTransferPanel
     */
    public AutoTransferPanel(MainFrame mainFrame, ConfigManager config)
    {
        this.mainFrame = mainFrame;
        this.config = config;
        // Only builds the widgets, so both tables start empty until one of the refresh methods
        // runs.
        initComponents();
    }
    /**
     * Creates every component first, then sets up models, columns, listeners and layouts. Because
     * applyButton and resetButton already exist when the table listeners are built,
     * TableButtonEnabler receives the real buttons rather than nulls.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        rulesPanel = new JPanel();
        rulesScrollPane = new JScrollPane();
        rulesTable = new JXTable();
        addRuleButton = new JButton();
        removeRuleButton = new JButton();
        editRuleButton = new JButton();
        relationsPanel = new JPanel();
        relationsScrollPane = new JScrollPane();
        relationsTable = new JXTable();
        editRelationButton = new JButton();
        applyButton = new JButton();
        resetButton = new JButton();

        rulesPanel.setBorder(BorderFactory.createTitledBorder("Reglas de Salto"));

        // Column 0 holds the rule number and is read by index elsewhere. The other nine columns
        // are three triples of destination, route and time.
        rulesTable.setModel(new RulesTableModel(this,
                new Object [][] {},
                new String [] {
                    "Índice", "Destino 1", "Ruta 1", "Tiempo 1", "Destino 2", "Ruta 2", "Tiempo 2", "Destino 3", "Ruta 3", "Tiempo 3"
                }));
        rulesTable.setColumnControlVisible(true);
        rulesTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        rulesTable.addMouseListener(new RulesMouseAdapter(this));
        rulesScrollPane.setViewportView(rulesTable);
        // The block sets columns 0 to 9 by index, so it relies on the header array above keeping
        // ten entries in this order.
        if (rulesTable.getColumnModel().getColumnCount() > 0) {
            rulesTable.getColumnModel().getColumn(0).setMaxWidth(60);
            rulesTable.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(3).setMaxWidth(70);
            rulesTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(5).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(6).setMaxWidth(70);
            rulesTable.getColumnModel().getColumn(6).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(7).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(8).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(9).setMaxWidth(70);
            rulesTable.getColumnModel().getColumn(9).setCellRenderer(MainFrame.centerRenderer);
        }
        // Oculta por defecto algunas columnas...
        rulesTable.getColumnExt("Ruta 1").setVisible(false);
        // Columns are looked up by header text, so renaming a header breaks these calls. Hidden
        // columns stay in the model, so the model indexes used by the listeners do not shift.
        rulesTable.getColumnExt("Ruta 2").setVisible(false);
        rulesTable.getColumnExt("Ruta 3").setVisible(false);
        rulesTable.getColumnExt("Tiempo 3").setVisible(false);
        // Every model change is reported here, including addRow, removeRow, setValueAt and the
        // setRowCount(0) done while reloading.
        rulesTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Only one row can be selected because edit and remove act on the single row returned by
        // getSelectedRow.
        rulesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addRuleButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_add.png")));
        // Each button gets its own listener object holding this panel, and the listener reaches
        // the tables through the package-visible fields.
        addRuleButton.addActionListener(new AutoTransferAddRuleListener(this));

        removeRuleButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_remove.png")));
        removeRuleButton.addActionListener(new AutoTransferRemoveRuleListener(this));

        editRuleButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit.png")));
        editRuleButton.addActionListener(new AutoTransferEditRuleListener(this));

        GroupLayout rulesPanelLayout = new GroupLayout(rulesPanel);
        rulesPanel.setLayout(rulesPanelLayout);
        rulesPanelLayout.setHorizontalGroup(
                rulesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rulesPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rulesScrollPane, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(rulesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rulesPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(addRuleButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                            .addComponent(editRuleButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                        .addComponent(removeRuleButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap()));
        rulesPanelLayout.setVerticalGroup(
                rulesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rulesPanelLayout.createSequentialGroup()
                    .addGroup(rulesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rulesScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(rulesPanelLayout.createSequentialGroup()
                            .addComponent(addRuleButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editRuleButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(removeRuleButton)
                            .addGap(0, 75, Short.MAX_VALUE)))
                    .addContainerGap()));

        relationsPanel.setBorder(BorderFactory.createTitledBorder("Relación de saltos"));

        // Six String columns that cannot be edited in the cell. Columns 2 to 4 (Día, Noche,
        // Interno) hold rule numbers as text, which the rule-removal listener matches against the
        // deleted rule.
        relationsTable.setModel(new RelationsTableModel(this,
                new Object [][] {},
                new String [] {
                    "Num. Llamada", "Nombre", "Día", "Noche", "Interno", "Tipo"
                }));
        relationsTable.setColumnControlVisible(true);
        relationsTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        relationsTable.addMouseListener(new RelationsMouseAdapter(this));
        relationsScrollPane.setViewportView(relationsTable);
        if (relationsTable.getColumnModel().getColumnCount() > 0) {
            relationsTable.getColumnModel().getColumn(0).setMaxWidth(50);
            relationsTable.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            relationsTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            relationsTable.getColumnModel().getColumn(2).setMaxWidth(50);
            relationsTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            relationsTable.getColumnModel().getColumn(3).setMaxWidth(50);
            relationsTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            relationsTable.getColumnModel().getColumn(4).setMaxWidth(50);
            relationsTable.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
            relationsTable.getColumnModel().getColumn(5).setMaxWidth(65);
            relationsTable.getColumnModel().getColumn(5).setCellRenderer(MainFrame.centerRenderer);
        }
        // Relation changes use the same apply and reset buttons as rule changes, so editing either
        // table enables them.
        relationsTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        relationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        editRelationButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit.png")));
        editRelationButton.addActionListener(new EditRelationListener(this));

        GroupLayout relationsPanelLayout = new GroupLayout(relationsPanel);
        relationsPanel.setLayout(relationsPanelLayout);
        relationsPanelLayout.setHorizontalGroup(
                relationsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, relationsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(relationsScrollPane, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(editRelationButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()));
        relationsPanelLayout.setVerticalGroup(
                relationsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(relationsPanelLayout.createSequentialGroup()
                    .addComponent(relationsScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGap(10, 10, 10))
                .addGroup(relationsPanelLayout.createSequentialGroup()
                    .addComponent(editRelationButton)
                    .addContainerGap(113, Short.MAX_VALUE)));

        applyButton.setText("Aplicar Cambios");
        // Both buttons start disabled and are turned on only through the table model listeners.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new AutoTransferApplyListener(this));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new AutoTransferResetListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rulesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(relationsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(resetButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(applyButton)))
                    .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rulesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(relationsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(21, 21, 21)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(applyButton)
                        .addComponent(resetButton))
                    .addContainerGap()));
        // Registered last, after both buttons were disabled above, so that first enabled change
        // never reaches MainFramePropertyListener. Every later enable or disable of applyButton
        // does.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }
    /**
     * Used after a reload and after apply. The callers pair it with
     * MainFrame.setApplyPending(false), so the buttons and the pending flag change together.
     */
    final void disableButtons()
    {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    /**
     * Returns the model the table displays, so rows changed through it show at once and are
     * written on the next apply.
     */
    public final DefaultTableModel getRelationsModel()
    {
        return (DefaultTableModel) relationsTable.getModel();
    }
    /**
     * Carga los datos de las Relaciones en su respectiva tabla.
     *
     * En el XML se organizan de la forma:
     * PBX->Basic->AutoTransfer->Relations
     *                          |->Relation
     *                          |->Relation
     *                          |->Relation...
     */
    private void loadRelations()
    {
        DefaultTableModel model = (DefaultTableModel) relationsTable.getModel();
        Element section = ConfigManager.getSection("PBX");
        Element relations = section.getChild("Basic").getChild("AutoTransfer").getChild("Relations");
        // Clearing first makes a repeated refresh replace the rows instead of appending copies of
        // them.
        model.setRowCount(0);

        // Obtiene lista de elementos hijo
        List<Element> list = relations.getChildren("Relation");

        for (Element e : list)
        {
            // Adds one row per Relation element, with the child texts kept as strings in header
            // order.
            model.addRow(new Object[]
                    {
                            e.getChildText("ExtNumber"),
                            e.getChildText("Name"),
                            e.getChildText("Day"),
                            e.getChildText("Night"),
                            e.getChildText("Internal"),
                            e.getChildText("Type")
                    });
        }
    }
    /**
     * Carga las Reglas en su tabla.
     */
    private void loadRules()
    {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        Element section = ConfigManager.getSection("PBX");
        Element rules = section.getChild("Basic").getChild("AutoTransfer").getChild("Rules");

        model.setRowCount(0);

        // Obtiene lista de elementos hijo
        List<Element> list = rules.getChildren("Rule");
        // The try wraps the whole loop, so a non-numeric Number stops loading at that rule. For
        // Numbers "1", "2", "x", "4", only rules 1 and 2 get rows and one error dialog is shown.
        try
        {
            for (Element e : list)
            {
                // Each rule is read from three fixed children: the text is the destination, and
                // the "route" and "time" attributes fill the other two columns.
                Element first = e.getChild("Destination1");
                Element second = e.getChild("Destination2");
                Element third = e.getChild("Destination3");

                // Column 0 is stored as an Integer, for example <Number>4</Number> becomes 4.
                // editSelectedRelation casts it back, and the removal listener compares it through
                // toString.
                model.addRow(new Object[]
                        {
                                Integer.parseInt(e.getChildText("Number")),
                                first.getText(),
                                first.getAttributeValue("route"),
                                first.getAttributeValue("time"),
                                second.getText(),
                                second.getAttributeValue("route"),
                                second.getAttributeValue("time"),
                                third.getText(),
                                third.getAttributeValue("route"),
                                third.getAttributeValue("time")
                        });
            }
        } catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7392W", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Recarga los datos en 'Relaciones de Salto'.
     */
    public final void refreshRelations()
    {
        // Unlike refreshRules, this keeps the buttons and the pending flag as they were before
        // loading, so an unapplied rule change stays pending.
        boolean pending = applyButton.isEnabled();
        loadRelations();
        if (!pending)
        {
            disableButtons();
            MainFrame.setApplyPending(false);
        }
    }
    /**
     * Recarga los datos en 'Reglas de Salto'.
     */
    public final void refreshRules()
    {
        loadRules();
        // Loading fires model events to the button enablers, so disabling afterwards leaves the
        // buttons off whatever those events did. The pending flag is cleared because the table now
        // matches what ConfigManager holds.
        disableButtons();
        MainFrame.setApplyPending(false);
    }
    /**
     * Recarga todos los datos del panel.
     */
    public final void refreshAll()
    {
        // Reloads both tables and then resets the buttons and flag once. This is the path used by
        // the reset button.
        loadRelations();
        loadRules();
        disableButtons();
        MainFrame.setApplyPending(false);
    }
    /**
     * Permite al usuario editar el elemento seleccionado de la tabla de 'Reglas.'
     */
    final void editSelectedRule()
    {
        int index = rulesTable.getSelectedRow();
        if (index == -1)
        {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento para editarlo.");
            return;
        }
        // JXTable can sort by column header, so the view row can differ from the model row. The
        // dialog gets the model index it will edit.
        int pos = rulesTable.convertRowIndexToModel(index);

        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        DefaultTableModel model2 = (DefaultTableModel) relationsTable.getModel();
        // Both live models are passed, so the dialog works on the table rows directly, identified
        // by the model row pos.
        JumpRuleDialog jrd = new JumpRuleDialog(mainFrame, true, model, model2, config, pos);
    }
    /**
     * Permite al usuario editar el elemento seleccionado de la tabla de 'Relaciones.'
     */
    final void editSelectedRelation()
    {
        int index = relationsTable.getSelectedRow();

        if (index == -1)
        {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento para editarlo.");
            return;
        }
        DefaultTableModel modelRules = (DefaultTableModel) rulesTable.getModel();
        int pos = relationsTable.convertRowIndexToModel(index);

        // A relation points to rule numbers, so editing one is refused while the rules table is
        // empty.
        if (modelRules.getRowCount() > 0)
        {
            // The bound passed to the dialog is the rule number in column 0 of the last model row,
            // not a maximum searched over all rows. Rules stored in the order 1, 2, 5 give 5.
            int max = (Integer) modelRules.getValueAt(modelRules.getRowCount() - 1, 0);
            DefaultTableModel model2 = (DefaultTableModel) relationsTable.getModel();
            JumpRelationDialog jrd = new JumpRelationDialog(mainFrame, true, model2, pos, max);
        } else
            JOptionPane.showMessageDialog(this, "Todavía no has definido ninguna regla de salto.");
    }
    private JButton applyButton;
    private JButton editRelationButton;
    private JButton resetButton;
    private JButton addRuleButton;
    private JButton editRuleButton;
    private JButton removeRuleButton;
    private JPanel rulesPanel;
    private JPanel relationsPanel;
    private JScrollPane rulesScrollPane;
    private JScrollPane relationsScrollPane;
    /**
     * Package-visible so the mouse adapters and listeners can read the selection and the models.
     */
    JXTable rulesTable;
    JXTable relationsTable;
}
