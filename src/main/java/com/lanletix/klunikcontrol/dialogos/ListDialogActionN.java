/*
 * Action listener that forwards every event it receives, unchanged, to listActionN of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionN implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionN(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionN(ew);
    }
}
