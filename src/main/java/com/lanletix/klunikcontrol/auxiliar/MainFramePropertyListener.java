/*
 * A property-change listener that marks the main frame as modified and flags changes as pending to
 * apply, but only once the frame reports itself as initialized.
 */
package com.lanletix.klunikcontrol.auxiliar;

import com.lanletix.klunikcontrol.MainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Cambia el estado de modificación de la ventana principal.
 * 
 * Cuando cambia una propiedad y la ventana principal ya está inicializada,
 * se marca como modificada y se deja pendiente la aplicación de cambios.
 * 
 * @see MainFrame#isModified()
 * @see MainFrame#setApplyPending(boolean)
 */
public final class MainFramePropertyListener implements PropertyChangeListener{
    
    private final MainFrame mainFrame;
    
    /**
     * Constructor.
     * @param mf Referencia a la ventana principal.
     */
    public MainFramePropertyListener(MainFrame mf){
        this.mainFrame = mf;
    }
    
    /**
     * Cambiar estado.
     * @see MainFrame#isModified()
     * @see MainFrame#setApplyPending(boolean)
     */
    @Override
    public final void propertyChange(PropertyChangeEvent evt){
        // Events that arrive before initialization are dropped, so they never mark the frame as
        // modified.
        if( mainFrame.isInitialized() ){
            if (!mainFrame.isModified()){
                mainFrame.setModified(true);
            }
            // setApplyPending is static, so this flag belongs to the class rather than to one
            // frame. It is set on every accepted event, even when the frame was already marked as
            // modified.
            MainFrame.setApplyPending(true);
        }
    }
    
}
