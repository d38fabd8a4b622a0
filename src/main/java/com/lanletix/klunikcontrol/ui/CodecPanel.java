/*
 * Shows the PBX codec settings as two one-column tables. The upper table holds the allowed codecs
 * in preference order, read from AllowedCodecs. The lower table lists every AvailableCodecs entry,
 * whether or not it is also allowed. The move, disable and enable listeners each hold this panel
 * and edit the table models directly. Nothing reaches the configuration until CodecsApplyListener
 * writes the allowed rows. Both tables start empty, so loadCodecs or refresh must run before the
 * panel shows any codec.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;

import java.awt.Font;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

public final class CodecPanel extends JPanel {

    private final MainFrame frame;
    private final ConfigManager config;

    private JButton applyButton;
    private JButton disableButton;
    private JButton enableButton;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JButton resetButton;
    private JPanel codecsPanel;
    private JScrollPane allowedScrollPane;
    private JScrollPane disabledScrollPane;
    /**
     * Package-private so the listener classes in this package can read the selection and the
     * models of both tables. Every codec edit goes through these two fields.
     */
    JTable allowedTable;
    JTable disabledTable;

    /**
     * The frame is kept for the listener that reacts to changes in the apply button's enabled
     * state. Every component is created before any wiring, because listeners receive references to
     * buttons that must already exist.
     */
    public CodecPanel(MainFrame frame, ConfigManager config) {
        this.frame = frame;
        this.config = config;

        codecsPanel = new JPanel();
        allowedScrollPane = new JScrollPane();
        allowedTable = new JTable();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        disableButton = new JButton();
        disabledScrollPane = new JScrollPane();
        disabledTable = new JTable();
        enableButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();

        codecsPanel.setBorder(BorderFactory.createTitledBorder("Preferencia de Codecs"));

        // Each model is given an empty row array and one column name. Its row count therefore
        // stays zero until fillTable adds the configured codecs.
        allowedTable.setModel(new EnabledCodecsModel(this, new Object[][]{}, new String[]{"Codecs Habilitados"}));
        allowedTable.setColumnSelectionAllowed(true);
        allowedTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        allowedScrollPane.setViewportView(allowedTable);
        // Only the allowed model gets this listener. Reordering, disabling or enabling a codec
        // changes that model and so reaches the apply and reset buttons. The lower table is never
        // edited and needs no such listener.
        allowedTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));

        moveUpButton.setFont(new Font("Tahoma", 0, 12));
        moveUpButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png")));
        moveUpButton.setText("Subir Preferencia");
        moveUpButton.addActionListener(new MoveUpListener(this));

        moveDownButton.setFont(new Font("Tahoma", 0, 12));
        moveDownButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png")));
        moveDownButton.setText("Bajar Preferencia");
        moveDownButton.addActionListener(new MoveDownListener(this));

        disableButton.setFont(new Font("Tahoma", 0, 12));
        disableButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_remove.png")));  // NOI18N
        disableButton.setText("Deshabilitar");
        disableButton.addActionListener(new CodecsDisableListener(this));

        disabledTable.setModel(new DisabledCodecsModel(this, new Object[][]{}, new String[]{"Codecs de uso no permitido"}));
        disabledTable.setColumnSelectionAllowed(true);
        disabledTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        disabledScrollPane.setViewportView(disabledTable);

        enableButton.setFont(new Font("Tahoma", 0, 12));
        enableButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_add.png")));
        enableButton.setText("Habilitar Codec");
        enableButton.addActionListener(new CodecsEnableListener(this));

        GroupLayout layout = new GroupLayout(codecsPanel);
        codecsPanel.setLayout(layout);
        // In GroupLayout sizes, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE. The tables therefore stretch while the buttons keep their preferred
        // 184-pixel width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(allowedScrollPane, -1, 402, 32767).addComponent(disabledScrollPane, -1, 402, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(moveUpButton, GroupLayout.Alignment.TRAILING, -2, 184, -2).addComponent(moveDownButton, -2, 184, -2).addComponent(disableButton, -2, 184, -2).addComponent(enableButton, GroupLayout.Alignment.TRAILING, -2, 184, -2)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(moveUpButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(moveDownButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(disableButton)).addComponent(allowedScrollPane, -1, 131, 32767)).addGap(54, 54, 54).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(enableButton).addComponent(disabledScrollPane, -1, 131, 32767)).addContainerGap()));

        resetButton.setText("Restablecer");
        // Reset and apply start disabled because there is nothing to discard or save before the
        // user edits the allowed list.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new CodecResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new CodecsApplyListener(this));

        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup().addGap(8, 8, 8).addComponent(codecsPanel, -1, -1, 32767)).addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup().addContainerGap(-1, 32767).addComponent(resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(applyButton))).addContainerGap()));
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addComponent(codecsPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, 32767).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton).addComponent(resetButton)).addContainerGap()));

        // Every change of the apply button's enabled flag is forwarded to a listener built with
        // the main frame, so the frame can follow whether unsaved codec changes exist.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));

    }

    /**
     * Called after a successful apply, when the tables once more match what was written.
     */
    final void disableActions() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Reads both lists from the PBX section's Config element, replacing whatever rows the tables
     * held. The allowed list keeps document order, which is the preference order.
     */
    public final void loadCodecs() {

        fillTable((DefaultTableModel) disabledTable.getModel(), ConfigManager.getSection("PBX").getChild("Config").getChild("AvailableCodecs"));
        fillTable((DefaultTableModel) allowedTable.getModel(), ConfigManager.getSection("PBX").getChild("Config").getChild("AllowedCodecs"));

        // Runs after both fills. Whatever the model listener did in reaction to the rows fillTable
        // added, the buttons end up disabled, because freshly loaded data has no pending changes.
        applyButton.setEnabled(false);
        resetButton.setEnabled(false);

    }

    /**
     * Copies the text of each child element, in document order, into one row. For example, three
     * children give rows 0, 1 and 2 in that order. An element with no children leaves the table
     * empty.
     */
    private static void fillTable(DefaultTableModel model, Element element) {
        Iterator iterator = element.getChildren().iterator();
        // The model is cleared first, so repeated loads replace rows instead of appending
        // duplicates.
        model.setRowCount(0);

        while (iterator.hasNext()) {
            String text = ((Element) iterator.next()).getText();
            model.addRow(new Object[]{text});
        }

    }

    /**
     * Reloads both tables from the configuration, discarding unsaved edits, and then clears the
     * application-wide pending flag so the frame no longer treats this panel as modified.
     */
    public final void refresh() {

        loadCodecs();
        disableActions();
        MainFrame.setApplyPending(false);

    }

}
