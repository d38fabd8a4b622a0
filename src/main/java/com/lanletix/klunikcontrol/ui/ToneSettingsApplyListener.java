/*
 * Copies the four tone checkboxes of the owning ToneSettingsPanel into the GenerateTone elements
 * under PBX/Config/Capabilities, then calls ConfigManager.enableFeature with PBX_DIALPLAN,
 * disables the panel's buttons and clears MainFrame's pending-apply flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdom.Element;

final class ToneSettingsApplyListener implements ActionListener {

    ToneSettingsApplyListener(ToneSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
        // Recuperamos una referencia al subnodo de Capabilities que es donde
        // residen las opciones de configuración de tonos.
        final Element cap = ConfigManager.getSection("PBX")
                .getChild("Config")
                .getChild("Capabilities");

        // Only "1" or "0" is written, and loadSettings reads each back to the same checked state;
        // getChild returns null for a missing element, so setText would throw and skip every later
        // step.
        cap.getChild("GenerateToneInternal").setText(this.owner.internalToneCheckBox.isSelected() ? "1" : "0");
        cap.getChild("GenerateToneExternal").setText(this.owner.externalToneCheckBox.isSelected() ? "1" : "0");
        cap.getChild("GenerateToneInbound").setText(this.owner.inboundToneCheckBox.isSelected() ? "1" : "0");
        cap.getChild("GenerateToneDahdi").setText(this.owner.dahdiToneCheckBox.isSelected() ? "1" : "0");

        // Aplicamos dialplan a la centralita para que tenga lugar
        // el cambio efectivamente.
        ConfigManager.enableFeature("PBX_DIALPLAN");

        // The buttons are disabled only after the configuration is written, since at that point
        // the checkboxes and the stored values match again.
        this.owner.disableButtons();

        MainFrame.setApplyPending(false);
    }
    
    private ToneSettingsPanel owner;

}
