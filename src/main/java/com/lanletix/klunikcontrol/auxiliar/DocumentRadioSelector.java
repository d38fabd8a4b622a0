/*
 * Selects a radio button whenever the text field it listens to is edited.
 */
package com.lanletix.klunikcontrol.auxiliar;

import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DocumentRadioSelector implements DocumentListener {

    private final JRadioButton radio;

    public DocumentRadioSelector(JRadioButton radio) {
        this.radio = radio;
    }

    public void insertUpdate(DocumentEvent e) { radio.setSelected(true); }

    public void removeUpdate(DocumentEvent e) { radio.setSelected(true); }

    public void changedUpdate(DocumentEvent e) { radio.setSelected(true); }
}
