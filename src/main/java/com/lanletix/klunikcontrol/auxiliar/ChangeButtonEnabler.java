package com.lanletix.klunikcontrol.auxiliar;

import javax.swing.JButton;

/** ActionButtonEnabler under the name the panels use for this kind of control. */
public class ChangeButtonEnabler extends ActionButtonEnabler {

    public ChangeButtonEnabler(JButton applyButton, JButton resetButton) {
        super(applyButton, resetButton);
    }
}
