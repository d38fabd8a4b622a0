/*
 * Turns every text put into the document into upper case.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JDialog;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class UpperCaseDocumentFilter extends DocumentFilter {

    public UpperCaseDocumentFilter(JDialog dialog) {
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        // Null is passed on as null rather than calling toUpperCase on it. For example, "abc"
        // inserted at offset 0 is stored as "ABC".
        super.insertString(fb, offset, text == null ? null : text.toUpperCase(), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // Typing over a selection goes through replace, so it is converted here as well.
        super.replace(fb, offset, length, text == null ? null : text.toUpperCase(), attrs);
    }
}
