/*
 * Action for the apply button. It checks that every table row has both a source and a replacement
 * number, then rewrites the DialTransformations section from the table; otherwise it lists the
 * offending rows in a warning. A successful write replaces all previous Number entries, stores the
 * CSV checkbox as the parsercsv attribute, and ends with the buttons disabled and nothing pending.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Element;

final class TransformationApplyListener implements ActionListener {

    private TransformationPanel panel;

    TransformationApplyListener(TransformationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        DefaultTableModel tableModel = (DefaultTableModel) panel.table.getModel();
        ArrayList<Integer> errorRows = new ArrayList<Integer>();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            Object source = tableModel.getValueAt(i, 0);
            Object replacement = tableModel.getValueAt(i, 1);
            if (source == null || replacement == null) {
                // Row numbers are converted to view order and made 1-based so they match what the
                // user sees in a sorted table.
                errorRows.add(panel.table.convertRowIndexToView(i) + 1);
            }
        }
        if (errorRows.size() <= 0) {
            Element dialPlanXML = ConfigManager.getSection("PBX").getChild("Basic").getChild("DialTransformations");
            // All existing children are dropped first, so rows removed from the table also
            // disappear from the configuration.
            dialPlanXML.removeContent();
            dialPlanXML.setAttribute("parsercsv", (panel.csvCheckBox.isSelected() ? "1" : "0"));
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                // Values are written with toString, so Integer cells and edited String cells are
                // stored alike. A missing name becomes an empty string; otherwise the name is
                // Base64-encoded with the platform default charset, which loadTransformations
                // decodes back.
                PbxConfigElement numberElement = new PbxConfigElement(
                        tableModel.getValueAt(i, 0).toString(), //Original number
                        tableModel.getValueAt(i, 1).toString(), //New patern
                        (tableModel.getValueAt(i, 2)==null) ? "" : Base64.encodeBase64String(tableModel.getValueAt(i, 2).toString().getBytes()) //Name
                );
                dialPlanXML.addContent(numberElement);
            }
            ConfigManager.enableFeature("PBX_DIALPLAN");
            panel.disableButtons();
            MainFrame.setApplyPending(false);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("La tabla contiene errores o faltan datos.\n")
              .append("Revisa las líneas: ");
            // Sorting lists the lines in ascending order and comma-separated, so rows 3 and 1 give
            // "Revisa las líneas: 1, 3".
            Collections.sort(errorRows);
            Iterator<Integer> i = errorRows.iterator();
            while (i.hasNext()) {
                sb.append(i.next());
                if (i.hasNext()) {
                    sb.append(", ");
                }
            }
            JOptionPane.showMessageDialog(panel.frame, sb.toString(), "Problema", JOptionPane.WARNING_MESSAGE);
        }
    }
}
