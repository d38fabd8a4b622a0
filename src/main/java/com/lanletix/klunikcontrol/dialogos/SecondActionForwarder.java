/*
 * Hands each action event, untouched, to the owning JumpRuleDialog's
 * firstExtensionComboActionPerformed, keeping all response logic inside the dialog while this object
 * serves only as the listener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Encaminha o evento acionado para a segunda combobox.
 * 
 */
final class SecondActionForwarder implements ActionListener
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
    SecondActionForwarder(final JumpRuleDialog owner)
    {
        // No null check here, so a missing owner surfaces only when an event is dispatched, not at
        // construction.
        this.owner = owner;
    }

    /**
     * Executa o evento de acionamento.
     * 
     * @param event
     *            Evento a ser tratado.
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        JumpRuleDialog.firstExtensionComboActionPerformed(owner, event);
    }

}
