/*
 * Action listener that forwards every event it receives, unchanged, to listActionS of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionS implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionS(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionS(ew);
    }
}
