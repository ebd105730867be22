/*
 * Checks that NumberField refuses unacceptable inserts whole, and that getNum reads dot-grouped,
 * comma-decimal text.
 */
package garrevan.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFieldTest
{
	@Test
	public void filterRefusesInvalidText () throws Exception
	{
		NumberField f = new NumberField(5, true, null);
		f.getDocument().insertString(0, "12a", null);
		f.getDocument().insertString(0, "1,5", null);
		f.getDocument().insertString(0, "123456", null);
		assertEquals("", f.getText());
		f.setText("12345");
		f.select(0, 2);
		// Swapping the two selected digits for three would make six characters, which is refused;
		// swapping them for two gives 67345.
		f.replaceSelection("678");
		assertEquals("12345", f.getText());
		f.replaceSelection("67");
		assertEquals("67345", f.getText());
	}

	@Test
	public void getNumReadsItalianNumbers ()
	{
		NumberField f = new NumberField(12, false, null);
		f.setText("1.000,5");
		assertEquals(1000.5, f.getNum(), 0);
		f.setText(",");
		assertEquals(0, f.getNum(), 0);
	}
}
