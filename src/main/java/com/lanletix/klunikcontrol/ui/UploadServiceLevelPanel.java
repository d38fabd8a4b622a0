/*
 * Builds a Swing panel for editing traffic-classification rules sorted into four service levels,
 * one tab and one five-column table per level, with the columns protocol, source IP, source port,
 * destination IP and destination port. The add and edit buttons open a QosRuleDialog on the matching
 * table model. The delete buttons hand the selected row to the QosController. Any accepted dialog,
 * or clearing all rules, enables the reset and apply buttons, which call the controller's resetQosSettings
 * and applyQosSettings. Level 4 always keeps a wildcard row as its last entry; the edit and delete
 * handlers refuse to touch it, and clearing all rules puts it back. The controller must be
 * supplied through setRuleManager before any button handler runs.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.QosController;
import com.lanletix.klunikcontrol.dialogos.QosRuleDialog;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * The handler methods and the four tables are package-private rather than private, so other
 * classes in this package can reach them. Every handler assumes the controller has already been
 * set.
 */
public final class UploadServiceLevelPanel extends JPanel {

    /**
     * Owner frame for the dialogs and message boxes. It is also passed to the property listener on
     * the apply button, so it must be set before the components are built.
     */
    final MainFrame mainFrame;
    /**
     * Controller that supplies level data for new rules, deletes rows and applies or restores
     * changes. It stays null until setRuleManager is called.
     */
    QosController ruleManager;
    /**
     * Starts disabled. It becomes enabled when a dialog is accepted or all rules are cleared, and
     * each change of its enabled state is reported to the listener added at the end of
     * initComponents.
     */
    JButton applyButton;
    /**
     * Always switched on and off together with the apply button, so the two buttons keep the same
     * state.
     */
    JButton resetButton;

    /**
     * Creates new form UploadServiceLevelPanel
     */
    public UploadServiceLevelPanel(MainFrame mf) {
        // This assignment has to come before initComponents, because that method builds a
        // MainFramePropertyListener from mainFrame; in the other order, the listener would receive
        // null.
        mainFrame = mf;
        initComponents();
    }

    /**
     * Turns both buttons off together. The panel itself only ever enables them, so disabling is
     * left to outside callers, for example once the pending changes have been handled.
     */
    public final void disableApplyButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Same effect as the enable steps inside the handlers, made available to outside callers.
     */
    public final void enableApplyButtons() {
        resetButton.setEnabled(true);
        applyButton.setEnabled(true);
    }

    /**
     * Must be called before the user presses any add, delete, reset or apply button, because those
     * handlers call the controller directly without checking it for null.
     */
    public final void setRuleManager(QosController rm) {
        ruleManager = rm;
    }
    
    /**
     * Maps a level number from 1 to 4 to its table's model. The cast works because each table is
     * given a DefaultTableModel subclass in initComponents. For example, a level of 3 returns
     * level3Table's model.
     */
    public final DefaultTableModel getTableModel (final int level) {
        DefaultTableModel tableModel = null;
        
        switch(level) {
            case 1: tableModel = (DefaultTableModel) level1Table.getModel();
                break;
                
            case 2: tableModel = (DefaultTableModel) level2Table.getModel();
                break;
            
            case 3: tableModel = (DefaultTableModel) level3Table.getModel();
                break;
                
            case 4: tableModel = (DefaultTableModel) level4Table.getModel();
                break;
                
            // Any other level, such as 0 or 5, shows an error dialog to the user and leaves the
            // result as null, so callers must handle a null return.
            default: JOptionPane.showMessageDialog(mainFrame, "Ha ocurrido un error. Code: 948RY", "Error", JOptionPane.ERROR_MESSAGE);
        }
        
        // Either one of the four models or null, never an exception for a bad level.
        return tableModel;
    }

    /**
     * Adds a rule to level 1. The dialog gets the table model to write into and the controller's
     * level-1 data, and the false flag sets it up for adding a new rule.
     */
    void addLevel1ButtonActionPerformed(ActionEvent evt) {
        // showDialog blocks until the dialog is closed and returns whether it was accepted, so the
        // result is known here. The buttons are only enabled when the user
        // accepted.
        if (new QosRuleDialog(mainFrame, true, (DefaultTableModel) level1Table.getModel(),
                ruleManager.getDownloadModel(1), false, 1).showDialog()) {
            // Marks the rule set as changed, so that reset and apply become available.
            resetButton.setEnabled(true);
            applyButton.setEnabled(true);
        }
    }

    /**
     * Edits the selected level-1 rule. Because the table allows single selection only, this row is
     * the one rule the user picked, or -1 when nothing is selected.
     */
    void editLevel1ButtonActionPerformed(ActionEvent evt) {
        int selectedRow = level1Table.getSelectedRow();
        if (selectedRow != -1) {
            selectedRow = level1Table.convertRowIndexToModel(selectedRow);
            DefaultTableModel tableModel = (DefaultTableModel) level1Table.getModel();
            // The edit form of the dialog takes the true flag and the row index instead of level
            // data from the controller.
            if (new QosRuleDialog(mainFrame, true, tableModel, true, 1, selectedRow).showDialog()) {
                resetButton.setEnabled(true);
                applyButton.setEnabled(true);
            }
            // Returning here keeps the "select a rule" message for the case where nothing was
            // selected.
            return;
        }
        // Tells the user that a rule must be selected before it can be edited.
        JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
    }

    /**
     * Passes the selected model row to the controller, and that row is -1 when nothing is
     * selected. Unlike add and edit, this handler does not enable the reset and apply buttons
     * itself.
     */
    void deleteLevel1ButtonActionPerformed(ActionEvent evt) {
        ruleManager.deleteRule((DefaultTableModel) level1Table.getModel(), level1Table.getSelectedRow() == -1 ? -1
                : level1Table.convertRowIndexToModel(level1Table.getSelectedRow()));
    }

    /**
     * Same flow as adding at level 1, but with the level-2 model and the controller's level-2
     * data.
     */
    void addLevel2ButtonActionPerformed(ActionEvent evt) {
        if (new QosRuleDialog(mainFrame, true, (DefaultTableModel) level2Table.getModel(),
                ruleManager.getDownloadModel(2), false, 2).showDialog()) {
            resetButton.setEnabled(true);
            applyButton.setEnabled(true);
        }
    }

    /**
     * Same selection check and edit dialog as level 1, with level 2 passed to the dialog.
     */
    void editLevel2ButtonActionPerformed(ActionEvent evt) {
        int selectedRow = level2Table.getSelectedRow();
        if (selectedRow != -1) {
            selectedRow = level2Table.convertRowIndexToModel(selectedRow);
            DefaultTableModel tableModel = (DefaultTableModel) level2Table.getModel();
            if (new QosRuleDialog(mainFrame, true, tableModel, true, 2, selectedRow).showDialog()) {
                resetButton.setEnabled(true);
                applyButton.setEnabled(true);
            }
            return;
        }
        JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
    }

    /**
     * Level-2 delete, with the same behavior as level 1 when nothing is selected.
     */
    void deleteLevel2ButtonActionPerformed(ActionEvent evt) {
        ruleManager.deleteRule((DefaultTableModel) level2Table.getModel(), level2Table.getSelectedRow() == -1 ? -1
                : level2Table.convertRowIndexToModel(level2Table.getSelectedRow()));
    }

    /**
     * Same flow as adding at level 1, using level 3.
     */
    void addLevel3ButtonActionPerformed(ActionEvent evt) {
        if (new QosRuleDialog(mainFrame, true, (DefaultTableModel) level3Table.getModel(),
                ruleManager.getDownloadModel(3), false, 3).showDialog()) {
            resetButton.setEnabled(true);
            applyButton.setEnabled(true);
        }
    }

    /**
     * Same selection check and edit dialog as level 1, using level 3.
     */
    void editLevel3ButtonActionPerformed(ActionEvent evt) {
        int selectedRow = level3Table.getSelectedRow();
        if (selectedRow != -1) {
            selectedRow = level3Table.convertRowIndexToModel(selectedRow);
            DefaultTableModel tableModel = (DefaultTableModel) level3Table.getModel();
            if (new QosRuleDialog(mainFrame, true, tableModel, true, 3, selectedRow).showDialog()) {
                resetButton.setEnabled(true);
                applyButton.setEnabled(true);
            }
            return;
        }
        JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
    }

    /**
     * Level-3 delete. The selected row goes to the controller as a model row.
     */
    void deleteLevel3ButtonActionPerformed(ActionEvent evt) {
        ruleManager.deleteRule((DefaultTableModel) level3Table.getModel(), level3Table.getSelectedRow() == -1 ? -1
                : level3Table.convertRowIndexToModel(level3Table.getSelectedRow()));
    }

    /**
     * Adding at level 4 is allowed. The new row comes from the dialog and the table model, so its
     * position relative to the wildcard row is decided there.
     */
    void addLevel4ButtonActionPerformed(ActionEvent evt) {
        if (new QosRuleDialog(mainFrame, true, (DefaultTableModel) level4Table.getModel(),
                ruleManager.getDownloadModel(4), false, 4).showDialog()) {
            resetButton.setEnabled(true);
            applyButton.setEnabled(true);
        }
    }

    // The last row of level 4 is the generic rule and cannot be edited or deleted.
    void editLevel4ButtonActionPerformed(ActionEvent evt) {
        // For example, with three rows, selecting row 2 matches the last index (3 - 1), so the
        // warning appears. Selecting row 0 opens the edit dialog instead.
        int selectedRow = level4Table.getSelectedRow() == -1 ? -1 : level4Table.convertRowIndexToModel(level4Table.getSelectedRow());
        if (selectedRow != level4Table.getModel().getRowCount() - 1) {
            // This check runs only after the last-row check, so nothing selected (-1) on a table
            // with rows still leads to the "select a rule" message.
            if (selectedRow != -1) {
                DefaultTableModel tableModel = (DefaultTableModel) level4Table.getModel();
                if (new QosRuleDialog(mainFrame, true, tableModel, true, 4, selectedRow).showDialog()) {
                    resetButton.setEnabled(true);
                    applyButton.setEnabled(true);
                }
                return;
            }
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
            return;
        }
        // The warning says the generic rule puts all unclassified traffic into level 4.
        JOptionPane.showMessageDialog(this,
                "No se puede editar la regla gen\u00e9rica.\nEsta regla establece en nivel 4 todo el tr\u00e1fico no clasificado.",
                "Mensaje", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Protects the last row with the same index comparison as editing. For example, with two rows,
     * row 1 gives the warning and row 0 is passed to the controller.
     */
    void deleteLevel4ButtonActionPerformed(ActionEvent evt) {
        int selectedRow = level4Table.getSelectedRow() == -1 ? -1 : level4Table.convertRowIndexToModel(level4Table.getSelectedRow());
        if (selectedRow != level4Table.getModel().getRowCount() - 1) {
            // Any row other than the last goes to the controller, including -1 when nothing is
            // selected on a table that has rows.
            ruleManager.deleteRule((DefaultTableModel) level4Table.getModel(), selectedRow);
            return;
        }
        JOptionPane.showMessageDialog(this,
                "No se puede borrar la regla gen\u00e9rica.\nEsta regla establece en nivel 4 todo el tr\u00e1fico no clasificado.",
                "Mensaje", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The controller does the restoring. This handler does not change the button states.
     */
    void resetButtonActionPerformed(ActionEvent evt) {
        ruleManager.resetQosSettings();
    }

    /**
     * The controller applies the pending changes. Button states are left alone here too.
     */
    void applyButtonActionPerformed(ActionEvent evt) {
        ruleManager.applyQosSettings();
    }

    /**
     * Clears every level directly on the table models, without going through the controller, and
     * then marks the rule set as changed.
     */
    void deleteAllButtonActionPerformed(ActionEvent evt) {
        ((DefaultTableModel) level1Table.getModel()).setRowCount(0);
        ((DefaultTableModel) level2Table.getModel()).setRowCount(0);
        ((DefaultTableModel) level3Table.getModel()).setRowCount(0);
        // Setting the row count to 0 drops all level-4 rows, including the wildcard row, so the
        // row is added again right after.
        DefaultTableModel level4Model = (DefaultTableModel) level4Table.getModel();
        level4Model.setRowCount(0);
        // Puts back the single wildcard row, the same one the table starts with in initComponents.
        // This keeps the rule that level 4 ends with the generic rule.
        level4Model.addRow(new String[]{"*", "*", "*", "*", "*"});
        // Clearing counts as a change even if the tables were empty already, so reset and apply
        // always become available.
        resetButton.setEnabled(true);
        applyButton.setEnabled(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any of them is set up, because the layout groups below
        // refer to all of them at once.
        levelsPanel = new JPanel();
        levelTabs = new JTabbedPane();
        level1Panel = new JPanel();
        addLevel1Button = new JButton();
        editLevel1Button = new JButton();
        deleteLevel1Button = new JButton();
        level1NoteLabel = new JLabel();
        level1ScrollPane = new JScrollPane();
        level1Table = new JXTable();
        level2Panel = new JPanel();
        addLevel2Button = new JButton();
        editLevel2Button = new JButton();
        deleteLevel2Button = new JButton();
        level2NoteLabel = new JLabel();
        level2ScrollPane = new JScrollPane();
        level2Table = new JXTable();
        level3Panel = new JPanel();
        addLevel3Button = new JButton();
        editLevel3Button = new JButton();
        deleteLevel3Button = new JButton();
        level3NoteLabel = new JLabel();
        level3ScrollPane = new JScrollPane();
        level3Table = new JXTable();
        level4Panel = new JPanel();
        addLevel4Button = new JButton();
        editLevel4Button = new JButton();
        deleteLevel4Button = new JButton();
        level4NoteLabel = new JLabel();
        level4ScrollPane = new JScrollPane();
        level4Table = new JXTable();
        resetButton = new JButton();
        applyButton = new JButton();
        deleteAllButton = new JButton();

        // A titled border groups the four level tabs under one heading.
        levelsPanel.setBorder(BorderFactory.createTitledBorder("Niveles de Servicio"));

        // With the tabs on the left, the four level titles form a vertical list.
        levelTabs.setTabPlacement(JTabbedPane.LEFT);

        addLevel1Button.setText("Añadir");
        // Each button gets its own listener object that is given this panel. The package-private
        // handler methods above are what such objects can call.
        addLevel1Button.addActionListener(new QosUploadAddLevel1Listener(this));

        editLevel1Button.setText("Editar");
        editLevel1Button.addActionListener(new QosUploadEditLevel1Listener(this));

        deleteLevel1Button.setText("Borrar");
        deleteLevel1Button.addActionListener(new QosUploadDeleteLevel1Listener(this));

        // The HTML text lets the label underline the "Nota:" prefix.
        level1NoteLabel.setText("<html><u>Nota:</u> Solo el tráfico de voz.");

        // Level 1 starts with no rows. The column order here is the order rule rows are written
        // in, and the handlers' casts to DefaultTableModel need this model to be a subclass of it.
        level1Table.setModel(new QosUploadLevel1TableModel(
                this, new Object[][] {  },
                new String [] { "Protocolo",
                "IP Origen",
                "Puerto Origen",
                "IP Destino",
                "Puerto Destino"
            }));
        // Simple striping shades alternate rows so long rule lists are easier to read.
        level1Table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() }
        );
        // Turning off column reordering keeps the view order the same as the model order, protocol
        // first and destination port last.
        level1Table.getTableHeader().setReorderingAllowed(false);
        level1ScrollPane.setViewportView(level1Table);
        // The guard skips column setup if the model has no columns. Here the model always has
        // five, so indexes 0 to 4 are valid.
        if (level1Table.getColumnModel().getColumnCount() > 0) {
            level1Table.getColumnModel().getColumn(0).setResizable(false);
            // Every column is fixed in width and uses the shared centering renderer from
            // MainFrame.
            level1Table.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            level1Table.getColumnModel().getColumn(1).setResizable(false);
            level1Table.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            level1Table.getColumnModel().getColumn(2).setResizable(false);
            level1Table.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            level1Table.getColumnModel().getColumn(3).setResizable(false);
            level1Table.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            level1Table.getColumnModel().getColumn(4).setResizable(false);
            level1Table.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
        }
        // Single selection makes getSelectedRow return the one rule the edit and delete handlers
        // act on.
        level1Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Two rows in this layout: the scroll pane on top, and below it the note label on the left
        // with add, edit and delete pushed to the right.
        GroupLayout level1PanelLayout = new GroupLayout(level1Panel);
        level1Panel.setLayout(level1PanelLayout);
        // The flexible gap after the label takes up the spare width, which keeps the buttons
        // against the right edge. The scroll pane starts at 449 wide and can grow.
        level1PanelLayout.setHorizontalGroup(level1PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(level1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(level1PanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(level1PanelLayout.createSequentialGroup()
                        .addComponent(level1NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addLevel1Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editLevel1Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteLevel1Button))
                    .addComponent(level1ScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The scroll pane starts at 270 high and takes all extra height. An 18-pixel gap separates
        // it from the button row, which lines up on the text baseline.
        level1PanelLayout.setVerticalGroup(level1PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, level1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(level1ScrollPane, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(level1PanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteLevel1Button)
                    .addComponent(editLevel1Button)
                    .addComponent(addLevel1Button)
                    .addComponent(level1NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The tab title marks level 1 as the highest priority.
        levelTabs.addTab("Nivel 1 - La más alta", level1Panel);

        addLevel2Button.setText("Añadir");
        // Level-2 buttons get their own listener objects, also given this panel.
        addLevel2Button.addActionListener(new QosUploadAddLevel2Listener(this));

        editLevel2Button.setText("Editar");
        editLevel2Button.addActionListener(new QosUploadEditLevel2Listener(this));

        deleteLevel2Button.setText("Borrar");
        deleteLevel2Button.addActionListener(new QosUploadDeleteLevel2Listener(this));

        level2NoteLabel.setText("<html><u>Nota:</u> Aplicaciones como Terminal server, etc...");

        // Empty five-column model for level 2, built the same way as for level 1.
        level2Table.setModel(new ColumnTypeTableModel(
                this, new Object[][] {  },
                new String [] { "Protocolo",
                "IP Origen",
                "Puerto Origen",
                "IP Destino",
                "Puerto Destino"
            }));
        // Level 2 gets the same striping, fixed column order, centered fixed-width columns and
        // single selection as level 1.
        level2Table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() }
        );
        level2Table.getTableHeader().setReorderingAllowed(false);
        level2ScrollPane.setViewportView(level2Table);
        if (level2Table.getColumnModel().getColumnCount() > 0) {
            level2Table.getColumnModel().getColumn(0).setResizable(false);
            level2Table.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            level2Table.getColumnModel().getColumn(1).setResizable(false);
            level2Table.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            level2Table.getColumnModel().getColumn(2).setResizable(false);
            level2Table.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            level2Table.getColumnModel().getColumn(3).setResizable(false);
            level2Table.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            level2Table.getColumnModel().getColumn(4).setResizable(false);
            level2Table.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
        }
        level2Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Same two-row layout as level 1, with the same 449 by 270 starting size for the table.
        GroupLayout level2PanelLayout = new GroupLayout(level2Panel);
        level2Panel.setLayout(level2PanelLayout);
        level2PanelLayout.setHorizontalGroup(level2PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(level2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(level2PanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(level2PanelLayout.createSequentialGroup()
                        .addComponent(level2NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addLevel2Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editLevel2Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteLevel2Button))
                    .addComponent(level2ScrollPane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE))
                .addContainerGap())
        );
        level2PanelLayout.setVerticalGroup(level2PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, level2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(level2ScrollPane, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(level2PanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteLevel2Button)
                    .addComponent(editLevel2Button)
                    .addComponent(addLevel2Button)
                    .addComponent(level2NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Level 2 is the real-time tier.
        levelTabs.addTab("Nivel 2 - Tiempo Real", level2Panel);

        addLevel3Button.setText("Añadir");
        // Listeners for the level-3 buttons.
        addLevel3Button.addActionListener(new QosUploadAddLevel3Listener(this));

        editLevel3Button.setText("Editar");
        editLevel3Button.addActionListener(new QosUploadEditLevel3Listener(this));

        deleteLevel3Button.setText("Borrar");
        deleteLevel3Button.addActionListener(new QosUploadDeleteLevel3Listener(this));

        level3NoteLabel.setText("<html><u>Nota:</u> Navegación Web.");

        // Empty five-column model for level 3.
        level3Table.setModel(new QosUploadLevel3TableModel(
                this, new Object[][] {  },
                new String [] { "Protocolo",
                "IP Origen",
                "Puerto Origen",
                "IP Destino",
                "Puerto Destino"
            }));
        // Level 3 gets the same table setup as the other levels.
        level3Table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() }
        );
        level3Table.getTableHeader().setReorderingAllowed(false);
        level3ScrollPane.setViewportView(level3Table);
        if (level3Table.getColumnModel().getColumnCount() > 0) {
            level3Table.getColumnModel().getColumn(0).setResizable(false);
            level3Table.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            level3Table.getColumnModel().getColumn(1).setResizable(false);
            level3Table.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            level3Table.getColumnModel().getColumn(2).setResizable(false);
            level3Table.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            level3Table.getColumnModel().getColumn(3).setResizable(false);
            level3Table.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            level3Table.getColumnModel().getColumn(4).setResizable(false);
            level3Table.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
        }
        level3Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Same two-row layout as the other levels.
        GroupLayout level3PanelLayout = new GroupLayout(level3Panel);
        level3Panel.setLayout(level3PanelLayout);
        level3PanelLayout.setHorizontalGroup(level3PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(level3PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(level3PanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, level3PanelLayout.createSequentialGroup()
                        .addComponent(level3NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addLevel3Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editLevel3Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteLevel3Button))
                    .addComponent(level3ScrollPane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE))
                .addContainerGap())
        );
        level3PanelLayout.setVerticalGroup(level3PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, level3PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(level3ScrollPane, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(level3PanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteLevel3Button)
                    .addComponent(editLevel3Button)
                    .addComponent(addLevel3Button)
                    .addComponent(level3NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Level 3 is the normal tier.
        levelTabs.addTab("Nivel 3 - Normal", level3Panel);

        addLevel4Button.setText("Añadir");
        // Listeners for the level-4 buttons, whose handlers protect the last row.
        addLevel4Button.addActionListener(new QosUploadAddLevel4Listener(this));

        editLevel4Button.setText("Editar");
        editLevel4Button.addActionListener(new QosUploadEditLevel4Listener(this));

        deleteLevel4Button.setText("Borrar");
        deleteLevel4Button.addActionListener(new QosUploadDeleteLevel4Listener(this));

        level4NoteLabel.setText("<html><u>Nota:</u> Resto del tráfico: email, ftp, etc...");

        // Level 4 is the only table that starts with a row: the wildcard generic rule that the
        // edit and delete handlers protect and that clearing all rules puts back.
        level4Table.setModel(new QosUploadLevel4TableModel(
                this, new Object[][] { 
                    { "*", "*", "*", "*", "*" }
                },
                new String [] { "Protocolo",
                "IP Origen",
                "Puerto Origen",
                "IP Destino",
                "Puerto Destino"
            }));
        // Level 4 gets the same table setup as the other levels.
        level4Table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() }
        );
        level4Table.getTableHeader().setReorderingAllowed(false);
        level4ScrollPane.setViewportView(level4Table);
        if (level4Table.getColumnModel().getColumnCount() > 0) {
            level4Table.getColumnModel().getColumn(0).setResizable(false);
            level4Table.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            level4Table.getColumnModel().getColumn(1).setResizable(false);
            level4Table.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            level4Table.getColumnModel().getColumn(2).setResizable(false);
            level4Table.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            level4Table.getColumnModel().getColumn(3).setResizable(false);
            level4Table.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            level4Table.getColumnModel().getColumn(4).setResizable(false);
            level4Table.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
        }
        level4Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Same two-row layout as the other levels.
        GroupLayout level4PanelLayout = new GroupLayout(level4Panel);
        level4Panel.setLayout(level4PanelLayout);
        level4PanelLayout.setHorizontalGroup(level4PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(level4PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(level4PanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, level4PanelLayout.createSequentialGroup()
                        .addComponent(level4NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addLevel4Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editLevel4Button)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteLevel4Button))
                    .addComponent(level4ScrollPane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE))
                .addContainerGap())
        );
        level4PanelLayout.setVerticalGroup(level4PanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, level4PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(level4ScrollPane, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(level4PanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteLevel4Button)
                    .addComponent(editLevel4Button)
                    .addComponent(addLevel4Button)
                    .addComponent(level4NoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Level 4 is the low-priority tier.
        levelTabs.addTab("Nivel 4 - Baja", level4Panel);

        // The tabbed pane fills the titled levels panel, leaving the default container gaps around
        // it.
        GroupLayout levelsPanelLayout = new GroupLayout(levelsPanel);
        levelsPanel.setLayout(levelsPanelLayout);
        levelsPanelLayout.setHorizontalGroup(levelsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(levelsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(levelTabs)
                .addContainerGap())
        );
        levelsPanelLayout.setVerticalGroup(levelsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(levelsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(levelTabs)
                .addContainerGap())
        );

        // Reset starts disabled, because nothing has changed when the panel is first shown.
        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new QosUploadResetListener(this));

        // Apply also starts disabled, for the same reason, and is enabled together with reset.
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new QosUploadApplyListener(this));

        // This button is always enabled, since clearing is allowed at any time.
        deleteAllButton.setText("Borrar todas las reglas");
        deleteAllButton.addActionListener(new QosUploadDeleteAllRulesListener(this));

        // The panel itself puts the levels panel on top, taking all extra space, and a bottom row
        // with clear-all on the left and reset and apply on the right.
        GroupLayout groupLayout = new GroupLayout(this);
        setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(levelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
                        .addComponent(deleteAllButton)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        // Bottom buttons line up on their text baseline, 18 pixels below the levels panel.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(levelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton)
                    .addComponent(deleteAllButton))
                .addContainerGap())
        );

        // This listener is added last, after the apply button has been set to disabled. Because of
        // that order, that first change is not reported, and from then on every change to the
        // button's enabled state goes to a MainFramePropertyListener for the main frame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Only the handlers and the layout code in initComponents use these per-level buttons.
     */
    private JButton addLevel1Button;
    private JButton editLevel1Button;
    private JButton deleteLevel1Button;

    private JButton addLevel2Button;
    private JButton editLevel2Button;
    private JButton deleteLevel2Button;

    private JButton addLevel3Button;
    private JButton editLevel3Button;
    private JButton deleteLevel3Button;

    private JButton addLevel4Button;
    private JButton editLevel4Button;
    private JButton deleteLevel4Button;

    /**
     * Its handler clears all four tables and puts back the wildcard row at level 4.
     */
    private JButton deleteAllButton;

    private JLabel level1NoteLabel;
    private JLabel level2NoteLabel;
    private JLabel level3NoteLabel;
    private JLabel level4NoteLabel;

    private JScrollPane level1ScrollPane;
    private JScrollPane level2ScrollPane;
    private JScrollPane level3ScrollPane;
    private JScrollPane level4ScrollPane;

    private JPanel levelsPanel;
    private JPanel level1Panel;
    private JPanel level2Panel;
    private JPanel level3Panel;
    private JPanel level4Panel;

    /**
     * These tables are package-private, like the handlers. getTableModel and the handlers reach
     * their models through them.
     */
    JXTable level1Table;
    JXTable level2Table;
    JXTable level3Table;
    JXTable level4Table;
    /**
     * Holds the four level panels, one tab per level.
     */
    private JTabbedPane levelTabs;
}
