/*
 * An action listener that disposes the dialog or frame passed in at construction; EscapeClosingRootPane
 * registers it for the Escape key. dispose hides the window and releases its native resources.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class DialogDisposeListener implements ActionListener{
            
            private Window actionDialog;
            
            DialogDisposeListener(EscapeClosingRootPane root, JDialog dialog){
                this.actionDialog = dialog;
            }

            DialogDisposeListener(EscapeClosingRootPane root, JFrame frame){
                this.actionDialog = frame;
            }
            
            @Override
            public final void actionPerformed(ActionEvent evt){
                actionDialog.dispose();
            }
        }
