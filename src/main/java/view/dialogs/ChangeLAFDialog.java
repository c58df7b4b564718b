/*
 * Offers a modal choice of look and feel that is previewed live and then either kept or rolled
 * back. The combo box lists the display names from the controller's name-to-value map and
 * preselects the name whose value matches the configured one. Picking an entry applies it at once.
 * Validating stores the chosen value in the configuration, while cancelling or closing the window
 * reapplies the look and feel that was active on opening.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import view.panels.ButtonPan;

public class ChangeLAFDialog extends JDialog implements ActionListener
{
	private MyCinemaController controller;
	
	private JPanel mainPan;
	private JLabel choose;
	private JComboBox cbChoose;
	private ButtonPan buttonPan;
	
	/**
	 * Maps each display name to the value that is passed to changeLookAndFeel and stored in the
	 * configuration.
	 */
	private Map<String, String> lafs;
	private String initialLaf;
	
	
	
	public ChangeLAFDialog(MyCinemaController controller)
	{
		super(controller.telsaZoView, "Changer l'apparence", true);
		this.setPreferredSize(new Dimension(350, 100));
		
		this.controller = controller;
		
		// Centres the 350x100 dialog over the main window. With a 1000-pixel-wide window at x=100,
		// x = 500 - 175 + 100 = 425.
		this.setLocation(this.controller.telsaZoView.getWidth()/2 - this.getPreferredSize().width/2 + this.controller.telsaZoView.getX(), this.controller.telsaZoView.getHeight()/2 - this.getPreferredSize().height/2 + this.controller.telsaZoView.getY());
		
		this.initialLaf = controller.configController.getLaf();
		this.lafs = this.controller.listLookAndFeel();
		
		this.mainPan = new JPanel();
		this.mainPan.setLayout(null);
		
		this.choose = new JLabel("Choisir une nouvelle apparence : ");
		this.mainPan.add(choose);
		
		this.cbChoose = new JComboBox();
		Iterator<String> it = this.lafs.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();
			this.cbChoose.addItem(key);
			if(this.lafs.get(key).equals(this.initialLaf))
			{
				// This preselection runs before the action listener is attached below, so it does
				// not trigger a preview.
				this.cbChoose.setSelectedItem(key);
			}
		}
		this.cbChoose.addActionListener(this);
		this.mainPan.add(this.cbChoose);
		
		this.buttonPan = new ButtonPan();
		this.buttonPan.bValidate.addActionListener(this);
		this.buttonPan.bCancel.addActionListener(this);
		
		this.getContentPane().add(this.mainPan, BorderLayout.CENTER);
		this.getContentPane().add(this.buttonPan, BorderLayout.SOUTH);
		
		// Closing the window is routed through the cancel button, so the preview is undone the
		// same way as on cancel.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				buttonPan.bCancel.doClick();
			}
		});
		this.pack();
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==this.buttonPan.bValidate)
		{
			this.controller.configController.setLaf(this.lafs.get(this.cbChoose.getSelectedItem()));
			this.dispose();
		}
		else if(e.getSource()==this.buttonPan.bCancel)
		{
			this.controller.changeLookAndFeel(this.initialLaf, this);
			this.dispose();
		}
		else if(e.getSource()==this.cbChoose)
		{
			this.controller.changeLookAndFeel(this.lafs.get(this.cbChoose.getSelectedItem()), this);
			System.out.println(this.lafs.get(this.cbChoose.getSelectedItem()));
		}
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		int xMargin = 10;
		int yMargin = 10;
		
		// The panel has no layout manager, so on each repaint the label and combo box get their
		// preferred sizes and are placed in one row, 10 pixels from the edges and 10 pixels apart.
		this.choose.setBounds(xMargin, yMargin, this.choose.getPreferredSize().width, this.choose.getPreferredSize().height);
		this.cbChoose.setBounds(this.choose.getX() + this.choose.getPreferredSize().width + xMargin, yMargin, this.cbChoose.getPreferredSize().width, this.cbChoose.getPreferredSize().height);
	}
}
