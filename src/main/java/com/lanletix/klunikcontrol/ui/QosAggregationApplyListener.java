/*
 * Apply button listener for QosPanel. On every click it copies the five slider values, as decimal
 * text, into the Network/QoS/MaxUsage children that loadSettings reads. It then marks the NET_QOS
 * feature through ConfigManager and finally hands both panel buttons to MainFrame.disableApplyAndReset.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jdom.Element;

final class QosAggregationApplyListener implements ActionListener {

    private QosPanel owner;

    QosAggregationApplyListener(QosPanel qosPanel) {
        owner = qosPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Element section = ConfigManager.getSection("Network");
        Element featureNode = section.getChild( "QoS");
        Element maxUsages = featureNode.getChild("MaxUsage");

        try {
            // Each named child must already exist, since JDOM getChild returns null for a missing
            // one. A slider at 85 is stored as the text 85.
            maxUsages.getChild("Connection").setText(String.valueOf(owner.connectionSlider.getValue()));
            maxUsages.getChild("Level1").setText(String.valueOf(owner.level1Slider.getValue()));
            maxUsages.getChild("Level2").setText(String.valueOf(owner.level2Slider.getValue()));
            maxUsages.getChild("Level3").setText(String.valueOf(owner.level3Slider.getValue()));
            maxUsages.getChild("Level4").setText(String.valueOf(owner.level4Slider.getValue()));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Código: 7382B", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        ConfigManager.enableFeature("NET_QOS");
        MainFrame.disableApplyAndReset(owner.applyButton, owner.resetButton);
    }
}
