/*
 * Passes each action event of PhoneProvisionDialog's copy-pattern button on to the dialog's
 * copyPatternButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneProvisionCopyPatternRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    PhoneProvisionCopyPatternRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.copyPatternButtonActionPerformed( event );
    }
}
