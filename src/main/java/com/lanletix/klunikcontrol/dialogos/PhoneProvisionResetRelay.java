/*
 * Passes each action event of PhoneProvisionDialog's reset button on to the dialog's
 * resetButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneProvisionResetRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    PhoneProvisionResetRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.resetButtonActionPerformed( event );
    }
}
