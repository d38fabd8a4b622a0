/*
 * Tab pane that refuses to switch tabs while MainFrame reports unapplied changes, and tells the
 * user why instead.
 */
package com.lanletix.klunikcontrol.auxiliar;

import com.lanletix.klunikcontrol.MainFrame;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public final class GuardedTabbedPane extends JTabbedPane {
    @Override
    public final void setSelectedIndex(int index) {

        // Out-of-range indices, -1 included, are silently ignored, so the selection is neither
        // cleared nor an exception thrown.
        if (index < 0 || index >= getTabCount()) {
            return;
        }

        // While no tab is selected yet, a selection is allowed even with changes pending.
        if(getSelectedIndex() != -1 && MainFrame.isApplyPending()) {
            JOptionPane.showMessageDialog(this,
                                          "Debes Aplicar o Restablecer los cambios antes de poder cambiar a otra sección.",
                                          "Cambios en configuración",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        super.setSelectedIndex(index);
    }
}
