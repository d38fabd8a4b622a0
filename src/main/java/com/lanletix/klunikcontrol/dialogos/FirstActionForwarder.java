/*
 * Passes every action event it receives, unchanged, to the owning JumpRuleDialog's
 * acceptButtonActionPerformed, so the handling logic lives in the dialog rather than in this
 * listener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Encaminha o evento acionado para a primeira combobox.
 * 
 */
final class FirstActionForwarder implements ActionListener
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
    FirstActionForwarder(final JumpRuleDialog owner)
    {
        // Stored as given with no null check, so a null owner only fails later, with a
        // NullPointerException when the first event arrives.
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
        JumpRuleDialog.acceptButtonActionPerformed(owner, event);
    }

}
