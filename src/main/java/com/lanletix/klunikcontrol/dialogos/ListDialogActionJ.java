/*
 * Action listener that forwards every event it receives, unchanged, to listActionJ of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionJ implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionJ(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionJ(ew);
    }
}
