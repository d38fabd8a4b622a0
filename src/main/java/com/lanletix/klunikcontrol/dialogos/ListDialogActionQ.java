/*
 * Action listener that forwards every event it receives, unchanged, to listActionQ of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionQ implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionQ(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionQ(ew);
    }
}
