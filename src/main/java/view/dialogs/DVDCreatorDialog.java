/*
 * Asks for a media type and a title, then has the controller create a DVD or Blu-ray entry named
 * after that title. The components sit in a panel without a layout manager and are positioned in
 * paint. paint also sizes the panel, recentres the dialog over the main window and packs it.
 * Validation with a non-empty title builds the name and calls createDVD, while validation with an
 * empty title and cancel only close the dialog. Changing the type updates the title label.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import view.panels.ButtonPan;

public class DVDCreatorDialog extends JDialog implements ActionListener
{
	//Interface Graphique
	public Insets margins;
	public MyCinemaController telsaZoController;
	public JPanel mainPan;
	public JLabel lHowTo;
	public JLabel lType;
	public JComboBox cbType;
	public JLabel lTitle;
	public JTextField tTitle;
	public ButtonPan bPan;
	
	/**
	 * Constructeur avec le Controller
	 * @param telsaZoController
	 */
	public DVDCreatorDialog(MyCinemaController telsaZoController)
	{
		super(telsaZoController.telsaZoView, "Ajouter un DVD / Blu-Ray", true);
		this.telsaZoController = telsaZoController;
		
		this.margins = new Insets(10, 10, 10, 10);
		
		this.mainPan = new JPanel();
		this.mainPan.setLayout(null);
		
		//La comboBox du type de media
		this.lHowTo = new JLabel("Simplement en précisant le type et le titre, votre DVD / Blu-Ray apparaîtra dans telsaZo.");
		
		this.lType = new JLabel("Type de média : ");
		this.cbType = new JComboBox();
		this.cbType.addItem("DVD");
		this.cbType.addItem("Blu-Ray");
		this.cbType.addActionListener(this);
		
		this.lTitle = new JLabel("Titre du DVD :");
		
		this.tTitle = new JTextField();
		
		this.bPan = new ButtonPan();
		this.bPan.bCancel.addActionListener(this);
		this.bPan.bValidate.addActionListener(this);
		
		this.mainPan.add(this.lHowTo);
		this.mainPan.add(this.lType);
		this.mainPan.add(this.cbType);
		this.mainPan.add(this.lTitle);
		this.mainPan.add(this.tTitle);
		this.mainPan.add(this.bPan);
		
		this.setContentPane(this.mainPan);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.pack();
		
		this.setVisible(true);
	}
	
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		// Fixed content width. The panel's preferred width is this plus both side margins, which
		// gives 500 pixels.
		int width = 480;
		//On positionne les éléments du panneau
		this.lHowTo.setBounds(this.margins.left, this.margins.top, this.lHowTo.getPreferredSize().width, this.lHowTo.getPreferredSize().height);
		this.lType.setBounds(this.margins.left, (this.lHowTo.getY() + this.lHowTo.getHeight()) + this.margins.top/2, width, this.lType.getPreferredSize().height);
		// The combo box starts one margin after the type label's preferred width. The title field
		// reuses that x, so both inputs line up.
		this.cbType.setBounds(2 * this.margins.left + this.lType.getPreferredSize().width, this.lType.getY(), this.cbType.getPreferredSize().width, this.cbType.getPreferredSize().height);
		this.lTitle.setBounds(this.margins.left, (this.lType.getY() + this.lType.getHeight()) + this.margins.top, width, this.lTitle.getPreferredSize().height);
		// The text field stretches to the dialog's current width, minus its own x and two margins.
		this.tTitle.setBounds(this.cbType.getX(), this.lTitle.getY(), this.getWidth() - (this.cbType.getX() + 2 * this.margins.left), this.tTitle.getPreferredSize().height);
		this.bPan.setBounds(this.margins.left, (this.tTitle.getY()+this.tTitle.getPreferredSize().height) + this.margins.top, width, this.bPan.getPreferredSize().height);
		this.mainPan.setPreferredSize(new Dimension(width + 2 * this.margins.left, this.bPan.getY() + this.bPan.getPreferredSize().height));
		
		//On positionne le dialog et on l'ajuste
		Dimension v = this.telsaZoController.telsaZoView.getSize();
		Point vP = this.telsaZoController.telsaZoView.getLocation();
		this.setLocation(v.width / 2 - this.getSize().width / 2 + vP.x, v.height / 2 - this.getSize().height/2 + vP.y);
		
		// pack resizes the dialog to the preferred panel size computed above.
		this.pack();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source == this.bPan.bValidate)
		{
			//On va crée un DVD dans le dossier avec le nom choisi
			String titre = this.tTitle.getText();
			if(!titre.equals(""))
			{
				// Removes the characters \ / : * ? " < > |, so "Alien: Director's Cut" becomes
				// "Alien Director's Cut" before the type suffix is added.
				titre = titre.replaceAll("[*?\"/|\\\\:<>]", "");
				
				// Index 0 is the first item added, DVD. The other item, Blu-Ray, gets the .bluray
				// suffix.
				if(this.cbType.getSelectedIndex()==0)
				{
					titre += ".dvd";
				}
				else
				{
					titre += ".bluray";
				}
				
				this.telsaZoController.createDVD(titre);
			}
			
			this.dispose();
		}
		else if(source == this.bPan.bCancel)
		{
			this.dispose();
		}
		else if(source == this.cbType)
		{
			this.lTitle.setText("Titre du " + this.cbType.getSelectedItem() + " : ");
		}
	}

}
