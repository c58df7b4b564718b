/*
 * Shows and edits the configured list of accepted file extensions in a modal dialog. The text
 * field starts with the configuration's extension string. Validating stores the edited text
 * unchanged and rebuilds the tree, and any other source simply closes the dialog. Layout is done
 * in paint on a panel without a layout manager; paint also sets the panel size, recentres the
 * dialog over the main window and packs it.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import view.panels.ButtonPan;

public class ExtensionsDialog extends JDialog implements ActionListener
{
	//Interface Graphique
	public Insets margins;
	public MyCinemaController telsaZoController;
	public JPanel mainPan;
	public JLabel lHowTo;
	public JLabel lExtensions;
	public JTextField tExtensions;
	public ButtonPan bPan;
	
	/**
	 * Constructeur avec le Controller
	 * @param telsaZoController
	 */
	public ExtensionsDialog(MyCinemaController telsaZoController)
	{
		super(telsaZoController.telsaZoView, "Extensions acceptées", true);
		this.telsaZoController = telsaZoController;
		
		this.margins = new Insets(10, 10, 10, 10);
		
		this.mainPan = new JPanel();
		this.mainPan.setLayout(null);
		
		// The help text describes the expected format, a dot before and a semicolon after each
		// extension, such as .mkv;.avi;. The text is saved exactly as typed.
		this.lHowTo = new JLabel("<html>Chaque fichier scanné par telsaZo possédant une <br>des extensions suivante sera détecté et affiché.<br><br>Pour rajouter une extension, veuillez la faire :<br>  - précéder d'un \".\"<br>  - succéder d'un \";\"");
		
		this.lExtensions = new JLabel("Extensions autorisées :");
		
		this.tExtensions = new JTextField(this.telsaZoController.configController.getExtensions());
		
		this.bPan = new ButtonPan();
		this.bPan.bCancel.addActionListener(this);
		this.bPan.bValidate.addActionListener(this);
		
		this.mainPan.add(this.lHowTo);
		this.mainPan.add(this.lExtensions);
		this.mainPan.add(this.tExtensions);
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
		// Fixed width of the text field and the button panel. The panel's preferred width adds
		// both margins, which gives 390.
		int width = 370;
		//On positionne les éléments du panneau
		this.lHowTo.setBounds(this.margins.left, this.margins.top, this.lHowTo.getPreferredSize().width, this.lHowTo.getPreferredSize().height);
		this.lExtensions.setBounds(this.margins.left, (this.lHowTo.getY() + this.lHowTo.getPreferredSize().height) + this.margins.top, this.lExtensions.getPreferredSize().width, this.lExtensions.getPreferredSize().height);
		// Half a margin, 5 pixels, separates the field from its label, while other rows are 10
		// pixels apart.
		this.tExtensions.setBounds(this.margins.left, (this.lExtensions.getY() + this.lExtensions.getHeight()) + this.margins.top/2, width, this.tExtensions.getPreferredSize().height);
		this.bPan.setBounds(this.margins.left, (this.tExtensions.getY()+this.tExtensions.getPreferredSize().height) + this.margins.top, width, this.bPan.getPreferredSize().height);
		this.mainPan.setPreferredSize(new Dimension(width + 2 * this.margins.left, this.bPan.getY() + this.bPan.getPreferredSize().height));
		
		//On positionne le dialog et on l'ajuste
		Dimension v = this.telsaZoController.telsaZoView.getSize();
		Point vP = this.telsaZoController.telsaZoView.getLocation();
		// Centres the dialog using the main window's size and location. For example, an 800x600
		// window at (0,0) and a 390x200 dialog give (205, 200).
		this.setLocation(v.width / 2 - this.getSize().width / 2 + vP.x, v.height / 2 - this.getSize().height/2 + vP.y);
		
		this.pack();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source == this.bPan.bValidate)
		{
			this.telsaZoController.configController.setExtensions(this.tExtensions.getText());
			// The new setting is stored before the tree is rebuilt.
			this.telsaZoController.refreshController.refreshTree(this.telsaZoController);
		}
		
		this.dispose();
	}

}
