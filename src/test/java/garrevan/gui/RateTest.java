/*
 * Drives the Rate window through its own components. start launches it via main, waits for a
 * showing JFrame titled Rate and sorts its content-pane components by type, so fields holds the
 * NumberFields in container order as capital, payment and number of payments. Every Swing access
 * goes through edt, and stop disposes the frame after each test.
 */
package garrevan.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RateTest
{
	private JFrame frame;
	private final List<NumberField> fields = new ArrayList<>();
	private JComboBox<?> periodCB;
	private JButton compBtn;
	private JLabel annualRateL;

	/**
	 * Runs job on the event dispatch thread and blocks until it ends; task.get rethrows any
	 * exception from job, wrapped in ExecutionException, on the test thread.
	 */
	private static <T> T edt (Callable<T> job) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(job);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	// the first showing window of that class and title
	private static <W extends Window> W showing (Class<W> type, String title) throws Exception
	{
		// Polls up to 500 times, 10 ms apart, so about five seconds, because a window can appear
		// after the call that asks for it returns.
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				if (!type.isInstance(w) || !w.isShowing())
					continue;
				// The title is read as a JFrame's, or else as a JDialog's, so type must be one of
				// the two.
				if (title.equals(w instanceof JFrame ? ((JFrame) w).getTitle() : ((JDialog) w).getTitle()))
					return type.cast(w);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("finestra non mostrata: " + title);
	}

	@Before
	public void start () throws Exception
	{
		Rate.main(new String[0]);
		frame = showing(JFrame.class, "Rate");
		edt(() -> {
			for (Component c : frame.getContentPane().getComponents()) {
				if (c instanceof NumberField) fields.add((NumberField) c);
				else if (c instanceof JComboBox) periodCB = (JComboBox<?>) c;
				else if (c instanceof JButton) compBtn = (JButton) c;
				else if (c instanceof JLabel) annualRateL = (JLabel) c;
			}
			return null;
		});
	}

	@After
	public void stop () throws Exception
	{
		edt(() -> { frame.dispose(); return null; });
	}

	private void fill (String capital, String payment, String period, String numpay) throws Exception
	{
		edt(() -> {
			fields.get(0).setText(capital);
			fields.get(1).setText(payment);
			periodCB.setSelectedItem(period);
			fields.get(2).setText(numpay);
			return null;
		});
	}

	private String compute () throws Exception
	{
		return edt(() -> { compBtn.doClick(); return annualRateL.getText(); });
	}

	@Test
	public void computesAnnualRate () throws Exception
	{
		fill("10.000", "188,71", "mensile", "60");
		// 60 monthly payments of 188,71 on 10.000 give 5.12 percent; String.format puts in the
		// default locale's decimal separator.
		assertEquals("<html><big><b>" + String.format("%.2f", 5.12) + "%</b></big></html>", compute());
	}

	// presses the button: the error dialog opens and no rate is shown
	private void assertRefused () throws Exception
	{
		// Queued without waiting, so this thread stays free to find and close the dialog that the
		// click opens.
		SwingUtilities.invokeLater(compBtn::doClick);
		JDialog dialog = showing(JDialog.class, "ERRORE");
		assertEquals("I parametri non sono ammissibili", edt(() -> {
			// The message is read from the JOptionPane at index 0 of the content pane before
			// dispose closes the dialog.
			Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
			dialog.dispose();
			return message;
		}));
		assertEquals("", edt(annualRateL::getText));
	}

	@Test
	public void refusesInadmissibleFigures () throws Exception
	{
		// numero rate left empty, then a total repaid below the capital
		fill("10.000", "188,71", "mensile", "");
		assertRefused();
		// 10 payments of 188,71 total 1.887,10, well below the 10.000 capital.
		edt(() -> { fields.get(2).setText("10"); return null; });
		assertRefused();
	}

	@Test
	public void clearsShownRate () throws Exception
	{
		fill("10.000", "188,71", "mensile", "60");
		compute();
		// Changing the period must clear the rate left by the previous compute.
		assertEquals("", edt(() -> { periodCB.setSelectedItem("annuale"); return annualRateL.getText(); }));
		compute();
		assertEquals("", edt(() -> {
			fields.get(0).setText("20.000");
			// Once the new capital is committed, the label must be empty again.
			fields.get(0).commitEdit();
			return annualRateL.getText();
		}));
	}
}
