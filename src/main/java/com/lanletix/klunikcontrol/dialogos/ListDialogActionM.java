/*
 * Action listener that forwards every event it receives, unchanged, to listActionM of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionM implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionM(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionM(ew);
    }
}
