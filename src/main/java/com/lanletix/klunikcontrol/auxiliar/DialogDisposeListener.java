/*
 * An action listener that disposes the dialog passed in at construction; EscapeClosingRootPane
 * registers it for the Escape key. dispose hides the window and releases its native resources.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogDisposeListener implements ActionListener{
            
            private JDialog actionDialog;
            
            DialogDisposeListener(EscapeClosingRootPane root, JDialog dialog){
                this.actionDialog = dialog;
            }
            
            @Override
            public final void actionPerformed(ActionEvent evt){
                actionDialog.dispose();
            }
        }
