/*
 * Shows the PBX temporal conditions as table rows and lets the user add, edit, duplicate and
 * delete them through dialogs that are handed the table model itself. loadConditions fills the
 * model from the PBX section of the configuration, and the reset button runs it too. The apply
 * button writes the model back, then passes any recorded renames on to the elements that refer to
 * a condition. pendingChanges is the state these steps share: editSelectedRow adds to it, apply
 * uses it, and both apply and load clear it. Both apply and load end by disabling apply and reset
 * and clearing the frame's pending-apply flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.DuplicateAccountDialog;
import com.lanletix.klunikcontrol.dialogos.TimeConditionDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * The table model is the working copy of the conditions until apply saves it. View row indices
 * must go through convertRowIndexToModel before the model is touched, because the table's row
 * order can differ from the model's.
 */
public final class TemporalConditionsPanel extends JPanel {

    final MainFrame mainFrame;
    final ConfigManager config;
    /**
     * Maps a row's column-0 value before an edit to a two-element list holding its new column-0
     * and column-1 values. A second edit of the same row is keyed by the value left by the first
     * edit, so both entries stay until apply or reload clears the map.
     */
    final Map pendingChanges;

    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;

    private JPopupMenu.Separator separator;
    private JPanel conditionsPanel;
    JPopupMenu popupMenu;

    private JScrollPane scrollPane;
    private JMenuItem cancelMenuItem, duplicateMenuItem;

    JToggleButton columnsToggle;
    JXTable table;

    /**
     * Builds every component and listener but loads no data; loadConditions must be called before
     * the table shows anything.
     */
    public TemporalConditionsPanel(final MainFrame mainFrame, ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;
        pendingChanges = new HashMap();

        popupMenu = new JPopupMenu();
        duplicateMenuItem = new JMenuItem();
        separator = new JPopupMenu.Separator();
        cancelMenuItem = new JMenuItem();
        conditionsPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JXTable();
        columnsToggle = new JToggleButton();
        resetButton = new JButton();
        applyButton = new JButton();

        duplicateMenuItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate_s.png"))); // NOI18N
        duplicateMenuItem.setText("Duplicar");
        duplicateMenuItem.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent ae) {
                    // Duplication needs a selected row; with none, only the coded error message
                    // appears and no dialog opens.
                    int SelectedRow = table.getSelectedRow();
                    if (SelectedRow == -1) {
                        JOptionPane.showMessageDialog(TemporalConditionsPanel.this, "Ha ocurrido un error. Code: 4845EQ");
                        return;
                    }
                    // The dialog reads the model, so the view index is converted first; for
                    // example, the first visible row may be model row 3 when the table is sorted.
                    SelectedRow = table.convertRowIndexToModel(SelectedRow);
                    DefaultTableModel model_ = (DefaultTableModel)table.getModel();
                    // The dialog gets the table's own model and a model row index, not a copy of
                    // the values.
                    new DuplicateAccountDialog(mainFrame, true, config, model_, SelectedRow);
                }
            }
        );
        popupMenu.add(duplicateMenuItem);
        popupMenu.add(separator);

        cancelMenuItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_back.png"))); // NOI18N
        cancelMenuItem.setText("Cancelar");
        cancelMenuItem.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent event) {
                    popupMenu.setVisible(false);
                }
            }
        );
        popupMenu.add(cancelMenuItem);

        conditionsPanel.setBorder(
            BorderFactory.createTitledBorder("Condiciones temporales")
        );
        addButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_tempcond_add.png"))); // NOI18N
        addButton.setText("A\u00f1adir");
        addButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent ae) {
                    // AddTemporalCondition
                    new TimeConditionDialog(mainFrame, true, config, (DefaultTableModel)table.getModel());
                }
            }
        );

        editButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_tempcond_edit.png"))); // NOI18N
        editButton.setText("Editar");
        editButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent event) {
                    editSelectedRow();
                }
            }
        );

        deleteButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_tempcond_remove.png"))); // NOI18N
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent ae) {
                    DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
                    int selectedRow;
                    String extension;
                    String describe;

                    // Deleting needs a selected row; without one the user is told to pick a
                    // condition and nothing changes.
                    if ((selectedRow = table.getSelectedRow()) == -1) {
                        JOptionPane.showMessageDialog(TemporalConditionsPanel.this, "Debes seleccionar una condición para poder borrarla.");
                        return;
                    }
                    // The model index is needed both to read column 0 and to remove the right row
                    // when the view is sorted.
                    selectedRow = table.convertRowIndexToModel(selectedRow);
                    extension = ConfigManager.savedNumber(pendingChanges, tableModel.getValueAt(selectedRow, 0).toString());
                    // describeUsages lists where this extension is referenced. Only when it
                    // returns no text is the row removed, and only from the model, so the
                    // configuration changes on the next apply.
                    if ((describe = config.describeUsages(extension)).equals("")) {
                        tableModel.removeRow(selectedRow);
                        return;
                    }
                    // When the condition is in use, nothing is removed and the usage list is shown
                    // inside a message telling the user to detach it first.
                    describe = new StringBuilder("La condición temporal se está utilizando en los siguientes elementos:\n\n").append(describe).append("\n\nDebes quitarla de todos los elementos para poder eliminarla.").toString();
                    JOptionPane.showMessageDialog(TemporalConditionsPanel.this, describe, "Información", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        );

        // The twelve columns follow the field order listed on the toggle listener below. The model
        // starts empty and loadConditions fills it.
        table.setModel(
            new ConditionTableModel(
                this,
                new Object[0][],
                new String[] {
                "Ext.", "Nombre", "Hora Inicio", "Hora Fin", "Semanal Inicio", "Semanal Fin", "Mes Inicio", "Mes Fin", "Anual Inicio", "Anual Fin", "Dentro Horario", "Fuera Horario"
                }
            )
        );
        // The column control lets the user show or hide columns by hand, separately from the
        // toggle button.
        table.setColumnControlVisible(true);
        table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
        table.addMouseListener(
            new MouseAdapter() {
                public final void mouseClicked(MouseEvent ae) {
                    // rowAtPoint gives -1 below the last row and isRowSelected(-1) is false, so
                    // clicks on empty space do nothing.
                    int rowAtPoint = table.rowAtPoint(ae.getPoint());
                    if (table.isRowSelected(rowAtPoint)) {
                        // A double click edits only a row that is already selected; the first
                        // click of the pair normally selects it.
                        if (ae.getClickCount() == 2) {
                            editSelectedRow();
                            return;
                        }
                        // Button 3 is the right button. This handler never changes the selection,
                        // so the popup opens only on a row that was already selected.
                        if (ae.getButton() == 3) {
                            popupMenu.show(ae.getComponent(), ae.getX(), ae.getY());
                        }
                    }
                }
            }
        );
        scrollPane.setViewportView(table);
        // getColumn(0) would fail on an empty column model; with the model set above there are
        // twelve columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setMaxWidth(75);
        }
        // Columns are looked up by header text, so renaming a header above means changing these
        // names too. Only Ext. and Nombre stay visible, matching the toggle's unselected state.
        table.getColumnExt("Hora Inicio").setVisible(false);
        table.getColumnExt("Hora Fin").setVisible(false);
        table.getColumnExt("Semanal Inicio").setVisible(false);
        table.getColumnExt("Semanal Fin").setVisible(false);
        table.getColumnExt("Mes Inicio").setVisible(false);
        table.getColumnExt("Mes Fin").setVisible(false);
        table.getColumnExt("Anual Inicio").setVisible(false);
        table.getColumnExt("Anual Fin").setVisible(false);
        table.getColumnExt("Dentro Horario").setVisible(false);
        table.getColumnExt("Fuera Horario").setVisible(false);

        // Registered after setModel so it listens to the ConditionTableModel. It sees every model
        // change, including the clearing and row adds that loadConditions performs.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        
        // Single selection keeps getSelectedRow unambiguous for edit, duplicate and delete.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        columnsToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png"))); // NOI18N
        columnsToggle.addActionListener(
            new ActionListener() {
/**
            Field: 0 = Extension
            Field: 1 = NombreTemporalCondition
            Field: 2 = TiempoInicio
            Field: 3 = TiempoFin
            Field: 4 = SemanalInicio
            Field: 5 = SemanalFin
            Field: 6 = MesInicio
            Field: 7 = MesFin
            Field: 8 = AnualInicio
            Field: 9 = AnualFin
            Field: 10 = AccionDentroHorario
            Field: 11 = AccionFueraHorario
 */
                public final void actionPerformed(ActionEvent ae) {

                    // getColumns(true) includes hidden columns, so columns hidden earlier can be
                    // found and shown again.
                    List cols = table.getColumns(true);
                    Iterator it;
                    if (columnsToggle.isSelected()) {
                        it = cols.iterator();
                        while (it.hasNext()) {
                            TableColumn tc = (TableColumn)it.next();
                            table.getColumnExt(tc.getIdentifier()).setVisible(true);
                        }
                        // Horizontal scrolling lets all twelve columns extend past the viewport;
                        // the compact view turns it off again.
                        table.setHorizontalScrollEnabled(true);
                    } else {
                        it = cols.iterator();
                        while (it.hasNext()) {
                            TableColumn tc = (TableColumn)it.next();
                            String ident = tc.getIdentifier().toString();

                            boolean vis = false;
                            if (ident.equals("Ext.") || ident.equals("Nombre")) {
                                vis = true;
                            }
                            table.getColumnExt(ident).setVisible(vis);
                        }
                        table.setHorizontalScrollEnabled(false);
                    }
                }

            }
        );

        // The buttons stack in a 132-wide column to the right of the table, which takes the spare
        // width, and the toggle sits at the bottom of that column.
        GroupLayout conditionsPanelLayout = new GroupLayout(conditionsPanel);
        conditionsPanel.setLayout(conditionsPanelLayout);
        conditionsPanelLayout.setHorizontalGroup(
            conditionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(conditionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(conditionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(conditionsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    )
                    .addComponent(columnsToggle, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap()
            )
        );
        conditionsPanelLayout.setVerticalGroup(
            conditionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(conditionsPanelLayout.createSequentialGroup()
                .addGroup(conditionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(conditionsPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(columnsToggle)
                    )
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );


        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent ae) {
                    // Reset discards unsaved table edits and recorded renames by reloading from
                    // the configuration.
                    loadConditions();
                }
            }
        );
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent ae) {
                    // The model is saved before renames are applied. pendingChanges is cleared
                    // only after renameDestinations has used it, and services are refreshed only
                    // when there were renames.
                    ConfigManager.writeTemporalConditions((DefaultTableModel)table.getModel());
                    if (!pendingChanges.isEmpty()) {
                        config.renameDestinations(pendingChanges, "TemporalCondition");
                        pendingChanges.clear();
                        mainFrame.refreshCallTargets();
                    }
                    // The dialplan feature is enabled, and the buttons and the frame's pending
                    // flag are reset, whether or not anything was renamed.
                    ConfigManager.enableFeature("PBX_DIALPLAN");
                    disableActionButtons();
                    MainFrame.setApplyPending(false);
                }
            }
        );

        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(conditionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)
                    )
                )
                .addContainerGap()
            )
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(conditionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton)
                )
                .addContainerGap()
            )
        );

        // Added last, so the setEnabled(false) calls above do not reach it; from here on every
        // enable or disable of apply is reported to MainFramePropertyListener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Used by apply and load to show that the table now matches the configuration.
     */
    final void disableActionButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Rebuilds the table from PBX > Basic > TemporalConditions. JDOM getChild returns null for a
     * missing child, so a missing section stops the load before any rows are replaced. A child
     * without Comply or NotComply stops it partway, leaving only the rows added so far.
     */
    public final void loadConditions() {
        DefaultTableModel model;
        Element pbx;
        Element basic;
        Element temporalConditions;
        List children;
        HashMap days;

        model = (DefaultTableModel)table.getModel();
        pbx = ConfigManager.getSection("PBX");
        basic = pbx.getChild("Basic");
        temporalConditions = basic.getChild("TemporalConditions");

        children = temporalConditions.getChildren();
        // Turns English three-letter day and month codes into the Spanish names shown; for
        // example, WeekDayStart mon is shown as Lunes. A code not in the map, or a missing
        // element, gives a null cell.
        days = new HashMap();
        days.put("mon", "Lunes");
        days.put("tue", "Martes");
        days.put("wed", "Miércoles");
        days.put("thu", "Jueves");
        days.put("fri", "Viernes");
        days.put("sat", "Sábado");
        days.put("sun", "Domingo");
        days.put("jan", "Enero");
        days.put("feb", "Febrero");
        days.put("mar", "Marzo");
        days.put("apr", "Abril");
        days.put("may", "Mayo");
        days.put("jun", "Junio");
        days.put("jul", "Julio");
        days.put("aug", "Agosto");
        days.put("sep", "Septiembre");
        days.put("oct", "Octubre");
        days.put("nov", "Noviembre");
        days.put("dec", "Diciembre");
        // Clearing first makes a reload replace the rows instead of appending to them.
        model.setRowCount(0);
        Iterator it = children.iterator();
        while (it.hasNext()) {
            Element ele = (Element)it.next();
            Element comply = ele.getChild("Comply");
            Element notComply = ele.getChild("NotComply");

            // Hours and month days are shown as stored. Each action column joins the
            // DeviceConnection type name with the number, so Number 200 gives the type name
            // followed by " | 200".
            model.addRow(
                new Object[] {
                    ele.getChildText("Extension"),
                    ele.getChildText("Name"),
                    ele.getChildText("HourStart"),
                    ele.getChildText("HourEnd"),
                    days.get(ele.getChildText("WeekDayStart")),
                    days.get(ele.getChildText("WeekDayEnd")),
                    ele.getChildText("MonthDayStart"),
                    ele.getChildText("MonthDayEnd"),
                    days.get(ele.getChildText("MonthStart")),
                    days.get(ele.getChildText("MonthEnd")),
                    DeviceConnection.toLocalizedType(comply.getChildText("Type")) + " | " + comply.getChildText("Number"),
                    DeviceConnection.toLocalizedType(notComply.getChildText("Type")) + " | " + notComply.getChildText("Number"),
                }
            );
        }
        // State is reset after the rows are added, so the buttons end disabled whatever the model
        // listener did in response to those row events.
        pendingChanges.clear();
        disableActionButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Opens the edit dialog on the selected row and records an entry in pendingChanges when the
     * dialog changed column 0 or column 1.
     */
    final void editSelectedRow() {
        DefaultTableModel defaultTableModel;
        int row;
        if ((row = table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(TemporalConditionsPanel.this, "Debes seleccionar una regla para poder editarla.");
            return;
        }
        // The dialog and the before-and-after reads must use the same model row, not the sorted
        // view index.
        row = table.convertRowIndexToModel(row);
        defaultTableModel = (DefaultTableModel)table.getModel();

        String SummaryPre1;
        String extension;

        // Columns 0 and 1 are captured before the dialog so they can be compared afterwards. The
        // comparison sees only changes the dialog has written to the model by the time its
        // constructor returns.
        SummaryPre1 = defaultTableModel.getValueAt(row, 0).toString();
        extension = defaultTableModel.getValueAt(row, 1).toString();
        new TimeConditionDialog(mainFrame, true, config, defaultTableModel, row);

        String SummaryPost1;
        String extension_;
        SummaryPost1 = defaultTableModel.getValueAt(row, 0).toString();
        extension_ = defaultTableModel.getValueAt(row, 1).toString();
        // Example: a row with 100 in column 0 changed to 101 adds the key 100 mapped to [101, its
        // column-1 value]. An edit that leaves both columns unchanged records nothing.
        if ((!SummaryPost1.equals(SummaryPre1)) || (!extension_.equals(extension))) {
            pendingChanges.put(ConfigManager.savedNumber(pendingChanges, SummaryPre1), Arrays.asList(new String[] { SummaryPost1, extension_ }));
        }
    }
}
