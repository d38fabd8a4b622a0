/*
 * A root pane that binds the Escape key, with no modifiers, to closing its window.
 * WHEN_IN_FOCUSED_WINDOW makes the binding fire no matter which component in the window has focus.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class EscapeClosingRootPane extends JRootPane{
            
        public EscapeClosingRootPane(JDialog dialog){
            this.registerKeyboardAction(new DialogDisposeListener(this, dialog), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_IN_FOCUSED_WINDOW);
        }
        
        public EscapeClosingRootPane(JFrame frame){
                        this.registerKeyboardAction(new DialogDisposeListener(this, frame), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_IN_FOCUSED_WINDOW);
        }
    }
