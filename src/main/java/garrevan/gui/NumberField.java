/*
 * Text field for numbers in Italian format: a NumberFilter installed through the formatter vets
 * each typed or pasted piece of text and beeps on rejection, the formatter parses text into a
 * Double, and changes of the "value" property reach the listener given to the constructor.
 */
package garrevan.gui;

import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

public class NumberField extends JFormattedTextField
{
	private static class NumberFilter extends DocumentFilter
	{
		private final int maxchars;
		private final boolean onlyInteger;
		
		public NumberFilter (int maxc, boolean onlyInt)
		{
			super();
			maxchars = maxc;
			onlyInteger = onlyInt;
		}
		
		/**
		 * Accepts only digits, dots and commas, and refuses commas in integer mode because the
		 * comma is the Italian decimal separator. len is the document length left after the edit
		 * removes text: with maxchars 8 and 7 chars present, replacing 1 char with 2 gives 6+2=8,
		 * which is accepted.
		 */
		private boolean check (String s, int len)
		{
			if (s == null)
				return true;
			
			boolean ok = s.matches("[0-9.,]+");
			if (onlyInteger && s.indexOf(',') >= 0)
				ok = false; // non sono numeri interi
			return ok && len+s.length() <= maxchars;
		}
		
		@Override
		public void insertString (FilterBypass fb, int offset,
									String string, AttributeSet attr)
							   throws BadLocationException
		{
			if (check(string, fb.getDocument().getLength()))
				super.insertString(fb, offset, string, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
		
		@Override
		public void replace (FilterBypass fb, int offset, int length,
									String text, AttributeSet attr)
							   throws BadLocationException
		{
			if (check(text, fb.getDocument().getLength()-length))
				super.replace(fb, offset, length, text, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
	}
	
	// onlyInteger: true per accettare solo numeri interi
	public NumberField (int maxc, boolean onlyInteger, PropertyChangeListener vchange)
	{
		super();
		NumberFormat nf;
		if (onlyInteger)
			nf = NumberFormat.getIntegerInstance(Locale.ITALY);
		else
			nf = NumberFormat.getNumberInstance(Locale.ITALY);
		
		final NumberFilter filter = new NumberFilter(maxc, onlyInteger);
        // il formatter usa il NumberFilter per filtrare l'input
		NumberFormatter nff = new NumberFormatter(nf)
        {
			@Override
			protected DocumentFilter getDocumentFilter ()
			{
				return filter;
			}
		};
		// Makes stringToValue yield a Double even for the integer format, which the cast in getNum
		// relies on.
		nff.setValueClass(Double.class);
		setFormatterFactory(new DefaultFormatterFactory(nff));
		setColumns(maxc);
		
        // notifica vchange quando cambia il valore
		addPropertyChangeListener("value", vchange);
	}
	
	public double getNum ()
	{
        // testo non valido: restituisce 0
        try {
            // Parses the live text rather than the committed value, so edits not yet committed are
            // included.
            return (double)getFormatter().stringToValue(getText());
        } catch (ParseException ex) {
            return 0;
        }
	}
    
}
