/*
 * Moves QoS classification rules between two rule panels and the Network/QoS/Clasification section
 * of the XML configuration. The Download and Upload panels each have four level tables, and table
 * n always pairs with element Leveln. applyQosSettings writes every table into its element,
 * enables the NET_QOS feature and clears the pending state. resetQosSettings instead refills the
 * tables from configuration and clears the same state. deleteRule removes one row and re-enables
 * both panels' buttons; the frame is used only as the parent of its warning dialog.
 */
package com.lanletix.klunikcontrol.auxiliar;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.ui.ServiceLevelPanel;
import com.lanletix.klunikcontrol.ui.UploadServiceLevelPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

/**
 * Controlador para manejar los eventos relacionados con Calidad de Servicio.
 */
public final class QosController {

    private final MainFrame frame;
    private final ConfigManager config;
    private final ServiceLevelPanel downloadRules;
    private final UploadServiceLevelPanel uploadRules;

    /**
     * Crea un nuevo controlador para los eventos relacionados con QoS.
     *
     * @param frame Ventana principal.
     * @param config Gestor de configuración.
     * @param downloadTabs Panel de reglas de Descarga.
     * @param uploadTabs Panel de reglas de Subida.
     */
    public QosController (MainFrame frame,
                          ConfigManager config,
                          ServiceLevelPanel downloadTabs,
                          UploadServiceLevelPanel uploadTabs) {
        this.frame = frame;
        this.config = config;
        this.downloadRules = downloadTabs;
        this.uploadRules = uploadTabs;
    }

    /**
     * Copies the four download tables and then the four upload tables into configuration, calling
     * writeRuleTable once per pair. The buttons are disabled and the pending flag is cleared only
     * after every write, so an exception thrown by a write leaves them as they were.
     */
    public final void applyQosSettings() {
        // Recogemos las opciones de Descarga, nivel a nivel.
        Element qosConfig = ConfigManager.getSection("Network").getChild("QoS").getChild("Clasification").getChild("Download");

        ConfigManager.writeRuleTable(downloadRules.getTableModel(1), qosConfig.getChild("Level1"));
        ConfigManager.writeRuleTable(downloadRules.getTableModel(2), qosConfig.getChild("Level2"));
        ConfigManager.writeRuleTable(downloadRules.getTableModel(3), qosConfig.getChild("Level3"));
        ConfigManager.writeRuleTable(downloadRules.getTableModel(4), qosConfig.getChild("Level4"));

        // Recogemos las opciones de Subida, nivel a nivel.
        qosConfig = ConfigManager.getSection("Network").getChild("QoS").getChild("Clasification").getChild("Upload");

        ConfigManager.writeRuleTable(uploadRules.getTableModel(1), qosConfig.getChild("Level1"));
        ConfigManager.writeRuleTable(uploadRules.getTableModel(2), qosConfig.getChild("Level2"));
        ConfigManager.writeRuleTable(uploadRules.getTableModel(3), qosConfig.getChild("Level3"));
        ConfigManager.writeRuleTable(uploadRules.getTableModel(4), qosConfig.getChild("Level4"));

        // Applying turns the QoS feature on unconditionally, even when every table is empty.
        ConfigManager.enableFeature("NET_QOS");

        downloadRules.disableChangeButtons();
        uploadRules.disableApplyButtons();
        // MainFrame.isApplyPending is what GuardedTabbedPane and GuardedTreeSelectionModel check
        // before allowing a section change.
        MainFrame.setApplyPending(false);
    }

    /**
     * Restablece las reglas de QoS a los valores aplicados anteriormente.
     */
    public final void resetQosSettings() {
        // Unsaved edits are lost here, because fillTable empties each model before refilling it
        // from configuration.
        reloadRules();
        downloadRules.disableChangeButtons();
        uploadRules.disableApplyButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Obtiene el modelo para una tabla de reglas de QoS de Subida.
     *
     * @param level Número de tabla
     * @return Modelo de tabla.
     */
    public final DefaultTableModel getUploadModel (int level) {
        return uploadRules.getTableModel(level);
    }

    /**
     * Obtiene el modelo para una tabla de reglas de QoS de Descarga.
     *
     * @param level Número de tabla
     * @return Modelo de tabla.
     */
    public final DefaultTableModel getDownloadModel (int level) {
        return downloadRules.getTableModel(level);
    }

    /**
     * Borra la regla de QoS seleccionada de su tabla.
     *
     * @param model Modelo de la tabla que contiene la regla.
     * @param selectedRow Número de regla en la tabla.
     */
    public final void deleteRule (DefaultTableModel model, int selectedRow) {
        // -1 means no row is selected; only the message is shown and nothing else changes.
        if(selectedRow == -1) {
            JOptionPane.showMessageDialog(frame,
                    "Debes seleccionar una regla para poder borrarla.");
            return;
        }

        // selectedRow must be a model index, not a view index, if the table is sorted or filtered.
        // An index outside the model throws ArrayIndexOutOfBoundsException.
        model.removeRow(selectedRow);
        // Both panels' buttons are re-enabled, whichever panel the model belongs to.
        downloadRules.enableChangeButtons();
        uploadRules.enableApplyButtons();
    }

    /**
     * Rellena las tablas de reglas de QoS con las reglas cargadas en el
     * sistema.
     */
    public final void reloadRules() {
        Element qosConfig = ConfigManager.getSection("Network").getChild("QoS").getChild("Clasification").getChild("Download");
        // The map only pairs level names with models; the loop then walks Level1 to Level4 in
        // order.
        Map<String, DefaultTableModel> models = new HashMap<>();

        models.put("Level1", downloadRules.getTableModel(1));
        models.put("Level2", downloadRules.getTableModel(2));
        models.put("Level3", downloadRules.getTableModel(3));
        models.put("Level4", downloadRules.getTableModel(4));

        for (int level=1; level<5; level++) {
            String levelString = "Level"+level;
            DefaultTableModel model = models.get(levelString);
            // If a LevelN element is missing, getChild returns null and fillTable throws
            // NullPointerException.
            fillTable(model, qosConfig.getChild(levelString));
        }

        qosConfig = ConfigManager.getSection("Network").getChild("QoS").getChild("Clasification").getChild("Upload");
        models.clear();
        models.put("Level1", uploadRules.getTableModel(1));
        models.put("Level2", uploadRules.getTableModel(2));
        models.put("Level3", uploadRules.getTableModel(3));
        models.put("Level4", uploadRules.getTableModel(4));

        for (int level=1; level<5; level++) {
            String levelString = "Level"+level;
            DefaultTableModel model = models.get(levelString);
            fillTable(model, qosConfig.getChild(levelString));
        }
    }

    /**
     * Rellena las reglas de QoS para una tabla concreta.
     *
     * @param model Tabla en la que introducir los datos.
     * @param tableData Configuración XML para este nivel de QoS.
     */
    private static void fillTable (DefaultTableModel model, Element tableData) {
        // Emptying the model first makes a reload replace the rows instead of appending to them.
        model.setRowCount(0);
        // Only direct Rule children are read, in document order, so row order matches the XML.
        @SuppressWarnings("unchecked") List<Element> xmlRules = tableData.getChildren("Rule");

        for (Element rule : xmlRules) {
            // Column order is Protocol, SourceIP, SourcePort, DestinationIP, DestinationPort; a
            // missing child leaves null in that cell.
            String ruleString[] = new String[5];
            ruleString[0] = rule.getChildText("Protocol");
            ruleString[1] = rule.getChildText("SourceIP");
            ruleString[2] = rule.getChildText("SourcePort");
            ruleString[3] = rule.getChildText("DestinationIP");
            ruleString[4] = rule.getChildText("DestinationPort");

            model.addRow(ruleString);
        }
    }
}
