/*
 * Filters a JXTable as the user types. Every insertion or removal in the watched document rebuilds
 * a case-insensitive regex RowFilter from the whole document text, applied to the column whose
 * identifier is "Nombre".
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.util.regex.PatternSyntaxException;

import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.jdesktop.swingx.JXTable;

public final class TableFilterListener implements DocumentListener {

    private JXTable table;
    private String columnName;

    public TableFilterListener (JXTable table) {
        this.table = table;
        // The column is looked up by this identifier on every update. If no column matches, each
        // update only logs a message and leaves the filter unchanged.
        this.columnName = "Nombre";
    }
    
    @Override
    public final void insertUpdate(DocumentEvent e) {
        applyFilter(e);
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        applyFilter(e);
    }

    /**
     * Attribute changes do not alter the text, so the filter stays as it is.
     */
    @Override
    public final void changedUpdate(DocumentEvent e) {
        // Este método no se usa.
    }

    /**
     * Aplica un RowFilter a la tabla con el contenido del Document que se
     * pasa como parámetro.
     *
     * @param e Documento con el texto para realizar el filtro.
     */
    private void applyFilter (DocumentEvent e) {
        Document doc;

        try {
            doc = e.getDocument();
            // Uses the full current text, not only the changed part; an empty field gives "(?i)",
            // which matches every row.
            String searchString = doc.getText(0, doc.getLength());
            RowFilter filter;
            // Typing "a[" part-way through produces an invalid pattern, so the table keeps its
            // previous result until the text is valid again.
            try {
                // Obtenemos el índice a partir del nombre de columna.
                int index = table.getColumn(columnName).getModelIndex();
                // Filtramos insensitivo a mayúsculas/minúsculas.
                filter = RowFilter.regexFilter("(?i)"+searchString, index);
            } catch (PatternSyntaxException e2) {
                // Expresión no válida: se mantiene el filtro anterior.
                return;
            }
            table.setRowFilter(filter);
        } catch (BadLocationException e1) {
            // The error is only logged to standard output; the table keeps its previous filter.
            System.out.println("No se ha podido recuperar la longitud especificada. Code: 00023AA");
        } catch (IllegalArgumentException e3) {
            // JTable.getColumn throws this when no column has the given identifier.
            System.out.println("No se ha podido localizar la columna de búsqueda. Code 00024AB");
        }
    }
}
