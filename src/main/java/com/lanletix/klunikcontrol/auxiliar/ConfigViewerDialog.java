/*
 * Modal, read-only dialog that shows XML text. It shows either the whole configuration from
 * ConfigManager.toXmlString or a single JDOM element pretty-printed with XMLOutputter. Both
 * constructors build the components first, then fill the text area, move the caret to the top and
 * centre the dialog on its parent. Making the dialog visible is left to the caller. The root pane
 * is an EscapeClosingRootPane instead of the default one.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;

import com.lanletix.klunikcontrol.ConfigManager;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Esta clase muestra un diálogo con la configuración actual.
 */
public final class ConfigViewerDialog extends javax.swing.JDialog {

    /**
     * Crea un nuevo cuadro de diálogo.
     *
     * @param parent Padre, qué ventana está delante nuestro.
     * @param modal No se usa; el cuadro de diálogo siempre es modal.
     * @param config Gestor de configuración.
     */
    public ConfigViewerDialog(Frame parent, boolean modal, ConfigManager config) {
        super(parent, true);

        // Components have to exist before textArea is used below.
        initComponents();

        // The text comes from ConfigManager's static method, not from the config argument.
        textArea.setText(ConfigManager.toXmlString());
        // Moves the caret to the start, so the view opens at the first line and not where setText
        // left the caret.
        textArea.setCaretPosition(0);

        // Runs after pack in initComponents, so centring uses the final dialog size.
        setLocationRelativeTo(parent);
    }

    /**
     * Crea un cuadro de diálogo con el elemento de configuración indicado.
     * @param parent Padre, qué ventana está delante nuestro.
     * @param modal No se usa; el cuadro de diálogo siempre es modal.
     * @param element Elemento XML a mostrar.
     */
    public ConfigViewerDialog(Dialog parent, boolean modal, Element element) {
        super(parent, true);

        initComponents();

        String cad;
        try {
            XMLOutputter out = new XMLOutputter();
            // Pretty format indents nested elements and puts each on its own line.
            out.setFormat(Format.getPrettyFormat());

            cad = out.outputString(element);
        } catch (Exception e) {
            // Any failure while formatting shows this text instead of escaping from the
            // constructor.
            cad = "No puedo mostrar la configuración.";
        }
        textArea.setText(cad);
        textArea.setCaretPosition(0);

        setLocationRelativeTo(parent);
    }

    /**
     * Crea un nuevo panel raíz para esta ventana.
     * @return Un JRootPane
     */
    @Override
    protected final JRootPane createRootPane() {
        // JDialog's constructor calls this before this class's fields are assigned, so the method
        // must not depend on them.
        return new EscapeClosingRootPane(this);
    }

    /**
     * Este método inicializa las variables que componen el cuadro de diálogo.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();

        // Closing disposes the window instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuración actual");
        // Modality is set again here, after the constructor has already passed true.
        setModal(true);

        panel.setBorder(BorderFactory.createTitledBorder("Configuración"));

        // The grey background and setEditable(false) together mark the text as read-only.
        textArea.setBackground(new java.awt.Color(235, 235, 235));
        textArea.setColumns(20);
        textArea.setEditable(false);
        textArea.setRows(5);
        scrollPane.setViewportView(textArea);

        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        // The scroll pane prefers 606 by 518 pixels and may grow without limit; pack uses these
        // preferred sizes.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bordered panel fills the content pane, with default gaps on every side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Created in initComponents; after that only textArea is used.
     */
    private javax.swing.JPanel panel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextArea textArea;
    // End of variables declaration//GEN-END:variables

}
