/*
 * Forwards each mouse click to PhoneProvisionDialog.tableMouseClicked; the other MouseAdapter
 * callbacks stay empty, so presses, releases and motion are ignored.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableClickRelay extends MouseAdapter
{
    private PhoneProvisionDialog owner;
    
    TableClickRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void mouseClicked( MouseEvent event )        
    {
        
        owner.copyPatternLabelMouseClicked( event );
    }
}
