/*
 * Modal picker that lets the user choose a destination in a DestinationPanel and returns it as
 * text. Construction builds the frame and buttons, then places a DestinationPanel built from the
 * ConfigManager inside the titled panel; the four-argument constructor also preselects a type and
 * value. showDialog shows the dialog and, once it closes, returns the result that the button
 * listeners set: "type | value" on accept, "Clear" on delete, and the initial empty string on
 * cancel or any other close.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTitledPanel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.DestinationPanel;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class DestinationDialog extends JDialog {

	/**
	 * Starts empty so that closing without accept or delete makes showDialog return "".
	 */
	String result = "";
    /**
     * Created only after initComponents, because it is placed inside titledPanel, which
     * initComponents builds.
     */
    DestinationPanel destinationPanel;

    //Funciones del sistema, sin parámetros
    public DestinationDialog(Frame owner, boolean modal, ConfigManager configManager) {
        // The modal flag is passed through, and showDialog blocks only when it is true; otherwise
        // it returns the empty result at once.
        super(owner, modal);
        initComponents();
        this.destinationPanel = new DestinationPanel(configManager);
        this.titledPanel.setContentContainer(this.destinationPanel);
        // Runs after pack in initComponents, so centring on the owner uses the final window size.
        this.setLocationRelativeTo(owner);
    }

    //Funciones del sistema, con parámetros
    public DestinationDialog(Frame owner, boolean modal, ConfigManager configManager, String destination) {
        // Always modal here, whatever the modal argument says. The destination must hold a type
        // and a value joined by " | ", as the accept button writes them: "A | B" splits into {"A",
        // "B"}, a string without the separator leaves one element so dest[1] throws, and text
        // after a second separator is dropped.
        this(owner, true, configManager);
        String[] dest = destination.split(" \\| ");
        // The type is selected first, then the value is set under that same type.
        this.destinationPanel.selectType(dest[0]);
        this.destinationPanel.setSelectedValue(dest[0], dest[1]);
    }

    /**
     * JDialog calls createRootPane while it is being constructed, so this root pane is in place
     * before initComponents adds any widget.
     */
    @Override
    protected JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * For a modal dialog setVisible blocks until a listener or the window close disposes it, then
     * whatever result was left is returned.
     */
    public String showDialog() {
        this.setVisible(true);
        return result;
    }

//    <editor-fold defaultstate="collapsed" desc="NetBeans Generated Code">
    private void initComponents() {

        // Builds the titled frame and three buttons, wires their listeners, lays them out and
        // packs; the constructor fills titledPanel's content afterwards.
        titledPanel = new JXTitledPanel();
        cancelButton = new JButton();
        acceptButton = new JButton();
        deleteButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Funciones");

        titledPanel.setTitle("Seleccionar Destino...");
        titledPanel.setTitleFont(new Font("Tahoma", 1, 11));
        titledPanel.setTitleForeground(new Color(0, 51, 51));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }

        });

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty string from checkDestination means the selection is valid; any other
                // text is shown as the error and the dialog stays open with result unchanged.
                String check = DestinationDialog.this.destinationPanel.checkDestination();
                if(check.equals("")) {
                    String destinationType = DestinationDialog.this.destinationPanel.getSelectedType();
                    // Joined with " | ", the separator the four-argument constructor splits on, so
                    // a returned value can be passed back in to preselect it.
                    result = destinationType+" | "+DestinationDialog.this.destinationPanel.getSelectedValue(destinationType);
                    setVisible(false);
                    dispose();
                }
                else {
                    JOptionPane.showMessageDialog(DestinationDialog.this, check, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        deleteButton.setText("Eliminar");
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A fixed marker distinct from the empty cancel result, so the caller can tell
                // deletion apart from cancellation.
                result = "Clear";
                setVisible(false);
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Delete sits at the left and accept and cancel at the right; the gap between them prefers
        // 209 pixels and can grow without limit, so extra width goes there.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titledPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addComponent(deleteButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 209, Short.MAX_VALUE)
            .addComponent(acceptButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cancelButton)))
                .addContainerGap())
        );
        // titledPanel prefers 329 pixels of height and takes any extra, with the button row 18
        // pixels below it, aligned on text baselines.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(titledPanel, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(cancelButton)
            .addComponent(acceptButton)
            .addComponent(deleteButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    //variables declaration
    private JButton acceptButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JXTitledPanel titledPanel;
}
