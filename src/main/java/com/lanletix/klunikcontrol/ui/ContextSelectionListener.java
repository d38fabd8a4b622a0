/*
 * Loads the checkbox state for whichever context is picked in the parent panel's ambit list,
 * reading it from the PBX configuration. If the apply button is enabled, unsaved edits exist, so
 * the user is asked to confirm first. On refusal, the previous index kept in counter is reselected
 * and ignoreEvents is set so the event that this reselection fires is swallowed. On acceptance,
 * the matching context's Internal and External entries tick the same-named checkboxes in
 * contextsPanel and routesPanel, the four allow/block buttons are enabled and counter records the
 * new index.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import org.jdom.Element;

final class ContextSelectionListener implements javax.swing.event.ListSelectionListener {

	/**
	 * variable utilizada para obtener la referencia al panel padre y manipular
	 * todos sus atributos
	 */
	private ContextsPanel contextsPanel;

	ContextSelectionListener(final ContextsPanel pPanel) {
		contextsPanel = pPanel;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent pEvent) {
		// Intermediate events during a drag and events with no selection (-1) are skipped, so a
		// context is loaded once per settled choice.
		if (!pEvent.getValueIsAdjusting() && contextsPanel.ambitList.getSelectedIndex() != -1) {
			if (contextsPanel.applyButton.isEnabled() || contextsPanel.ignoreEvents) {
				// ignoreEvents is set only by the revert below, so this event is that programmatic
				// reselection: the flag is consumed once and the checkboxes keep the state of the
				// context being kept.
				if (contextsPanel.ignoreEvents) {
					contextsPanel.ignoreEvents = false;
					return;
				}
				final int confirm = JOptionPane.showConfirmDialog(contextsPanel.frame,
						"Los cambios realizados en el ambito actual se perderán.\n¿Estás seguro de querer continuar?",
						"Cambios detectados", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (confirm != JOptionPane.YES_OPTION) {
					contextsPanel.ignoreEvents = true;
					// setSelectedIndex fires valueChanged again; the flag set just above makes
					// that nested call return at once instead of prompting a second time.
					contextsPanel.ambitList.setSelectedIndex(contextsPanel.counter);
					return;
				}
				// Turning both buttons off after the user accepts losing the edits means the next
				// selection change loads without asking.
				contextsPanel.applyButton.setEnabled(false);
				contextsPanel.resetButton.setEnabled(false);
			}
			// The chain assumes PBX/Config/Contexts exists; a missing element makes it throw
			// NullPointerException.
			final Element dialContainer = ConfigManager.getSection("PBX").getChild("Config").getChild("Contexts");
			// The maps act as sets of checkbox labels; only their keys are checked, and the value
			// 1 is never read.
			final Map<String, Integer> contexts = new HashMap<String, Integer>();
			final Map<String, Integer> routes = new HashMap<String, Integer>();

			final String contextName = contextsPanel.ambitList.getModel().getElementAt(
					contextsPanel.ambitList.getSelectedIndex()).toString();
			// Contexts are matched by element name, and the break stops at the first match; if
			// none matches, both maps stay empty and every checkbox is cleared.
			for (final Element context : (List<Element>) dialContainer.getChildren()) {
				if (!context.getName().equals(contextName)) {
					continue;
				}

				// The matched context must have Internal and External children, or the getChildren
				// calls throw.
				final Element contextList = context.getChild("Internal");
				for (final Element element : (List<Element>) contextList.getChildren()) {
					contexts.put(element.getText(), 1);
				}

				final Element routeList = context.getChild("External");
				for (final Element element : (List<Element>) routeList.getChildren()) {
					routes.put(element.getText(), 1);
				}
				break;
			}

			selectCheckBoxes(contextsPanel.contextsPanel, contexts);
			selectCheckBoxes(contextsPanel.routesPanel, routes);

			contextsPanel.allowContextsButton.setEnabled(true);
			contextsPanel.allowRoutesButton.setEnabled(true);
			contextsPanel.blockContextsButton.setEnabled(true);
			contextsPanel.blockRoutesButton.setEnabled(true);
			// counter changes only after a load completes, so a declined change later returns to
			// this index.
			contextsPanel.counter = contextsPanel.ambitList.getSelectedIndex();
		}
	}

	/**
	 * Enables every checkbox that sits directly in pPanel and selects exactly those whose text is
	 * a key of pData. For example, keys {"a"} with boxes "a" and "b" tick "a" and clear "b"; other
	 * components and nested children are left as they are.
	 */
	private static void selectCheckBoxes(final JPanel pPanel, final Map<String, Integer> pData) {
		for (final Component component : pPanel.getComponents()) {
			if (component instanceof JCheckBox) {
				component.setEnabled(true);
				final JCheckBox box = (JCheckBox) component;
				if (pData.containsKey(box.getText())) {
					box.setSelected(true);
					continue;
				}
				box.setSelected(false);
			}
		}
	}
}
