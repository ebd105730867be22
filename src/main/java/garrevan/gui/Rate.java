/*
 * Opens a window that derives the annual interest rate of a loan from its capital, payment amount,
 * periodicity and number of payments. main schedules createAndShowGUI on the event thread, which
 * creates the frame before createComponents adds into it. The constructor's permap must already
 * hold the periodicities that the combo box lists. Changing any field or the periodicity clears
 * the shown result, and the button runs computeAR, which validates through Utils.checkRateParams
 * before calling Utils.annualRate.
 */
package garrevan.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import garrevan.util.Utils;

public class Rate
{
	private static final String capitalL = "<html>Capitale &euro;</html>";
	private static final String paymentL = "<html>Rata &euro;</html>";
	private static final String periodL = "<html>Periodicit&agrave;</html>";
	private static final String numpayL = "Numero rate";
	private static final String btnName = "<html><b>Calcola il tasso di<br>interesse annuale</b></html>";
	
	private JFrame frame;
	private NumberField capitalF, paymentF, numpayF;
	private JComboBox periodCB;
	private JLabel annualRateL;
	/**
	 * Maps each periodicity name to its payments per year; the combo box items follow this
	 * HashMap's iteration order.
	 */
	private final Map<String, Integer> permap;
	
    
	
	public Rate ()
	{
		permap = new HashMap<>();
		permap.put("mensile", 12);
		permap.put("semestrale", 2);
		permap.put("annuale", 1);
	}
	
	private void createAndShowGUI ()
    {
		// Create and set up the window.
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle("Rate");
		
		createComponents();
		
		// Display the window.
		frame.pack();
		// Uses the packed size as the minimum so the window cannot shrink below its layout.
		frame.setMinimumSize(frame.getSize());
		frame.setVisible(true);
	}
	
	private void addC (Component comp, GridBagConstraints c, int riga)
	// Add component
	{
		c.gridy = riga;
		frame.add(comp, c);
	}

	private void createComponents()
	{
		// create the components
		final PropertyChangeListener vchange = new PropertyChangeListener()
		{
			public void propertyChange (PropertyChangeEvent evt)
			{
				// Clears the old result so a stale rate does not stay beside changed inputs.
				annualRateL.setText("");
			}
		};
		capitalF = new NumberField(12, false, vchange);
		paymentF = new NumberField(12, false, vchange);
		numpayF = new NumberField(8, true, vchange);
		
		periodCB = new JComboBox(permap.keySet().toArray());
		periodCB.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				annualRateL.setText("");
			}
		});
		
		annualRateL = new JLabel();
		JButton compBtn = new JButton(new AbstractAction(btnName)
		{
			public void actionPerformed(ActionEvent e)
			{
				computeAR();
			}
		});
    
		// inserimento componenti
		frame.setLayout(new GridBagLayout());
		// One constraints object is reused and addC sets only gridy, so labels go in column 0
		// aligned east and inputs go in column 1 aligned west, row by row.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;

		addC(new JLabel(capitalL), c, 0);
		addC(new JLabel(paymentL), c, 1);
		addC(new JLabel(periodL), c, 2);
		addC(new JLabel(numpayL), c, 3);
		addC(compBtn, c, 4);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
    
		addC(capitalF, c, 0);
		addC(paymentF, c, 1);
		addC(periodCB, c, 2);
		addC(numpayF, c, 3);
		addC(annualRateL, c, 4);
	}
	
    private void computeAR ()
    {
		double capital = capitalF.getNum();
		double payment = paymentF.getNum();

		int numpay = (int)numpayF.getNum();
		int ppy = permap.get(periodCB.getSelectedItem());
		// Rejects non-positive amounts, fewer than one payment, or payments totalling less than
		// the capital: capital 1000, payment 80 and 12 payments give 960 < 1000, so the error
		// dialog appears.
		if (Utils.checkRateParams(capital, payment, numpay, ppy)) {
			double annualRate = Utils.annualRate(capital, payment, numpay, ppy);
			annualRateL.setText("<html><big><b>" + String.format("%.2f", annualRate) + "%</b></big></html>");
		}
		else JOptionPane.showMessageDialog(frame, "I parametri non sono ammissibili", "ERRORE", JOptionPane.ERROR_MESSAGE);

	}

    public static void main (String[] args)
    {
        // Schedule a job for event dispatch thread:
        // creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
				new Rate().createAndShowGUI();
            }
        });
    }
    
}
