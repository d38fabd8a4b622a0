/*
 * Handles Aceptar by copying the dialog's widget values into the PBX/Advanced/Recordings
 * configuration element and its AutoCleanUp child. It then calls ConfigManager.enableFeature for
 * the dialplan and recording features and closes the dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.ConfigManager;
import org.jdom.Element;

/*
 * Escucha del botón Aceptar
 */

final class RecordingSettingsAcceptListener implements ActionListener {
    private RecordingSettingsDialog dialog;
    
    RecordingSettingsAcceptListener(RecordingSettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Element recordSettings, element;
        recordSettings = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Recordings");
        
        // Guardar opciones
        recordSettings.getChild("Format").setText(dialog.formatComboBox.getSelectedItem().toString());
        // Check boxes are stored as "1" when selected and "0" otherwise, the same values the
        // dialog's loading code compares against.
        recordSettings.getChild("RecordIncomingCalls").setText(dialog.recordIncomingCheckBox.isSelected() ? "1" : "0");
        recordSettings.getChild("RecordOutgoingCalls").setText(dialog.recordOutgoingCheckBox.isSelected() ? "1" : "0");
        recordSettings.getChild("OnlyBridgedChannels").setText(dialog.onlyBridgedCheckBox.isSelected() ? "1" : "0");
        recordSettings.getChild("RecordFileUseUniqueID").setText(dialog.uniqueIdCheckBox.isSelected() ? "1" : "0");
        
        // Autolimpieza
        element = recordSettings.getChild("AutoCleanUp");
        element.setAttribute("enabled", dialog.autoCleanUpCheckBox.isSelected() ? "1" : "0");
        // The spinner value is an Integer, so for example 180 is written as the text "180", which
        // the dialog constructor parses back with parseInt.
        element.setAttribute("days", String.valueOf(dialog.daysSpinner.getValue()));
        
        // Actualizar cambios
        ConfigManager.enableFeature("PBX_DIALPLAN");
        // Both features are enabled only after every element has been written.
        ConfigManager.enableFeature("PBX_RECORDING");
        // Disposing ends the modal wait in the dialog constructor.
        dialog.dispose();
    }
}
