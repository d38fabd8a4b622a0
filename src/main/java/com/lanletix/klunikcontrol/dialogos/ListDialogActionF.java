/*
 * Action listener that forwards every event it receives, unchanged, to listActionF of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionF implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionF(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionF(ew);
    }
}
