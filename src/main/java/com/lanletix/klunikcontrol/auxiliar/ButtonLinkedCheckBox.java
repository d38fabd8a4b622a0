/*
 * A checkbox with a white background that starts disabled and whose action listener is an
 * ActionButtonEnabler bound to two buttons.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Checkbox asociado a dos botones mediante un ActionButtonEnabler.
 * @see ActionButtonEnabler
 */
public final class ButtonLinkedCheckBox extends JCheckBox{
    
    /**
     * Constructor. El checkbox se crea deshabilitado y con fondo blanco.
     * @param st Nombre a mostrar en la interfaz de usuario
     * @param cb Primer botón asociado
     * @param b Segundo botón asociado
     */
    public ButtonLinkedCheckBox(String st, JButton cb, JButton b){
        super(st);
        this.setBackground(Color.WHITE);
        this.addActionListener(new ActionButtonEnabler(cb, b));
        // The checkbox starts disabled, so its owner must enable it. The listener reacts only to
        // action events, which user clicks and doClick raise but setSelected does not.
        this.setEnabled(false);
    }
    
}
