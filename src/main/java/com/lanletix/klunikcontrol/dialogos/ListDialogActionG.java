/*
 * Action listener that forwards every event it receives, unchanged, to listActionG of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionG implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionG(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionG(ew);
    }
}
