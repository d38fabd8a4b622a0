/*
 * Relays only key-typed events to the owning JumpRuleDialog's firstNumberFieldKeyTyped, while the
 * inherited KeyAdapter methods leave key presses and releases ignored.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Encaminha o evento de tecla digitada para o dialog dono.
 * 
 */
final class KeyTypedForwarder extends KeyAdapter
{

    /**
     * Dialog.
     */
    private JumpRuleDialog owner;

    /**
     * 
     * @param owner
     *            Dialog dono do encaminhador.
     */
    KeyTypedForwarder(final JumpRuleDialog owner)
    {
        // Kept without validation; a null owner causes a NullPointerException on the first typed
        // key.
        this.owner = owner;
    }

    /**
     * Executa o evento de tipar tecla.
     * 
     * @param event
     *            Evento a ser tratado.
     */
    @Override
    public final void keyTyped(final KeyEvent event)
    {
        // The same event object goes to the dialog, so any change it makes, such as consuming the
        // event, applies to that event.
        JumpRuleDialog.firstNumberFieldKeyTyped(owner, event);
    }

}
