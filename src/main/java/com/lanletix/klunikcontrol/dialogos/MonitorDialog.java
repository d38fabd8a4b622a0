/*
 * Builds a monitoring window that sends console commands to a device and shows the decoded
 * replies. The left column holds the query labels from ActionListModel, a request button and a
 * call panel; the right panel holds a read-only output area and a last-update timestamp. Every
 * action ends in sendCommand, whether it is a list query, a test dial or a hang-up. sendCommand
 * opens a fresh DeviceConnection, sends one command, waits for the reply, decodes it into the
 * output area and stamps the time. The constructor shows the window itself, but only when
 * ConfigManager reports a current key; otherwise it disposes it at once.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class MonitorDialog extends JFrame {
    
    /**
     * Passed to every DeviceConnection that sendCommand creates; it is assigned only near the end
     * of the constructor, after the listeners are attached.
     */
    private ConfigManager config;
    private Class resourceClass;
    /**
     * Reused with dateFormat to write the moment each reply arrives into timestampLabel, as
     * day/month/year with 24-hour time.
     */
    private Calendar calendar = new GregorianCalendar();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private JButton hangupButton;
    private JButton requestButton;
    private JButton callButton;
    /**
     * Package-private, like outputArea, numberField and actionList, so the anonymous listeners and
     * the static hangup method can reach them through a dialog reference.
     */
    JComboBox scopeCombo;
    private JLabel destinationLabel;
    private JLabel scopeLabel;
    private JLabel lastUpdateLabel;
    private JLabel timestampLabel;
    private JPanel callPanel;
    private JPanel infoPanel;
    private JScrollPane listScroll;
    private JScrollPane outputScroll;
    JTextArea outputArea;
    JTextField numberField;
    JXList actionList;
    
    /**
     * areaList supplies the call scopes for scopeCombo, placed after a placeholder at index 0.
     * resource locates the window icon relative to that class, while the button icons use absolute
     * paths through this class.
     */
    public MonitorDialog(Frame parentFrame, DefaultListModel areaList, ConfigManager configManager, Class resource) {
        resourceClass = resource;
        // Captured by the anonymous listeners below, where this would mean the listener rather
        // than the window; it must be final for that capture.
        final MonitorDialog dialog = this;
        listScroll = new JScrollPane();
        actionList = new JXList();
        requestButton = new JButton();
        callPanel = new JPanel();
        numberField = new JTextField();
        destinationLabel = new JLabel();
        callButton = new JButton();
        hangupButton = new JButton();
        scopeLabel = new JLabel();
        scopeCombo = new JComboBox();
        infoPanel = new JPanel();
        outputScroll = new JScrollPane();
        outputArea = new JTextArea();
        lastUpdateLabel = new JLabel();
        timestampLabel = new JLabel();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Centro de monitorización");
        setIconImage(new ImageIcon(resource.getResource("imagenes/icono_LanletixControl.png")).getImage());
        // The labels this model returns are the exact strings the request listener compares
        // against, so both must change together.
        actionList.setModel(new ActionListModel(dialog));
        actionList.setHighlighters(HighlighterFactory.createSimpleStriping());
        listScroll.setViewportView(actionList);
        actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        requestButton.setFont(new Font("Tahoma", 1, 11));
        requestButton.setText("Solicitar información");
        requestButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                String command = "";
                int asteriskMajor;
                try {
                    // Only the first character of the version attribute is parsed. For example,
                    // 2.8 gives 2 and selects the sip commands, while 3.1 gives 3 and selects the
                    // pjsip ones.
                    asteriskMajor = Integer.parseInt(ConfigManager.getSection("SysInfo").getAttributeValue("version").substring(0, 1));
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Código: 395ME.", "Aviso", JOptionPane.WARNING_MESSAGE);
                    // A non-numeric first character falls back to 2 after the warning, so the
                    // request still proceeds with the older command set.
                    asteriskMajor = 2;
                }
                
                // With no selection the index is -1, command stays empty and the warning below is
                // shown; a selected label with no matching branch ends the same way.
                if (dialog.actionList.getSelectedIndex() != -1) {
                    String value = dialog.actionList.getSelectedValue().toString();                    
                    if (value.equals("Canales en uso")) {
                        command = "core show channels";
                    } else if (value.equals("Señalización de luces")) {
                        command = "core show hints";
                    } else if (value.equals("Tiempos de transcoding")) {
                        command = "core show translation";
                    } else if (value.equals("Tiempo de actividad")) {
                        command = "core show uptime";
                    } else if (value.equals("Canales IAX en uso")) {
                        command = "iax2 show channels";
                    } else if (value.equals("Estado Cuentas IAX")) {
                        command = "iax2 show peers";
                    } else if (value.equals("Registro Cuentas IAX")) {
                        command = "iax2 show registry";
                    } else if (value.equals("Listado Usuarios IAX")) {
                        command = "iax2 show users";
                    } else if (value.equals("Canales SIP en uso")) {
                        command = (asteriskMajor<3) ? "sip show channels" : "pjsip show channels";
                    } else if (value.equals("Estadísticas Canales SIP")) {
                        command = (asteriskMajor<3) ? "sip show channelstats" : "pjsip show channelstats";
                    } else if (value.equals("Utilización extensiones SIP")) {
                        command = (asteriskMajor<3) ? "sip show inuse" : "pjsip show history";
                    } else if (value.equals("Estado Cuentas SIP")) {
                        command = (asteriskMajor<3) ? "sip show peers" : "pjsip show endpoints";
                    } else if (value.equals("Registro Cuentas SIP")) {
                        command = (asteriskMajor<3) ? "sip show registry" : "pjsip show registrations";
                    } else if (value.equals("Subscripciones SIP")) {
                        command = (asteriskMajor<3) ? "sip show subscriptions" : "pjsip show subscriptions inbound";
                    } else if (value.equals("Listado Usuarios SIP")) {
                        command = (asteriskMajor<3) ? "sip show users" : "pjsip show aors";
                    } else if (value.equals("Estado Conexión ODBC")) {
                        command = "odbc show all";
                    } else if (value.equals("Estado Tarjetas Spans")) {
                        command = "pri show spans";
                    } else if (value.equals("Estado Tarjetas Canales")) {
                        command = "pri show channels";
                    } else if (value.equals("Estado Canales DAHDI")) {
                        command = "dahdi show channels";
                    } else if (value.equals("Ver últimas llamadas")) {
                        // The two LOG commands are sent unprefixed by sendCommand; every other
                        // entry goes out as a console command.
                        command = "LOG CDR CUSTOM";
                    } else if (value.equals("Ver últimas llamadas (full)")) {
                        command = "LOG CDR FULL";
                    }
                }
                
                if (!command.equals("")) {
                    dialog.sendCommand(command);
                } else {
                    JOptionPane.showMessageDialog(dialog, "No se ha seleccionado ninguna acción en la lista.", "Aviso", JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        callPanel.setBorder(BorderFactory.createTitledBorder("Comprobar llamadas"));
        destinationLabel.setText("Número destino");
        callButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_call.png"))); // NOI18N
        callButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                // Index 0 of scopeCombo is the Seleccionar... placeholder, so a real scope must be
                // picked as well as the number check passing.
                if (DeviceConnection.alwaysTrue(dialog.numberField.getText()) && dialog.scopeCombo.getSelectedIndex() != 0) {                
                    // For number 100 and scope interno this builds console dial 100@interno, which
                    // sendCommand then prefixes with ASTERISK CMD: before sending.
                    String command = "console dial " + dialog.numberField.getText() + "@" + dialog.scopeCombo.getSelectedItem().toString();
                    dialog.sendCommand(command);
                    // sendCommand clears the area and fills it with the reply, so this status text
                    // appears only when the area is still empty afterwards.
                    if (dialog.outputArea.getText().length() == 0) {
                        dialog.outputArea.append("Llamada iniciada...");
                    }
                } else {
                    JOptionPane.showMessageDialog(dialog, "Debes introducir un número de destino y seleccionar un ámbito.", "Mensaje", JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        hangupButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_hangup.png"))); // NOI18N
        // Hang-up clicks are handled by a separate listener class that holds this window.
        hangupButton.addActionListener(new ListDownloadListener(dialog));
        scopeLabel.setText("Ámbito");
        GroupLayout gl_callPanel = new GroupLayout(callPanel);
        callPanel.setLayout(gl_callPanel);
        // The call and hang-up buttons sit side by side at 57 pixels each with a 2-pixel gap, and
        // the labels, number field and scope combo stack in the same column; the combo prefers 110
        // pixels.
        gl_callPanel.setHorizontalGroup(
            gl_callPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_callPanel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_callPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(gl_callPanel.createSequentialGroup()
                        .addComponent(callButton, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(hangupButton, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                    .addComponent(destinationLabel)
                    .addComponent(scopeLabel)
                    .addGroup(gl_callPanel.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(scopeCombo, GroupLayout.Alignment.LEADING, 0, 110, Short.MAX_VALUE)
                        .addComponent(numberField, GroupLayout.Alignment.LEADING)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the stretchable gap between the scope label and the combo absorbs extra
        // height, and the two 39-pixel buttons share a baseline 18 pixels below the combo.
        gl_callPanel.setVerticalGroup(
            gl_callPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, gl_callPanel.createSequentialGroup()
                .addComponent(destinationLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scopeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(scopeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(gl_callPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(callButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hangupButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        infoPanel.setBorder(BorderFactory.createTitledBorder("Información solicitada"));
        // Read-only, so the area only ever shows the last reply or a status line.
        outputArea.setEditable(false);
        outputArea.setColumns(20);
        outputArea.setRows(5);
        outputScroll.setViewportView(outputArea);
        lastUpdateLabel.setFont(new Font("Monospaced", 0, 12));
        lastUpdateLabel.setText("Última actualización:");
        timestampLabel.setFont(new Font("Monospaced", 0, 12)); // NOI18N
        // A single space rather than empty text keeps the label from collapsing before the first
        // reply arrives.
        timestampLabel.setText(" ");
        GroupLayout gl_infoPanel = new GroupLayout(infoPanel);
        infoPanel.setLayout(gl_infoPanel);
        // The output area grows with the panel from a preferred 673 pixels. The leading gap, which
        // can range from zero to unbounded, pushes the update labels to the right edge, with the
        // timestamp fixed at 150 pixels.
        gl_infoPanel.setHorizontalGroup(
            gl_infoPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_infoPanel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_infoPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputScroll, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
                    .addGroup(gl_infoPanel.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(lastUpdateLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(timestampLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        gl_infoPanel.setVerticalGroup(
            gl_infoPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gl_infoPanel.createSequentialGroup()
                .addComponent(outputScroll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(gl_infoPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastUpdateLabel)
                    .addComponent(timestampLabel)))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list and request button are fixed at 154 pixels wide, and only infoPanel stretches
        // horizontally when the window is resized.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)                    
                    .addComponent(listScroll, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requestButton, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(callPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The list keeps 283 pixels and the button 35, with 18-pixel gaps between them; the call
        // panel and the info panel take the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(listScroll, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(requestButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(callPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The combo items are added after this call, so the packed size is computed with the combo
        // still empty.
        pack();
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
        cbModel.addElement("Seleccionar...");
        // Each scope is stored as its toString text, and that exact text follows the @ in the dial
        // command.
        for (int i = 0; i < areaList.getSize(); i++) {
            cbModel.addElement(areaList.getElementAt(i).toString());
        }
        scopeCombo.setModel(cbModel);
        config = configManager;
        // An empty current key means no configuration has been downloaded yet. The window is then
        // disposed without ever being shown.
        if (ConfigManager.getCurrentKey().equals("")) {
            JOptionPane.showMessageDialog(null, "Para poder monitorizar el sistema es necesario descargar primero la configuración", "Error", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {
            setLocationRelativeTo(parentFrame);
            // Showing the window here means callers only construct it; they do not call setVisible
            // themselves.
            setVisible(true);
        }
    }
    
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
    
    /**
     * Runs on the caller's thread; from the buttons that is the event dispatch thread, so the
     * window waits for the reply before it handles further input.
     */
    final void sendCommand(String command) {
        // Clearing first means a failed or empty reply leaves the area empty, which is the
        // condition the call and hang-up paths test.
        outputArea.setText("");
        // The match covers the whole string. LOG followed by whitespace passes unchanged, so LOG
        // CDR FULL is sent as it is, while core show uptime becomes ASTERISK CMD: core show
        // uptime.
        if (!command.matches("^LOG\\s.*$")) {
            command = "ASTERISK CMD: " + command;
        }
        try {
            // A new connection is made for every command; none is kept in a field between
            // requests.
            final DeviceConnection deviceInstance = new DeviceConnection(this, config);
            final boolean connected = deviceInstance.connect(ConfigManager.getCurrentKey(), 49200);
            try {
            // authenticate runs only after connect succeeds, because && stops at the first false.
            if (connected && deviceInstance.authenticate()) {
                String response = deviceInstance.sendCommandAndWait(command);
                // The reply arrives Base64-encoded; the decoded bytes become text with the
                // platform default charset.
                outputArea.setText(new String(Base64.decodeBase64(response)));
                // The timestamp changes only after a reply is shown, so it keeps marking the last
                // successful request.
                calendar.setTimeInMillis(System.currentTimeMillis());
                timestampLabel.setText(dateFormat.format(calendar.getTime()));  
            } else {
                JOptionPane.showMessageDialog(this, "No se ha podido establecer la conexión.", "Error", JOptionPane.ERROR_MESSAGE);
            }
            } finally {
                if (connected) {
                    deviceInstance.disconnect();
                }
            }
        } catch (Exception e) {
            // Any exception, from connecting, sending or decoding, shows one generic message and
            // leaves the output area cleared.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 96E1P", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Sends console hangup through the same sendCommand path as every other command.
     */
    static void hangup(MonitorDialog dialog, ActionEvent event) {
        dialog.sendCommand("console hangup");
        // As with dialing, the status text is shown only when the reply left the area empty.
        if (dialog.outputArea.getText().length() == 0) {
            dialog.outputArea.append("Llamada finalizada.");
        }
    }
}
