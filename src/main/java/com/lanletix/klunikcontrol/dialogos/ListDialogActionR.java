/*
 * Action listener that forwards every event it receives, unchanged, to listActionR of the
 * OperatorDialog given at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogActionR implements ActionListener {

    private OperatorDialog ventanaPadre;

    ListDialogActionR(OperatorDialog vp) {
        ventanaPadre = vp;
    }

    @Override
    public void actionPerformed(final ActionEvent ew) {
        ventanaPadre.listActionR(ew);
    }
}
