/*
 * Passes each action event of PhoneProvisionDialog's disable-all button on to the dialog's
 * disableAllButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneProvisionDisableAllRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    PhoneProvisionDisableAllRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.disableAllButtonActionPerformed( event );
    }
    
}
