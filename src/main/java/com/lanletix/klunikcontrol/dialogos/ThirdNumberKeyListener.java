/*
 * Key listener on the third number field: any typed character selects the external-number radio,
 * which its ButtonGroup makes the third destination's only selected option.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ThirdNumberKeyListener extends KeyAdapter {

    private JumpRuleDialog dialog;

    ThirdNumberKeyListener(final JumpRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyTyped(final KeyEvent evt) {
        if (!dialog.thirdExternalRadio.isSelected()) {
            dialog.thirdExternalRadio.setSelected(true);
        }
    }
}
