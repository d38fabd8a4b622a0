/*
 * Document filter that rejects a text replacement when the document's current text plus the
 * incoming string minus the replaced span would exceed a fixed length. TransformationPanel
 * installs it with a limit of 20 on the name-column editor.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

final class TransformationNameMaxLengthFilter extends DocumentFilter {
	//Parametro - Es la longitud maxima permitida
        private int maxLength;

        TransformationNameMaxLengthFilter(TransformationPanel tp, int maxLength) {
            super();
            this.maxLength = maxLength;
        }

        //Reemplazamos el texto agregado por string
        @Override
        public final void replace(FilterBypass fb, int offs, int length, String string, AttributeSet a) throws BadLocationException {
            //Obtenemos el documento
            Document doc = fb.getDocument();
            //Texto actual del documento mas el texto nuevo
            String  proposedText=doc.getText(0, doc.getLength())+string;
            //Si el documento, el tamaño del texto  es menor o igual de  maxlength lo agregamos
            if (proposedText.length() - length <= maxLength) {
                // Oversized input is dropped silently rather than truncated. With a limit of 20
                // and 18 characters present, a 3-character paste is ignored entirely.
                super.replace(fb, offs, length, string, a);
            }
        }
}
