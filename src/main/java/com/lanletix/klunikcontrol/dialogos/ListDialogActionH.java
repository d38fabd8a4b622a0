/*
 * Action listener that forwards every event it receives, unchanged, to listActionH of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionH implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionH(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionH(ew);
    }
}
