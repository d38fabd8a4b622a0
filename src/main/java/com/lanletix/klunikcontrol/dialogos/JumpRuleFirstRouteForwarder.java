/*
 * Relays each action event it receives straight to the owning JumpRuleDialog's
 * firstRouteComboActionPerformed, adding no logic of its own, so the dialog's handler decides what
 * the event means.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Encaminha o evento acionado para a terceira combobox.
 * 
 */
final class JumpRuleFirstRouteForwarder implements ActionListener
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
    JumpRuleFirstRouteForwarder(final JumpRuleDialog owner)
    {
        // The owner is never reassigned after this, and a null value is accepted here and only
        // fails once an event reaches actionPerformed.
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
        JumpRuleDialog.firstRouteComboActionPerformed(owner, event);
    }

}
