/*
 * A modal dialog that shows errors in a read-only, two-column striped table, one row per map
 * entry, with a fixed title and message, a close button and Escape-to-close. All of the work,
 * including showing the dialog, happens inside the constructor. Because the dialog is modal, the
 * final setVisible call blocks, so the constructor returns only after the user closes the dialog.
 * The close button and the Escape key both dispose the dialog through small listener classes.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Font;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Informe de error
 */
public final class ErrorReportDialog extends JDialog{
    
    /**
     * Constructor del Informe de error. El diálogo es siempre modal y usa
     * un título y un texto fijos.
     * @param parent Referencia del padre del diálogo
     * @param modal No utilizado
     * @param title No utilizado
     * @param text No utilizado
     * @param errors Array Asociativo de la forma [Localizacion] => [descripción del error].
     */
    public ErrorReportDialog(Frame parent, boolean modal, String title, String text, HashMap errors) {

        // The dialog is always modal whatever the modal argument says, and this is what makes the
        // last setVisible call block.
        super(parent, true);

        // Componentes
        messageLabel = new JLabel();
        scrollPane = new JScrollPane();
        errorTable = new JXTable();
        separator = new JSeparator();
        closeButton = new JButton();

        // Ventana
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        messageLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        // getResource returns null if the icon is missing from the classpath, and the ImageIcon
        // URL constructor then throws NullPointerException.
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_search.png")));

        // Contenido de la tabla
        errorTable.setModel(new EditableColumnsTableModel(this, new Object [][]{},new String []{"Localizaci\u00f3n", "Problema"}));
        Highlighter highlighter = HighlighterFactory.createSimpleStriping();
        errorTable.setHighlighters(highlighter);
        scrollPane.setViewportView(errorTable);
        // The location column is capped at 140 pixels, so the problem column takes the remaining
        // width.
        errorTable.getColumnModel().getColumn(0).setPreferredWidth(140);
        errorTable.getColumnModel().getColumn(0).setMaxWidth(140);
        
        // Botón de cerrar
        closeButton.setText("Cerrar");
        
        closeButton.addActionListener(new DialogCloseListener(this));
        
        // Gestor de posicionamiento de componentes
        GroupLayout layout = new GroupLayout(this.getContentPane());
        
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(separator).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(closeButton))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(22, 22, 22).addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(closeButton).addContainerGap()));        
        
        // pack sizes the window from the layout's preferred sizes, for example a 275-pixel table
        // height and a 24-pixel label height.
        this.pack();

        // Título y texto fijos
        this.setTitle("Informe de errores");
        messageLabel.setText("Se han producido los siguientes errores:");

        // Añadir errores
        DefaultTableModel model = ((DefaultTableModel) this.errorTable.getModel());
        // The map is a raw HashMap, so its iteration order is unspecified and rows need not appear
        // in key order. A null map throws NullPointerException here.
        Set propertySet = errors.entrySet();
        Iterator i = propertySet.iterator();
        Map.Entry property;
        String localizacion="";
        String defecto="";
        while(i.hasNext()){
            property = (Map.Entry)i.next();
            // Concatenating with an empty string turns any key into text, and a null key becomes
            // "null". For example, key 12 gives the row "Línea 12".
            localizacion = property.getKey()+""; // Cast a string
            // Each value must be a String or null; any other type throws ClassCastException.
            defecto = (String) property.getValue();
            model.addRow(new String[] {"Línea "+localizacion, defecto});
        }

        // Centrar y mostrar
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }
    
    /**
     * Permite la utilización de las teclas de cerrar ventana
     * @return Referencia
     */
    @Override
    protected final JRootPane createRootPane(){
        // JDialog calls createRootPane while it is being constructed, before this class's fields
        // are assigned, so the root pane is given only the dialog reference. It binds the Escape
        // key to disposing the dialog.
        return new EscapeClosingRootPane(this);
    }

    private JButton closeButton;
    private JLabel messageLabel;
    private JSeparator separator;
    private JScrollPane scrollPane;
    private JXTable errorTable;    
   
}
