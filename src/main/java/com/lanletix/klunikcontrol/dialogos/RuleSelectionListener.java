/*
 * Reloads the editing controls of PrioritizersDialog whenever a different prioritizer is picked in
 * its list. It reads the chosen JDOM element through getSelectedPrioritizer. Its default attribute
 * goes into the default-queue combo, its mode attribute into the mode radio buttons, and the text
 * of its child elements into the selected list. The static PrioritizersDialog.loadingSettings flag
 * stays raised for the whole reload.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Element;

final class RuleSelectionListener implements ListSelectionListener
{
    private PrioritizersDialog owner;

    RuleSelectionListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        Element currentPrioritizer, auxElement;
        List children;
        Iterator iterator;
        DefaultListModel selectedListModel;

        // Skips the intermediate events of a drag and the case of an empty selection (index -1),
        // so settings load once per final choice.
        if (!event.getValueIsAdjusting() && owner.prioritizersList.getSelectedIndex() != -1)
        {
            // marcar que se estan cargando los ajustes del priorizador
            PrioritizersDialog.editingLocked = true;
            selectedListModel = (DefaultListModel) this.owner.selectedList.getModel();
            if ((currentPrioritizer = this.owner.getSelectedPrioritizer()) != null)
            {
                // JDOM returns null for a missing default or mode attribute, so equals then throws
                // and control falls to the error message below.
                try
                {
                    // seleccionar la cola predeterminada o la primera opcion si no hay ninguna
                    if (currentPrioritizer.getAttributeValue("default").equals(""))
                        this.owner.defaultQueueCombo.setSelectedIndex(0);
                    else
                        this.owner.defaultQueueCombo.setSelectedItem(currentPrioritizer.getAttributeValue("default"));

                    // seleccionar el modo de funcionamiento
                    if (currentPrioritizer.getAttributeValue("mode").equals("queue"))
                        this.owner.queueModeButton.setSelected(true);
                    else
                        this.owner.priorityModeButton.setSelected(true);

                    // borrar los elementos seleccionados actuales
                    selectedListModel.removeAllElements();

                    // Only child elements are copied, in document order: children <a>x</a><a>y</a>
                    // put x then y into the list, while text-only content adds nothing.
                    if (currentPrioritizer.getContentSize() > 0)
                    {
                        // recorrer los hijos y anadir sus valores a la lista de seleccionados
                        for (iterator = (children = currentPrioritizer.getChildren()).iterator(); iterator.hasNext();)
                            selectedListModel.addElement(((Element)(auxElement =(Element)iterator.next())).getText());

                    }
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this.owner, "Ha ocurrido un error cargando los ajustes. Code: 983TR", "Error", JOptionPane.ERROR_MESSAGE);
                }

            }

            // fin de la carga de los ajustes
            PrioritizersDialog.editingLocked = false;
        }

    }
}
