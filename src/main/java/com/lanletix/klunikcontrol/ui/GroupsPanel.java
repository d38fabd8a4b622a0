/*
 * Edits the PBX line groups shown in three linked tables: groups loaded from the "Groups"
 * configuration section, extensions available from the SIP and IAX tables, and the members of the
 * selected group. Column 4 of the groups model holds each group's member string, such as
 * "SIP/100&IAX/200", and column 5 holds its member count. Adding or removing a member rewrites
 * both columns, and selecting a group rebuilds the members table from column 4. All edits stay in
 * the table models until ApplyAction saves groups and routes, applies the number or name changes
 * collected in pendingChanges and commits the dial plan section. Reset reloads from configuration
 * and drops those changes.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.GroupEditDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import static javax.swing.GroupLayout.Alignment.BASELINE;
import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;
import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.LayoutStyle.ComponentPlacement.RELATED;
import static javax.swing.LayoutStyle.ComponentPlacement.UNRELATED;

/**
 * Panel con las opciones de los grupos de linea
 */
public final class GroupsPanel extends JPanel {
    /**
     * Main window, used here for the route table model, route refresh, table reloads and group
     * removal notices.
     */
    final MainFrame frame;
    /**
     * Configuration object passed to the edit dialogs and used to apply group renames; section
     * reads and saves go through static ConfigManager calls instead.
     */
    final ConfigManager pbxConfig;


    /** Mantiene los cambios pendientes: numero antiguo -> [numero, nombre] */
    final Map pendingChanges;
    /**
     * Maps extension number to name, built from the SIP and IAX tables. It is null until
     * loadAvailableExtensions runs, and ExtensionSelectionListener reads it to name each member,
     * so that load has to happen before a group is selected.
     */
    Map extensionNames;

    private JButton addGroupButton;
    private JButton addMemberButton;
    private JButton applyButton;
    private JButton defaultSortButton;
    private JButton editGroupButton;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JButton deleteGroupButton;
    private JButton removeMemberButton;
    private JButton resetButton;
    private JPanel groupsPanel;
    private JPanel availablePanel;
    private JPanel membersPanel;
    private JScrollPane groupsScroll;
    private JScrollPane availableScroll;
    private JScrollPane membersScroll;
    /**
     * Package-visible so the static listener classes below can reach the three tables through
     * their panel reference.
     */
    JXTable groupsTable;
    JXTable availableTable;
    JXTable membersTable;

    /** Constructor: inicializa el panel */
    @SuppressWarnings(value = "unchecked")
    public GroupsPanel(MainFrame frame, ConfigManager pbxConfig) {
        this.frame = frame;
        this.pbxConfig = pbxConfig;
        // Filled by editGroup and emptied by ApplyAction and cancelChanges; each value is a
        // two-element list [new number, new name], so renaming group 600 to 601 with name Ventas
        // maps "600" to ["601", "Ventas"]. initComponents runs last because the listeners it
        // registers hold this panel and read these fields.
        this.pendingChanges = new HashMap();
        initComponents();
    }

    /**
     * Activa o desactiva los botones para subir o bajar los miembros
     * @param enabled si deben estar habilitados o no
     */
    final void setMoveButtonsEnabled(boolean enabled) {
        // Called with false on every sorter change and with true by DefaultSortAction. Moving is
        // only offered while the tables show model order, because MoveUpAction and MoveDownAction
        // use the selected view row directly as a model row.
        this.moveDownButton.setEnabled(enabled);
        this.moveUpButton.setEnabled(enabled);
    }

    /* Desactiva los botones de aplicar y restaurar cambios */
    final void disableApplyButtons() {
        // Called after a reload or an apply, when the models match the configuration again and
        // nothing is waiting to be saved.
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    /** Carga y muestra los grupos */
    private void loadGroups() {
        // Both models are emptied first, so the members table stays blank until a group is
        // selected again.
        DefaultTableModel groupsModel = (DefaultTableModel) this.groupsTable.getModel();
        DefaultTableModel membersModel = (DefaultTableModel) this.membersTable.getModel();
        // Expects the path PBX > Basic > Groups to exist; each Group child becomes one row of the
        // groups model.
        Element groups = ConfigManager.getSection("PBX").getChild("Basic").getChild("Groups");
        groupsModel.setRowCount(0);
        membersModel.setRowCount(0);
        int numMembers;
        for (Element g : (List<Element>) groups.getChildren("Group")) {
            // Counts members by splitting the dial pattern on '&': "SIP/100&SIP/101" gives 2. An
            // empty pattern counts as 0.
            numMembers = g.getChildText("DialPattern").equals("") ? 0
                : g.getChildText("DialPattern").split("&").length;
            // Row layout that every method here relies on: number, name, type, jump time, member
            // string, member count.
            groupsModel.addRow(new Object[]{
                g.getChildText("Extension"),
                g.getChildText("Name"),
                g.getChildText("Type"),
                g.getChildText("JumpTime"),
                g.getChildText("DialPattern"),
                numMembers
            });
        }
    }

    /**
     * Carga los SIP/IAX disponibles y los une en una tabla
     * @param sipModel Modelo de la tabla de SIPs
     * @param iaxModel Modelo de la tabla de IAXs
     */
    public final void loadAvailableExtensions(final DefaultTableModel sipModel,
                                              final DefaultTableModel iaxModel) {
        // Rebuilds the available list from scratch on each call, SIP rows first and then IAX rows,
        // each tagged with its technology in column 2.
        final DefaultTableModel availableModel = (DefaultTableModel)
            this.availableTable.getModel();
        String num;
        String name;

        availableModel.setRowCount(0);
        // A new map replaces the old one, so names of extensions that are no longer listed
        // disappear from member rows on the next group selection.
        extensionNames = new HashMap();

        for (int i = 0; i < sipModel.getRowCount(); i++) {
            // Both source models must hold the number in column 0 and the name in column 1; a null
            // cell makes toString throw.
            num = sipModel.getValueAt(i, 0).toString();
            name = sipModel.getValueAt(i, 1).toString();
            availableModel.addRow(new Object[]{num, name, "SIP"});
            extensionNames.put(num, name);
        }
        for (int i = 0; i < iaxModel.getRowCount(); i++) {
            num = iaxModel.getValueAt(i, 0).toString();
            name = iaxModel.getValueAt(i, 1).toString();
            availableModel.addRow(new Object[]{num, name, "IAX"});
            // When a number appears in both tables, the IAX name overwrites the SIP one in the map
            // while the available table keeps both rows.
            extensionNames.put(num, name);
        }
    }

     /* Añade el miembro seleccionado al grupo seleccionado */
    final void addMemberToGroup() {
        // Both indexes are view rows; they are converted to model rows further down because the
        // tables can be sorted.
        final int groupSelected = this.groupsTable.getSelectedRow();
        final int memberSelected = this.availableTable.getSelectedRow();
        DefaultTableModel availableModel;
        DefaultTableModel groupsModel;
        DefaultTableModel membersModel;
        String member;
        String groupMembers;
        boolean memberExists = false;

        if (groupSelected == -1) {
            JOptionPane.showMessageDialog(this,
                "Debes seleccionar un grupo para añadir un miembro.");
            return;
        }
        if (memberSelected == -1) {
            JOptionPane.showMessageDialog(this,
                "Debes seleccionar un miembro para añadir a un grupo.");
            return;
        }
        // Model rows are needed because getValueAt and setValueAt address the model, and sorting
        // changes which model row each view row shows.
        final int modelGroupSelected = this.groupsTable.convertRowIndexToModel(groupSelected);
        final int modelMemberSelected = this.availableTable.convertRowIndexToModel(memberSelected);
        availableModel = (DefaultTableModel) this.availableTable.getModel();
        groupsModel = (DefaultTableModel) this.groupsTable.getModel();
        membersModel = (DefaultTableModel) this.membersTable.getModel();
        member = availableModel.getValueAt(modelMemberSelected, 0).toString();

        // Comprueba si el miembro ya pertenece al grupo
        for (int i = 0; i < membersModel.getRowCount(); i++) {
            // Compares only the number in column 0, so IAX/100 counts as already present when
            // SIP/100 is a member.
            if (membersModel.getValueAt(i, 0).toString().equals(member)) {
                memberExists = true;
                break;
            }
        }
        if (!memberExists) {
            groupMembers = "";
            // A null member string is treated as an empty one.
            if (groupsModel.getValueAt(modelGroupSelected, 4) != null) {
                groupMembers = groupsModel.getValueAt(modelGroupSelected, 4).toString();
            }
            // Prefixes the technology taken from the available row: number 200 in an IAX row
            // becomes "IAX/200".
            member = availableModel.getValueAt(modelMemberSelected, 2).toString() + "/" + member;
            // Joins with '&' unless the group had no members: "SIP/100" plus "IAX/200" gives
            // "SIP/100&IAX/200", while an empty string gives just "IAX/200".
            groupMembers = groupMembers.equals("") ? member : groupMembers + "&" + member;
            // The count in column 5 is updated next; SixColumnTableModel declares it Integer,
            // which lets the cast and increment work, so 1 becomes 2.
            groupsModel.setValueAt(groupMembers, modelGroupSelected, 4);

            // Aumenta el numero de miembros
            groupsModel.setValueAt((Integer)
                groupsModel.getValueAt(modelGroupSelected, 5) + 1, modelGroupSelected, 5);
            // Sends a full data-changed event; selecting the group row again afterwards fires
            // ExtensionSelectionListener, which rebuilds the members table from the new string so
            // the added member shows.
            groupsModel.fireTableDataChanged();
            final int viewGroupSelected = this.groupsTable.convertRowIndexToView(modelGroupSelected);
            this.groupsTable.getSelectionModel()
                .setSelectionInterval(viewGroupSelected, viewGroupSelected);
            // Clears the available selection, so the next add needs a fresh choice of member.
            this.availableTable.clearSelection();
        } else {
            JOptionPane.showMessageDialog(this,
                "El miembro ya está en el grupo.");
        }
    }

    /* Quita el miembro seleccionado del grupo */
    final void removeMemberFromGroup() {
        final int groupSelected = this.groupsTable.getSelectedRow();
        final int memberSelected = this.membersTable.getSelectedRow();
        DefaultTableModel groupsModel;
        DefaultTableModel membersModel;

        if (groupSelected == -1) {
            JOptionPane.showMessageDialog(this,
                "Debes seleccionar un grupo para quitar un miembro.");
            return;
        }
        if (memberSelected == -1) {
            JOptionPane.showMessageDialog(this,
                "Debes seleccionar un miembro para quitar del grupo.");
            return;
        }
        final int modelGroupSelected = this.groupsTable.convertRowIndexToModel(groupSelected);
        final int modelMemberSelected = this.membersTable.convertRowIndexToModel(memberSelected);
        groupsModel = (DefaultTableModel) this.groupsTable.getModel();
        membersModel = (DefaultTableModel) this.membersTable.getModel();
        // Removes the model row, then rebuilds the member string from the rows left, in their
        // current order, instead of editing the old string.
        membersModel.removeRow(modelMemberSelected);
        String groupMembers = "";

        // Each row contributes "TECH/number&": rows 100 SIP and 200 IAX give "SIP/100&IAX/200&".
        for (int i = 0; i < membersModel.getRowCount(); i++) {
            groupMembers += membersModel.getValueAt(i, 2) + "/"
                + membersModel.getValueAt(i, 0) + "&";
        }
        // Drops the trailing '&', giving "SIP/100&IAX/200"; with no rows left the string stays
        // empty.
        groupMembers = groupMembers.equals("") ? groupMembers :
            groupMembers.substring(0, groupMembers.length() - 1);
        groupsModel.setValueAt(groupMembers, modelGroupSelected, 4);
        // Decrements the Integer count in column 5, for example from 2 to 1.
        groupsModel.setValueAt((Integer)
            groupsModel.getValueAt(modelGroupSelected, 5) - 1, modelGroupSelected, 5);
    }

    /** Rewrites the member string of the selected group from the members table, in its order */
    private void storeMemberOrder() {
        final int groupSelected = this.groupsTable.getSelectedRow();
        if (groupSelected == -1) return;
        DefaultTableModel groupsModel = (DefaultTableModel) this.groupsTable.getModel();
        DefaultTableModel membersModel = (DefaultTableModel) this.membersTable.getModel();
        String groupMembers = "";
        for (int i = 0; i < membersModel.getRowCount(); i++) {
            groupMembers += membersModel.getValueAt(i, 2) + "/"
                + membersModel.getValueAt(i, 0) + "&";
        }
        groupMembers = groupMembers.equals("") ? groupMembers :
            groupMembers.substring(0, groupMembers.length() - 1);
        groupsModel.setValueAt(groupMembers,
            this.groupsTable.convertRowIndexToModel(groupSelected), 4);
    }

    /** Refresca la información de los grupos */
    public final void refresh() {
        // Reloads from configuration and turns off apply and reset; unlike cancelChanges it keeps
        // pendingChanges and leaves the routes and the apply-pending flag as they are.
        loadGroups();
        disableApplyButtons();
    }

    /** Cancela todos los cambios */
    public final void cancelChanges() {
        loadGroups();
        // Routes are refreshed too because the edit dialogs receive the route table model and
        // ApplyAction saves it together with the groups.
        this.frame.refreshRoutes();
        pendingChanges.clear();
        disableApplyButtons();
        // Clears the window-wide flag that marks unapplied changes.
        MainFrame.setApplyPending(false);
    }

    /** Muestra el dialogo de edición del grupo seleccionado */
    final void editGroup() {
        int groupSelected;
        int modelGroupSelected;
        DefaultTableModel groupsModel;
        DefaultTableModel routesModel;
        String oldNumber;
        String newNumber;
        String oldName;
        String newName;

        if ((groupSelected = this.groupsTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this,
                "Debes seleccionar un grupo para poder editarlo.");
            return;
        }
        modelGroupSelected = this.groupsTable.convertRowIndexToModel(groupSelected);
        groupsModel = (DefaultTableModel) this.groupsTable.getModel();
        routesModel = this.frame.getRouteTableModel();
        // Captures the number and name before the dialog opens so any change can be detected
        // afterwards.
        oldNumber = groupsModel.getValueAt(modelGroupSelected, 0).toString();
        oldName = groupsModel.getValueAt(modelGroupSelected, 1).toString();
        // The dialog works on the groups and routes models at this model row. The values are read
        // back as soon as the constructor returns, so the code depends on the edit being finished
        // by that point.
        new GroupEditDialog(this.frame, true, this.pbxConfig,
            groupsModel, routesModel, modelGroupSelected);
        newNumber = groupsModel.getValueAt(modelGroupSelected, 0).toString();
        newName = groupsModel.getValueAt(modelGroupSelected, 1).toString();

        // Records a change only when the number or the name differs. A second edit of the same
        // group replaces the entry keyed by the number from the last load.
        if (!newNumber.equals(oldNumber) || !newName.equals(oldName)) {
            pendingChanges.put(ConfigManager.savedNumber(pendingChanges, oldNumber),
                Arrays.asList(new String[]{newNumber, newName}));
        }
    }

/*******************************************************************************
 * -------------------------- OYENTES -------------------------------------- */
    /** Desactiva los botones para subir o bajar los miembros al ordenar las tablas */
    final static class ControlRowSorterRelay implements RowSorterListener {
        private final GroupsPanel p;
        ControlRowSorterRelay(GroupsPanel p) {
            this.p = p;
        }
        /**
         * Registered on both the members and the groups sorters, so any sort change turns the move
         * buttons off.
         */
        public final void sorterChanged(RowSorterEvent e) {
            this.p.setMoveButtonsEnabled(false);
        }
    }

    /** Quita el miembro con doble click */
    final static class MembersMouseListener extends MouseAdapter {
        private final GroupsPanel p;
        MembersMouseListener(GroupsPanel p) {
            this.p = p;
        }
        @Override
        public final void mouseClicked(MouseEvent e) {
            // A double-click removes whichever member row is selected, and the first click of the
            // pair selects it.
            if (e.getClickCount() == 2) {
                this.p.removeMemberFromGroup();
            }
        }
    }

    /** Borra los miembros del grupo */
    final static class RemoveMemberAction implements ActionListener {
        private final GroupsPanel p;
        RemoveMemberAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            this.p.removeMemberFromGroup();
        }
    }

    /** Sube la prioridad del miembro seleccionado */
    final static class MoveUpAction implements ActionListener {
        private final GroupsPanel p;
        MoveUpAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            DefaultTableModel membersModel = (DefaultTableModel) this.p.membersTable.getModel();
            int selected;
            if ((selected = this.p.membersTable.getSelectedRow()) == -1) {
                JOptionPane.showMessageDialog(this.p,
                    "Debes seleccionar un miembro para cambiarle la prioridad.");
                return;
            }
            // Moves the row up by copying all its cells, removing it and inserting the copy one
            // index earlier: row 2 becomes row 1. storeMemberOrder then rebuilds the group
            // string from these rows in their order.
            if (selected > 0) {
                Object[] rowData = new Object[membersModel.getColumnCount()];
                for (int i = 0; i < membersModel.getColumnCount(); i++) {
                    rowData[i] = membersModel.getValueAt(selected, i);
                }
                membersModel.removeRow(selected);
                selected--;
                membersModel.insertRow(selected, rowData);
                this.p.storeMemberOrder();
                // Selection and scrolling follow the moved row, so repeated clicks keep moving the
                // same member.
                this.p.membersTable.getSelectionModel().setSelectionInterval(selected, selected);
                this.p.membersTable.scrollRectToVisible(
                    new Rectangle(this.p.membersTable.getCellRect(selected, 0, true)));
                return;
            }
            JOptionPane.showMessageDialog(this.p,
                "La miembro seleccionado ya tiene la prioridad m\u00e1s alta.");
        }
    }

    /** Baja la prioridad del miembro seleccionado */
    final static class MoveDownAction implements ActionListener {
        private final GroupsPanel p;
        MoveDownAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            DefaultTableModel membersModel = (DefaultTableModel) this.p.membersTable.getModel();
            int selected;
            if ((selected = this.p.membersTable.getSelectedRow()) == -1) {
                JOptionPane.showMessageDialog(this.p,
                    "Debes seleccionar un miembro para cambiarle la prioridad.");
                return;
            }
            // The last row has index rowCount - 1, so with 3 rows only rows 0 and 1 can move down.
            if (selected < membersModel.getRowCount() - 1) {
                Object[] rowData = new Object[membersModel.getColumnCount()];
                for (int i = 0; i < membersModel.getColumnCount(); i++) {
                    rowData[i] = membersModel.getValueAt(selected, i);
                }
                membersModel.removeRow(selected);
                selected++;
                membersModel.insertRow(selected, rowData);
                this.p.storeMemberOrder();
                // Reselects the row at its new index so the next click moves it again.
                this.p.membersTable.getSelectionModel().setSelectionInterval(selected, selected);
                this.p.membersTable.scrollRectToVisible(
                    new Rectangle(this.p.membersTable.getCellRect(selected, 0, true)));
                return;
            }
            JOptionPane.showMessageDialog(this.p,
                "El miembro seleccionado ya tiene la prioridad m\u00e1s baja.");
        }
    }

    /** Añade el miembro disponible con doble click */
    final static class AvailableMouseListener extends MouseAdapter {
        private final GroupsPanel p;
        AvailableMouseListener(GroupsPanel p) {
            this.p = p;
        }
        @Override
        public final void mouseClicked(MouseEvent e) {
            // A double-click adds the selected extension to the selected group, using the same
            // checks as the add button.
            if (e.getClickCount() == 2) {
                this.p.addMemberToGroup();
            }
        }
    }

    /** Añade el miembro seleccionado al grupo seleccionado */
    final static class AddMemberAction implements ActionListener {
        private final GroupsPanel p;
        AddMemberAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            this.p.addMemberToGroup();
        }
    }

    /** Añade un nuevo grupo */
    final static class AddGroupAction implements ActionListener {
        private final GroupsPanel p;
        AddGroupAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            // Opens the dialog without a row index. No row is added here; the table shows whatever
            // the dialog puts into the groups model.
            new GroupEditDialog(this.p.frame, true, this.p.pbxConfig,
                (DefaultTableModel) this.p.groupsTable.getModel(), this.p.frame.getRouteTableModel());
        }
    }

    /** Edita el grupo seleccionado */
    final static class EditGroupAction implements ActionListener {
        private final GroupsPanel p;
        EditGroupAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            this.p.editGroup();
        }
    }

    /** Edita el grupo seleccionado con doble click */
    final static class GroupsMouseListener extends MouseAdapter {
        private final GroupsPanel p;
        GroupsMouseListener(GroupsPanel p) {
            this.p = p;
        }
        @Override
        public final void mouseClicked(MouseEvent e) {
            // rowAtPoint gives -1 outside any row and isRowSelected(-1) is false, so double-clicks
            // on empty space do nothing.
            int row = this.p.groupsTable.rowAtPoint(e.getPoint());
            if (this.p.groupsTable.isRowSelected(row) && e.getClickCount() == 2) {
                this.p.editGroup();
            }
        }
    }

    /** Elimina el grupo seleccionado */
    final static class DeleteGroupAction implements ActionListener {
        private final GroupsPanel p;
        DeleteGroupAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            int selected;
            if ((selected = this.p.groupsTable.getSelectedRow()) == -1) {
                JOptionPane.showMessageDialog(this.p,
                    "Debes seleccionar un grupo para poder borrarlo.");
                return;
            }
            int modelRow = this.p.groupsTable.convertRowIndexToModel(selected);
            // Number of the group to delete, read from column 0 of the model row.
            String number = this.p.groupsTable.getModel().getValueAt(modelRow, 0).toString();
            // Elementos que todavia usan el grupo
            String usedBy = ConfigManager.describeUsages(
                ConfigManager.savedNumber(this.p.pendingChanges, number), false, true);

            // An empty result from findReferences means no other element refers to this group
            // number, so the deletion goes ahead; otherwise the list is shown and nothing is
            // removed.
            if (usedBy.equals("")) {
                DefaultTableModel membersModel = (DefaultTableModel) this.p.membersTable.getModel();
                // Members are cleared first because the deleted group is the selected one.
                membersModel.setRowCount(0);
                DefaultTableModel groupsModel = (DefaultTableModel) this.p.groupsTable.getModel();
                // The frame is told before removeRow, while the number can still be read from
                // modelRow.
                this.p.frame.removeTableRow(groupsModel.getValueAt(modelRow, 0).toString());
                groupsModel.removeRow(modelRow);
                return;
            }
            JOptionPane.showMessageDialog(this.p,
                new StringBuilder("El grupo se est\u00e1 utilizando en los siguientes elementos:\n\n").append(usedBy)
                    .append("\n\nDebes quitarlo de todos los elementos para poder eliminarlo.").toString(),
                "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /** Establece el orden por defecto */
    final static class DefaultSortAction implements ActionListener {
        private final GroupsPanel p;
        DefaultSortAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            RowSorter membersSorter = this.p.membersTable.getRowSorter();
            // Null sort keys restore model order in all three tables.
            membersSorter.setSortKeys(null);
            RowSorter availableSorter = this.p.availableTable.getRowSorter();
            availableSorter.setSortKeys(null);
            RowSorter groupsSorter = this.p.groupsTable.getRowSorter();
            groupsSorter.setSortKeys(null);
            // Runs after the three setSortKeys calls, so even if they fire sorter events that
            // disable the move buttons through ControlRowSorterRelay, the buttons end up enabled.
            this.p.setMoveButtonsEnabled(true);
        }
    }

    /** Restablece los grupos de línea */
    final static class ResetAction implements ActionListener {
        private final GroupsPanel p;
        ResetAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            this.p.cancelChanges();
        }
    }

    /** Aplica los cambios realizados */
    final static class ApplyAction implements ActionListener {
        private final GroupsPanel p;
        ApplyAction(GroupsPanel p) {
            this.p = p;
        }
        public final void actionPerformed(ActionEvent e) {
            // Saves the groups, then the routes. Renames are applied after both saves, and only
            // when editGroup recorded some, followed by a reload of the frame's tables.
            ConfigManager.writeGroups((DefaultTableModel) this.p.groupsTable.getModel());
            ConfigManager.writeTransferRelations(this.p.frame.getRouteTableModel());
            if (!this.p.pendingChanges.isEmpty()) {
                this.p.pbxConfig.renameGroupReferences(this.p.pendingChanges);
                // Emptied after applying so the same renames are not applied again on the next
                // apply.
                this.p.pendingChanges.clear();
                this.p.frame.refreshCallTargets();
            }
            // Commits the dial plan section last, after groups, routes and renames have been
            // written.
            ConfigManager.enableFeature("PBX_DIALPLAN");
            this.p.disableApplyButtons();
            MainFrame.setApplyPending(false);
        }
    }

/*******************************************************************************
 * ----- TABLE MODELS AND RENDERERS ------------------------------------------ */
    /** "Binds" a table model to the groups table */
    @SuppressWarnings(value = "unchecked")
    private final class SixColumnTableModel extends DefaultTableModel {
        /**
         * Column 5 is Integer, which the count arithmetic in addMemberToGroup and
         * removeMemberFromGroup casts to, and which makes it sort numerically.
         */
        private Class[] columnClasses = new Class[]{
            String.class, String.class, String.class, String.class,
            String.class, Integer.class
        };
        /**
         * Name, type and jump time can be edited in place; the number, the hidden member string
         * and the count change only through the edit dialog and the member actions.
         */
        private boolean[] cellEditable = new boolean[]{
            false, true, true, true, false, false
        };

        SixColumnTableModel(Object[][] data, Object[] headers) {
            super(data, headers);
        }

        public final Class getColumnClass(int columnIndex) {
            return this.columnClasses[columnIndex];
        }

        public final boolean isCellEditable(int rowIndex, int columnIndex) {
            return this.cellEditable[columnIndex];
        }
    }

    /** "Binds" a table model to the available extensions table */
    @SuppressWarnings(value = "unchecked")
    private final class ThreeColumnTableModel extends DefaultTableModel {
        private Class[] columnClasses = new Class[]{
            String.class, String.class, String.class
        };
        /**
         * Read-only: the available list changes only through loadAvailableExtensions.
         */
        private boolean[] cellEditable = new boolean[]{
            false, false, false
        };

        ThreeColumnTableModel(Object[][] data, Object[] headers) {
            super(data, headers);
        }

        public final Class getColumnClass(int columnIndex) {
            return this.columnClasses[columnIndex];
        }

        public final boolean isCellEditable(int rowIndex, int columnIndex) {
            return this.cellEditable[columnIndex];
        }
    }

    /** Establece los miembros del grupo seleccionado */
    private final static class ExtensionSelectionListener implements ListSelectionListener {
        private final GroupsPanel p;
        ExtensionSelectionListener(GroupsPanel p) {
            this.p = p;
        }
        public final void valueChanged(ListSelectionEvent e) {
            int selectedExt = this.p.groupsTable.getSelectedRow();
            DefaultTableModel membersModel;
            String xGroup;
            String[] x;
            String[] y;

            // With no selection the members table keeps its previous rows.
            if (selectedExt == -1) return;
            // Converts the selected view row to its model row, because the groups table can be
            // sorted.
            int row = this.p.groupsTable.convertRowIndexToModel(this.p.groupsTable.getSelectedRow());
            membersModel = (DefaultTableModel) this.p.membersTable.getModel();
            membersModel.setRowCount(0);
            // Reads column 4 from the model even though it is hidden in the view.
            xGroup = this.p.groupsTable.getModel().getValueAt(row, 4).toString();
            // A group without members (new, or its last member removed) has an empty pattern
            // and no member rows; splitting "" would give one part without a '/'.
            x = xGroup.equals("") ? new String[0] : xGroup.split("&");
            for (int i = 0; i < x.length; i++) {
                // Splits each "TECH/number" part on '/': "SIP/100&IAX/200" gives rows [100, name,
                // SIP] and [200, name, IAX], with the name taken from extensionNames, or null when
                // the number is not listed.
                y = x[i].split("/");
                membersModel.addRow(new Object[]{y[1], this.p.extensionNames.get(y[1]), y[0]});
            }
        }
    }

/*******************************************************************************
 * ---------------- NETBEANS-------------------------------------------------- */
    /** Builds the interface */
    @SuppressWarnings(value = "unchecked")
    private void initComponents() {
        this.groupsPanel = new JPanel();
        this.membersPanel = new JPanel();
        this.membersScroll = new JScrollPane();
        this.membersTable = new JXTable();
        this.removeMemberButton = new JButton();
        this.moveUpButton = new JButton();
        this.moveDownButton = new JButton();
        this.availablePanel = new JPanel();
        this.availableScroll = new JScrollPane();
        this.availableTable = new JXTable();
        this.addMemberButton = new JButton();
        this.addGroupButton = new JButton();
        this.editGroupButton = new JButton();
        this.groupsScroll = new JScrollPane();
        this.groupsTable = new JXTable();
        this.deleteGroupButton = new JButton();
        this.defaultSortButton = new JButton();
        this.resetButton = new JButton();
        this.applyButton = new JButton();

        this.groupsPanel.setBorder(BorderFactory.createTitledBorder("Grupos de usuarios"));
        this.membersPanel.setBorder(BorderFactory.createTitledBorder("Miembros"));

        // Member cells are read-only; members change only through the add, remove and move
        // actions.
        this.membersTable.setModel(new GroupMembersTableModel(this, new Object[][]{},
            new String[]{"Num.", "Nombre", "Tecn."}));

        this.membersTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        this.membersTable.addMouseListener(new MembersMouseListener(this));

        this.membersScroll.setViewportView(this.membersTable);
        // Widths and renderers address columns by index, so they are set only when the columns
        // exist.
        if (this.membersTable.getColumnModel().getColumnCount() > 0) {
            this.membersTable.getColumnModel().getColumn(0).setMaxWidth(55);
            this.membersTable.getColumnModel().getColumn(2).setMaxWidth(40);
            this.membersTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
        }

        this.membersTable.getRowSorter().addRowSorterListener(new ControlRowSorterRelay(this));

        this.removeMemberButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_remove.png")));
        this.removeMemberButton.addActionListener(new RemoveMemberAction(this));

        this.moveUpButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png")));
        this.moveUpButton.addActionListener(new MoveUpAction(this));

        this.moveDownButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png")));
        this.moveDownButton.addActionListener(new MoveDownAction(this));

        GroupLayout membersPanelLayout = new GroupLayout(this.membersPanel);
        this.membersPanel.setLayout(membersPanelLayout);
        membersPanelLayout.setHorizontalGroup(
            membersPanelLayout.createParallelGroup(LEADING)
            .addGroup(membersPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(this.membersScroll, DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addPreferredGap(RELATED)
                .addGroup(membersPanelLayout.createParallelGroup(LEADING)
                    .addComponent(this.removeMemberButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.moveUpButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.moveDownButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))));
        membersPanelLayout.setVerticalGroup(
            membersPanelLayout.createParallelGroup(LEADING)
            .addGroup(membersPanelLayout.createSequentialGroup()
                .addGroup(membersPanelLayout.createParallelGroup(LEADING)
                    .addComponent(this.membersScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(membersPanelLayout.createSequentialGroup()
                        .addComponent(this.removeMemberButton)
                        .addPreferredGap(RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.moveUpButton)
                        .addPreferredGap(RELATED)
                        .addComponent(this.moveDownButton)))
                .addContainerGap()));

        this.availablePanel.setBorder(BorderFactory.createTitledBorder("Disponibles"));

        this.availableTable.setModel(new ThreeColumnTableModel(new Object[][]{},
            new String[]{"Num.", "Nombre", "Tecn."}));

        this.availableTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        this.availableTable.addMouseListener(new AvailableMouseListener(this));

        this.availableScroll.setViewportView(this.availableTable);
        if (this.availableTable.getColumnModel().getColumnCount() > 0) {
            this.availableTable.getColumnModel().getColumn(0).setMaxWidth(55);
            this.availableTable.getColumnModel().getColumn(2).setMaxWidth(40);
            this.availableTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
        }
        // Single selection, because addMemberToGroup adds only the one selected row.
        this.availableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.addMemberButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_add.png")));
        this.addMemberButton.addActionListener(new AddMemberAction(this));

        GroupLayout availablePanelLayout = new GroupLayout(this.availablePanel);
        this.availablePanel.setLayout(availablePanelLayout);
        availablePanelLayout.setHorizontalGroup(
            availablePanelLayout.createParallelGroup(LEADING)
            .addGroup(availablePanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(this.availableScroll, DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addPreferredGap(RELATED)
                .addComponent(this.addMemberButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)));
        availablePanelLayout.setVerticalGroup(
            availablePanelLayout.createParallelGroup(LEADING)
            .addGroup(availablePanelLayout.createSequentialGroup()
                .addGroup(availablePanelLayout.createParallelGroup(LEADING)
                    .addComponent(this.availableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(availablePanelLayout.createSequentialGroup()
                        .addComponent(this.addMemberButton)
                        .addGap(0, 115, Short.MAX_VALUE)))
                .addContainerGap()));

        this.addGroupButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_grupos_add.png")));
        this.addGroupButton.setText("Añadir");
        this.addGroupButton.addActionListener(new AddGroupAction(this));

        this.editGroupButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_grupos_edit.png")));
        this.editGroupButton.setText("Editar");
        this.editGroupButton.addActionListener(new EditGroupAction(this));

        this.groupsTable.setModel(new SixColumnTableModel(
            new Object [][]{},
            new String[]{"Num.", "Nombre", "Tipo", "Tiempo", "Miembros", "Nº Miembros"}
        ));
        this.groupsTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        this.groupsTable.addMouseListener(new GroupsMouseListener(this));

        this.groupsScroll.setViewportView(this.groupsTable);
        // Widths and renderers are set by index before column 4 is hidden; hiding it shifts the
        // view numbering, so this order keeps the renderers on "Tiempo" and "Nº Miembros".
        if (this.groupsTable.getColumnModel().getColumnCount() > 0) {
            this.groupsTable.getColumnModel().getColumn(0).setMaxWidth(55);
            this.groupsTable.getColumnModel().getColumn(3).setMaxWidth(45);
            this.groupsTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            this.groupsTable.getColumnModel().getColumn(5).setMaxWidth(45);
            this.groupsTable.getColumnModel().getColumn(5).setCellRenderer(MainFrame.centerRenderer);
        }
        // Hides the member string from view; the model keeps it at index 4, which every method
        // here uses.
        this.groupsTable.getColumnExt("Miembros").setVisible(false);

        // The enabler watches every change to the groups model, including those from loadGroups,
        // which is why refresh and cancelChanges disable the buttons after reloading.
        this.groupsTable.getModel().addTableModelListener(new TableButtonEnabler(this.applyButton, this.resetButton));
        this.groupsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Keeps the members table in step with the selected group.
        this.groupsTable.getSelectionModel().addListSelectionListener(new ExtensionSelectionListener(this));
        this.groupsTable.getRowSorter().addRowSorterListener(new ControlRowSorterRelay(this));

        this.deleteGroupButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_grupos_remove.png")));
        this.deleteGroupButton.setText("Borrar");
        this.deleteGroupButton.addActionListener(new DeleteGroupAction(this));

        GroupLayout groupsPanelLayout = new GroupLayout(this.groupsPanel);
        this.groupsPanel.setLayout(groupsPanelLayout);
        groupsPanelLayout.setHorizontalGroup(
            groupsPanelLayout.createParallelGroup(LEADING)
            .addGroup(groupsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(groupsPanelLayout.createParallelGroup(LEADING)
                    .addGroup(groupsPanelLayout.createSequentialGroup()
                        .addComponent(this.addGroupButton)
                        .addPreferredGap(RELATED)
                        .addComponent(this.editGroupButton)
                        .addPreferredGap(RELATED)
                        .addComponent(this.deleteGroupButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(this.groupsScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(groupsPanelLayout.createParallelGroup(LEADING)
                    .addComponent(this.availablePanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.membersPanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        groupsPanelLayout.setVerticalGroup(
            groupsPanelLayout.createParallelGroup(LEADING)
            .addGroup(groupsPanelLayout.createSequentialGroup()
                .addComponent(this.membersPanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(this.availablePanel, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(groupsPanelLayout.createSequentialGroup()
                .addComponent(this.groupsScroll, DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(groupsPanelLayout.createParallelGroup(BASELINE)
                    .addComponent(this.addGroupButton)
                    .addComponent(this.editGroupButton)
                    .addComponent(this.deleteGroupButton))
                .addGap(15, 15, 15)));

        this.defaultSortButton.setText("Ordenacion por defecto");
        this.defaultSortButton.addActionListener(new DefaultSortAction(this));

        this.resetButton.setText("Restablecer");
        // Apply and reset start disabled; changes to the groups model turn them on.
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new ResetAction(this));

        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new ApplyAction(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(LEADING)
                    .addComponent(this.groupsPanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(TRAILING, layout.createSequentialGroup()
                        .addComponent(this.defaultSortButton)
                        .addPreferredGap(RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.resetButton)
                        .addPreferredGap(UNRELATED)
                        .addComponent(this.applyButton)))
                .addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.groupsPanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(BASELINE)
                    .addComponent(this.applyButton)
                    .addComponent(this.resetButton)
                    .addComponent(this.defaultSortButton))
                .addContainerGap()));

        // Forwards every change of the apply button's enabled state to the main frame's listener.
        this.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.frame));
    }
}
