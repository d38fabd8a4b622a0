/*
 * Passes each mouse click on PhoneProvisionDialog's copy-pattern label on to the dialog's
 * copyPatternLabelMouseClicked.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CopyPatternLabelClickRelay extends MouseAdapter
{
    private PhoneProvisionDialog owner;
    
    CopyPatternLabelClickRelay( PhoneProvisionDialog dialog )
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
