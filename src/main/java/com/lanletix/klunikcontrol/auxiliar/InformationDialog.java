/*
 * Modal dialog that reads a whole InputStream, decodes it as UTF-8 and shows it in a read-only
 * text area. The constructor does all the work: it builds the components, copies the stream into
 * memory and closes it. It then fills the text, centres the dialog on its parent and makes it
 * visible. Because initComponents makes the dialog modal, setVisible blocks, so the constructor
 * returns only after the user closes the dialog.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JRootPane;

/**
 * Muestra un diálogo proporcionando diferentes informaciones.
 */
public final class InformationDialog extends javax.swing.JDialog {

    /**
     * Muestra una ventana con el mensaje proporcionado.
     *
     * @param parent Padre, qué ventana está delante nuestro.
     * @param modal No se usa; el cuadro de diálogo siempre es modal.
     * @param in Origen de datos que queremos mostrar.
     * @throws IOException En caso de que no se pueda leer del InputStream.
     */
    public InformationDialog(Frame parent, boolean modal, InputStream in)
                                                            throws IOException {
        // The false passed here is overridden by setModal(true) in initComponents.
        super(parent, false);
        
        initComponents();

        int n;
        // Reads chunks of up to 1024 bytes until read returns -1 at end of stream; the whole
        // content is held in memory.
        byte[] buffer = new byte[1024];
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            while ( (n = bis.read(buffer) ) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when reading fails; the IOException then leaves the
            // constructor before any text is shown.
            bis.close();
            in.close();
        }

        // Decoding once over all the bytes keeps multi-byte UTF-8 characters intact even when they
        // span two 1024-byte chunks.
        textArea.append(out.toString("UTF-8"));
        textArea.setCaretPosition(0);

        setLocationRelativeTo(parent);
        // Blocks here until the dialog is closed, because the dialog is modal.
        setVisible(true);
    }

    /**
     * Crea un nuevo panel raíz para esta ventana.
     * @return Un JRootPane
     */
    @Override
    protected final JRootPane createRootPane() {
        // Runs from JDialog's constructor, before this class's fields are assigned.
        JRootPane rootPane = new EscapeClosingRootPane(this);
        return rootPane;
    }

    /**
     * Inicializa los componentes del diálogo.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();

        // Closing disposes the window instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Información");
        setModal(true);

        panel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        textArea.setEditable(false);
        textArea.setBackground(new java.awt.Color(235, 235, 235));
        textArea.setColumns(20);
        textArea.setRows(5);
        scrollPane.setViewportView(textArea);

        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        // The scroll pane prefers 776 by 507 pixels and stretches with the dialog.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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

        // Sizes the dialog before the constructor centres it and shows it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panel;
    /**
     * Created in initComponents; only textArea is used afterwards.
     */
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextArea textArea;
    // End of variables declaration//GEN-END:variables

}
