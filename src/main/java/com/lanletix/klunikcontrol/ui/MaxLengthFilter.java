/*
 * Rejects any edit that would make the document longer than the configured maximum; BlackListPanel
 * uses it with a maximum of 30 for the name cell editor.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/***
 * A document filter for limiting the length of a string value entered into a document.
 *
 * @see DocumentFilter
 */
final class MaxLengthFilter extends DocumentFilter {   
    private int maxLength;
   
    MaxLengthFilter(BlackListPanel panel, int max)
    {
           super();
           this.maxLength=max;
    }
   
    /**
     * The resulting length is taken as the current length plus the new text minus the replaced
     * span. With a maximum of 30 and 28 characters, replacing 2 of them with "abcd" gives
     * 28+4-2=30, which is allowed, while "abcde" gives 31 and the edit is silently dropped.
     */
    public final void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
           //grab the current contents
           String contents=fb.getDocument().getText(0, fb.getDocument().getLength());
           //append the text from the item to be added
           contents=contents + text;
          
           //the replaced characters are removed from the document
           if (contents.length() - length<=maxLength)
           {
                  super.replace(fb, offset, length, text, attr);
           }              
    }
}
