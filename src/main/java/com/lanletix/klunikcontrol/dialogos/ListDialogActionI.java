/*
 * Action listener that forwards every event it receives, unchanged, to listActionI of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionI implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionI(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionI(ew);
    }
}
