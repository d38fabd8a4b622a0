/*
 * Presents a modal Swing dialog that edits the DAHDI section of the XML configuration reached
 * through ConfigManager: which of three known cards is installed, each port's mode, connection
 * type, group and echo cancellation, and an internal-link flag. The constructor builds the
 * widgets, fills the card combo from the key-to-name map, copies the stored XML into the widgets
 * through loadConfiguration and then shows itself. Every card selection, whether by hand, while
 * loading or by auto-detection over a device command, runs cardComboActionPerformed. That method
 * switches the visible CardLayout panel and enables only the ports the card has. The enabled state
 * of each port's NT radio then decides which ports saveConfiguration writes. Applying first checks
 * that no route refers to a group that would stop existing, then rewrites or clears the XML
 * section and starts a worker before disposing.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSeparator;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Diálogo para configurar las tarjetas de DAHDI.
 * 
 */
public final class DahdiConfigDialog extends javax.swing.JDialog 
{
    /**
     * Instance handed in by the caller. The shown code uses it only to build the DeviceConnection
     * in sendDahdiCommand; every XML read and write goes through ConfigManager's static methods
     * instead.
     */
    ConfigManager config;
    /**
     * Maps each card key, as stored in the Card "type" attribute and as returned by
     * auto-detection, to the text shown in the combo. It is read in both directions: get turns a
     * key into a name, and findCardKey scans the values to turn a name into a key. Display names
     * must therefore stay unique, or the reverse lookup returns whichever entry the HashMap
     * iterates first.
     */
    HashMap cardNames;
    Frame owner;
    /**
     * Highest group number the port radios offer, since each port has buttons for groups 0 to 3.
     * applyButtonActionPerformed compares the highest group in use against this value to work out
     * the range of groups that the new configuration leaves undefined.
     */
    int maxGroup;
    
    /** Creates new form DahdiConfigDialog */
    public DahdiConfigDialog(java.awt.Frame owner, boolean modal, ConfigManager config) 
    {
    	// Passing true makes the dialog modal. The JDialog constructor calls the overridden
    	// createRootPane during this super call, before any field of this class below has been
    	// assigned.
    	super(owner, true);
        // Must run before anything else touches the widgets, because every component field,
        // including cardCombo and the port radios, is created there.
        initComponents();
        
        // The map is filled before the combo model is built, so the combo holds the very same
        // strings that findCardKey later compares with equals.
        cardNames = new HashMap();
        this.config = config;
        this.owner = owner;
        maxGroup = 3;
        
        // These keys are written to and read from the XML "type" attribute and matched against the
        // auto-detect reply. Renaming one would orphan existing stored configurations and stop
        // detection from selecting that card.
        cardNames.put("aCB2", "Examplecorp R2P-AL 2 Port RDSI Adapter");
        cardNames.put("aCB4", "Examplecorp R4P-AL 4 Port RDSI Adapter");
        cardNames.put("te110p", "Digium TE110P 1 PRI Port Adapter");
        
        // Index 0 is a placeholder that is not in cardNames. findCardKey returns "" for it, so
        // cardComboActionPerformed shows the "start" panel. applyButtonActionPerformed treats
        // index 0 as a request to remove the whole DAHDI configuration.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
        comboModel.addElement("Ningún módulo insertado");
        comboModel.addElement(cardNames.get("aCB2"));
        comboModel.addElement(cardNames.get("aCB4"));
        comboModel.addElement(cardNames.get("te110p"));
        
        // DefaultComboBoxModel selects the first element added to an empty model, so after this
        // call the placeholder is the selected item until loadConfiguration or the user changes
        // it.
        cardCombo.setModel(comboModel);
        
        // Runs only after both the widgets and the model exist. Selecting the stored card fires
        // the combo's action listener, which enables the right port panels before the port radios
        // are set from the XML.
        loadConfiguration();
        
        // Centring happens after pack() at the end of initComponents, so the position is computed
        // from the dialog's final size.
        setLocationRelativeTo(owner);
        // For a modal dialog, setVisible(true) blocks until the dialog is hidden or disposed. The
        // constructor therefore returns only after the user closes the dialog or applies, and
        // callers get back a dialog that has already finished its work.
        setVisible(true);
    }
    
    /**
     * Sobrescribimos la creación del rootPane para cambiarlo por uno "custom".
     */
    @Override
    protected final JRootPane createRootPane() {
    	// Supplies the dialog's root pane in place of the default one. It is called from the
    	// JDialog constructor, before this class's fields are assigned, so it must not read any of
    	// them.
    	return new EscapeClosingRootPane(this);
    }
    
    /**
     * Carga la configuración actual de la tarjeta desde la configuración XML en
     * las opciones de los widgets del diálogo.
     */
    private void loadConfiguration() 
    {
        Element dahdi;
        // Walks PBX > Config > DAHDI without null checks, so that path and the "configured"
        // attribute must exist. When the attribute is "0", nothing is loaded and the widgets keep
        // their defaults: placeholder card, and every port NT, PTP, group 0 and no echo
        // cancellation.
        if((dahdi = ConfigManager.getSection("PBX").getChild("Config").getChild("DAHDI")).getAttributeValue("configured").equals("0"))
            return;

        Element cards;
        Element card;
        List ports;
        Iterator iter1;

        cards = dahdi.getChild("Cards");
        // Only the first card child is read. The dialog handles a single card, and
        // saveConfiguration always writes just one Card with slot "1". A section marked configured
        // is expected to hold at least one card.
        card = (Element) cards.getChildren().get(0);

        try 
        {
            // Selecting by display name fires cardComboActionPerformed. That shows the "rdsi"
            // panel and enables or disables port panels for the card, before any port radio below
            // is touched.
            cardCombo.setSelectedItem(cardNames.get(card.getAttributeValue("type")));

            // Any value other than "0" ticks the box; saveConfiguration writes back "1" or "0".
            if(!card.getAttributeValue("internal").equals("0"))
                internalLinkCheck.setSelected(true);

            // Each Port element is applied to the radios of the panel its "no" attribute names.
            // Only values that differ from the defaults are acted on: mode "TE", conn "PMTP",
            // group 1 to 3, and echocanceller "mg2" or "oslec". Anything else leaves the default
            // radio chosen in initComponents, which is correct only because the dialog is freshly
            // built.
            ports = card.getChild("Ports").getChildren();
            iter1 = ports.iterator();

            Element port;
            int number, groupn;
            String no, mode, conn, group, echo;
            
            while(iter1.hasNext()) 
            {
                port = (Element) iter1.next();
                no = port.getAttributeValue("no");
                mode = port.getAttributeValue("mode");
                conn = port.getAttributeValue("conn");
                group = port.getAttributeValue("group");
                echo = port.getAttributeValue("echocanceller");

                try 
                {
                    // Integer.parseInt throws NumberFormatException for both non-numeric text and
                    // null. A bad or missing "no" or "group" therefore shows error 791EK for this
                    // port only, and the loop continues with the next port.
                    number = Integer.parseInt(no);
                    groupn = Integer.parseInt(group);
                    
                    // Port numbers 1 to 4 map to the four panels; any other number shows error
                    // 893KE and that port is skipped.
                    switch(number)
                    {
                        case 1:
                            // Example: a port with no="1", mode="TE", conn="PTP", group="2",
                            // echocanceller="oslec" selects port1TeButton, leaves the default PTP,
                            // selects port1Group2Button and selects the Avanzada radio.
                            if(mode.equals("TE"))
                                port1TeButton.setSelected(true);
                            
                            if(conn.equals("PMTP"))
                                port1PmtpButton.setSelected(true);
                            
                            // Group 0 needs no case because port1Group0Button is already the
                            // default selection; a group value outside 0 to 3 also leaves it
                            // selected.
                            switch(groupn)
                            {
                                case 1:
                                    port1Group1Button.setSelected(true);
                                    break;
                                case 2:
                                    port1Group2Button.setSelected(true);
                                    break;
                                case 3:
                                    port1Group3Button.setSelected(true);
                                    break;
                            }
                            
                            // The mapping mg2 to Simple and oslec to Avanzada must match the one
                            // in saveConfiguration. The value "none", or any unknown value, keeps
                            // the default Ninguna radio.
                            if(echo.equals("mg2"))
                                port1SimpleEchoButton.setSelected(true);
                            else if(echo.equals("oslec"))
                                port1AdvancedEchoButton.setSelected(true);
                                
                            break;

                        // Cases 2 to 4 repeat the port 1 logic with their own radios. A change to
                        // one case has to be mirrored in the others and in the matching block of
                        // saveConfiguration.
                        case 2:
                            if(mode.equals("TE"))
                                port2TeButton.setSelected(true);
                            
                            if(conn.equals("PMTP"))
                                port2PmtpButton.setSelected(true);
                            
                            switch(groupn)
                            {
                                case 1:
                                    port2Group1Button.setSelected(true);
                                    break;
                                case 2:
                                    port2Group2Button.setSelected(true);
                                    break;
                                case 3:
                                    port2Group3Button.setSelected(true);
                                    break;
                            }
                            
                            if(echo.equals("mg2"))
                                port2SimpleEchoButton.setSelected(true);
                            else if(echo.equals("oslec"))
                                port2AdvancedEchoButton.setSelected(true);
                                
                            break;

                        case 3:
                            if(mode.equals("TE"))
                                port3TeButton.setSelected(true);
                            
                            if(conn.equals("PMTP"))
                                port3PmtpButton.setSelected(true);
                            
                            switch(groupn)
                            {
                                case 1:
                                    port3Group1Button.setSelected(true);
                                    break;
                                case 2:
                                    port3Group2Button.setSelected(true);
                                    break;
                                case 3:
                                    port3Group3Button.setSelected(true);
                                    break;
                            }
                            
                            if(echo.equals("mg2"))
                                port3SimpleEchoButton.setSelected(true);
                            else if(echo.equals("oslec"))
                                port3AdvancedEchoButton.setSelected(true);
                                
                            break;

                        case 4:
                            if(mode.equals("TE"))
                                port4TeButton.setSelected(true);
                            
                            if(conn.equals("PMTP"))
                                port4PmtpButton.setSelected(true);
                            
                            switch(groupn)
                            {
                                case 1:
                                    port4Group1Button.setSelected(true);
                                    break;
                                case 2:
                                    port4Group2Button.setSelected(true);
                                    break;
                                case 3:
                                    port4Group3Button.setSelected(true);
                                    break;
                            }
                            
                            if(echo.equals("mg2"))
                                port4SimpleEchoButton.setSelected(true);
                            else if(echo.equals("oslec"))
                                port4AdvancedEchoButton.setSelected(true);
                                
                            break;

                        default:
                            // Reached for a numeric port number outside 1 to 4, for example
                            // no="5"; the message is shown and the loop continues.
                            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: " + "893KE.", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                catch(NumberFormatException ex) 
                {
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: " + "791EK", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        }
        catch(Exception ex)
        {
            // Any other exception lands here and ends the whole loop, for example a
            // NullPointerException from a Port without mode, conn or echocanceller, or a card
            // without a Ports child. Ports already applied keep their values.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: " + "436JF", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Touches only direct children of the panel that are JRadioButtons; labels and the titled
     * border keep their state. ButtonGroup selections are not changed, so a disabled port keeps
     * its choices and shows them again when it is re-enabled.
     */
    private static void setRadiosEnabled(JPanel panel, boolean enab)
    {
        Component[] items = panel.getComponents();
        
        for(Component item : items)
        {
            if(item instanceof JRadioButton)
                ((JRadioButton) item).setEnabled(enab);
        }
    }
    
    /**
     * Obtenemos la clave de la tarjeta dado el nombre que aparece en el
     * JComboBox.
     */
    final String findCardKey(String name)
    {
        // Reverse lookup over the map's values: the first entry whose value equals name gives the
        // key. Example: the display text stored under "aCB4" returns "aCB4". The placeholder text
        // matches nothing and yields "".
        Set items = cardNames.entrySet();
        Map.Entry aux;
        
        for(Object ob : items) {
            if((aux = (Map.Entry) ob).getValue().equals(name))
                return (String) aux.getKey();
        }
        
        // "" equals no key, so every caller falls through to its no-card branch: the "start" panel
        // in cardComboActionPerformed.
        return "";
    }
    
    /**
     * Habilita los paneles de los puertos que tiene la tarjeta seleccionada y
     * deshabilita el resto; ptp indica si se permite elegir PMTP.
     */
    private void setPortCount(int n, boolean ptp)
    {
        // n is the card's port count; the callers pass 1, 2 or 4. n >= 2 enables port 2, and n > 2
        // enables both ports 3 and 4, so a value of 3 would behave like 4. Port 1 is never
        // disabled. Each port's NT button stands in for the whole panel's enabled state, which
        // saveConfiguration also reads. Example: going from aCB4 to aCB2 calls setPortCount(2,
        // true); port 2 stays on and ports 3 and 4 are disabled, so only ports 1 and 2 are saved.
        if(n >= 2)
        {
            syncRadioPair(ptp, port1PtpButton, port1PmtpButton);
            if(!port2NtButton.isEnabled())
                setRadiosEnabled(port2Panel, true);
            syncRadioPair(ptp, port2PtpButton, port2PmtpButton);
            
            if(n > 2)
            {
                if(!port3NtButton.isEnabled())
                    setRadiosEnabled(port3Panel, true);
                syncRadioPair(ptp, port3PtpButton, port3PmtpButton);

                if(!port4NtButton.isEnabled())
                    setRadiosEnabled(port4Panel, true);
                syncRadioPair(ptp, port4PtpButton, port4PmtpButton);
            }
            else
            {
                // With two ports the last two panels are turned off. Their radio selections are
                // kept but are no longer written by saveConfiguration.
                if(port3NtButton.isEnabled())
                    setRadiosEnabled(port3Panel, false);
                
                if(port4NtButton.isEnabled())
                    setRadiosEnabled(port4Panel, false);
            }
        }
        else
        {
            // One-port path, used for te110p with ptp false. Ports 2 to 4 are disabled, then port
            // 1 is forced to PTP with its PMTP radio disabled.
            if(port2NtButton.isEnabled())
                setRadiosEnabled(port2Panel, false);
            if(port3NtButton.isEnabled())
                setRadiosEnabled(port3Panel, false);
            if(port4NtButton.isEnabled())
                setRadiosEnabled(port4Panel, false);
            
            syncRadioPair(ptp, port1PtpButton, port1PmtpButton);
        }
    }
    
    /**
     * Si se permite PMTP habilita su radio; si no, fuerza PTP y deshabilita
     * PMTP.
     */
    private static void syncRadioPair(boolean ptp, JRadioButton ptpButton,
            JRadioButton pmtpButton)
    {
        // When ptp is true, PMTP is allowed: its radio is re-enabled and the current selection is
        // kept. When ptp is false, PTP is selected before PMTP is disabled, so a disabled PMTP
        // radio is never left as the group's selection. The isEnabled and isSelected checks only
        // skip calls that would change nothing.
        if(ptp)
        {
            if(!pmtpButton.isEnabled())
                pmtpButton.setEnabled(true);
        }
        else
        {
            if(!ptpButton.isSelected())
                ptpButton.setSelected(true);

            if(pmtpButton.isEnabled())
                pmtpButton.setEnabled(false);
        }
    }
    
    /**
     * Vuelca los cambios en la sección DAHDI de la configuración XML.
     */
    final void saveConfiguration()
    {
        Element dahdi;
        Element cards;
        Element card;
        String cardName;

        // Same path as loadConfiguration. DAHDI and its Cards child must exist, which is why the
        // removal branch of applyButtonActionPerformed puts back an empty Cards element.
        dahdi = ConfigManager.getSection("PBX").getChild("Config").getChild("DAHDI");
        cards = dahdi.getChild("Cards");

        // Converts the combo's display text back to the key stored in "type". The shown caller
        // runs this only when a real card (index other than 0) is selected, so the key is not "".
        cardName = findCardKey(cardCombo.getSelectedItem().toString());

        /* Eliminamos todos los elementos anteriores de las tarjetas. */
        cards.removeContent();

        // The section always ends up with exactly one Card: slot is fixed to "1", type is the card
        // key and internal comes from the checkbox.
        card = new Element("Card");
        card.setAttribute("slot", "1");
        card.setAttribute("type", cardName);
        card.setAttribute("internal", internalLinkCheck.isSelected()? "1" : "0");

        Element ports;
        Element port;
        ports = new Element("Ports");

        port = new Element("Port");
        port.setAttribute("no", "1");
        // Each attribute comes from one ButtonGroup. Every group starts with one radio selected in
        // initComponents and keeps exactly one selected, so exactly one branch of each if-chain
        // sets the value. Port 1 is written unconditionally because setPortCount never disables
        // it.
        port.setAttribute("mode", port1NtButton.isSelected()? "NT" : "TE");
        port.setAttribute("conn", port1PtpButton.isSelected()? "PTP" : "PMTP");
        if(port1Group0Button.isSelected())
            port.setAttribute("group", "0");
        else if(port1Group1Button.isSelected())
            port.setAttribute("group", "1");
        else if(port1Group2Button.isSelected())
            port.setAttribute("group", "2");
        else if(port1Group3Button.isSelected())
            port.setAttribute("group", "3");
        if(port1NoEchoButton.isSelected())
            port.setAttribute("echocanceller", "none");
        else if(port1SimpleEchoButton.isSelected())
            port.setAttribute("echocanceller", "mg2");
        else if(port1AdvancedEchoButton.isSelected())
            port.setAttribute("echocanceller", "oslec");
        ports.addContent(port);

        // Port 2 is written only when its panel is enabled, which setPortCount does for cards with
        // two or more ports. Example: for aCB2 ports 1 and 2 are written; for te110p only port 1.
        if(port2NtButton.isEnabled())
        {
            port = new Element("Port");
            port.setAttribute("no", "2");
            port.setAttribute("mode", port2NtButton.isSelected()? "NT" : "TE");
            port.setAttribute("conn", port2PtpButton.isSelected()? "PTP" : "PMTP");
            if(port2Group0Button.isSelected())
                port.setAttribute("group", "0");
            else if(port2Group1Button.isSelected())
                port.setAttribute("group", "1");
            else if(port2Group2Button.isSelected())
                port.setAttribute("group", "2");
            else if(port2Group3Button.isSelected())
                port.setAttribute("group", "3");
            if(port2NoEchoButton.isSelected())
                port.setAttribute("echocanceller", "none");
            else if(port2SimpleEchoButton.isSelected())
                port.setAttribute("echocanceller", "mg2");
            else if(port2AdvancedEchoButton.isSelected())
                port.setAttribute("echocanceller", "oslec");
            ports.addContent(port);
        }

        // Port 3 is written only for cards setPortCount gave more than two ports, which in the
        // shown code means aCB4.
        if(port3NtButton.isEnabled())
        {
            port = new Element("Port");
            port.setAttribute("no", "3");
            port.setAttribute("mode", port3NtButton.isSelected()? "NT" : "TE");
            port.setAttribute("conn", port3PtpButton.isSelected()? "PTP" : "PMTP");
            if(port3Group0Button.isSelected())
                port.setAttribute("group", "0");
            else if(port3Group1Button.isSelected())
                port.setAttribute("group", "1");
            else if(port3Group2Button.isSelected())
                port.setAttribute("group", "2");
            else if(port3Group3Button.isSelected())
                port.setAttribute("group", "3");
            if(port3NoEchoButton.isSelected())
                port.setAttribute("echocanceller", "none");
            else if(port3SimpleEchoButton.isSelected())
                port.setAttribute("echocanceller", "mg2");
            else if(port3AdvancedEchoButton.isSelected())
                port.setAttribute("echocanceller", "oslec");
            ports.addContent(port);
        }
        
        // Port 4 follows the same rule as port 3, so both appear together or not at all.
        if(port4NtButton.isEnabled())
        {
            port = new Element("Port");
            port.setAttribute("no", "4");
            port.setAttribute("mode", port4NtButton.isSelected()? "NT" : "TE");
            port.setAttribute("conn", port4PtpButton.isSelected()? "PTP" : "PMTP");
            if(port4Group0Button.isSelected())
                port.setAttribute("group", "0");
            else if(port4Group1Button.isSelected())
                port.setAttribute("group", "1");
            else if(port4Group2Button.isSelected())
                port.setAttribute("group", "2");
            else if(port4Group3Button.isSelected())
                port.setAttribute("group", "3");
            if(port4NoEchoButton.isSelected())
                port.setAttribute("echocanceller", "none");
            else if(port4SimpleEchoButton.isSelected())
                port.setAttribute("echocanceller", "mg2");
            else if(port4AdvancedEchoButton.isSelected())
                port.setAttribute("echocanceller", "oslec");
            ports.addContent(port);
        }
        
        card.addContent(ports);
        // configured="1" makes loadConfiguration read this section the next time the dialog opens.
        // grpmaxusage records the highest group any saved (enabled) port selects, as computed
        // below.
        dahdi.setAttribute("configured", "1");
        dahdi.setAttribute("grpmaxusage", computeGroupMaxUsage());
        cards.addContent(card);
    }
    
    /**
     * Calcula el grupo más alto que tiene seleccionado algún puerto ("0" si
     * ninguno usa los grupos 1 a 3).
     */
    final String computeGroupMaxUsage()
    {
        // The array lists the group 3 buttons of all four ports, then the group 2 buttons, then
        // the group 1 buttons. Indices 0 to 3 therefore mean group 3, 4 to 7 group 2, and 8 to 11
        // group 1, and the first selected button of an enabled port gives the highest group, since
        // disabled ports are not saved. Example: port 2 on group 2 and port 4 on group 1 give a
        // first hit at index 5, which returns "2". Group 0 buttons are not listed, so when every
        // port is on group 0 the loop finds nothing and "0" is returned.
        JRadioButton[] buttons = new JRadioButton[] {port1Group3Button,
                port2Group3Button, port3Group3Button, port4Group3Button,
                port1Group2Button, port2Group2Button, port3Group2Button,
                port4Group2Button, port1Group1Button, port2Group1Button,
                port3Group1Button, port4Group1Button};
        
        for(int i = 0; i < buttons.length; i++)
        {
            if(buttons[i].isSelected() && buttons[i].isEnabled())
            {
                if(i < 4)
                    return "3";
                else if(i < 8)
                    return "2";
                else
                    return "1";
            }
        }
        
        return "0";
    }
    
    /**
     * Abre una conexión con el dispositivo y ejecuta el comando DAHDI indicado.
     */
    final String sendDahdiCommand(String cmd)
    {
        DeviceConnection connection = null;
        boolean connected = false;
        // Stays "" unless a command round trip completes. Callers cannot tell a failed connection
        // from an empty reply; autoDetectButtonActionPerformed treats both as a non-matching
        // response.
        String result = "";
        
        try
        {
            connection = new DeviceConnection(this, config);
            // Connects using the current key from ConfigManager and the fixed second argument
            // 49200. The command is sent only when both connect and authenticate return true.
            if((connected = connection.connect(ConfigManager.getCurrentKey(), 
                    49200)) &&
                    connection.authenticate())
            {
                // Every command sent from here is prefixed with "DAHDI ". For example, "AUTODETECT
                // CARD" goes out as "DAHDI AUTODETECT CARD", and the reply string is returned as
                // is.
                result = connection.sendCommandAndWait("DAHDI " + cmd);
            }
            else
                JOptionPane.showMessageDialog(this, "No se ha podido " 
                        + "establecer la conexión.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception e)
        {
            // Any exception while building, connecting, authenticating or sending shows error
            // 96E1V, and the method returns the result it had, normally "".
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: "
                    + "96E1V", "Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            if(connected)
            {
                try
                {
                    connection.disconnect();
                }
                catch(Exception e)
                {
                }
            }
        }
        
        return result;
    }
    
    /**
     * Lanza la tarea que aplica la configuración de DAHDI y cierra el diálogo.
     */
    final void applyAndRestart()
    {
        // The PBX_DAHDI feature is enabled before the worker starts, and the worker receives this
        // dialog. The dialog is disposed right after execute, without this method waiting for the
        // worker's result.
        ConfigManager.enableFeature("PBX_DAHDI");
        DahdiApplyWorker task;
        
        task = new DahdiApplyWorker(this);
        task.execute();
        dispose();
    }

    /**
     * Muestra el panel correspondiente a la tarjeta elegida y ajusta los
     * puertos disponibles.
     */
    private void cardComboActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The combo's display text is turned back into a key, and each known key picks both the
        // panel and the port rules. aCB2 gives 2 ports with PMTP allowed, aCB4 gives 4 ports with
        // PMTP allowed, and te110p gives 1 port limited to PTP. All three use the same "rdsi"
        // panel.
        String key = findCardKey(cardCombo.getSelectedItem().toString());
        CardLayout layout = (CardLayout) cardsPanel.getLayout();
        
        if(key.equals("aCB2"))
        {
            layout.show(cardsPanel, "rdsi");
            setPortCount(2, true);
            return;
        }
        if(key.equals("aCB4"))
        {
            layout.show(cardsPanel, "rdsi");
            setPortCount(4, true);
            return;
        }
        if(key.equals("te110p"))
        {
            layout.show(cardsPanel, "rdsi");
            setPortCount(1, false);
            return;
        }
        // Reached for the placeholder, whose key is "". Only the "start" panel is shown; the port
        // panels' enabled states stay as the previous card left them.
        layout.show(cardsPanel, "start");
    }

    /**
     * Pide al dispositivo que detecte la tarjeta instalada y la selecciona.
     */
    private void autoDetectButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // String.matches needs the whole reply to match. The reply must be the fixed prefix
        // followed by one or more word characters and nothing else, so extra words, trailing
        // spaces or the "" returned on failure all end at error 593TR.
        String response = sendDahdiCommand("AUTODETECT CARD");
        
        if(response.matches("^206 DAHDI CARD DISCOVER: \\w+"))
        {
            // El tipo de tarjeta va tras el prefijo de la respuesta
            String card = response.substring(25);
            
            // The prefix "206 DAHDI CARD DISCOVER: " is 25 characters long. For the reply "206
            // DAHDI CARD DISCOVER: aCB4", substring(25) yields "aCB4". A reply ending in "none"
            // means the device found no card, and the combo is left alone.
            if(card.equals("none"))
            {
                JOptionPane.showMessageDialog(this, "No se ha detectado ninguna tarjeta de telefonía.");
                return;
            }
            
            // A known key selects its display name, which fires cardComboActionPerformed just as a
            // manual choice would. Nothing is written to the XML until Apply is pressed. An
            // unknown key only produces the unsupported-card message.
            if(cardNames.containsKey(card))
            {
                try
                {
                    cardCombo.setSelectedItem(cardNames.get(card));
                }
                catch(Exception ex)
                {
                    JOptionPane.showMessageDialog(this, "Error al configurar la tarjeta de telefonía: "
                            + card, "Error", JOptionPane.ERROR_MESSAGE);
                }
                return;
            }
            
            JOptionPane.showMessageDialog(this, "Tipo de tarjeta no soportado: " + card);
            return;
        }
        
        JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: " + "593TR", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Comprueba que ninguna ruta use grupos que dejan de existir y aplica (o
     * elimina) la configuración de las tarjetas.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The restart warning is shown in both branches; in the removal branch it follows a note
        // that the configuration will be deleted.
        String warning = "Para poder aplicar los cambios en las tarjetas se requiere reiniciar el servicio de centralita.\n"
                + "Todas las llamadas en curso se cortarán\n\n¿Estás seguro de querer continuar?";
        
        // Index 0 is the placeholder. Any real card leads to saving; the placeholder leads to
        // removing the DAHDI configuration.
        if(cardCombo.getSelectedIndex() != 0)
        {
            if(JOptionPane.showConfirmDialog(this, warning, "Aviso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                try
                {
                    String routes = "";
                    // computeGroupMaxUsage returns "0" to "3", so parsing succeeds. Groups above
                    // the highest one in use will no longer exist, so routes still naming them
                    // must block the change. Example: highest used 1 makes group 2 and the pattern
                    // "DAHDI/g[2-3]"; highest 2 gives "DAHDI/g3"; highest 0 gives "DAHDI/g[1-3]".
                    // When the highest used is 3, no check runs and routes stays "".
                    int group = Integer.parseInt(computeGroupMaxUsage());
                    
                    if(group != maxGroup)
                    {
                        group++;
                        String pattern;
                        if(group == maxGroup)
                            pattern = "DAHDI/g" + group;
                        else
                            pattern = "DAHDI/g[" + group + "-" + maxGroup + "]";
                        // The returned text is empty when no route matches the pattern; otherwise
                        // it is shown verbatim in the warning below, and nothing is saved.
                        routes = ConfigManager.describeRoutesUsingTrunk(pattern);
                    }
                    
                    if(routes.equals(""))
                    {
                        // Saving must come before applyAndRestart, so the worker it starts sees
                        // the new XML. applyAndRestart already disposes the dialog before the
                        // dispose call that follows.
                        saveConfiguration();
                        applyAndRestart();
                        dispose();
                        return;
                    }
                    
                    JOptionPane.showMessageDialog(this, "Hay rutas que están utilizando grupos no definidos.\n"
                            + "Antes de poder aplicar esta configuración, debes ajustar las rutas para que utilicen sólo los grupos definidos.\n\n"
                            + "Rutas detectadas: " + routes, "Aviso", JOptionPane.WARNING_MESSAGE);
                }
                catch(NumberFormatException ex)
                {
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: " + "8350W", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else
        {
            if(JOptionPane.showConfirmDialog(this, "No se ha seleccionado ninguna tarjeta de telefonía, se eliminará la configuración.\n\n"
                    + warning, "Aviso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                // The Java literal produces the pattern DAHDI/g\d, one digit after the prefix, so
                // any route using any group blocks the removal.
                String routes = ConfigManager.describeRoutesUsingTrunk("DAHDI/g\\d");
                
                if(routes.equals(""))
                {
                    // Resets the section: both attributes become "0", every child is removed, and
                    // an empty Cards element is added back. saveConfiguration reads DAHDI's Cards
                    // child without a null check, so it needs that element on a later save.
                    Element dahdi = ConfigManager.getSection("PBX").getChild("Config").getChild("DAHDI");
                    dahdi.setAttribute("configured", "0");
                    dahdi.setAttribute("grpmaxusage", "0");
                    dahdi.removeContent();
                    dahdi.addContent(new Element("Cards"));
                    applyAndRestart();
                    dispose();
                    return;
                }
                
                JOptionPane.showMessageDialog(this, "Hay rutas que están utilizando las tarjetas telefónicas.\n"
                        + "Antes de poder eliminar la configuración, debes hacer que todas las rutas dejen de utilizar estas tarjetas.\n\n"
                        + "Rutas detectadas: " + routes, "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each port has four ButtonGroups (mode, connection, group, echo), which keep the radios
        // in each set mutually exclusive. saveConfiguration's if-chains depend on exactly one
        // radio per group being selected.
        port1ModeGroup = new javax.swing.ButtonGroup();
        port1ConnGroup = new javax.swing.ButtonGroup();
        port1GroupGroup = new javax.swing.ButtonGroup();
        port1EchoGroup = new javax.swing.ButtonGroup();
        port2ModeGroup = new javax.swing.ButtonGroup();
        port2ConnGroup = new javax.swing.ButtonGroup();
        port2GroupGroup = new javax.swing.ButtonGroup();
        port2EchoGroup = new javax.swing.ButtonGroup();
        port3ModeGroup = new javax.swing.ButtonGroup();
        port3ConnGroup = new javax.swing.ButtonGroup();
        port3GroupGroup = new javax.swing.ButtonGroup();
        port3EchoGroup = new javax.swing.ButtonGroup();
        port4ModeGroup = new javax.swing.ButtonGroup();
        port4ConnGroup = new javax.swing.ButtonGroup();
        port4GroupGroup = new javax.swing.ButtonGroup();
        port4EchoGroup = new javax.swing.ButtonGroup();
        headerPanel = new javax.swing.JPanel();
        headerLabel = new javax.swing.JLabel();
        mainPanel = new javax.swing.JPanel();
        cardLabel = new javax.swing.JLabel();
        cardCombo = new javax.swing.JComboBox();
        autoDetectButton = new javax.swing.JButton();
        cardsPanel = new javax.swing.JPanel();
        startPanel = new javax.swing.JPanel();
        startImagePanel = new javax.swing.JPanel();
        startIconLabel = new javax.swing.JLabel();
        startTitleLabel = new javax.swing.JLabel();
        startDescriptionLabel = new javax.swing.JLabel();
        startApplicationsLabel = new javax.swing.JLabel();
        startNoteLabel = new javax.swing.JLabel();
        analogPanel = new javax.swing.JPanel();
        analogImagePanel = new javax.swing.JPanel();
        analogIconLabel = new javax.swing.JLabel();
        analogTitleLabel = new javax.swing.JLabel();
        analogDescriptionLabel = new javax.swing.JLabel();
        rdsiPanel = new javax.swing.JPanel();
        port1Panel = new javax.swing.JPanel();
        port1ModeLabel = new javax.swing.JLabel();
        port1NtButton = new javax.swing.JRadioButton();
        port1ConnLabel = new javax.swing.JLabel();
        port1PtpButton = new javax.swing.JRadioButton();
        port1PmtpButton = new javax.swing.JRadioButton();
        port1TeButton = new javax.swing.JRadioButton();
        port1GroupLabel = new javax.swing.JLabel();
        port1Group0Button = new javax.swing.JRadioButton();
        port1Group3Button = new javax.swing.JRadioButton();
        port1Group2Button = new javax.swing.JRadioButton();
        port1Group1Button = new javax.swing.JRadioButton();
        port1AdvancedEchoButton = new javax.swing.JRadioButton();
        port1SimpleEchoButton = new javax.swing.JRadioButton();
        port1NoEchoButton = new javax.swing.JRadioButton();
        port1EchoLabel = new javax.swing.JLabel();
        port2Panel = new javax.swing.JPanel();
        port2ModeLabel = new javax.swing.JLabel();
        port2NtButton = new javax.swing.JRadioButton();
        port2ConnLabel = new javax.swing.JLabel();
        port2PtpButton = new javax.swing.JRadioButton();
        port2PmtpButton = new javax.swing.JRadioButton();
        port2TeButton = new javax.swing.JRadioButton();
        port2GroupLabel = new javax.swing.JLabel();
        port2Group0Button = new javax.swing.JRadioButton();
        port2Group3Button = new javax.swing.JRadioButton();
        port2Group2Button = new javax.swing.JRadioButton();
        port2Group1Button = new javax.swing.JRadioButton();
        port2AdvancedEchoButton = new javax.swing.JRadioButton();
        port2SimpleEchoButton = new javax.swing.JRadioButton();
        port2NoEchoButton = new javax.swing.JRadioButton();
        port2EchoLabel = new javax.swing.JLabel();
        port3Panel = new javax.swing.JPanel();
        port3ModeLabel = new javax.swing.JLabel();
        port3NtButton = new javax.swing.JRadioButton();
        port3ConnLabel = new javax.swing.JLabel();
        port3PtpButton = new javax.swing.JRadioButton();
        port3PmtpButton = new javax.swing.JRadioButton();
        port3TeButton = new javax.swing.JRadioButton();
        port3GroupLabel = new javax.swing.JLabel();
        port3Group0Button = new javax.swing.JRadioButton();
        port3Group3Button = new javax.swing.JRadioButton();
        port3Group2Button = new javax.swing.JRadioButton();
        port3Group1Button = new javax.swing.JRadioButton();
        port3AdvancedEchoButton = new javax.swing.JRadioButton();
        port3SimpleEchoButton = new javax.swing.JRadioButton();
        port3NoEchoButton = new javax.swing.JRadioButton();
        port3EchoLabel = new javax.swing.JLabel();
        port4Panel = new javax.swing.JPanel();
        port4ModeLabel = new javax.swing.JLabel();
        port4NtButton = new javax.swing.JRadioButton();
        port4ConnLabel = new javax.swing.JLabel();
        port4PtpButton = new javax.swing.JRadioButton();
        port4PmtpButton = new javax.swing.JRadioButton();
        port4TeButton = new javax.swing.JRadioButton();
        port4GroupLabel = new javax.swing.JLabel();
        port4Group0Button = new javax.swing.JRadioButton();
        port4Group3Button = new javax.swing.JRadioButton();
        port4Group2Button = new javax.swing.JRadioButton();
        port4Group1Button = new javax.swing.JRadioButton();
        port4AdvancedEchoButton = new javax.swing.JRadioButton();
        port4SimpleEchoButton = new javax.swing.JRadioButton();
        port4NoEchoButton = new javax.swing.JRadioButton();
        port4EchoLabel = new javax.swing.JLabel();
        cardSeparator = new javax.swing.JSeparator();
        footerPanel = new javax.swing.JPanel();
        applyButton = new javax.swing.JButton();
        footerSeparator = new javax.swing.JSeparator();
        internalLinkCheck = new javax.swing.JCheckBox();

        // Closing the window only disposes the dialog; nothing is written to the XML unless Apply
        // succeeds.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurador de hardware");

        headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

        headerLabel.setBackground(new java.awt.Color(65, 98, 227));
        headerLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        headerLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerLabel.setText("Configuración de tarjetas telefónicas");
        headerLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
        headerLabel.setOpaque(true);
        headerPanel.add(headerLabel);

        // The content pane uses BorderLayout: the header goes north, the combo and card panels in
        // the centre, and the Apply footer south.
        getContentPane().add(headerPanel, BorderLayout.NORTH);

        cardLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        cardLabel.setText("<html><u>Tarjeta:</u>");

        // Every selection change, by the user or through setSelectedItem in loadConfiguration and
        // auto-detection, runs cardComboActionPerformed.
        cardCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cardComboActionPerformed(evt);
            }
        });

        // Icons are loaded from the classpath at absolute resource paths. A missing image gives a
        // null URL, which makes the ImageIcon constructor throw and stops the dialog from being
        // built.
        autoDetectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_herramientas.png"))); // NOI18N
        autoDetectButton.setText("Configuración automática");
        autoDetectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoDetectButtonActionPerformed(evt);
            }
        });

        // Panels are added below under the names "start", "analog" and "rdsi", the exact strings
        // cardComboActionPerformed passes to CardLayout.show. "start" is added first, so it is the
        // panel visible before any card is chosen.
        cardsPanel.setLayout(new CardLayout());

        startImagePanel.setBackground(new java.awt.Color(255, 255, 255));
        startImagePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        startIconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_interfaces_big.png"))); // NOI18N
        startImagePanel.add(startIconLabel);

        startTitleLabel.setFont(new java.awt.Font("Trebuchet MS", 1, 14));
        startTitleLabel.setText("Integración de tarjetas de telefonía:");

        startDescriptionLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        startDescriptionLabel.setText("<html>Desde aquí podemos configurar tarjetas de telefonía de varios tipos. " +
            "Estas tarjetas nos van a servir de pasarela para enlazar nuestra centralita IP con sistemas " +
            "de telefonía tradicional.<br><br>\nEsta función requiere hardware específico para funcionar.");

        startApplicationsLabel.setText("<html><u>Aplicaciones comunes:</u><br><br>\n" +
            "&nbsp;&nbsp;&nbsp;&nbsp;- Utilizar directamente líneas tradicionales de los operadores: analógicas, RDSI o primarios." +
            "<br>\n&nbsp;&nbsp;&nbsp;&nbsp;- Poder utilizar enlaces móviles para seguir aprovechando la integración de " +
            "telefonía móvil.<br>\n&nbsp;&nbsp;&nbsp;&nbsp;- Enlazar la nueva centralita de Voz IP con una centralita tradicional.<br>");

        startNoteLabel.setText("<html><i><u>Nota:</u> Dependiendo de la tarjeta, es posible que necesite configuración a nivel de hardware<br>\n" +
            "para cambiar el modo de funcionamiento, cambiarlo solo en la configuración no bastaría.<br>\nEjemplo: cambiar un puerto de RDSI de modo TE a NT.</i>");

        javax.swing.GroupLayout startPanelLayout = new javax.swing.GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        startPanelLayout.setHorizontalGroup(
            startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(startNoteLabel)
                    .addComponent(startApplicationsLabel)
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(startImagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(startTitleLabel)
                            .addComponent(startDescriptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(23, Short.MAX_VALUE))
        );
        startPanelLayout.setVerticalGroup(
            startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(startTitleLabel)
                        .addGap(18, 18, 18)
                        .addComponent(startDescriptionLabel))
                    .addComponent(startImagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(startApplicationsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(startNoteLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The constraint "start" must match the name shown for the placeholder in
        // cardComboActionPerformed.
        cardsPanel.add(startPanel, "start");

        analogImagePanel.setBackground(new java.awt.Color(255, 255, 255));
        analogImagePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        analogIconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/not_implemented.png"))); // NOI18N
        analogImagePanel.add(analogIconLabel);

        analogTitleLabel.setFont(new java.awt.Font("Trebuchet MS", 1, 14));
        analogTitleLabel.setText("Función no implementada:");

        analogDescriptionLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        analogDescriptionLabel.setText("<html>Esta función todavía no está implementada en la versión actual " +
            "del programa.<br><br>Esta función estará disponible en versiones futuras del programa, " +
            "puedes probar a actualizar cuando salgan releases nuevas a ver si está disponible.");

        javax.swing.GroupLayout analogPanelLayout = new javax.swing.GroupLayout(analogPanel);
        analogPanel.setLayout(analogPanelLayout);
        analogPanelLayout.setHorizontalGroup(
            analogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(analogPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(analogImagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(analogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(analogTitleLabel)
                    .addComponent(analogDescriptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 314, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        analogPanelLayout.setVerticalGroup(
            analogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(analogPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(analogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(analogPanelLayout.createSequentialGroup()
                        .addComponent(analogTitleLabel)
                        .addGap(18, 18, 18)
                        .addComponent(analogDescriptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(analogImagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(178, Short.MAX_VALUE))
        );

        // Registered under "analog"; the shown methods never pass this name to show.
        cardsPanel.add(analogPanel, "analog");

        port1Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puerto 1"));

        port1ModeLabel.setText("Modo:");

        port1ModeGroup.add(port1NtButton);
        // NT starts selected. loadConfiguration changes the mode only for "TE", and
        // saveConfiguration writes "NT" whenever this radio is selected.
        port1NtButton.setSelected(true);
        port1NtButton.setText("NT");

        port1ConnLabel.setText("Conexión:");

        port1ConnGroup.add(port1PtpButton);
        // PTP is the default connection, and the choice syncRadioPair forces when PMTP is not
        // allowed.
        port1PtpButton.setSelected(true);
        port1PtpButton.setText("PTP");

        port1ConnGroup.add(port1PmtpButton);
        port1PmtpButton.setText("PMTP");

        port1ModeGroup.add(port1TeButton);
        port1TeButton.setText("TE");

        port1GroupLabel.setText("Grupo:");

        port1GroupGroup.add(port1Group0Button);
        // Group 0 starts selected, which makes computeGroupMaxUsage return "0" for an untouched
        // port.
        port1Group0Button.setSelected(true);
        port1Group0Button.setText("0");

        port1GroupGroup.add(port1Group3Button);
        port1Group3Button.setText("3");

        port1GroupGroup.add(port1Group2Button);
        port1Group2Button.setText("2");

        port1GroupGroup.add(port1Group1Button);
        port1Group1Button.setText("1");

        port1EchoGroup.add(port1AdvancedEchoButton);
        port1AdvancedEchoButton.setText("Avanzada");

        port1EchoGroup.add(port1SimpleEchoButton);
        port1SimpleEchoButton.setText("Simple");

        port1EchoGroup.add(port1NoEchoButton);
        // Ninguna starts selected and is saved as echocanceller "none".
        port1NoEchoButton.setSelected(true);
        port1NoEchoButton.setText("Ninguna");

        port1EchoLabel.setText("Cancelación de eco:");

        javax.swing.GroupLayout port1PanelLayout = new javax.swing.GroupLayout(port1Panel);
        port1Panel.setLayout(port1PanelLayout);
        port1PanelLayout.setHorizontalGroup(
            port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(port1PanelLayout.createSequentialGroup()
                        .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(port1ConnLabel)
                            .addComponent(port1ModeLabel)
                            .addComponent(port1GroupLabel))
                        .addGap(6, 6, 6)
                        .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(port1PanelLayout.createSequentialGroup()
                                .addComponent(port1Group0Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port1Group1Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port1Group2Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port1Group3Button))
                            .addGroup(port1PanelLayout.createSequentialGroup()
                                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port1PtpButton)
                                    .addComponent(port1NtButton))
                                .addGap(23, 23, 23)
                                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port1PmtpButton)
                                    .addComponent(port1TeButton)))))
                    .addGroup(port1PanelLayout.createSequentialGroup()
                        .addComponent(port1NoEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(port1SimpleEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(port1AdvancedEchoButton))
                    .addComponent(port1EchoLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        port1PanelLayout.setVerticalGroup(
            port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port1PanelLayout.createSequentialGroup()
                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port1ModeLabel)
                    .addComponent(port1NtButton)
                    .addComponent(port1TeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port1ConnLabel)
                    .addComponent(port1PtpButton)
                    .addComponent(port1PmtpButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port1GroupLabel)
                    .addComponent(port1Group1Button)
                    .addComponent(port1Group2Button)
                    .addComponent(port1Group3Button)
                    .addComponent(port1Group0Button))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(port1EchoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port1NoEchoButton)
                    .addComponent(port1SimpleEchoButton)
                    .addComponent(port1AdvancedEchoButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Port 2 repeats port 1's structure and defaults with its own fields; setPortCount enables
        // it for two- and four-port cards.
        port2Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puerto 2"));

        port2ModeLabel.setText("Modo:");

        port2ModeGroup.add(port2NtButton);
        port2NtButton.setSelected(true);
        port2NtButton.setText("NT");

        port2ConnLabel.setText("Conexión:");

        port2ConnGroup.add(port2PtpButton);
        port2PtpButton.setSelected(true);
        port2PtpButton.setText("PTP");

        port2ConnGroup.add(port2PmtpButton);
        port2PmtpButton.setText("PMTP");

        port2ModeGroup.add(port2TeButton);
        port2TeButton.setText("TE");

        port2GroupLabel.setText("Grupo:");

        port2GroupGroup.add(port2Group0Button);
        port2Group0Button.setSelected(true);
        port2Group0Button.setText("0");

        // Port 2's group radios are added in the order 0, 1, 2, 3, unlike the other ports. The
        // order does not affect exclusivity or the layout, which places the radios explicitly.
        port2GroupGroup.add(port2Group1Button);
        port2Group1Button.setText("1");

        port2GroupGroup.add(port2Group2Button);
        port2Group2Button.setText("2");

        port2GroupGroup.add(port2Group3Button);
        port2Group3Button.setText("3");

        port2EchoGroup.add(port2AdvancedEchoButton);
        port2AdvancedEchoButton.setText("Avanzada");

        port2EchoGroup.add(port2SimpleEchoButton);
        port2SimpleEchoButton.setText("Simple");

        port2EchoGroup.add(port2NoEchoButton);
        port2NoEchoButton.setSelected(true);
        port2NoEchoButton.setText("Ninguna");

        port2EchoLabel.setText("Cancelación de eco:");

        javax.swing.GroupLayout port2PanelLayout = new javax.swing.GroupLayout(port2Panel);
        port2Panel.setLayout(port2PanelLayout);
        port2PanelLayout.setHorizontalGroup(
            port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port2PanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(port2PanelLayout.createSequentialGroup()
                        .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(port2ConnLabel)
                            .addComponent(port2ModeLabel)
                            .addComponent(port2GroupLabel))
                        .addGap(6, 6, 6)
                        .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(port2PanelLayout.createSequentialGroup()
                                .addComponent(port2Group0Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port2Group1Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port2Group2Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port2Group3Button))
                            .addGroup(port2PanelLayout.createSequentialGroup()
                                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port2PtpButton)
                                    .addComponent(port2NtButton))
                                .addGap(23, 23, 23)
                                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port2PmtpButton)
                                    .addComponent(port2TeButton)))))
                    .addGroup(port2PanelLayout.createSequentialGroup()
                        .addComponent(port2NoEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(port2SimpleEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(port2AdvancedEchoButton))
                    .addComponent(port2EchoLabel)))
        );
        port2PanelLayout.setVerticalGroup(
            port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port2PanelLayout.createSequentialGroup()
                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port2ModeLabel)
                    .addComponent(port2NtButton)
                    .addComponent(port2TeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port2ConnLabel)
                    .addComponent(port2PtpButton)
                    .addComponent(port2PmtpButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port2GroupLabel)
                    .addComponent(port2Group1Button)
                    .addComponent(port2Group2Button)
                    .addComponent(port2Group3Button)
                    .addComponent(port2Group0Button))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(port2EchoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port2NoEchoButton)
                    .addComponent(port2SimpleEchoButton)
                    .addComponent(port2AdvancedEchoButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Port 3 has the same structure and defaults; it is enabled only when setPortCount
        // receives more than two ports.
        port3Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puerto 3"));

        port3ModeLabel.setText("Modo:");

        port3ModeGroup.add(port3NtButton);
        port3NtButton.setSelected(true);
        port3NtButton.setText("NT");

        port3ConnLabel.setText("Conexión:");

        port3ConnGroup.add(port3PtpButton);
        port3PtpButton.setSelected(true);
        port3PtpButton.setText("PTP");

        port3ConnGroup.add(port3PmtpButton);
        port3PmtpButton.setText("PMTP");

        port3ModeGroup.add(port3TeButton);
        port3TeButton.setText("TE");

        port3GroupLabel.setText("Grupo:");

        port3GroupGroup.add(port3Group0Button);
        port3Group0Button.setSelected(true);
        port3Group0Button.setText("0");

        port3GroupGroup.add(port3Group3Button);
        port3Group3Button.setText("3");

        port3GroupGroup.add(port3Group2Button);
        port3Group2Button.setText("2");

        port3GroupGroup.add(port3Group1Button);
        port3Group1Button.setText("1");

        port3EchoGroup.add(port3AdvancedEchoButton);
        port3AdvancedEchoButton.setText("Avanzada");

        port3EchoGroup.add(port3SimpleEchoButton);
        port3SimpleEchoButton.setText("Simple");

        port3EchoGroup.add(port3NoEchoButton);
        port3NoEchoButton.setSelected(true);
        port3NoEchoButton.setText("Ninguna");

        port3EchoLabel.setText("Cancelación de eco:");

        javax.swing.GroupLayout port3PanelLayout = new javax.swing.GroupLayout(port3Panel);
        port3Panel.setLayout(port3PanelLayout);
        port3PanelLayout.setHorizontalGroup(
            port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port3PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(port3PanelLayout.createSequentialGroup()
                        .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(port3ConnLabel)
                            .addComponent(port3ModeLabel)
                            .addComponent(port3GroupLabel))
                        .addGap(6, 6, 6)
                        .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(port3PanelLayout.createSequentialGroup()
                                .addComponent(port3Group0Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port3Group1Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port3Group2Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port3Group3Button))
                            .addGroup(port3PanelLayout.createSequentialGroup()
                                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port3PtpButton)
                                    .addComponent(port3NtButton))
                                .addGap(23, 23, 23)
                                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port3PmtpButton)
                                    .addComponent(port3TeButton)))))
                    .addGroup(port3PanelLayout.createSequentialGroup()
                        .addComponent(port3NoEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(port3SimpleEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(port3AdvancedEchoButton))
                    .addComponent(port3EchoLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        port3PanelLayout.setVerticalGroup(
            port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port3PanelLayout.createSequentialGroup()
                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port3ModeLabel)
                    .addComponent(port3NtButton)
                    .addComponent(port3TeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port3ConnLabel)
                    .addComponent(port3PtpButton)
                    .addComponent(port3PmtpButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port3GroupLabel)
                    .addComponent(port3Group1Button)
                    .addComponent(port3Group2Button)
                    .addComponent(port3Group3Button)
                    .addComponent(port3Group0Button))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(port3EchoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port3NoEchoButton)
                    .addComponent(port3SimpleEchoButton)
                    .addComponent(port3AdvancedEchoButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Port 4 matches port 3 and is always enabled or disabled together with it.
        port4Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puerto 4"));

        port4ModeLabel.setText("Modo:");

        port4ModeGroup.add(port4NtButton);
        port4NtButton.setSelected(true);
        port4NtButton.setText("NT");

        port4ConnLabel.setText("Conexión:");

        port4ConnGroup.add(port4PtpButton);
        port4PtpButton.setSelected(true);
        port4PtpButton.setText("PTP");

        port4ConnGroup.add(port4PmtpButton);
        port4PmtpButton.setText("PMTP");

        port4ModeGroup.add(port4TeButton);
        port4TeButton.setText("TE");

        port4GroupLabel.setText("Grupo:");

        port4GroupGroup.add(port4Group0Button);
        port4Group0Button.setSelected(true);
        port4Group0Button.setText("0");

        port4GroupGroup.add(port4Group3Button);
        port4Group3Button.setText("3");

        port4GroupGroup.add(port4Group2Button);
        port4Group2Button.setText("2");

        port4GroupGroup.add(port4Group1Button);
        port4Group1Button.setText("1");

        port4EchoGroup.add(port4AdvancedEchoButton);
        port4AdvancedEchoButton.setText("Avanzada");

        port4EchoGroup.add(port4SimpleEchoButton);
        port4SimpleEchoButton.setText("Simple");

        port4EchoGroup.add(port4NoEchoButton);
        port4NoEchoButton.setSelected(true);
        port4NoEchoButton.setText("Ninguna");

        port4EchoLabel.setText("Cancelación de eco:");

        javax.swing.GroupLayout port4PanelLayout = new javax.swing.GroupLayout(port4Panel);
        port4Panel.setLayout(port4PanelLayout);
        port4PanelLayout.setHorizontalGroup(
            port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port4PanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(port4PanelLayout.createSequentialGroup()
                        .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(port4ConnLabel)
                            .addComponent(port4ModeLabel)
                            .addComponent(port4GroupLabel))
                        .addGap(6, 6, 6)
                        .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(port4PanelLayout.createSequentialGroup()
                                .addComponent(port4Group0Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port4Group1Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port4Group2Button)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(port4Group3Button))
                            .addGroup(port4PanelLayout.createSequentialGroup()
                                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port4PtpButton)
                                    .addComponent(port4NtButton))
                                .addGap(23, 23, 23)
                                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(port4PmtpButton)
                                    .addComponent(port4TeButton)))))
                    .addGroup(port4PanelLayout.createSequentialGroup()
                        .addComponent(port4NoEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(port4SimpleEchoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(port4AdvancedEchoButton))
                    .addComponent(port4EchoLabel)))
        );
        port4PanelLayout.setVerticalGroup(
            port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(port4PanelLayout.createSequentialGroup()
                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port4ModeLabel)
                    .addComponent(port4NtButton)
                    .addComponent(port4TeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port4ConnLabel)
                    .addComponent(port4PtpButton)
                    .addComponent(port4PmtpButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port4GroupLabel)
                    .addComponent(port4Group1Button)
                    .addComponent(port4Group2Button)
                    .addComponent(port4Group3Button)
                    .addComponent(port4Group0Button))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(port4EchoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(port4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port4NoEchoButton)
                    .addComponent(port4SimpleEchoButton)
                    .addComponent(port4AdvancedEchoButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Lays out the four port panels as a two-by-two grid. All four stay visible whenever
        // "rdsi" is shown; ports outside the card's count just have their radios disabled.
        javax.swing.GroupLayout rdsiPanelLayout = new javax.swing.GroupLayout(rdsiPanel);
        rdsiPanel.setLayout(rdsiPanelLayout);
        rdsiPanelLayout.setHorizontalGroup(
            rdsiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rdsiPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rdsiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(rdsiPanelLayout.createSequentialGroup()
                        .addComponent(port1Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(port2Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(rdsiPanelLayout.createSequentialGroup()
                        .addComponent(port3Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(port4Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        rdsiPanelLayout.setVerticalGroup(
            rdsiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rdsiPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rdsiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(port1Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(port2Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rdsiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(port3Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(port4Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The one panel shown for every known card; which ports are usable is decided by
        // setPortCount, not by a separate panel.
        cardsPanel.add(rdsiPanel, "rdsi");

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(cardsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cardLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cardCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(autoDetectButton)))
                .addContainerGap())
            .addComponent(cardSeparator)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap(23, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cardLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cardCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoDetectButton))
                .addGap(18, 18, 18)
                .addComponent(cardSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 5, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cardsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        applyButton.setFont(new java.awt.Font("Tahoma", 1, 11));
        applyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_apply.png"))); // NOI18N
        applyButton.setText("Aplicar Configuración");
        // Apply is the only path that writes the XML; it runs the route checks in
        // applyButtonActionPerformed first.
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        // Starts unticked. loadConfiguration ticks it when the stored "internal" attribute is not
        // "0", and saveConfiguration writes "1" or "0" from it.
        internalLinkCheck.setFont(new java.awt.Font("Tahoma", 0, 12));
        internalLinkCheck.setText("Enlace interno");

        javax.swing.GroupLayout footerPanelLayout = new javax.swing.GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(internalLinkCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 208, Short.MAX_VALUE)
                .addComponent(applyButton)
                .addContainerGap())
            .addComponent(footerSeparator)
        );
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addComponent(footerSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(internalLinkCheck))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // Sizes the dialog to its preferred layout, so the constructor's setLocationRelativeTo
        // centres the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private JButton applyButton;
    private JButton autoDetectButton;
    /**
     * Saved as the Card's "internal" attribute; it is not tied to any port panel's enabled state.
     */
    private JCheckBox internalLinkCheck;
    /**
     * Package-private rather than private, so other classes in this package can reach the combo
     * directly.
     */
    JComboBox cardCombo;
    private JLabel port1ConnLabel;
    private JLabel port2ConnLabel;
    private JLabel port3ConnLabel;
    private JLabel port4ConnLabel;
    private JLabel port1EchoLabel;
    private JLabel port2EchoLabel;
    private JLabel port3EchoLabel;
    private JLabel port4EchoLabel;
    private JLabel port1GroupLabel;
    private JLabel port2GroupLabel;
    private JLabel port3GroupLabel;
    private JLabel port4GroupLabel;
    private JLabel startIconLabel;
    private JLabel analogIconLabel;
    private JLabel port1ModeLabel;
    private JLabel port2ModeLabel;
    private JLabel port3ModeLabel;
    private JLabel port4ModeLabel;
    private JLabel cardLabel;
    private JLabel headerLabel;
    private ButtonGroup port1ConnGroup;
    private ButtonGroup port2ConnGroup;
    private ButtonGroup port3ConnGroup;
    private ButtonGroup port4ConnGroup;
    private ButtonGroup port1EchoGroup;
    private ButtonGroup port2EchoGroup;
    private ButtonGroup port3EchoGroup;
    private ButtonGroup port4EchoGroup;
    private ButtonGroup port1GroupGroup;
    private ButtonGroup port2GroupGroup;
    private ButtonGroup port3GroupGroup;
    private ButtonGroup port4GroupGroup;
    private ButtonGroup port1ModeGroup;
    private ButtonGroup port2ModeGroup;
    private ButtonGroup port3ModeGroup;
    private ButtonGroup port4ModeGroup;
    private JSeparator footerSeparator;
    private JSeparator cardSeparator;
    /**
     * Echo radios: Avanzada maps to "oslec", Simple to "mg2" and Ninguna to "none", in both load
     * and save.
     */
    private JRadioButton port1AdvancedEchoButton;
    private JRadioButton port2AdvancedEchoButton;
    private JRadioButton port3AdvancedEchoButton;
    private JRadioButton port4AdvancedEchoButton;
    private JRadioButton port1NoEchoButton;
    private JRadioButton port2NoEchoButton;
    private JRadioButton port3NoEchoButton;
    private JRadioButton port4NoEchoButton;
    private JRadioButton port1SimpleEchoButton;
    private JRadioButton port2SimpleEchoButton;
    private JRadioButton port3SimpleEchoButton;
    private JRadioButton port4SimpleEchoButton;
    /**
     * The group 0 radios are deliberately absent from computeGroupMaxUsage's array, so a port on
     * group 0 never raises grpmaxusage.
     */
    private JRadioButton port1Group0Button;
    private JRadioButton port2Group0Button;
    private JRadioButton port3Group0Button;
    private JRadioButton port4Group0Button;
    private JRadioButton port1Group1Button;
    private JRadioButton port2Group1Button;
    private JRadioButton port3Group1Button;
    private JRadioButton port4Group1Button;
    private JRadioButton port1Group2Button;
    private JRadioButton port2Group2Button;
    private JRadioButton port3Group2Button;
    private JRadioButton port4Group2Button;
    /**
     * The group 3 radios head computeGroupMaxUsage's array; their positions 0 to 3 decide that the
     * method returns "3".
     */
    private JRadioButton port1Group3Button;
    private JRadioButton port2Group3Button;
    private JRadioButton port3Group3Button;
    private JRadioButton port4Group3Button;
    /**
     * Besides holding the NT choice, each button's enabled state marks whether its port belongs to
     * the current card. setPortCount tests it before toggling, and saveConfiguration tests it
     * before writing ports 2 to 4.
     */
    private JRadioButton port1NtButton;
    private JRadioButton port2NtButton;
    private JRadioButton port3NtButton;
    private JRadioButton port4NtButton;
    /**
     * syncRadioPair disables these radios when the card only allows PTP, after moving the
     * selection to PTP.
     */
    private JRadioButton port1PmtpButton;
    private JRadioButton port2PmtpButton;
    private JRadioButton port3PmtpButton;
    private JRadioButton port4PmtpButton;
    private JRadioButton port1PtpButton;
    private JRadioButton port2PtpButton;
    private JRadioButton port3PtpButton;
    private JRadioButton port4PtpButton;
    private JRadioButton port1TeButton;
    private JRadioButton port2TeButton;
    private JRadioButton port3TeButton;
    private JRadioButton port4TeButton;
    /**
     * setRadiosEnabled toggles the radios inside these panels; the panels themselves, their labels
     * and their borders stay enabled.
     */
    private JPanel port1Panel;
    private JPanel port2Panel;
    private JPanel port3Panel;
    private JPanel port4Panel;
    private JPanel mainPanel;
    /**
     * Package-private like cardCombo. Its layout is the CardLayout that cardComboActionPerformed
     * casts and drives by panel name.
     */
    JPanel cardsPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    private JPanel analogPanel;
    private JPanel rdsiPanel;
    private JPanel startPanel;
    private JPanel startImagePanel;
    private JPanel analogImagePanel;
    private JLabel startDescriptionLabel;
    private JLabel startApplicationsLabel;
    private JLabel startNoteLabel;
    private JLabel startTitleLabel;
    private JLabel analogDescriptionLabel;
    private JLabel analogTitleLabel;
    // End of variables declaration//GEN-END:variables
}
