/*
 * Action listener that forwards every event it receives, unchanged, to listActionL of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionL implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionL(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionL(ew);
    }
}
