/*
 * An action listener that disposes the error dialog it was given; that dialog's close button uses
 * it.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener{
            
    private ErrorReportDialog errorDialog;
    
    DialogCloseListener(ErrorReportDialog dialog){
        this.errorDialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt){
        errorDialog.dispose();
    }
}
