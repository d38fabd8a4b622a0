/*
 * Validates the blacklist table and, only when every row passes, rewrites the PBX/Basic/BlackList
 * section from the panel's widgets. A failed check lists the offending line numbers and changes
 * nothing. A successful save enables the PBX_DIALPLAN feature, disables the buttons and clears the
 * pending flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Element;

final class ApplyListener implements ActionListener
{   
    private BlackListPanel owner;
    
    ApplyListener(BlackListPanel blListPanel) {
        super();
        owner = blListPanel;
    }
    
    public final void actionPerformed(ActionEvent evt)
    {
        DefaultTableModel model = (DefaultTableModel) owner.table.getModel();
        ArrayList invalidRows = new ArrayList();
        ArrayList validRows = new ArrayList();
        HashSet numSet = new HashSet();
        for(int i = 0; i < model.getRowCount(); i++)
        {
            // A row fails when its number is null, is not made only of digits, or has already been
            // seen; the first of two equal numbers is kept and the later ones are flagged. Names
            // are not checked.
            if(model.getValueAt(i, 0) == null || !model.getValueAt(i, 0).toString().matches("^\\d+$") || numSet.contains(model.getValueAt(i, 0).toString()))
            {
                // Reports the 1-based view position so that it matches what the user sees in a
                // sorted table; model row 0 shown third is reported as 3.
                invalidRows.add(owner.table.convertRowIndexToView(i) + 1);
                continue;
            }
            numSet.add(model.getValueAt(i, 0).toString());
        }

        if(invalidRows.size() > 0)
        {
            StringBuilder failureMessage = new StringBuilder("La tabla contiene errores, duplicados o faltan datos.\nRevisa las líneas: ");
            // Sorted because model order can differ from view order, so flagged rows 3 and 2 print
            // as "2, 3".
            Collections.sort(invalidRows);
            for(Iterator iterator = invalidRows.iterator(); iterator.hasNext();)
            {
                failureMessage.append(iterator.next());
                if(iterator.hasNext())
                    failureMessage.append(", ");
            }
            JOptionPane.showMessageDialog(owner.frame, failureMessage.toString(), "Problema", JOptionPane.WARNING_MESSAGE);
        } else
        {
            Element section = ConfigManager.getSection("PBX");
            Element parent = section.getChild("Basic");
            Element blSection = parent.getChild("BlackList");
            // All children are dropped first, so numbers or a destination removed in the panel do
            // not survive the save.
            blSection.removeContent();
            blSection.setAttribute("blockanon", owner.blockAnonCheckBox.isSelected() ? "1" : "0");
            Element numbersSection;
            if(model.getRowCount() > 0)
            {
                blSection.addContent(new Element("Numbers"));
                numbersSection = blSection.getChild("Numbers");
                // Rows are written in model order; a null name is stored as an empty string, and
                // any other name as Base64 of its default-charset bytes, which loadConfig decodes.
                for(int i = 0; i < model.getRowCount(); i++)
                    numbersSection.addContent(new PbxConfigElement(model.getValueAt(i, 0).toString(), model.getValueAt(i, 1) != null ? Base64.encodeBase64String(model.getValueAt(i, 1).toString().getBytes()) : ""));

            }            
            // An empty destination writes no Action element, which loadConfig then shows as an
            // empty field.
            if(owner.destinationField.getText().length() > 0)
                blSection.addContent(DeviceConnection.createEntryElement("Action", owner.destinationField.getText()));
            ConfigManager.enableFeature("PBX_DIALPLAN");
            owner.disableButtons();
            MainFrame.setApplyPending(false);
        }
    }
}
