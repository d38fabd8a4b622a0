/*
 * Cell editor backed by a single JComboBox holding the given devices array; the dialog argument is
 * not kept.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

final class ComboCellEditor extends DefaultCellEditor
{
    
    public ComboCellEditor( PhoneProvisionDialog dialog, String[] devices )
    {
        
        super(new JComboBox(devices));
    }
}
