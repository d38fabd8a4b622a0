/*
 * Runs phone provisioning for a PhoneProvisionDialog off the event dispatch thread, then finishes
 * the dialog back on that thread. doInBackground builds a non-modal TransferDialog from the
 * owner's owner and lanletixConfig, hands it owner.pendingExtensions, disposes it and returns the
 * Boolean result. done then either saves and closes the owner or reports an error code.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;

final class ApplyWorker extends SwingWorker
{
    private PhoneProvisionDialog owner;
    
    ApplyWorker( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    protected final void done()
    {

        try
        {

            // get rethrows any failure from doInBackground inside an exception, which lands in the
            // catch with code 1239E; a false result shows 1239U instead and leaves the dialog
            // open.
            boolean result = (Boolean) this.get();

            if( result )
            {        
                
                owner.provisionPhones();
                
                owner.dispose();
            }
            else
            {

                JOptionPane.showMessageDialog( owner, "Ha ocurrido un error. Code: 1239U","Error", JOptionPane.ERROR_MESSAGE );
            }
        }
        catch( Exception ex )
        {

            JOptionPane.showMessageDialog( owner, "Ha ocurrido un error. Code: 1239E","Error", JOptionPane.ERROR_MESSAGE );
            
            if( ConfigManager.isDeveloper() )
            {
                
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    protected final Object doInBackground()
    {

        TransferDialog installer = new TransferDialog( owner.owner, false, owner.lanletixConfig );
        
        boolean result;

        result = installer.provisionPhones( owner.pendingExtensions );

        installer.dispose();

        return result;
    } 
}
