/*
 * Edits the queue prioritizers stored under PBX/Advanced/Prioritizers in the configuration. It
 * works on a detached clone, so the live tree changes only when the user accepts. The constructor
 * builds the widgets, loads the clone and the queue lists, then shows the modal dialog. The small
 * listener classes in this package call back into the handler methods here, and every handler
 * reaches the rule being edited through getSelectedPrioritizer. Each rule is a Prio element whose
 * "no" attribute equals its 1-based row in the prioritizer list; that match is how a row selection
 * finds its element. acceptChanges validates the clone and swaps it into the live tree, while
 * cancelling simply drops it.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.ConfigManager;

/**
 * Modal editor for the prioritizer rules. Most widgets and the two data fields are package-private
 * so the listener classes in this package can read and change them directly.
 */
public final class PrioritizersDialog extends JDialog {

    /**
     * The order of steps matters. initComponents must create the lists and combo before loadLists
     * gives them models, and control must be set before loadLists calls it. Because super is
     * passed true, the dialog is modal, so setVisible(true) on the last line blocks until
     * acceptChanges or cancelChanges disposes the dialog.
     */
    public PrioritizersDialog(Frame parent, boolean modal, ConfigManager c) {
        super(parent, true);
        initComponents();
        control = c;
        loadLists();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * JDialog's own constructor calls createRootPane, so this runs before initComponents and
     * before any field of this class is assigned. It must not touch those fields.
     */
    @Override
    protected final JRootPane createRootPane() {
        JRootPane rootPane = new EscapeClosingRootPane(this);
        return rootPane;
    }

    /**
     * Fills every list from the configuration. The default-queue combo takes the model supplied by
     * control, and the available list holds one entry per label from
     * ConfigManager.getQueueLabels(). The selected list starts empty each time.
     */
    private void loadLists() {
        defaultQueueCombo.setModel(control.getQueuesModel());
        DefaultListModel availableModel = new DefaultListModel();
        for (Iterator it = ConfigManager.getQueueLabels().iterator(); it.hasNext();) {
            String lab = (String) it.next();
            availableModel.addElement(lab);
        }

        availableList.setModel(availableModel);
        DefaultListModel selectedModel = new DefaultListModel();
        selectedList.setModel(selectedModel);
        // A clone is taken so that every edit stays off the live configuration until acceptChanges
        // puts it back. A cancelled dialog therefore leaves the configuration untouched.
        prioritizers = (Element) ConfigManager.getSection("PBX").getChild("Advanced").getChild("Prioritizers").clone();
        DefaultListModel rulesModel = new DefaultListModel();
        // Row labels are numbered from 1 to the content size, so row n is assumed to stand for the
        // child with no="n". For example, three children give rows 1, 2 and 3.
        if (prioritizers.getContentSize() > 0) {
            for (int ind = 1; ind <= prioritizers.getContentSize(); ind++) {
                rulesModel.addElement((new StringBuilder()).append("Prio. num. origen ").append(ind).toString());
            }

        }
        prioritizersList.setModel(rulesModel);
    }

    /**
     * Returns true as soon as any rule still has an empty "default" attribute, which is the value
     * AddPrioritizerListener gives new rules. acceptChanges uses it only to warn, never to block
     * the save.
     */
    final boolean hasUnsetDefault() {
        for (Iterator it = prioritizers.getChildren().iterator(); it.hasNext();) {
            Element rule = (Element) it.next();
            if (rule.getAttributeValue("default").equals(""))
                return true;
        }

        return false;
    }

    /**
     * This is the single write path for the combo and the radio buttons. It does nothing while the
     * static editingLocked is set, and that flag is shared by every instance of the dialog. It
     * also does nothing when no rule is selected.
     */
    final void setSelectedAttribute(String attName, String attValue) {
        if (!editingLocked) {
            Element rule = getSelectedPrioritizer();
            if (rule != null)
                rule.setAttribute(attName, attValue);
        }
    }

    /**
     * Maps the 0-based list selection to the 1-based "no" attribute by adding one, then scans the
     * children linearly for a match. For example, selected row 2 looks for no="3". It returns null
     * when nothing is selected or when no child carries that number.
     */
    final Element getSelectedPrioritizer() {
        int ruleIndex = prioritizersList.getSelectedIndex();
        if (ruleIndex != -1) {
            ruleIndex++;
            Element rule;
            for (Iterator it = prioritizers.getChildren().iterator(); it.hasNext();) {
                rule = (Element) it.next();
                if (rule.getAttributeValue("no").equals((new StringBuilder()).append(ruleIndex).toString()))
                    return rule;
            }

        }
        return null;
    }

    /**
     * Stores the combo's current item as text in the selected rule's "default" attribute, for
     * example default="cola2" if that item is chosen.
     */
    final void defaultQueueSelected(ActionEvent evt) {
        setSelectedAttribute("default", defaultQueueCombo.getSelectedItem().toString());
    }

    /**
     * Switches the selected rule to queue mode. In this mode acceptChanges does not require the
     * rule to have any queues.
     */
    final void queueModeSelected(ActionEvent evt) {
        setSelectedAttribute("mode", "queue");
    }

    /**
     * Switches the selected rule to priority mode. acceptChanges will then reject the rule until
     * it has at least one queue.
     */
    final void priorityModeSelected(ActionEvent evt) {
        setSelectedAttribute("mode", "priority");
    }

    /**
     * Removes the highlighted row from the selected-queues list model and the matching Queue child
     * from the selected rule. It does nothing when no row is selected.
     */
    final void removeSelectedQueue(ActionEvent evt) {
        if (selectedList.getSelectedIndex() != -1) {
            DefaultListModel model = (DefaultListModel) selectedList.getModel();
            String queue = model.getElementAt(selectedList.getSelectedIndex()).toString();
            model.remove(selectedList.getSelectedIndex());
            Element rule = getSelectedPrioritizer();
            if (rule != null) {
                for (Iterator it = rule.getChildren("Queue").iterator(); it.hasNext();) {
                    if (((Element) it.next()).getText().equals(queue)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Guards run in this order: at least one prioritizer exists, one is selected, an available
     * queue is highlighted, and that queue is not already listed. Each failed guard shows its own
     * message and returns.
     */
    final void addSelectedQueue(ActionEvent evt) {
        if (prioritizersList.getElementCount() > 0) {
            Element rule = getSelectedPrioritizer();
            if (rule != null) {
                if (availableList.getSelectedIndex() == -1) {
                    JOptionPane.showMessageDialog(this, "Debes seleccionar una cola en la lista de disponibles.");
                    return;
                }
                DefaultListModel availableModel = (DefaultListModel) availableList.getModel();
                DefaultListModel selectedModel = (DefaultListModel) selectedList.getModel();
                String queue = availableModel.getElementAt(availableList.getSelectedIndex()).toString();
                // The duplicate check looks only at the visible selected list, not at the rule's
                // existing Queue children.
                if (selectedModel.contains(queue)) {
                    JOptionPane.showMessageDialog(this, "Esta cola ya est\u00e1 entre las seleccionadas.");
                    return;
                }
                // The list row and the XML are updated together. The rule gains a
                // <Queue>name</Queue> child, and that child is what makes getContentSize()
                // non-zero in acceptChanges.
                selectedModel.addElement(queue);
                rule.addContent(new Element("Queue").setText(queue));
            } else {
                JOptionPane.showMessageDialog(this,
                        "Selecciona un priorizador en la lista de la izquierda  para poder seleccionar colas.");
            }
            return;
        }
        JOptionPane.showMessageDialog(this,
                "Debes crear un priorizador en la zona de la izquierda antes de  poder agregar una cola en la lista de seleccionadas.");
    }

    /**
     * Collects one message for every priority-mode rule that has no content. Messages are appended
     * directly with no separator between them. Any message blocks the save, and all of them are
     * shown in a single warning.
     */
    final void acceptChanges(ActionEvent evt) {
        String problems = "";
        for (Iterator it = prioritizers.getChildren().iterator(); it.hasNext();) {
            Element rule = (Element) it.next();
            if (rule.getAttributeValue("mode").equals("priority") && rule.getContentSize() == 0) {
                problems = problems + "Prio. num. " + rule.getAttributeValue("no")
                        + ": no se han seleccionado colas para priorizar.";
            }
        }
        // An unset default only triggers an information message. The changes are still saved
        // afterwards.
        if (problems.equals("")) {
            if (hasUnsetDefault()) {
                JOptionPane.showMessageDialog(this,
                        "Hay priorizadores en los que no se ha seleccionado ninguna cola por defecto.\nLas llamadas de n\u00fameros no clasificados ser\u00e1n rechazadas y dar\u00e1n comunicando.",
                        "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
            }
            Element advanced = ConfigManager.getSection("PBX").getChild("Advanced");
            // The old Prioritizers element is removed first, then the edited clone is attached in
            // its place. The clone has no parent, so it can be added directly. Marking
            // PBX_DIALPLAN modified records the change with ConfigManager before the dialog
            // closes.
            advanced.removeChild("Prioritizers");
            advanced.addContent(prioritizers);
            ConfigManager.enableFeature("PBX_DIALPLAN");
            dispose();
            return;
        }
        JOptionPane.showMessageDialog(this,
                (new StringBuilder("Se han detectado los siguientes problemas:\n\n")).append(problems).toString(), "Aviso", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Disposing discards the clone. Nothing was written back, so the configuration stays as it
     * was.
     */
    final void cancelChanges(ActionEvent evt) {
        dispose();
    }

    ConfigManager control;
    /**
     * Detached copy of the Prioritizers element that every handler and listener edits. It is null
     * until loadLists runs.
     */
    Element prioritizers;
    // while set, changes in the controls are not written to the selected prioritizer
    static boolean editingLocked = false;

    private JButton acceptButton;
    private JButton addButton;
    private JButton cancelButton;
    private JButton removeQueueButton;
    private JButton addQueueButton;
    private JButton removeButton;
    /**
     * The combo, the radio buttons and the three lists are package-private because the listener
     * classes read and change them.
     */
    JComboBox defaultQueueCombo;
    private JLabel availableLabel;
    private JLabel defaultQueueHelpLabel;
    private JLabel modeHelpLabel;
    private JLabel priorityHelpLabel;
    private JLabel selectLabel;
    private JLabel prioritizersLabel;
    private JLabel selectedLabel;
    private JLabel titleLabel;
    private ButtonGroup modeGroup;
    private JSeparator bottomSeparator;
    private JSeparator leftSeparator;
    private JSeparator modeSeparator;
    JRadioButton priorityModeButton;
    JRadioButton queueModeButton;
    private JPanel leftPanel;
    private JPanel modePanel;
    private JPanel headerPanel;
    private JPanel defaultQueuePanel;
    private JPanel rightPanel;
    private JPanel buttonPanel;
    private JScrollPane availableScroll;
    private JScrollPane prioritizersScroll;
    private JScrollPane selectedScroll;
    JXList availableList;
    JXList prioritizersList;
    JXList selectedList;

    /**
     * Builds and lays out every widget and connects each one to a listener that holds this dialog.
     * It runs before loadLists, so all models are still empty here.
     */
    private void initComponents() {
        modeGroup = new ButtonGroup();
        leftPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        prioritizersScroll = new JScrollPane();
        prioritizersList = new JXList();
        prioritizersLabel = new JLabel();
        leftSeparator = new JSeparator();
        rightPanel = new JPanel();
        defaultQueuePanel = new JPanel();
        defaultQueueHelpLabel = new JLabel();
        selectLabel = new JLabel();
        defaultQueueCombo = new JComboBox();
        modePanel = new JPanel();
        modeHelpLabel = new JLabel();
        queueModeButton = new JRadioButton();
        modeSeparator = new JSeparator();
        priorityModeButton = new JRadioButton();
        selectedScroll = new JScrollPane();
        selectedList = new JXList();
        selectedLabel = new JLabel();
        availableScroll = new JScrollPane();
        availableList = new JXList();
        availableLabel = new JLabel();
        addQueueButton = new JButton();
        removeQueueButton = new JButton();
        priorityHelpLabel = new JLabel();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        bottomSeparator = new JSeparator();
        cancelButton = new JButton();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window behaves like Cancel.
        setDefaultCloseOperation(2);
        setTitle("Colas por defecto");
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_plus.png")));
        addButton.addActionListener(new AddPrioritizerListener(this));
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_minus.png")));
        removeButton.addActionListener(new RemovePrioritizerListener(this));
        prioritizersList.setHighlighters(new Highlighter[] {
            HighlighterFactory.createSimpleStriping()
        });
        prioritizersScroll.setViewportView(prioritizersList);
        // 0 is ListSelectionModel.SINGLE_SELECTION. getSelectedIndex therefore always names
        // exactly one rule or none.
        prioritizersList.setSelectionMode(0);
        // RuleSelectionListener is called with this dialog whenever the highlighted rule changes.
        prioritizersList.getSelectionModel().addListSelectionListener(new RuleSelectionListener(this));
        prioritizersLabel.setText("Priorizadores:");
        // 1 is SwingConstants.VERTICAL. The separator splits the rule list from the editing area
        // on the right.
        leftSeparator.setOrientation(1);
        defaultQueuePanel.setBorder(BorderFactory.createTitledBorder("Cola Predefinida"));
        defaultQueueHelpLabel.setFont(new Font("Tahoma", 0, 10));
        defaultQueueHelpLabel.setText("<html>Las colas predefinidas nos permiten seleccionar el encolado de las llamadas cuyos n\u00fameros origen no est\u00e1n registrados en sistema.<br><br>\nSe debe seleccionar un destino predefinido para cada priorizador en uso. De lo contrario, cuando entre una llamada de un n\u00famero no registrado se terminar\u00e1 la llamada y dar\u00e1 tono de comunicando.");
        selectLabel.setFont(new Font("Tahoma", 0, 12));
        selectLabel.setText("Seleccionar:");
        defaultQueueCombo.addActionListener(new DefaultQueueComboListener(this));
        GroupLayout defaultQueuePanelLayout = new GroupLayout(defaultQueuePanel);
        defaultQueuePanel.setLayout(defaultQueuePanelLayout);
        // In the GroupLayout sizes, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE. For example, (combo, -2, 170, -2) fixes the combo at 170 pixels wide.
        defaultQueuePanelLayout.setHorizontalGroup(defaultQueuePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(defaultQueuePanelLayout.createSequentialGroup().addContainerGap().addGroup(defaultQueuePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(defaultQueuePanelLayout.createSequentialGroup().addComponent(selectLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(defaultQueueCombo, -2, 170, -2).addGap(0, 0, 32767)).addComponent(defaultQueueHelpLabel, -2, 0, 32767)).addContainerGap()));
        defaultQueuePanelLayout.setVerticalGroup(defaultQueuePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(defaultQueuePanelLayout.createSequentialGroup().addContainerGap(-1, 32767).addGroup(defaultQueuePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(selectLabel).addComponent(defaultQueueCombo, -2, -1, -2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultQueueHelpLabel, -2, 62, -2)));
        modePanel.setBorder(BorderFactory.createTitledBorder("Modo de funcionamiento"));
        modeHelpLabel.setFont(new Font("Tahoma", 0, 10));
        modeHelpLabel.setText("<html>En este modo de funcionamiento, en el campo \"Num. Cola\" de nuestra lista de contactos debemos indicar el n\u00famero de cola donde entrar\u00e1 el contacto. El sistema de priorizaci\u00f3n coloca a cada contacto siempre en la misma cola.");
        modeGroup.add(queueModeButton);
        // setSelected fires no ActionEvent, so this starting choice does not call
        // QueueModeButtonListener or write to any rule.
        queueModeButton.setSelected(true);
        queueModeButton.setText("Piorizar los contactos asign\u00e1ndolos directamente a un n\u00famero de cola");
        queueModeButton.addActionListener(new QueueModeButtonListener(this));
        modeGroup.add(priorityModeButton);
        priorityModeButton.setText("Priorizar los contactos utilizando un n\u00famero de prioridad utilizando las siguientes colas");
        priorityModeButton.addActionListener(new PriorityModeButtonListener(this));
        selectedList.setHighlighters(new Highlighter[] {
            HighlighterFactory.createSimpleStriping()
        });
        selectedScroll.setViewportView(selectedList);
        selectedList.setSelectionMode(0);
        selectedLabel.setFont(new Font("Tahoma", 0, 10));
        selectedLabel.setText("Seleccionadas");
        availableList.setHighlighters(new Highlighter[] {
            HighlighterFactory.createSimpleStriping()
        });
        availableScroll.setViewportView(availableList);
        availableList.setSelectionMode(0);
        availableLabel.setFont(new Font("Tahoma", 0, 10));
        availableLabel.setText("Disponibles");
        addQueueButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png")));
        // The right-arrow button is wired to DeselectButtonListener, and the left-arrow button on the
        // next line to SelectButtonListener.
        addQueueButton.addActionListener(new DeselectButtonListener(this));
        removeQueueButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png")));
        removeQueueButton.addActionListener(new SelectButtonListener(this));
        priorityHelpLabel.setFont(new Font("Tahoma", 0, 10));
        priorityHelpLabel.setText("<html>En este modo de funcionamiento, en el campo \"Num. Prioridad\" de la lista de contactos debemos indicar un n\u00famero (0 a 100) de prioridad para el contacto. El sistema de priorizaci\u00f3n comparar\u00e1 el n\u00famero de prioridad asignado al contacto con el campo importancia definido en las colas seleccionadas. Colocar\u00e1 al contacto en la cola inmediatamente inferior a su prioridad asignada. Ej: contacto prioridad 50, cola1 (80), cola2 (40), cola3 (0). Se asignar\u00e1 a la cola 2.");
        GroupLayout modePanelLayout = new GroupLayout(modePanel);
        modePanel.setLayout(modePanelLayout);
        modePanelLayout.setHorizontalGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(modePanelLayout.createSequentialGroup().addContainerGap().addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(modeSeparator).addGroup(modePanelLayout.createSequentialGroup().addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(priorityModeButton).addComponent(queueModeButton)).addGap(0, 0, 32767)).addGroup(modePanelLayout.createSequentialGroup().addGap(21, 21, 21).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(modeHelpLabel, -2, 0, 32767).addGroup(modePanelLayout.createSequentialGroup().addGap(1, 1, 1).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(selectedLabel).addGroup(modePanelLayout.createSequentialGroup().addComponent(selectedScroll, -2, 223, -2).addGap(18, 18, 18).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(addQueueButton, -2, 31, -2).addComponent(removeQueueButton, -2, 31, -2)))).addGap(18, 18, 18).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(availableScroll, -2, 223, -2).addComponent(availableLabel)).addGap(0, 58, 32767)))).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, modePanelLayout.createSequentialGroup().addGap(22, 22, 22).addComponent(priorityHelpLabel, -2, 0, 32767))).addContainerGap()));
        modePanelLayout.setVerticalGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(modePanelLayout.createSequentialGroup().addContainerGap().addComponent(queueModeButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(modeHelpLabel, -2, 35, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(modeSeparator, -2, 10, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(priorityModeButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(selectedLabel).addComponent(availableLabel)).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(modePanelLayout.createSequentialGroup().addGap(2, 2, 2).addGroup(modePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(availableScroll, -2, 69, -2).addComponent(selectedScroll, -2, 69, -2)).addGap(13, 13, 13).addComponent(priorityHelpLabel).addContainerGap()).addGroup(modePanelLayout.createSequentialGroup().addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(removeQueueButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(addQueueButton).addContainerGap(-1, 32767)))));
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(defaultQueuePanel, -1, -1, 32767).addComponent(modePanel, -1, -1, 32767));
        rightPanelLayout.setVerticalGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(rightPanelLayout.createSequentialGroup().addComponent(defaultQueuePanel, -2, -1, -2).addGap(18, 18, 18).addComponent(modePanel, -1, -1, 32767)));
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addContainerGap().addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(leftPanelLayout.createSequentialGroup().addComponent(addButton, -2, 31, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(removeButton, -2, 31, -2)).addComponent(prioritizersScroll, -2, 124, -2)).addComponent(prioritizersLabel)).addGap(18, 18, 18).addComponent(leftSeparator, -2, 11, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(rightPanel, -1, -1, 32767).addContainerGap()));
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, leftPanelLayout.createSequentialGroup().addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addGap(15, 15, 15).addComponent(prioritizersLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(prioritizersScroll, -1, 394, 32767).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(removeButton).addComponent(addButton))).addGroup(leftPanelLayout.createSequentialGroup().addContainerGap().addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(leftSeparator).addComponent(rightPanel, -1, -1, 32767)))).addContainerGap()));
        // The rule list and the editors fill the centre, the title bar goes north and the
        // Accept/Cancel row goes south.
        getContentPane().add(leftPanel, "Center");
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());
        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Priorizadores de colas");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);
        getContentPane().add(headerPanel, "North");
        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new PrioritizersAcceptListener(this));
        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new PrioritizersCancelListener(this));
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(bottomSeparator, -1, 804, 32767).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(-1, 32767).addComponent(acceptButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(bottomSeparator, -2, 10, -2).addGap(1, 1, 1).addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(acceptButton).addComponent(cancelButton)).addContainerGap(-1, 32767)));
        getContentPane().add(buttonPanel, "South");
        // pack sizes the dialog to the preferred sizes set above. The constructor then centres it
        // on the parent.
        pack();
    }



}
