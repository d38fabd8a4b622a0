/*
 * Forwards each mouse click to PhoneProvisionDialog.rowMouseClicked; every other MouseAdapter
 * callback stays empty and is ignored.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowClickRelay extends MouseAdapter
{
    private PhoneProvisionDialog owner;
    
    RowClickRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void mouseClicked( MouseEvent event )        
    {
        
        owner.phonesTableMouseClicked( event );
    }
}
