/*
 * Commits the route table to the configuration, then carries every recorded rename into the rest
 * of the program. It renames the matching context, updates route references and list check boxes,
 * and moves the internal-calls route if the active tab's name was renamed. Finally it clears the
 * renames, refreshes trunks and lists, enables the dialplan feature, and returns the panel to its
 * unmodified state.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.table.DefaultTableModel;

final class RoutesApplyListener implements ActionListener {

	private RoutesPanel panel;
	
	RoutesApplyListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        RoutesPanel rp = panel;
        // The whole table model, in its current row order, is written before any rename is
        // applied.
        ConfigManager.writeRoutes((DefaultTableModel) panel.routesTable.getModel());

        if (!rp.rowEdits.isEmpty()) { //Si se ha cambiado el nombre de alguna ruta
            String context = rp.mainFrame.getCurrentTabName();
            //Pestaña activa
            if (rp.rowEdits.containsKey(context)) ConfigManager.setInternalCallsRoute((String) rp.rowEdits.get(context));
            //Nombres de las salidas de las listas
            String editContext;
            String newValue;
            // Each entry is an old name mapped to a new name; HashMap gives no particular order
            // across entries.
            for (Map.Entry entry : (Set<Map.Entry>)rp.rowEdits.entrySet()) {
                editContext = (String) entry.getKey();
                newValue = (String) entry.getValue();
                ConfigManager.renameContext(editContext, newValue, false);
                ConfigManager.renameRouteReferences(editContext, newValue);
                // Only the first check box whose text equals the old name is relabelled, because
                // of the break.
                for (Component component : rp.mainFrame.getListComponents()) {
                    if (component instanceof JCheckBox) {
                        JCheckBox checkBox = (JCheckBox) component;
                        if (checkBox.getText().equals(editContext)) {
                            checkBox.setText(newValue);
                            break;
                        }
                    }
                }
                // Runs once per renamed route, inside the loop.
                rp.mainFrame.refreshNumbers();
            }
        }
        // Cleared even when empty so that the next edit session starts with no renames.
        rp.rowEdits.clear();

        rp.mainFrame.refreshTrunks();
        rp.mainFrame.refreshLists();
        ConfigManager.enableFeature("PBX_DIALPLAN");

        // Together with clearing the pending flag, this marks the panel as matching the saved
        // configuration until the next model change.
        rp.disableButtons();
        MainFrame.setApplyPending(false);
    }

}
