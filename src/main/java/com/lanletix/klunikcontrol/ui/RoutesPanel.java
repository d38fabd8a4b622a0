/*
 * Builds the outgoing-routes tab: a ten-column route table with add, edit and delete buttons,
 * up/down priority arrows, a column toggle, and reset and apply buttons. Each control is wired to
 * a small listener class that reaches back into this panel's package-visible fields. loadRoutes
 * fills the table from the PBX/Basic/Routes configuration section and clears all pending state.
 * The listeners then change the table model in place and record renames in rowEdits until apply
 * writes them out or reset reloads. Row order stands for route priority, since the arrow buttons
 * only move rows up and down.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.RouteDialog;

import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

@SuppressWarnings("serial")
public final class RoutesPanel extends JPanel {
	/**
	 * Package-visible so the listener classes can reach the main frame and the configuration
	 * manager through the panel they receive.
	 */
	final MainFrame mainFrame;
    final ConfigManager config;
    /**
     * Maps a route's saved name to its name after the edits; editSelectedRoute fills it and
     * RoutesApplyListener reads it. Renaming A to B and then B to C leaves one entry, A to C, and
     * renaming back to A removes it. It is cleared by loadRoutes and after apply.
     */
    final Map rowEdits;
    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;
    private JButton lowerButton;
    private JButton raiseButton;
    private JPanel arrowPanel;
    private JPanel borderPanel;
    private JScrollPane scrollPane;
    /**
     * Package-visible because RoutesColumnToggleListener reads its selected state to decide whether to
     * show or hide columns.
     */
    JToggleButton columnToggle;
    JXTable routesTable;

    public RoutesPanel(MainFrame frame, ConfigManager conf) {
        mainFrame = frame;
    	config = conf;
    	rowEdits = new HashMap();
        borderPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        scrollPane = new JScrollPane();
        routesTable = new JXTable();
        columnToggle = new JToggleButton();
        arrowPanel = new JPanel();
        raiseButton = new JButton();
        lowerButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();

        borderPanel.setBorder(BorderFactory.createTitledBorder("Rutas salientes"));
        addButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_rutas_add.png")));
        addButton.setText("Añadir");
        addButton.addActionListener(new AddRouteListener(this));
        editButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_rutas_edit.png")));
        editButton.setText("Editar");
        editButton.addActionListener(new EditRouteListener(this));
        deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_rutas_remove.png")));
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new DeleteRouteListener(this));

        // Starts with one placeholder row; loadRoutes sets the row count to zero before filling,
        // so this row never survives a load. Column 4 holds the raw comma-separated trunk text and
        // column 5 its count as a string; columns 6 and 7 hold Booleans.
        routesTable.setModel(new RoutesTableModel(this, new Object[][]{{"Salientes", null, null, null, "", "0", null, Boolean.TRUE, null, null}}, new String[]{"Nombre", "Señalizar", "Recortar dig.", "Añadir dig.", "Enlaces", "Nº enlaces", "Interna", "Activa", "TxGain", "RxGain"}));
        routesTable.setColumnControlVisible(true);
        routesTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        // With sorting off, view row indexes always equal model row indexes, which the priority
        // arrows depend on when they mix the two.
        routesTable.setSortable(false);
        routesTable.addMouseListener(new RouteRowMouseListener(this));
        scrollPane.setViewportView(routesTable);

        // Widths are set by view index before any column is hidden, so index n is still model
        // column n here. Hiding first would shift them: with Enlaces hidden, index 5 would point
        // at TxGain.
        if (routesTable.getColumnModel().getColumnCount() > 0) {
            routesTable.getColumnModel().getColumn(1).setMaxWidth(75);
            routesTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            routesTable.getColumnModel().getColumn(2).setMaxWidth(75);
            routesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            routesTable.getColumnModel().getColumn(3).setMaxWidth(75);
            routesTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            routesTable.getColumnModel().getColumn(5).setMaxWidth(65);
            routesTable.getColumnModel().getColumn(5).setCellRenderer(MainFrame.centerRenderer);
            routesTable.getColumnModel().getColumn(6).setMaxWidth(55);
            routesTable.getColumnModel().getColumn(7).setMaxWidth(55);
            routesTable.getColumnModel().getColumn(8).setMaxWidth(50);
            routesTable.getColumnModel().getColumn(8).setCellRenderer(MainFrame.centerRenderer);
            routesTable.getColumnModel().getColumn(9).setMaxWidth(50);
            routesTable.getColumnModel().getColumn(9).setCellRenderer(MainFrame.centerRenderer);
        }
        // Trunk text and both gains start hidden; the column control or the toggle button can show
        // them.
        routesTable.getColumnExt("Enlaces").setVisible(false);
        routesTable.getColumnExt("TxGain").setVisible(false);
        routesTable.getColumnExt("RxGain").setVisible(false);

        // The enabler listens to the model itself, so every change, including the rows loadRoutes
        // adds, fires it. That is why loadRoutes calls disableButtons after filling the table.
        routesTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection, because every action here works on the one row returned by
        // getSelectedRow.
        routesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        columnToggle.addActionListener(new RoutesColumnToggleListener(this));

        arrowPanel.setLayout(new BoxLayout(arrowPanel, BoxLayout.Y_AXIS));
        raiseButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png")));
        raiseButton.setToolTipText("Aumentar prioridad");
        raiseButton.addActionListener(new RaisePriorityListener(this));
        arrowPanel.add(raiseButton);
        lowerButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png")));
        lowerButton.setToolTipText("Disminuir prioridad");
        lowerButton.addActionListener(new LowerPriorityListener(this));
        arrowPanel.add(lowerButton);

        GroupLayout borderLayout = new GroupLayout(borderPanel);
        borderPanel.setLayout(borderLayout);
        borderLayout.setHorizontalGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(borderLayout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE).addGap(18, 18, 18).addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.TRAILING, borderLayout.createSequentialGroup().addComponent(arrowPanel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(columnToggle, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        borderLayout.setVerticalGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(borderLayout.createSequentialGroup().addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(borderLayout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(columnToggle, GroupLayout.Alignment.TRAILING).addComponent(arrowPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)).addContainerGap()));

        resetButton.setText("Restablecer");
        // Reset and apply start disabled and are turned on only by model changes through the
        // enabler.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new RoutesResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new RoutesApplyListener(this));

        GroupLayout routesLayout = new GroupLayout(this);
        this.setLayout(routesLayout);
        routesLayout.setHorizontalGroup(routesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(routesLayout.createSequentialGroup().addContainerGap().addGroup(routesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, routesLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(applyButton))).addContainerGap()));
        routesLayout.setVerticalGroup(routesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(routesLayout.createSequentialGroup().addContainerGap().addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(18, 18, 18).addGroup(routesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton).addComponent(resetButton)).addContainerGap()));

        // Every change to apply's enabled state is reported to the main frame, including the one
        // disableButtons makes.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Called once the table matches the saved configuration, after a reload or an apply.
     */
    final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * True once the table has any row; before the first load it counts the placeholder row.
     */
    public final boolean hasRoutes() {
    	if (routesTable.getRowCount() > 0) return true;
    	return false;
    }
    
    /**
     * Call hasRoutes first, because an empty table has no row 0.
     */
    public final String getFirstRouteName() {
    	return routesTable.getModel().getValueAt(0, 0).toString();
    }
    
    public final int getRouteCount() {
        return routesTable.getRowCount();
    }
    
    /**
     * The row is a model index; the name is read from the model, where a hidden column cannot
     * shift column 0.
     */
    public final String getRouteName(int row) {
        return routesTable.getModel().getValueAt(row, 0).toString();
    }
    
    public final DefaultTableModel getTableModel() {
    	return (DefaultTableModel) routesTable.getModel();
    }

    /**
     * (Re)Carga los datos de las rutas salientes.
     */
    public final void loadRoutes() {
        DefaultTableModel model = (DefaultTableModel) routesTable.getModel();
        Element audio;
        // Walks PBX, Basic, Routes in the configuration tree; each Route child becomes one row, in
        // document order.
        Element routesE = ConfigManager.getSection("PBX").getChild("Basic").getChild("Routes");

        // Drops every row, including the placeholder, before rebuilding.
        model.setRowCount(0);
        for (Element route : (List<Element>) routesE.getChildren("Route")) {
            audio = route.getChild("Audio");
            // Counts trunks by splitting on commas, so "T1,T2,T3" gives 3; an empty Trunks text
            // gives 0, because splitting an empty string would yield one empty element.
            int trunkCount = route.getChildText("Trunks").isEmpty() ? 0 : route.getChildText("Trunks").split(",").length;
            // An internal or enabled attribute with any value other than "0" becomes true, so "1"
            // gives TRUE and "0" gives FALSE.
            model.addRow(new Object[]{route.getChildText("Name"), route.getChildText("DefaultDID"), route.getChildText("CutDigits"), route.getChildText("AddDigits"), route.getChildText("Trunks"), trunkCount + "", !route.getAttributeValue("internal").equals("0"), !route.getAttributeValue("enabled").equals("0"), audio.getChildText("TxGain"), audio.getChildText("RxGain")});
        }
        // Clearing happens after the fill because the rows just added fired the model listener and
        // enabled the buttons; this resets the panel to an unmodified state.
        rowEdits.clear();
        disableButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Shared by the edit button and a double-click on a row: opens RouteDialog on the selected row
     * and records any change of name.
     */
    final void editSelectedRoute() {
        // The DHCP table model from the main frame is passed to the dialog together with the
        // routes model it edits.
        DefaultTableModel dhcpModel = mainFrame.getDhcpTableModel();
        DefaultTableModel routesModel = (DefaultTableModel) routesTable.getModel();
        int row = routesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
            return;
        }
        // Converted to a model index so the name lookups below and the dialog address the same
        // row.
        row = routesTable.convertRowIndexToModel(row);
        // The name is read before and after the dialog call; only a differing pair is stored,
        // keyed by the name the configuration still uses.
        String previousName = routesModel.getValueAt(row, 0).toString();
        new RouteDialog(mainFrame, true, routesModel, dhcpModel, config, row);
        String newName = routesModel.getValueAt(row, 0).toString();
        if (!newName.equals(previousName)) {
            String savedName = ConfigManager.savedNumber(rowEdits, previousName);
            if (newName.equals(savedName)) rowEdits.remove(savedName);
            else rowEdits.put(savedName, newName);
        }
    }
}
