/*
 * Action listener that forwards every event it receives, unchanged, to listActionP of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionP implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionP(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionP(ew);
    }
}
