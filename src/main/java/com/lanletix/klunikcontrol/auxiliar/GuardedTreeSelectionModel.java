/*
 * Tree selection model that blocks selecting another path while changes are pending. Otherwise it
 * sets MainFrame's tab-change-confirmed flag for the duration of the selection.
 */
package com.lanletix.klunikcontrol.auxiliar;

import com.lanletix.klunikcontrol.MainFrame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selector guardado. Impide cambiar de sección mientras haya cambios sin
 * aplicar o restablecer, y marca el cambio como confirmado en MainFrame
 * mientras se realiza.
 */
public final class GuardedTreeSelectionModel extends DefaultTreeSelectionModel {
    private JFrame frame;

    public GuardedTreeSelectionModel(JFrame parentFrame) {
        frame = parentFrame;
    }

    @Override
    public final void setSelectionPath(TreePath path) {
        // The dialog is the only effect, and the current selection stays in place.
        if(MainFrame.isApplyPending()) {
            JOptionPane.showMessageDialog(frame,
                                          "Debes Aplicar o Restablecer los cambios antes de poder cambiar a otra sección.",
                                          "Cambios en configuración",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Selection listeners are notified synchronously inside super.setSelectionPath, so they
        // see the flag set. It is reset right after, so later changes are not taken as confirmed.
        MainFrame.setTabChangeConfirmed(true);
        super.setSelectionPath(path);
        MainFrame.setTabChangeConfirmed(false);
    }

}
