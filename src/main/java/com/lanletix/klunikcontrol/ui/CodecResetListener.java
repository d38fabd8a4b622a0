/*
 * Discards pending edits by reloading both tables through refresh, which also disables reset and
 * apply.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CodecResetListener implements ActionListener {

    private CodecPanel panel;

    CodecResetListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.refresh();
    }

}
