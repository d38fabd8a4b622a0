package com.lanletix.klunikcontrol.auxiliar;

import javax.swing.JButton;

/** ActionButtonEnabler under the name the panels use for this kind of control. */
public class DocumentButtonEnabler extends ActionButtonEnabler {

    public DocumentButtonEnabler(JButton applyButton, JButton resetButton) {
        super(applyButton, resetButton);
    }
}
