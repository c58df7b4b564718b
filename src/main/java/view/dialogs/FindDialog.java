package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import model.FindEngine;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

import view.userControls.FindParams;

/**
 * Dialog permettant de rechercher des films dans l'arborescence
 * 
 * @see JFrame
 * @see ActionListener
 * @see KeyListener
 */
public class FindDialog
extends JFrame
implements ActionListener, KeyListener{
	
	/**
	 * Marges du dialog
	 */
	public Insets margins;
	/**
	 * Panel principal du dialog
	 */
	public JPanel mainPan;
	/**
	 * Label invitant l'utilisateur à insérer des termes
	 */
	public JLabel lRecherche;
	/**
	 * Champ de texte où l'utilisateur insère les termes
	 */
	public JTextField tRecherche;
	/**
	 * Bouton rechercher
	 */
	public JButton bRecherche;
	
	/**
	 * Zone de sélection des paramètres de recherche
	 * 
	 * @see FindParams
	 */
	public FindParams findParams;
	/**
	 * Panel regroupant les boutons permettant de naviguer dans les résultats
	 */
	public JPanel findOptions;
	/**
	 * Groupe de boutons radio pour le choix du paramètre de recherche
	 */
	public ButtonGroup bGroup;
	/**
	 * Bouton radio des options de recherches dans le titre
	 */
	public JRadioButton bTitle;
	/**
	 * Bouton radio des options de recherche dans le synopsis
	 */
	public JRadioButton bSynopsis;
	/**
	 * Bouton naviguant vers le résultat précédent
	 */
	public JButton findPrevious;
	/**
	 * Bouton naviguant vers le résultat suivant
	 */
	public JButton findNext;
	/**
	 * Label affichant le nombre de résultats trouvés
	 */
	public JLabel lNbResults;
	/**
	 * Label affichant le nombre du résultat affiché
	 */
	public JLabel lActualResult;
	/**
	 * Bouton fermant le dialog
	 */
	public JButton close;
	
	/**
	 * Controller principal du logiciel
	 */
	public MyCinemaController telsaZoController;
	/**
	 * Parser permettant la connexion
	 */
	private ParserDatabaseSQL parser;
	/**
	 * Outils de communication avec la base de données
	 */
	private SQLTools tools;
	/**
	 * Moteur de recherche encapsulé
	 */
	private FindEngine engine;
	
	/**
	 * Constructeur de la classe
	 * @param telsaZoController : Controller principal
	 */
	public FindDialog(MyCinemaController telsaZoController){
		// Always works on the first parserDatabase entry, index 0.
		super("Rechercher un film ...");
		
		this.telsaZoController = telsaZoController;
		this.parser = new ParserDatabaseSQL(telsaZoController.telsaZoModel
				.parserDatabase.get(0));
		this.tools = this.parser.connect();
		this.engine = new FindEngine(this.telsaZoController, this, parser,
				tools);
		
		margins = new Insets (10, 10, 10, 10);
		mainPan = new JPanel();
		// Null layout: every child is positioned by hand in paint.
		mainPan.setLayout(null);
		lRecherche = new JLabel ("Rechercher : ");
		tRecherche = new JTextField();
		tRecherche.addKeyListener(this);
		bRecherche = new JButton ("Rechercher");
		bRecherche.addActionListener(this);
		findParams = new FindParams();
		findPrevious = new JButton ("Précédent");
		// The navigation buttons start disabled.
		findPrevious.setEnabled(false);
		findNext = new JButton ("Suivant");
		findNext.setEnabled(false);
		lNbResults = new JLabel ("Nombre de résultats trouvés : 0");
		lActualResult = new JLabel ("Résultat affiché : ");
		close = new JButton("Fermer");
		
		findPrevious.addActionListener(this);
		findNext.addActionListener(this);
		close.addActionListener(this);
		
		
		mainPan.add (lRecherche);
		mainPan.add (tRecherche);
		mainPan.add (bRecherche);
		mainPan.add (findParams);
		mainPan.add (findPrevious);
		mainPan.add (findNext);
		mainPan.add (lNbResults);
		mainPan.add (lActualResult);
		mainPan.add (close);
		
		setContentPane (mainPan);
		
		// The title-bar close is routed through the close button, so the database connection is
		// released before dispose.
		setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
		addWindowListener (new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				close.doClick();
			}
		});
		setResizable (true);
		pack();
		setCenteredDialog (this.telsaZoController.telsaZoView);
		setVisible (true);
	}
	
	/**
	 * Utilitaire de calcul pour placer le dialog au centre de la fenêtre
	 * principale
	 * @param frame : Fenêtre principale
	 */
	private void setCenteredDialog(JFrame frame){
		// getLocationOnScreen throws IllegalComponentStateException if the main frame is not
		// showing.
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();
		
		int x;
		int y;
		
		// When the dialog is as wide as the parent or wider, it is aligned on the parent's left
		// edge rather than given a negative offset. Example: parent 800 wide at x=100 and dialog
		// 400 wide gives x = 200 + 100 = 300.
		if(parentSize.width > mySize.width){
			x = ((parentSize.width - mySize.width)/2) + topLeft.x;
		}
		else{
			x = topLeft.x;
		}
		if(parentSize.height > mySize.height){
			y = ((parentSize.height - mySize.height)/2) + topLeft.y;
		}
		else{
			y = topLeft.y;
		}
		
		setLocation (x, y);
		
	}
	
	/**
	 * Mutateur du nombre de résultats trouvés
	 * 
	 * @param nbResults : le nombre de trouvés
	 */
	public void setNbResults(int nbResults){
		this.lNbResults.setText("Nombre de résultats trouvés : " + nbResults);
	}
	
	/**
	 * Mutateur du résultat actuellement affiché
	 * 
	 * @param result : le nom du film actuellement affiché
	 */
	public void setActualResult(String result){
		this.lActualResult.setText("Résulat affiché : " + result);
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		
		// Fixed content width; every row below is sized from it.
		int width = 370;
		
		lRecherche.setBounds(margins.left, margins.top,
				lRecherche.getPreferredSize().width,
				lRecherche.getPreferredSize().height);
		
		// Right-aligns the button so its right edge sits at width + margins.left = 380.
		bRecherche.setBounds((width - bRecherche.getPreferredSize().width) +
				margins.left,
				lRecherche.getY() + lRecherche.getHeight() + margins.top,
				bRecherche.getPreferredSize().width,
				bRecherche.getPreferredSize().height);
		
		// Width bX - 20 ends the field at bX - 10, which leaves a 10-pixel gap before the button.
		tRecherche.setBounds(margins.left,
				bRecherche.getY(),
				(bRecherche.getX() - 2*margins.left),
				bRecherche.getPreferredSize().height);
		
		findParams.setBounds(
				margins.left,
				tRecherche.getY() + tRecherche.getSize().height +
				margins.bottom,
				width,
				findParams.getPreferredSize().height);
		// Makes findParams lay out its children at the bounds it was just given.
		findParams.revalidate();
		
		//revalidate permet d'actualiser la taille de findParams.
		
		int bWidth = (width - margins.left)/2;
		
		findPrevious.setBounds(margins.left,
				findParams.getY() + findParams.getSize().height + margins.bottom,
				bWidth,
				findPrevious.getPreferredSize().height);
		
		findNext.setBounds(findPrevious.getX() + findPrevious.getWidth() + margins.left,
				findParams.getY() + findParams.getSize().height + margins.bottom,
				bWidth,
				findNext.getPreferredSize().height);
		
		lNbResults.setBounds(
				margins.left,
				findNext.getY() + findNext.getSize().height + margins.bottom,
				width,
				lNbResults.getPreferredSize().height);
		
		lActualResult.setBounds(
				margins.left,
				lNbResults.getY() + lNbResults.getSize().height + margins.bottom,
				width, 
				lActualResult.getPreferredSize().height);
		
		close.setBounds(
				margins.left,
				lActualResult.getY() + lActualResult.getSize().height + margins.bottom,
				width,
				close.getPreferredSize().height);
		
		// The window size is recomputed on every paint from the position of the last button, then
		// applied by pack().
		setPreferredSize(
				new Dimension(
						width + 25,
						close.getY()
						+ close.getPreferredSize().height + margins.bottom + 30
					)
				);
		
		pack();
	}
	
	@Override
	public void keyPressed (KeyEvent e){
		Object source = e.getSource();
		
		// Enter runs a fresh search on the lower-cased text and moves to the next result.
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			if(source == tRecherche || source == findNext){
				engine.find(tRecherche.getText().toLowerCase());
				engine.Next();	
			}
			
			else if(source == findNext){
				engine.Next();
			}
			
			else if (source == findPrevious){
				engine.Previous();
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
	}
	
	@Override
	public void actionPerformed (ActionEvent e){
		Object source = e.getSource();
		
		if (source == bRecherche){
			engine.find(tRecherche.getText().toLowerCase());
			engine.Next();
		}
		
		else if (source == findNext){
			engine.Next();
		}
		
		else if (source == findPrevious){
			engine.Previous();
		}
		
		else if (source == close){
			// The connection opened in the constructor is closed before the window goes away.
			this.parser.close(this.tools);
			dispose();
		}
	}
}
