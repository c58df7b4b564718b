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

/**
 * Permet de définir les mots clefs à supprimer à chaque nom de film.
 * 
 * @see JDialog
 * @see ActionListener
 */
public class KeywordsDialog
extends JDialog
implements ActionListener{
	
	/**
	 * Marges du dialog
	 */
	public Insets margins;
	/**
	 * Panel principal du dailog
	 */
	public JPanel mainPan;
	/**
	 * Label donnant les indications nécessaires à l'utilisateur
	 */
	public JLabel lHowTo;
	/**
	 * Label invitant l'utilisateur à entre les mots à supprimer
	 */
	public JLabel lKeywords;
	/**
	 * Champ de texte où l'utilisateur insère les mots à supprimer
	 */
	public JTextField tKeywords;
	/**
	 * Panel contenant les boutons de validationde la boîte de dialogue
	 * 
	 * @see ButtonPan
	 */
	public ButtonPan bPan;
	
	//telsaZoController
	public MyCinemaController telsaZoController;
	
	/**
	 * Constructeur de la classe
	 * @param telsaZoController : Controller principal
	 */
	public KeywordsDialog(MyCinemaController telsaZoController){
		super(telsaZoController.telsaZoView,"Mots clefs à supprimer", true);
		this.telsaZoController = telsaZoController;
		
		margins = new Insets (10, 10, 10, 10);
		mainPan = new JPanel();
		mainPan.setLayout(null);
		// Keywords are entered in one field, each one followed by ";".
		lHowTo = new JLabel ("<html>Chaque fichier scanné par telsaZo est traité pour essayer"
				+ "<br>de retrouver le titre du film en supprimant les mots superflus."
				+ "<br><br>Cette option vous permet de construire une liste de mots à supprimer"
				+ "<br>systématiquement du nom du fichier."
				+ "<br><br>Pour rajouter un mot clef à supprimer, veuillez le faire succéder"
				+ " d'un \";\"");
		lKeywords = new JLabel ("Mots clefs à supprimer :");
		// Pre-filled with the current list, so validating without edits keeps it as it is.
		tKeywords = new JTextField (this.telsaZoController.configController
				.getKeywordsDeletedString());
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		
		mainPan.add (lHowTo);
		mainPan.add (lKeywords);
		mainPan.add (tKeywords);
		mainPan.add (bPan);
		
		setContentPane (mainPan);
		
		// Closing from the title bar behaves like cancel: the edits are discarded.
		setDefaultCloseOperation (DISPOSE_ON_CLOSE);
		setResizable (false);
		pack();
		setVisible (true);
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		
		int width = 370;
		
		// Null layout: the children are placed on every paint, stacked from the top margin.
		lHowTo.setBounds(margins.left, margins.top,
				lHowTo.getPreferredSize().width,
				lHowTo.getPreferredSize().height);
		lKeywords.setBounds(margins.left, lHowTo.getY()
				+ lHowTo.getPreferredSize().height + margins.top,
				lKeywords.getPreferredSize().width,
				lKeywords.getPreferredSize().height);
		// Only half a margin (5 pixels) separates the label from its field.
		tKeywords.setBounds(margins.left, lKeywords.getY() + lKeywords.getHeight()
				+ (margins.top/2),
				width,
				tKeywords.getPreferredSize().height);
		bPan.setBounds(margins.left, tKeywords.getY()
				+ tKeywords.getPreferredSize().height + margins.top,
				width,
				bPan.getPreferredSize().height);
		
		// Width 2 * 10 + 370 = 390. The height ends at the bottom of the button panel, and pack()
		// then fits the dialog to it.
		mainPan.setPreferredSize(new Dimension(
				(( 2 * margins.left) + width),
				bPan.getY() + bPan.getPreferredSize().height
				));
		
		//Positionnement par rapport à la fenêtre principale
		
		Dimension viewSize = telsaZoController.telsaZoView.getSize();
		Point viewLocation = telsaZoController.telsaZoView.getLocation();
		
		// Centred on the main view using the size set by the previous pack. Example: view 1000
		// wide at x=0 and dialog 400 wide gives x = 300.
		setLocation((viewSize.width/2) - (getSize().width/2) + viewLocation.x,
				(viewSize.height/2) - (getSize().height/2) + viewLocation.y);
		
		pack();
	}
	
	@Override
	public void actionPerformed (ActionEvent e){
		Object source = e.getSource();
		
		if (source == bPan.bValidate){
			telsaZoController.configController
				.setKeywordsDeleted(tKeywords.getText());
		}
		
		// Both buttons close the dialog; only bValidate saves.
		dispose();
	}
}
