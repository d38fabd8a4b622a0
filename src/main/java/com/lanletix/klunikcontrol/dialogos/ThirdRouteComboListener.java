/*
 * Action on the third route combo that selects the third external-number radio whenever a route is
 * picked, including when the editing constructor selects a stored route.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdRouteComboListener implements ActionListener {

    private JumpRuleDialog dialog;

    ThirdRouteComboListener(final JumpRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        if (!dialog.thirdExternalRadio.isSelected()) {
            dialog.thirdExternalRadio.setSelected(true);
        }
    }
}
