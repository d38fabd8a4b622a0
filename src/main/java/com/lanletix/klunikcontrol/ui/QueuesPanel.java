/*
 * Swing panel that shows the PBX queues from the configuration XML in an editable table. It lets
 * the user add, edit and delete rows, and writes the whole table back to the configuration only
 * when 'Aplicar Cambios' is pressed. loadQueues fills the shared DefaultTableModel from the Queues
 * section and resets all pending state, while the queue dialogs work on that same model. Edits
 * that change a queue's extension or name are recorded in pendingChanges so that applyChanges can
 * rename references elsewhere after writing the queues. Small listener classes forward each button
 * and mouse event to the static methods here, passing the panel.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.ContactsImportDialog;
import com.lanletix.klunikcontrol.dialogos.EmailNotificationDialog;
import com.lanletix.klunikcontrol.dialogos.PrioritizersDialog;
import com.lanletix.klunikcontrol.dialogos.QueueDialog;
import com.lanletix.klunikcontrol.dialogos.ReportDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
 * Interfaz para la configuración de colas de espera y los
 * distintos elementos asociados con las colas, como los 
 * contactos, los avisos, los reportes, etc.
 * 
 */
public final class QueuesPanel extends JPanel {

    private JButton addButton;
    private JButton noticesButton;
    private JButton applyButton;
    private JButton contactsButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton prioritizersButton;
    private JButton reportsButton;
    private JButton resetButton;
    private JPanel queuesPanel;
    private JScrollPane tableScroll;
    /**
     * Package-private so the forwarding listener classes and the static handlers below can read
     * the toggle state and the table.
     */
    JToggleButton allFieldsToggle;
    JXTable queuesTable;
    // Ventana principal
    final MainFrame mainFrame;
    // Configuración de la PBX
    final ConfigManager pbxConfig;
    // Almacena los cambios que ha habido en los nombres de las colas
    final Map pendingChanges;

    /**
     * Crea una instancia de <code>QueuesPanel</code>.
     * 
     * @param mainFrame Una referencia a la clase padre
     * @param pbxConfig Una referencia a la configuración de la PBX
     */
    public QueuesPanel(MainFrame mainFrame, ConfigManager pbxConfig) {
        this.mainFrame = mainFrame;
        this.pbxConfig = pbxConfig;
        // Keys are the extension a queue had before an edit; values are two-element lists holding
        // the new extension and the new name, as built in editSelectedQueue.
        this.pendingChanges = new HashMap();
        // The constructor loads no queues, so the table stays empty until loadQueues is called.
        initComponents();
    }

    /**
     * Crea los componentes del panel y su disposición.
     */
    private void initComponents() {
        queuesPanel = new JPanel();
        tableScroll = new JScrollPane();
        queuesTable = new JXTable();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        allFieldsToggle = new JToggleButton();
        contactsButton = new JButton();
        prioritizersButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();
        noticesButton = new JButton();
        reportsButton = new JButton();

        queuesPanel.setBorder(BorderFactory.createTitledBorder("Colas de espera"));

        // The model starts with no rows and 18 headers, and the header order fixes the model
        // indexes the rest of the class relies on: 0 is the extension, 1 the name, 9 and 10 the
        // two destinations, 12 the agents and 16 the rules.
        queuesTable.setModel(new QueuesTableModel(this, new Object[0][],
                new String[]{"N\u00famero", "Nombre", "Estrategia", "Msg. Bienvenida", "Msg. Paciencia", "Msg. Agente",
                "M\u00fasica Espera", "Tiempo Espera", "T. Repetici\u00f3n", "Destino en fallo", "Destino al pulsar 1",
                "Importancia", "Agentes est\u00e1ticos", "Tiempo Timbrado", "Tiempo Reintento", "Activar Reglas",
                "Reglas", "Email notificar"}));
        queuesTable.setColumnControlVisible(true);
        queuesTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        queuesTable.addMouseListener(new QueuesTableMouseListener(this));
        tableScroll.setViewportView(queuesTable);
        // With the 18 headers above this check always passes. The indexes are positions at setup
        // time, before any column is hidden, so strategy, wait time, repeat time, weight, ring
        // time and retry time get the shared renderer.
        if (queuesTable.getColumnModel().getColumnCount() > 0) {
            queuesTable.getColumnModel().getColumn(0).setMaxWidth(55);
            queuesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            queuesTable.getColumnModel().getColumn(7).setCellRenderer(MainFrame.centerRenderer);
            queuesTable.getColumnModel().getColumn(8).setCellRenderer(MainFrame.centerRenderer);
            queuesTable.getColumnModel().getColumn(11).setCellRenderer(MainFrame.centerRenderer);
            queuesTable.getColumnModel().getColumn(13).setCellRenderer(MainFrame.centerRenderer);
            queuesTable.getColumnModel().getColumn(14).setCellRenderer(MainFrame.centerRenderer);
        }
        // Hides thirteen columns at startup, leaving number, name, welcome message, the 'press 1'
        // destination and the rules flag visible. The column control and the all-fields toggle can
        // show the hidden columns again.
        queuesTable.getColumnExt("Msg. Paciencia").setVisible(false);
        queuesTable.getColumnExt("Msg. Agente").setVisible(false);
        queuesTable.getColumnExt("M\u00fasica Espera").setVisible(false);
        queuesTable.getColumnExt("Tiempo Espera").setVisible(false);
        queuesTable.getColumnExt("T. Repetici\u00f3n").setVisible(false);
        queuesTable.getColumnExt("Destino en fallo").setVisible(false);
        queuesTable.getColumnExt("Agentes est\u00e1ticos").setVisible(false);
        queuesTable.getColumnExt("Importancia").setVisible(false);
        queuesTable.getColumnExt("Estrategia").setVisible(false);
        queuesTable.getColumnExt("Tiempo Timbrado").setVisible(false);
        queuesTable.getColumnExt("Tiempo Reintento").setVisible(false);
        queuesTable.getColumnExt("Reglas").setVisible(false);
        queuesTable.getColumnExt("Email notificar").setVisible(false);
        // The listener sits on the model, so every row change reaches it together with the apply
        // and reset buttons. This includes changes made by the dialogs, by removeRow and by the
        // reload in loadQueues.
        queuesTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection means getSelectedRow names exactly one queue for the edit and delete
        // handlers.
        queuesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_colas_add.png")));
        addButton.setText("A\u00f1adir");
        addButton.addActionListener(new AddQueueListener(this));

        editButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_colas_edit.png")));
        editButton.setText("Editar ");
        editButton.addActionListener(new EditQueueListener(this));

        deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_colas_remove.png")));
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new DeleteQueueListener(this));

        allFieldsToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        allFieldsToggle.addActionListener(new AllFieldsListener(this));

        GroupLayout layout = new GroupLayout(queuesPanel);
        queuesPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                                .addComponent(allFieldsToggle, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(addButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(editButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(deleteButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(allFieldsToggle))
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
                        .addContainerGap()));

        contactsButton.setText("Contactos");
        contactsButton.addActionListener(new ContactsListener(this));

        prioritizersButton.setText("Priorizadores");
        prioritizersButton.addActionListener(new PrioritizersListener(this));

        resetButton.setText("Restablecer");
        // Both buttons start disabled; they are handed to the model listener above and turned off
        // again by disableButtons.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new QueuesResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new QueuesApplyListener(this));

        noticesButton.setText("Avisos");
        noticesButton.addActionListener(new NotifyEmailListener(this));

        reportsButton.setText("Reportes");
        reportsButton.addActionListener(new ReportsListener(this));

        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(queuesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                                        .addComponent(contactsButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(prioritizersButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(noticesButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(reportsButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                                        .addComponent(resetButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(applyButton)))
                        .addContainerGap()));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(queuesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(applyButton)
                                .addComponent(resetButton)
                                .addComponent(contactsButton)
                                .addComponent(prioritizersButton)
                                .addComponent(noticesButton)
                                .addComponent(reportsButton))
                        .addContainerGap()));

        // The main frame's listener is notified each time the apply button is enabled or disabled,
        // whether by the model listener or by disableButtons.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Deshabilita los botones 'Restablecer' y 'Aplicar Cambios'.
     */
    final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Carga las colas de la configuración en la tabla.
     */
    public final void loadQueues() {
        String sectionId = "Queues";
        DefaultTableModel currentTablemodel = (DefaultTableModel) queuesTable.getModel();
        // Walks PBX > Advanced > Queues outside the try block, so a missing level throws here and
        // nothing below runs.
        Element queues = ConfigManager.getSection("PBX").getChild("Advanced").getChild(sectionId);
        // Clearing the rows first makes each load a full replacement rather than an append.
        currentTablemodel.setRowCount(0);
        List queueElements = queues.getChildren();
        Iterator itr = queueElements.iterator();
        try {
            while (itr.hasNext()) {
                Element queue = (Element) itr.next();
                // Builds the row in header order. The music-on-hold and rules flags become
                // Booleans by comparing with "1", and the four columns computed below (9, 10, 12,
                // 16) start as empty strings.
                Object[] row = new Object[]{
                    queue.getChildText("Extension"),
                    queue.getChildText("Name"),
                    queue.getChildText("Strategy"),
                    queue.getChildText("MsgWelcome"),
                    queue.getChildText("MsgPatience"),
                    queue.getChildText("MsgAgent"),
                    queue.getChildText("MohEnabled").equals("1"),
                    queue.getChildText("TimeWait"),
                    queue.getChildText("TimePatience"),
                    "",
                    "",
                    queue.getChildText("Weight"),
                    "",
                    queue.getChildText("TimeRing"),
                    queue.getChildText("TimeRetry"),
                    queue.getAttributeValue("enableRules").equals("1"),
                    "",
                    queue.getChildText("NotifyEmail")};
                Element failBack = queue.getChild("FailBack");
                // An empty FailBack element leaves column 9 empty; otherwise it shows the
                // localized type and the number joined by " | ".
                if (failBack.getContentSize() != 0) {
                    row[9] = DeviceConnection.toLocalizedType(
                            failBack.getChildText("Type")) + " | "
                            + failBack.getChildText("Number");
                }
                Element exitOn1 = queue.getChild("ExitOn1");
                // Same rule as the fail destination, applied to column 10.
                if (exitOn1.getContentSize() != 0) {
                    row[10] = DeviceConnection.toLocalizedType(
                            exitOn1.getChildText("Type")) + " | "
                            + exitOn1.getChildText("Number");
                }
                // Agent texts are joined with '|', so agents 101 and 102 give "101|102|". The
                // trailing separator is then cut to "101|102"; with no agents the column stays
                // empty.
                List agents = queue.getChild("Agents").getChildren();
                String agentText = "";
                for (Iterator i = agents.iterator(); i.hasNext();) {
                    Element element = (Element) i.next();
                    agentText += element.getText() + "|";
                }
                if (agentText.length() > 0) {
                    row[12] = agentText.substring(0, agentText.length() - 1);
                }

                // Each rule becomes seconds,max,min,raise, and rules are separated by '|'. Rules
                // (30,5,1,2) and (60,8,2,3) give "30,5,1,2|60,8,2,3" once the last '|' is removed.
                List rules = queue.getChild("Rules").getChildren();
                String ruleText = "";
                for (Iterator i = rules.iterator(); i.hasNext();) {
                    Element element = (Element) i.next();
                    ruleText += element.getAttributeValue("seconds") + ","
                            + element.getAttributeValue("max") + ","
                            + element.getAttributeValue("min") + ","
                            + element.getAttributeValue("raise") + "|";
                }
                if (ruleText.length() > 0) {
                    row[16] = ruleText.substring(0, ruleText.length() - 1);
                }

                currentTablemodel.addRow(row);
            }
        } catch (Exception e) {
            // Any exception, such as a queue missing one of the children read above, stops the
            // loop: rows already added remain and later queues are not shown.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 3243Z", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
        // Runs whether or not the loop failed, so renames recorded earlier are discarded together
        // with the edits they came from.
        pendingChanges.clear();
        // Called after the rows are added, so whatever the model listener did to the buttons
        // during the reload is overridden and both end up disabled.
        disableButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Show the edit dialog for a queue and deals with the result.
     */
    final void editSelectedQueue() {
        // getSelectedRow returns -1 when nothing is selected, which is reported instead of opening
        // the dialog.
        int row = queuesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(
                    this, "Debes seleccionar una cola para editarla.");
            return;
        }
        // Once the JXTable is sorted, the view index can differ from the model index, so it is
        // converted before reading the row or passing it to the dialog.
        row = queuesTable.convertRowIndexToModel(row);
        DefaultTableModel tableModel = (DefaultTableModel) queuesTable.getModel();
        // Valores antes de editar (Extension | Name)
        String extension = tableModel.getValueAt(row, 0).toString();
        String name = tableModel.getValueAt(row, 1).toString();
        // The dialog receives the model and the row. Columns 0 and 1 are read again after its
        // constructor returns, so any change it made is compared with the saved values.
        new QueueDialog(mainFrame, true, pbxConfig, tableModel, row);
        String newExtension = tableModel.getValueAt(row, 0).toString();
        String newName = tableModel.getValueAt(row, 1).toString();
        // Registra el cambio si la extensión o el nombre han cambiado
        if (!newExtension.equals(extension) || !newName.equals(name)) {
            // Keyed by the saved extension: changing queue 600 named Ventas to 601 stores "600" ->
            // [601, Ventas], which applyChanges later uses to rename references; a later edit of
            // the same queue replaces that entry.
            pendingChanges.put(ConfigManager.savedNumber(pendingChanges, extension), Arrays.asList(newExtension, newName));
        }
    }

    /**
     * Doble clic sobre una fila seleccionada: edita la cola.
     */
    static void queuesTableMouseClicked(QueuesPanel panel, MouseEvent event) {
        // rowAtPoint gives -1 outside any row and isRowSelected(-1) is false, so only the second
        // click of a double click on the selected row opens the editor.
        int rowAtPoint = panel.queuesTable.rowAtPoint(event.getPoint());
        if (panel.queuesTable.isRowSelected(rowAtPoint) && event.getClickCount() == 2) {
            panel.editSelectedQueue();
        }
    }

    /**
     * Botón 'Añadir'.
     */
    static void addQueue(QueuesPanel panel, ActionEvent event) {
        // Unlike editing, no row index is passed and pendingChanges is left alone, since a new
        // queue has no earlier extension to rename.
        new QueueDialog(panel.mainFrame, true, panel.pbxConfig, (DefaultTableModel) panel.queuesTable.getModel())
                .setVisible(true);
    }

    /**
     * Botón 'Editar'.
     */
    static void editQueue(QueuesPanel panel, ActionEvent event) {
        panel.editSelectedQueue();
    }

    /**
     * Botón 'Borrar': elimina la cola solo si no se utiliza en ningún elemento.
     */
    static void deleteQueue(QueuesPanel panel, ActionEvent event) {
        int row = panel.queuesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar una cola para poder eliminarla.");
            return;
        }
        // Converted for the same reason as in editSelectedQueue: a sorted view would otherwise
        // remove the wrong model row.
        row = panel.queuesTable.convertRowIndexToModel(row);
        DefaultTableModel tableModel = (DefaultTableModel) panel.queuesTable.getModel();
        String extension = ConfigManager.savedNumber(panel.pendingChanges, tableModel.getValueAt(row, 0).toString());
        // Usages come from two lookups, one on this configuration instance and one static. When
        // both report something, they are joined with a newline, so "A" and "B" give "A\nB".
        String usages = panel.pbxConfig.describeUsages(extension);
        String otherUsages = ConfigManager.describePrioritizerUsages(extension);
        if (otherUsages.length() > 0) {
            if (usages.length() > 0) {
                usages = usages + "\n";
            }
            usages = usages + otherUsages;
        }
        // Only a queue unused in both lookups is removed, and only from the table; the
        // configuration changes when the table is applied.
        if (usages.equals("")) {
            tableModel.removeRow(row);
            return;
        }
        // Otherwise the row is kept and the combined list of usages is shown.
        JOptionPane.showMessageDialog(panel,
                "La cola se est\u00e1 utilizando en los siguientes elementos:\n\n" + usages
                + "\n\nDebes quitarla de todos los elementos para poder eliminarla.",
                "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Muestra todas las columnas o solo las básicas.
     */
    static void toggleAllFields(QueuesPanel panel, ActionEvent event) {
        // getColumns(true) includes hidden columns, so every column is visited whatever its
        // current state.
        List columns = panel.queuesTable.getColumns(true);
        Iterator iterator = columns.iterator();
        if (panel.allFieldsToggle.isSelected()) {
            while (iterator.hasNext()) {
                TableColumn column = (TableColumn) iterator.next();
                panel.queuesTable.getColumnExt(column.getIdentifier()).setVisible(true);
            }
            // With every column shown, horizontal scrolling lets the table grow wider than the
            // viewport instead of squeezing the columns.
            panel.queuesTable.setHorizontalScrollEnabled(true);
            return;
        }
        while (iterator.hasNext()) {
            TableColumn column = (TableColumn) iterator.next();
            String identifier = column.getIdentifier().toString();
            boolean visible = false;
            // The basic view keeps only number, name and welcome message visible, which is fewer
            // than the five columns left visible at startup.
            if (identifier.equals("N\u00famero") || identifier.equals("Nombre") || identifier.equals("Msg. Bienvenida")) {
                visible = true;
            }
            panel.queuesTable.getColumnExt(identifier).setVisible(visible);
        }
        panel.queuesTable.setHorizontalScrollEnabled(false);
    }

    /**
     * Botón 'Contactos'.
     */
    static void showContacts(QueuesPanel panel, ActionEvent event) {
        // The address book opens only when the loaded configuration string is non-empty; otherwise
        // the user is told to download the configuration first.
        if (ConfigManager.getCurrentKey().length() != 0) {
            new ContactsImportDialog(panel.mainFrame, true, panel.pbxConfig, panel.mainFrame.getClass());
            return;
        }
        JOptionPane.showMessageDialog(panel,
                "Para poder gestionar la libreta de direcciones  es necesario descargar primero la configuraci\u00f3n.",
                "Aviso", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Botón 'Priorizadores'.
     */
    static void showPrioritizers(QueuesPanel panel, ActionEvent event) {
        // Queue renames reach the prioritizers only through applyChanges, not through this dialog.
        new PrioritizersDialog(panel.mainFrame, true, panel.pbxConfig);
    }

    /**
     * Botón 'Restablecer'.
     */
    static void resetChanges(QueuesPanel panel, ActionEvent event) {
        // Resetting is a full reload from the configuration, which also clears pending renames and
        // disables both buttons.
        panel.loadQueues();
    }

    /**
     * Botón 'Aplicar Cambios'.
     */
    static void applyChanges(QueuesPanel panel, ActionEvent event) {
        // The whole table model is written back, so rows added, edited or removed since the last
        // load all reach the configuration in one step.
        ConfigManager.writeQueues((DefaultTableModel) panel.queuesTable.getModel());
        if (!panel.pendingChanges.isEmpty()) {
            // Renames run after the queues are written and before the map is cleared. Both rename
            // calls need the map, and clearing it afterwards stops the same renames from being
            // applied again on the next apply.
            panel.pbxConfig.renameDestinations(panel.pendingChanges, "Queue");
            ConfigManager.renamePrioritizers(panel.pendingChanges);
            panel.pendingChanges.clear();
            // Services are refreshed only when a rename happened.
            panel.mainFrame.refreshCallTargets();
        }
        // The dial plan feature is enabled on every apply, even when no queue was renamed.
        ConfigManager.enableFeature("PBX_DIALPLAN");
        panel.disableButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Botón 'Avisos': correo de notificación de las colas.
     */
    static void editNotifyEmail(QueuesPanel panel, ActionEvent event) {
        // Obtener la sección con las colas
        Element queuesSection = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
        try {
            // Obtener el correo existente, si hay alguno, y manejar el resultado
            EmailNotificationDialog end = new EmailNotificationDialog(panel.mainFrame, true, queuesSection.getAttributeValue("notifyemail"));
            // A null result leaves the attribute alone. Any other value is written straight into
            // the Queues section and enables the dial plan feature, without going through the
            // table or the apply button.
            String mail = end.showDialog();
            if (mail != null) {
                queuesSection.setAttribute("notifyemail", mail);
                ConfigManager.enableFeature("PBX_DIALPLAN");
            }
        } catch (Exception exc) {
            // Any exception raised while building or showing the dialog or updating the section is
            // reported with this message.
            JOptionPane.showMessageDialog(panel,
                    "Ha ocurrido un error. C\u00f3digo: 89xMI", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Botón 'Reportes'.
     */
    static void showReports(QueuesPanel panel, ActionEvent event) {
        new ReportDialog(panel.mainFrame, true, panel.pbxConfig);
    }
}
