/*
 * Shows the holidays stored in the configuration in a sortable three-column table, and lets the
 * user add, edit, remove or bulk-change rows before saving them. loadHolidays fills the table
 * model from the PBX/Config/Holidays/Days section. The buttons, popup items and double clicks all
 * change that same DefaultTableModel, either directly or through HolidayDateDialog. Helper listeners
 * in this package keep a reference to the panel, read its package-private fields, or call its
 * static handlers, which take the panel as an argument. Reset reloads the table from the
 * configuration, and apply writes the model back.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.HolidayDialog;
import com.lanletix.klunikcontrol.dialogos.HolidayDateDialog;

import java.util.List;

public final class HolidaysPanel extends JPanel {
    
    /**
     * Package-private so the listener classes in this package can reach the frame and the
     * configuration through the panel. The frame is passed to the dialogs this panel opens and is
     * the parent of some error messages.
     */
    final MainFrame mainFrame;
    final ConfigManager configManager;

    private JButton addButton;
    private JButton applyButton;
    private JButton behaviorButton;
    private JButton editButton;
    private JButton removeButton;
    private JButton resetButton;
    /**
     * Package-private, like popupMenu and table, because WizardMouseListener shows the popup menu
     * anchored on this button.
     */
    JButton wizardButton;
    private JMenuItem cancelItem;
    private JMenuItem deleteAllItem;
    private JMenuItem deletePastItem;
    private JMenuItem disableRepeatItem;
    private JPopupMenu.Separator separator;
    private JPanel holidaysPanel;
    JPopupMenu popupMenu;
    private JScrollPane scrollPane;
    /**
     * Column 0 holds the date string in dd/MM/yyyy form, column 1 the Spanish type label and
     * column 2 the repeat flag. loadHolidays stores that flag as a Boolean and deletePast casts it
     * back to Boolean.
     */
    JXTable table;

    // Constructor
    public HolidaysPanel(MainFrame mainFrame, ConfigManager configManager){
        // Both references are stored before initComponents runs, because it hands mainFrame to the
        // property listener on the apply button.
        this.mainFrame = mainFrame;
        this.configManager = configManager;
        initComponents();
    }

    // Inicializa los componentes.
    private void initComponents() {

        popupMenu = new JPopupMenu();
        disableRepeatItem = new JMenuItem();
        deleteAllItem = new JMenuItem();
        deletePastItem = new JMenuItem();
        separator = new JPopupMenu.Separator();
        cancelItem = new JMenuItem();
        holidaysPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JXTable();
        addButton = new JButton();
        editButton = new JButton();
        removeButton = new JButton();
        wizardButton = new JButton();
        behaviorButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();

        disableRepeatItem.setText("Desactivar Repeticiones");
        disableRepeatItem.addActionListener(new DisableRepeatActionListener(this));
        popupMenu.add(disableRepeatItem);

        deleteAllItem.setText("Borrar Todos");
        deleteAllItem.addActionListener(new DeleteAllActionListener(this));
        popupMenu.add(deleteAllItem);

        deletePastItem.setText("Borrar Pasados");
        deletePastItem.addActionListener(new DeletePastActionListener(this));
        popupMenu.add(deletePastItem);

        popupMenu.add(separator);

        cancelItem.setText("Cancelar");
        // Cancel has no listener; choosing it only closes the popup, as choosing any menu item
        // does.
        popupMenu.add(cancelItem);

        holidaysPanel.setBorder(BorderFactory.createTitledBorder("Días Festivos"));

        // The model starts empty, and rows arrive only through loadHolidays, the dialogs and the
        // static handlers below.
        table.setModel(new HolidaysTableModel(this,
                new Object[][]{},
                new String[]{"Fecha", "Tipo", "Repetir"}));
        table.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        table.addMouseListener(new TableMouseListener(this));
        scrollPane.setViewportView(table);
        // With the three columns above, index 2 is Repetir, which is capped at 125 pixels wide.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(2).setMaxWidth(125);
        }
        // Registered after setModel, so it listens to the model actually in use. Every row add,
        // removal or cell change reaches it, including those made by loadHolidays, together with
        // the apply and reset buttons.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // With single selection, getSelectedRow gives the only row that edit and remove can act
        // on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addButton.setFont(new Font("Tahoma", 0, 16));
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_festivo_add.png")));
        addButton.setText("Añadir");
        addButton.addActionListener(new AddActionListener(this));

        editButton.setFont(new Font("Tahoma", 0, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_festivo_edit.png")));
        editButton.setText("Editar ");
        editButton.addActionListener(new EditHolidayListener(this));

        removeButton.setFont(new Font("Tahoma", 0, 16));
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_festivo_remove.png")));
        removeButton.setText("Borrar");
        removeButton.addActionListener(new RemoveActionListener(this));

        wizardButton.setFont(new Font("Tahoma", 0, 16));
        wizardButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_wizard_lcr.png")));
        wizardButton.setText("Asistente");
        // A mouse listener rather than an action listener, because the click coordinates are
        // needed to place the popup menu.
        wizardButton.addMouseListener(new WizardMouseListener(this));

        GroupLayout layout = new GroupLayout(holidaysPanel);
        holidaysPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                .addComponent(wizardButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(removeButton)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(wizardButton))
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
                .addContainerGap()));

        behaviorButton.setText("Fijar comportamiento");
        behaviorButton.addActionListener(new BehaviorActionListener(this));

        resetButton.setText("Restablecer");
        // Both buttons start disabled, and disableActionButtons returns them to this state after a
        // load or an apply.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new HolidaysResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyActionListener(this));

        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                .addComponent(holidaysPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12))
                .addGroup(panelLayout.createSequentialGroup()
                .addComponent(behaviorButton)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(resetButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(applyButton)
                .addContainerGap()))));
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(holidaysPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(applyButton)
                .addComponent(resetButton)
                .addComponent(behaviorButton))
                .addContainerGap()));

        // Every change to the apply button's enabled state is reported to this listener, which is
        // built with the main frame; this includes the change made by disableActionButtons.
        applyButton.addPropertyChangeListener(
                "enabled", new MainFramePropertyListener(mainFrame));

        // Sorting changes only the view order, so any code that takes a selected row must call
        // convertRowIndexToModel before touching the model. Only the date column gets a custom
        // comparator; the other columns use the sorter's default order.
        TableRowSorter sorter = new TableRowSorter(table.getModel());
        table.setRowSorter(sorter);
        sorter.setComparator(0, new DateComparator(this));
    }



    // Metodo para desactivar los botones de aplicar cambios y restablecer.
    final void disableActionButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }



    // Mostrar los días festivos en la tabla de la ventana principal.
    public final void loadHolidays() {
        // Each child element of PBX/Config/Holidays/Days becomes one row, built from its date,
        // type and repeat attributes.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        Element child = ConfigManager.getSection("PBX").getChild("Config").getChild("Holidays").getChild("Days");

        // Clearing first makes a reload replace the rows and drop unsaved edits, instead of
        // appending duplicates.
        model.setRowCount(0);

        for (Element element : (List<Element>) child.getChildren()) {
            Object[] row = new Object[3];
            row[0] = element.getAttributeValue("date");
            String type = element.getAttributeValue("type");
            String typeText = "";
            if (type.equals("National")) {
                typeText = "Nacional";
            } else if (type.equals("Autonomic")) {
                typeText = "Autonómico";
            } else if (type.equals("Local")) {
                typeText = "Local";
            } else if (type.equals("Special")) {
                typeText = "Especial";
            } else {
                // An unknown type shows an error dialog for that element, and the row is still
                // added with an empty type label.
                JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9753O", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
            row[1] = typeText;
            // Only the string "0" means no repeat; any other value, such as "1", becomes true.
            row[2] = !element.getAttributeValue("repeat").equals("0");
            model.addRow(row);
        }

        // Runs after all rows are added. Whatever the model listener did in response to those
        // addRow events, a fresh load always ends with apply and reset disabled.
        disableActionButtons();

        // Also clears the pending flag kept by the frame, as ApplyActionListener does after it
        // saves.
        MainFrame.setApplyPending(false);
    }



    // Editar un elemento seleccionado de la tabla de días festivos.
    final void editSelected() {
        int selectedRow;
        // getSelectedRow returns -1 when no row is selected, which is the only case rejected here.
        if ((selectedRow = table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un día festivo para poder editarlo.");
            return;
        }
        // The selected index is in view order. Converting it keeps the right row in a sorted
        // table; for example, view row 0 may be model row 4.
        int convertRowIndexToModel = table.convertRowIndexToModel(selectedRow);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // The dialog gets the model and the model row index rather than the cell values, so the
        // row to edit is identified by that index.
        HolidayDateDialog holidayDialog2 = new HolidayDateDialog(mainFrame, true, model, convertRowIndexToModel);
    }



    // Desactiva la repetición de todos los días festivos de la tabla.
    static void disableRepetitions(HolidaysPanel panel, ActionEvent event) {
        DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            // Each setValueAt fires its own update, so the model listener sees one event per row;
            // an empty table changes nothing.
            model.setValueAt(false, i, 2);
        }
    }



    // Borra todo el contenido de la tabla de días festivos.
    static void deleteAll(HolidaysPanel panel, ActionEvent event) {
        DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        // Nothing is written to the configuration here, so reset can still bring back the saved
        // rows.
        model.setRowCount(0);
    }



    // Borra los días festivos sin repetición cuya fecha ya ha llegado.
    static void deletePast(HolidaysPanel panel, ActionEvent event) {
        DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        Date now = new Date();
        // Each date string is parsed to midnight of its day. A non-repeating holiday dated today
        // is therefore not after now, and it is removed as past.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        ArrayList<Integer> rows = new ArrayList<>();
        try {
            // All parsing happens in this first pass, so a date that fails to parse jumps to the
            // catch before any row is removed.
            for (int i = 0; i < model.getRowCount(); i++) {
                // Repeating rows fail the first test, and the && short-circuit means their dates
                // are never parsed.
                if (!(Boolean) model.getValueAt(i, 2)
                        && now.compareTo(format.parse(DeviceConnection.toText(model.getValueAt(i, 0)))) >= 0) {
                    rows.add(Integer.valueOf(i));
                }
            }
            // Se borran de la última a la primera para no desplazar los índices.
            Collections.sort(rows, Collections.reverseOrder());
            // For example, matches at rows 1 and 3 are removed as 3 and then 1; removing 1 first
            // would shift the old row 3 to index 2.
            for (Integer row : rows) {
                model.removeRow(row);
            }
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(panel.mainFrame, "Ha ocurrido un error. Código: 34KNP");
        }
    }



    // Doble clic sobre una fila seleccionada: editarla.
    static void tableClicked(HolidaysPanel panel, MouseEvent event) {
        // rowAtPoint gives -1 below the last row, and isRowSelected is false for -1, so a double
        // click on empty space does nothing.
        int rowAtPoint = panel.table.rowAtPoint(event.getPoint());
        if (panel.table.isRowSelected(rowAtPoint) && event.getClickCount() == 2) {
            panel.editSelected();
        }
    }



    // Abre el diálogo para añadir un día festivo.
    static void addHoliday(HolidaysPanel panel, ActionEvent event) {
        // Uses the constructor with no row index, unlike editSelected, so the dialog gets only the
        // model.
        new HolidayDateDialog(panel.mainFrame, true, (DefaultTableModel) panel.table.getModel());
    }



    /**
     * Gives the edit button the same path as a double click on a selected row.
     */
    static void editHoliday(HolidaysPanel panel, ActionEvent event) {
        panel.editSelected();
    }



    // Borra el día festivo seleccionado.
    static void removeHoliday(HolidaysPanel panel, ActionEvent event) {
        int selectedRow;
        if ((selectedRow = panel.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar un día festivo para poder borrarlo.");
            return;
        }
        // Converting to model order removes the row the user sees selected, even when the view is
        // sorted.
        int convertRowIndexToModel = panel.table.convertRowIndexToModel(selectedRow);
        DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        model.removeRow(convertRowIndexToModel);
    }



}
