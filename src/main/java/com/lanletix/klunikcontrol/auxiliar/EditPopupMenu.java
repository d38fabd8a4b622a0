/*
 * A popup menu of Cut, Copy and Paste items backed by the standard DefaultEditorKit actions, which
 * act on the text component that currently has focus. Each item is relabelled with Spanish text.
 */
package com.lanletix.klunikcontrol.auxiliar;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.text.DefaultEditorKit;

/***
 * Clase EditPopupMenu.
 * Crea un menú emergente default relacionado con la acción de edición
 * (Copiar, Cortar y Pegar)
 */
public final class EditPopupMenu extends JPopupMenu{
    
    /**
     * Construye un menú con tres elementos:
     * 
     * Cortar, Copiar y Pegar
     */
    public EditPopupMenu(){
        this(true, true, true);
    }
    
    /**
     * Construye un menú con los elementos Cortar, Copiar y Pegar
     * indicados por los parámetros
     * 
     * @param cut - determina si se utiliza el ítem Cortar
     * @param copy - determina si se utiliza el ítem Copiar
     * @param paste - determina si se utiliza el ítem Pegar
     */
    public EditPopupMenu(boolean cut, boolean copy, boolean paste){
        JMenuItem it;
        
        if(cut){
            it = new JMenuItem(new DefaultEditorKit.CutAction());
            it.setText("Cortar");
            this.add(it);
        }
        
        if(copy){
            it = new JMenuItem(new DefaultEditorKit.CopyAction());
            it.setText("Copiar");
            this.add(it);
        }
        
        // A separator is added only when Paste follows at least one of Cut or Copy, so a menu with
        // only Paste, or without Paste, has none. With all three flags false the menu is empty.
        if((copy || cut) && paste){
            this.add(new JSeparator());
        }
        
        if(paste){
            it = new JMenuItem(new DefaultEditorKit.PasteAction());
            it.setText("Pegar");
            this.add(it);
        }   
    }
    
    /**
     * Construye un menú con un único elemento: Pegar
     * 
     * @param b - no utilizado, solo distingue este constructor
     */
    public EditPopupMenu(byte b){
        // The byte argument only selects this overload, which gives a menu with Paste alone and no
        // separator.
        this(false, false, true);
    }
}
