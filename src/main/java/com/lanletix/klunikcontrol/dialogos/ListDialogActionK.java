/*
 * Action listener that forwards every event it receives, unchanged, to listActionK of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionK implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionK(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionK(ew);
    }
}
