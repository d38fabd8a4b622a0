/*
 * Builds a Swing form where the user picks one destination type with a radio button and one target
 * of that type from the combo box beside it. The form can then validate that choice, read it as a
 * pair of strings, or restore a stored pair. The constructor lays out nine radio/combo rows,
 * registers one listener per combo, and fills the combos from the ConfigManager. Choosing a
 * non-first combo entry goes through clearOtherBoxes, which selects that row's radio and resets
 * the other combos. Callers use checkDestination to validate, getSelectedType and getSelectedValue
 * to read, and selectType with setSelectedValue to load; all four share the same type strings.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;

/**
 * Index 0 of every combo is treated as "no destination": clearOtherBoxes resets other combos to
 * it, and checkDestination rejects it.
 */
public final class DestinationPanel extends JPanel {

    /**
     * The combos and radios are package-private so the per-combo listener classes in this package
     * can pass them to clearOtherBoxes.
     */
    JComboBox announcementCombo;
    JComboBox queueCombo;
    JComboBox externalDestCombo;
    JComboBox remoteCallCombo;
    JComboBox extensionCombo;
    JComboBox groupCombo;
    JComboBox operatorCombo;
    JComboBox tempConditionCombo;
    JComboBox voiceMailCombo;
    /**
     * Adding all nine radios to one group makes selecting one deselect the rest, so at most one
     * type is active at a time.
     */
    private ButtonGroup typeGroup = new ButtonGroup();
    JRadioButton announcementRadio;
    JRadioButton queueRadio;
    JRadioButton externalDestRadio;
    JRadioButton remoteCallRadio;
    JRadioButton extensionRadio;
    JRadioButton groupRadio;
    JRadioButton operatorRadio;
    JRadioButton tempConditionRadio;
    JRadioButton voiceMailRadio;
    private final ConfigManager controller;

    public DestinationPanel(ConfigManager controller) {
        super();
        this.extensionRadio = new JRadioButton();
        this.groupRadio = new JRadioButton();
        this.tempConditionRadio = new JRadioButton();
        this.operatorRadio = new JRadioButton();
        this.voiceMailRadio = new JRadioButton();
        this.announcementRadio = new JRadioButton();
        this.queueRadio = new JRadioButton();
        this.externalDestRadio = new JRadioButton();
        this.remoteCallRadio = new JRadioButton();
        this.extensionCombo = new JComboBox();
        this.groupCombo = new JComboBox();
        this.tempConditionCombo = new JComboBox();
        this.operatorCombo = new JComboBox();
        this.voiceMailCombo = new JComboBox();
        this.announcementCombo = new JComboBox();
        this.queueCombo = new JComboBox();
        this.externalDestCombo = new JComboBox();
        this.remoteCallCombo = new JComboBox();

        // Column 0 holds the radios and column 1 the combos, one row per type in the same order
        // (row 0 extension through row 8 remote call); checkDestination relies on that matching
        // order.
        setLayout(new GridBagLayout());
        {
            typeGroup.add(extensionRadio);
            extensionRadio.setFont(new Font("Tahoma", 0, 12));
            extensionRadio.setText("Extensión Telefónica:");
            add(extensionRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(groupRadio);
            groupRadio.setFont(new Font("Tahoma", 0, 12));
            groupRadio.setText("Grupo de Llamada:");
            add(groupRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(tempConditionRadio);
            tempConditionRadio.setFont(new Font("Tahoma", 0, 12));
            tempConditionRadio.setText("Condición Temporal:");
            add(tempConditionRadio, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(operatorRadio);
            operatorRadio.setFont(new Font("Tahoma", 0, 12));
            operatorRadio.setText("Operadora Automática:");
            add(operatorRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(voiceMailRadio);
            voiceMailRadio.setFont(new Font("Tahoma", 0, 12));
            voiceMailRadio.setText("Buzón de Voz:");
            add(voiceMailRadio, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(announcementRadio);
            announcementRadio.setFont(new Font("Tahoma", 0, 12));
            announcementRadio.setText("Anuncio:");
            add(announcementRadio, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(queueRadio);
            queueRadio.setFont(new Font("Tahoma", 0, 12));
            queueRadio.setText("Cola de espera:");
            add(queueRadio, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(externalDestRadio);
            externalDestRadio.setFont(new Font("Tahoma", 0, 12));
            externalDestRadio.setText("Destino Externo");
            add(externalDestRadio, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(9, 6, 0, 0), 0, 0));
        }
        {
            typeGroup.add(remoteCallRadio);
            remoteCallRadio.setFont(new Font("Tahoma", 0, 12));
            remoteCallRadio.setText("Llamada remota:");
            // Only the last row gets a bottom inset of 10, which leaves space under the form.
            add(remoteCallRadio, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(9, 6, 10, 0), 0, 0));
        }
        {
            // Its weightx of 1.5 is the only nonzero weight in column 1, so that column takes all
            // extra width and every combo in it stretches through HORIZONTAL fill; ipady 2 makes
            // each combo 2 pixels taller.
            extensionCombo.setPreferredSize(new Dimension(128, 20));
            // Each combo gets its own listener, which calls clearOtherBoxes with that combo and
            // its matching radio.
            extensionCombo.addActionListener(new ExtensionListener(this));
            add(extensionCombo, new GridBagConstraints(1, 0, 1, 1, 1.5, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(11, 8, 0, 10), 0, 2));
        }
        {
            groupCombo.addActionListener(new GroupListener(this));
            add(groupCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            tempConditionCombo.addActionListener(new TempConditionListener(this));
            add(tempConditionCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            operatorCombo.addActionListener(new OperatorListener(this));
            add(operatorCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            voiceMailCombo.addActionListener(new VoiceMailListener(this));
            add(voiceMailCombo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            announcementCombo.addActionListener(new AnnouncementListener(this));
            add(announcementCombo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            queueCombo.addActionListener(new QueueListener(this));
            add(queueCombo, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(11, 8, 0, 10), 0, 2));
        }
        {
            externalDestCombo.addActionListener(new ExternalDestListener(this));
            add(externalDestCombo, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        {
            remoteCallCombo.addActionListener(new RemoteCallListener(this));
            add(remoteCallCombo, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 8, 0, 10), 0, 2));
        }
        // The controller must be assigned before populateModels runs, because populateModels reads
        // every model from it.
        this.controller = controller;
        populateModels();
    }

    /**
     * Assigns each combo its model from the controller; the extension and voice-mail combos both
     * come from getAllAccountsModel and differ only in the flag passed.
     */
    private void populateModels() {
        extensionCombo.setModel(controller.getAllAccountsModel(false));
        groupCombo.setModel(controller.getGroupsModel());
        tempConditionCombo.setModel(controller.getTemporalConditionsModel());
        operatorCombo.setModel(controller.getIvrModel());
        voiceMailCombo.setModel(controller.getAllAccountsModel(true));
        announcementCombo.setModel(controller.getAnnouncementsModel());
        externalDestCombo.setModel(controller.getExternalDestinationsModel());
        remoteCallCombo.setModel(controller.getDisasModel());

        // The queue model is cast to DefaultComboBoxModel so extra entries can be appended; the
        // cast throws ClassCastException if the controller returns another model type.
        DefaultComboBoxModel prepare = (DefaultComboBoxModel) controller.getQueuesModel();
        // The configuration must contain PBX/Advanced/Prioritizers, because JDOM's getChild
        // returns null for a missing child. One entry is appended per content node, numbered from
        // 1: with 3 nodes, the queue list gains prio1, prio2 and prio3 after the queues.
        Element campos = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Prioritizers");
        if (campos.getContentSize() > 0) {
            for (int x = 1; x <= campos.getContentSize(); x++) {
                prepare.addElement("prio" + x + " - Priorizador num. origen " + x);
            }
        }
        queueCombo.setModel(prepare);
    }

    /**
     * Runs on every action event from a combo. Index 0 returns at once, and this also stops a
     * cascade: setSelectedIndex(0) on the other combos fires their listeners, and those calls end
     * here. Otherwise the caller's radio is selected and the listed combos go back to index 0.
     * Example: picking the third group selects groupRadio and resets the extension, temporal
     * condition, operator, voice mail, announcement, queue, external destination and remote call
     * combos to index 0.
     */
    void clearOtherBoxes(JComboBox caller, JRadioButton thisBtn) {
        if (caller.getSelectedIndex() != 0) {
            thisBtn.setSelected(true);
            JComboBox[] combosArray = new JComboBox[]{extensionCombo, groupCombo, tempConditionCombo, operatorCombo, voiceMailCombo, announcementCombo, queueCombo, externalDestCombo, remoteCallCombo};
            for (JComboBox item : combosArray) {
                if (item != caller) {
                    item.setSelectedIndex(0);
                }
            }
        }

    }

    /**
     * Returns an empty string when the choice is complete, otherwise a user-facing error message.
     * The first loop counts only the radios before the selected one and then breaks, so radioCount
     * is that radio's row. For example, if the operator radio is selected, radioCount is 3. The
     * second loop finds the combo with that same index and rejects it if it still shows index 0.
     */
    public final String checkDestination() {
        String toReturn = "";
        boolean passedAny = false;
        int radioCount = 0;
        int comboCount = 0;
        // getComponents returns the children in the order they were added, which is why both loops
        // can use positions.
        for (Component component : getComponents()) {
            if (component instanceof JRadioButton) {
                if (((JRadioButton) component).isSelected()) {
                    passedAny = true;
                    break;
                }
                radioCount += 1;
            }
        }
        if (passedAny) {
            // radios and combos are added in the same order, so the n-th combo belongs to the n-th radio
            for (Component component : getComponents()) {
                if (component instanceof JComboBox) {
                    if (comboCount == radioCount) {
                        if (((JComboBox) component).getSelectedIndex() == 0) {
                            toReturn = "Debes asignar un destino del tipo seleccionado.";
                            break;
                        }
                    }
                    comboCount += 1;
                }
            }
        } else {
            // No radio in the panel is selected.
            toReturn = "Debes seleccionar un tipo de destino";
        }
        return toReturn;
    }

    /**
     * Maps the selected radio to its type key, checking in row order, and returns an empty string
     * when no radio is selected. getSelectedValue, selectType and setSelectedValue compare against
     * these same keys, so they must match exactly, accents included.
     */
    public final String getSelectedType() {
        String toReturn = "";
        if (extensionRadio.isSelected()) {
            toReturn = "Extensión";
        } else if (groupRadio.isSelected()) {
            toReturn = "Grupo";
        } else if (tempConditionRadio.isSelected()) {
            toReturn = "Condición Temporal";
        } else if (operatorRadio.isSelected()) {
            toReturn = "Operadora automática";
        } else if (voiceMailRadio.isSelected()) {
            toReturn = "Buzón de voz";
        } else if (announcementRadio.isSelected()) {
            toReturn = "Anuncio";
        } else if (queueRadio.isSelected()) {
            toReturn = "Cola";
        } else if (externalDestRadio.isSelected()) {
            toReturn = "Destino Externo";
        } else if (remoteCallRadio.isSelected()) {
            toReturn = "Llamada remota";
        }
        return toReturn;
    }

    /**
     * Returns the string form of the selected item in the combo for the given type key; an unknown
     * key yields an empty string. A queue selection may be one of the appended prioN entries.
     */
    public final String getSelectedValue(String tipo) {
        String toReturn = "";
        if (tipo.equals("Extensión")) {
            toReturn = extensionCombo.getSelectedItem().toString();
        } else if (tipo.equals("Grupo")) {
            toReturn = groupCombo.getSelectedItem().toString();
        } else if (tipo.equals("Condición Temporal")) {
            toReturn = tempConditionCombo.getSelectedItem().toString();
        } else if (tipo.equals("Operadora automática")) {
            toReturn = operatorCombo.getSelectedItem().toString();
        } else if (tipo.equals("Buzón de voz")) {
            toReturn = voiceMailCombo.getSelectedItem().toString();
        } else if (tipo.equals("Anuncio")) {
            toReturn = announcementCombo.getSelectedItem().toString();
        } else if (tipo.equals("Cola")) {
            toReturn = queueCombo.getSelectedItem().toString();
        } else if (tipo.equals("Destino Externo")) {
            toReturn = externalDestCombo.getSelectedItem().toString();
        } else if (tipo.equals("Llamada remota")) {
            toReturn = remoteCallCombo.getSelectedItem().toString();
        }
        return toReturn;
    }

    /**
     * Selects the radio for a type key without touching the combos; for an unknown key it returns
     * false and leaves the selection as it was.
     */
    public final boolean selectType(String typeStr) {
        boolean correct = true;
        if (typeStr.equals("Extensión")) {
            extensionRadio.setSelected(true);
        } else if (typeStr.equals("Grupo")) {
            groupRadio.setSelected(true);
        } else if (typeStr.equals("Condición Temporal")) {
            tempConditionRadio.setSelected(true);
        } else if (typeStr.equals("Operadora automática")) {
            operatorRadio.setSelected(true);
        } else if (typeStr.equals("Buzón de voz")) {
            voiceMailRadio.setSelected(true);
        } else if (typeStr.equals("Anuncio")) {
            announcementRadio.setSelected(true);
        } else if (typeStr.equals("Cola")) {
            queueRadio.setSelected(true);
        } else if (typeStr.equals("Destino Externo")) {
            externalDestRadio.setSelected(true);
        } else if (typeStr.equals("Llamada remota")) {
            remoteCallRadio.setSelected(true);
        } else {
            correct = false;
        }
        return correct;
    }

    /**
     * Selects value in the combo for the type key. setSelectedItem fires the combo's action
     * listener, so a non-first value also selects the matching radio and resets the other combos
     * through clearOtherBoxes. A value absent from a non-editable combo leaves its selection
     * unchanged, and an unknown type key changes nothing. Both cases still return true, because
     * only an exception yields false.
     */
    public final boolean setSelectedValue(String typeStr, String value) {
        boolean correct = true;
        try {
            if (typeStr.equals("Extensión")) {
                extensionCombo.setSelectedItem(value);
            } else if (typeStr.equals("Grupo")) {
                groupCombo.setSelectedItem(value);
            } else if (typeStr.equals("Condición Temporal")) {
                tempConditionCombo.setSelectedItem(value);
            } else if (typeStr.equals("Operadora automática")) {
                operatorCombo.setSelectedItem(value);
            } else if (typeStr.equals("Buzón de voz")) {
                voiceMailCombo.setSelectedItem(value);
            } else if (typeStr.equals("Anuncio")) {
                announcementCombo.setSelectedItem(value);
            } else if (typeStr.equals("Cola")) {
                queueCombo.setSelectedItem(value);
            } else if (typeStr.equals("Destino Externo")) {
                externalDestCombo.setSelectedItem(value);
            } else if (typeStr.equals("Llamada remota")) {
                remoteCallCombo.setSelectedItem(value);
            }
        } catch (Exception e) {
            correct = false;
        }
        return correct;
    }
}
