/*
 * Action listener that forwards every event it receives, unchanged, to listActionO of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionO implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionO(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionO(ew);
    }
}
