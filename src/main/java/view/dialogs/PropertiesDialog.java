package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;

import view.panels.ButtonPan;
import view.userControls.ScrollableTextPane;

/**
 * 
 * <b>PropertiesDialog</b>
 * 
 * 
 */
public class PropertiesDialog extends JDialog implements ActionListener
{
	// ATTRIBUTES
	
	/**
	 * marge intérieure autour des composants
	 */
	public Insets margins;

	/**
	 * le controlleur principal
	 */
	public MyCinemaController telsaZoController;
	
	/**
	 * le nom du film sélectionné
	 */
	public String filename;
	
	/**
	 * l'objet gérant l'insertion et la suppression des propriétés en SQL
	 */
	private ParserPropertiesSQL parserProps;
	
	/**
	 * les outils pour créer la connexion à la base de données
	 */
	private SQLTools tools;
	
	/**
	 * l'objet regroupant les éventuelles propriétés déjà existantes
	 */
	public PropertiesArchitecture props;
	
	/**
	 * l'index de la vidéothèque (0 pour la vidéothèque principale)
	 */
	public int vIndex;
	
	/**
	 * valeur indiquant si la vidéothèque sélectionnée est la vidéothèque principale ou pas
	 */
	public boolean activeVideotheque;
	
	/**
	 * le panel contenant tous les composants de la fenêtre
	 */
	public JPanel mainPan;
	
	/**
	 * le nombre de propriétés concernées
	 */
	public int nbProps;
	
	/**
	 * le label indiquant la qualité video
	 */
	public JLabel lVideo;
	
	/**
	 * le textfield contenant la qualité video
	 */
	public JTextField tVideo;
	
	/**
	 * le label indiquant la qualité audio
	 */
	public JLabel lAudio;
	
	/**
	 * le textfield contenant la qualité audio
	 */
	public JTextField tAudio;
	
	/**
	 * le label indiquant la langue
	 */
	public JLabel lLangue;
	
	/**
	 * le textfield contenant la langue
	 */
	public JTextField tLangue;
	
	/**
	 * le label indiquant les sous-titres
	 */
	public JLabel lSousTitres;
	
	/**
	 * le textfield contenant les sous-titres
	 */
	public JTextField tSousTitres;
	
	/**
	 * le label indiquant les commentaires éventuels
	 */
	public JLabel lCommentaires;
	
	/**
	 * le textfield contenant les commentaires
	 */
	public ScrollableTextPane tCommentaires;

	/**
	 * le boutton de validation/d'annulation
	 */
	public ButtonPan bPan;

	/**
	 * le bouton d'effacement de tout les champs
	 */
	public JButton eraseAll;
	
	// CONSTRUCTOR
	
	/**
	 * Permt d'afficher les propriétés du film sélectionné
	 * @param telsaZoController
	 * 			le controlleur principal
	 * @param readOnly
	 * 			permet de savoir si la boîte de dialogue doit être activée ou pas
	 */
	public PropertiesDialog(final MyCinemaController telsaZoController, final boolean readOnly)
	{
		/** Dialog init **/
		super(telsaZoController.telsaZoView, "Propriétés de \""+telsaZoController.getSelectedFilename()+"\"", true); 
		
		/** Attributes init **/
		// init this attributes
		this.telsaZoController = telsaZoController;
		
		// init filename and videotheque
		this.filename = this.telsaZoController.getSelectedFilename();
		// The index picks which videotheque's properties are read and written; index 0 is the main
		// videotheque, the only one whose fields can be edited.
		this.vIndex = telsaZoController.treeController.getVideothequeIndexOfSelected(this.telsaZoController.telsaZoView);
		
		// set value of activeVideotheque
		this.activeVideotheque = (this.vIndex == 0);
		
		// init tools for SQL connection
		this.parserProps = new ParserPropertiesSQL(telsaZoController.telsaZoModel.parserProperties.get(this.vIndex));
		// The connection stays open for the whole life of the dialog; every exit path in
		// actionPerformed closes it before dispose, so any new exit path must close it too.
		this.tools = this.parserProps.connect();
		
		// create instance of PropertiesArchitecture
		this.props = this.parserProps.getProperties(this.tools, this.filename);
		
		// init margins
		this.margins = new Insets(10, 10, 10, 10);
		
		/** Components init **/
		this.mainPan = new JPanel();
		// With a null layout nothing is positioned until paint runs, and paint finds the
		// components by the order in which they are added below.
		this.mainPan.setLayout(null);
		
		// init size
		int width = 520;
		// Width is fixed and height is three quarters of the main window's content pane, e.g. a
		// 800 px pane gives a 600 px dialog.
		int height = (telsaZoController.telsaZoView.getContentPane().getHeight()*3)/4;
		this.setPreferredSize(new Dimension(width, height));
		this.setSize(new Dimension(width, height));
		this.mainPan.setPreferredSize(new Dimension(width, height));
		
		// init labels
		this.lVideo = new JLabel("Qualité vidéo :");
		this.lAudio = new JLabel("Qualité audio :");
		this.lLangue = new JLabel("Langue :");
		this.lSousTitres = new JLabel("Sous-titres :");
		this.lCommentaires = new JLabel("Commentaires :");
		
		// y a 5 propriétés pour l'instant
		this.nbProps = 5;
		
		// init textfields
		if (this.props != null)
		{
			// props is null when the film has no stored properties, and the else branch then
			// starts every field empty.
			this.tVideo = new JTextField(this.props.video);
			this.tAudio = new JTextField(this.props.audio);
			this.tLangue = new JTextField(this.props.langue);
			this.tSousTitres = new JTextField(this.props.sousTitres);
			this.tCommentaires = new ScrollableTextPane(activeVideotheque);
			this.tCommentaires.setText(this.props.other);
		}
		else
		{
			this.tVideo = new JTextField("");
			this.tAudio = new JTextField("");
			this.tLangue = new JTextField("");
			this.tSousTitres = new JTextField("");
			this.tCommentaires = new ScrollableTextPane(activeVideotheque);
			this.tCommentaires.setText("");
		}
		
		// erase all button
		this.eraseAll = new JButton("Tout effacer");
		
		// init butPan
		this.bPan = new ButtonPan();// create the butPan
		this.bPan.bCancel.addActionListener(this);// add action listener
		this.bPan.bValidate.addActionListener(this);// add action listener
		this.bPan.add(eraseAll, 1);//add erase all button
		this.eraseAll.addActionListener(this);// add action listener
		
		// init readonly if necessary
		if (readOnly == false)
		{
			// Outside read-only mode, the fields are editable only for the main videotheque
			// (vIndex 0); Validate and the erase button stay enabled in both cases.
			this.tVideo.setEnabled(this.activeVideotheque);
			this.tAudio.setEnabled(this.activeVideotheque);
			this.tLangue.setEnabled(this.activeVideotheque);
			this.tSousTitres.setEnabled(this.activeVideotheque);
			this.tCommentaires.setEnabled(this.activeVideotheque);
		}
		else
		{
			// Read-only mode disables every field whatever the videotheque, and Cancel stays
			// enabled so the dialog can still be closed.
			this.tVideo.setEnabled(false);
			this.tAudio.setEnabled(false);
			this.tLangue.setEnabled(false);
			this.tSousTitres.setEnabled(false);
			this.tCommentaires.setEnabled(false);
			// and disable the two button
			this.eraseAll.setEnabled(false);
			this.bPan.bValidate.setEnabled(false);
		}
		
		/** Adding to components to mainPan **/
		this.mainPan.add(this.lVideo);
		this.mainPan.add(this.tVideo);
		
		this.mainPan.add(this.lAudio);
		this.mainPan.add(this.tAudio);
		
		this.mainPan.add(this.lLangue);
		this.mainPan.add(this.tLangue);
		
		this.mainPan.add(this.lSousTitres);
		this.mainPan.add(this.tSousTitres);
		
		this.mainPan.add(this.lCommentaires);
		this.mainPan.add(this.tCommentaires);
		
		/** Adding mainPan to contentPane **/
		this.getContentPane().add(this.mainPan, BorderLayout.CENTER);
		
		this.getContentPane().add(this.bPan, BorderLayout.SOUTH);
		
		/** Settings **/
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// The window's close button is routed through Cancel so that the SQL connection is closed
		// on that path as well.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				bPan.bCancel.doClick();
			}
		});
		this.setResizable(true);
		this.pack();
		this.setCenteredDialog(telsaZoController.telsaZoView);// init position of the dialog
		// The dialog is modal, so this call blocks until the dialog is disposed.
		this.setVisible(true);
	}
	
	// METHODS
	
	/**
	 * Permet de dessiner les différents composants du panel.
	 */
	public void paint(Graphics g)
	{
		// Positions are recomputed on every paint from the current panel width, which keeps the
		// fields stretched when the dialog is resized.
		super.paint(g);
		
		// set labels to right position
		int width = mainPan.getWidth()-2*this.margins.left;
		// The heights of the first label and first field are reused for every row.
		int hLabel = this.mainPan.getComponent(0).getPreferredSize().height;
		int hText = this.mainPan.getComponent(1).getPreferredSize().height;
		
		this.mainPan.getComponent(0).setLocation(this.margins.left, this.margins.top);
		this.mainPan.getComponent(0).setSize(this.mainPan.getComponent(0).getPreferredSize());
		
		this.mainPan.getComponent(1).setLocation(this.margins.left, this.mainPan.getComponent(0).getY()+hLabel+this.margins.top);
		this.mainPan.getComponent(1).setSize(width, hText);
		
		Rectangle bounds = this.mainPan.getComponent(1).getBounds();	
		
		// Visits the pairs (2,3), (4,5), (6,7) and (8,9); with nbProps at 5 the loop stops at 10,
		// so together with pair (0,1) all five rows are placed, each one margin below the previous
		// field.
		for (int i=2;i<(this.nbProps*2);i=i+2)
		{
			this.mainPan.getComponent(i).setLocation(this.margins.left, (int)(bounds.getY()+hText+this.margins.top));
			this.mainPan.getComponent(i).setSize(this.mainPan.getComponent(i).getPreferredSize());
			this.mainPan.getComponent(i+1).setLocation(this.margins.left, this.mainPan.getComponent(i).getY()+hLabel+this.margins.top);
			this.mainPan.getComponent(i+1).setSize(width, hText);
			
			bounds = this.mainPan.getComponent(i+1).getBounds();
		}
		
		// The comments pane is then stretched down to the button panel, leaving one margin above
		// it.
		this.tCommentaires.setSize(width, this.bPan.getY()-this.tCommentaires.getY()-this.margins.top);
	}
	
	/**
	 * Permt le centrage de la fenêtre à partir de la fenêtre mère passée en paramètre.
	 * @param parent
	 * 			la fenêtre mère
	 */
	private void setCenteredDialog(JFrame parent)
	{
		// On each axis the dialog is centred on the parent, or aligned with the parent's edge when
		// it is not smaller; e.g. a 1000 px parent at x 100 and a 520 px dialog give x = 240 + 100
		// = 340.
		Point topLeft = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();
		Dimension mySize = this.getSize();
		
		int x;
		int y;
		
		if (parentSize.width > mySize.width)
		{
			x = ((parentSize.width - mySize.width)/2) + topLeft.x;
		}
		else
		{
			x = topLeft.x;
		}
		
		if (parentSize.height > mySize.height)
		{
			y = ((parentSize.height - mySize.height)/2) + topLeft.y;
		}
		else
		{
			y = topLeft.y;
		}
		
		this.setLocation(x, y);
	}

	
	/**
	 * Permet de capturer les actions sur les boutons
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if (source == this.bPan.bValidate)
		{
			// Values are listed in field order: video, audio, language, subtitles, comments.
			ArrayList<String> tab = new ArrayList<String>(Arrays.asList(this.tVideo.getText(), this.tAudio.getText(), this.tLangue.getText(), this.tSousTitres.getText(), this.tCommentaires.getTextPane().getText()));
			
			// Stored properties are always deleted first, so saving replaces them; when every
			// field is empty the film ends up with no stored properties.
			this.parserProps.removeFilm(this.tools, this.filename);
			
			// check if all fields are empty: a set of empty properties is not added to the db
			boolean empty = true;
			
			for (String t : tab)
			{
				if (!t.equals(""))
				{
					empty = false;
					break;
				}
			}
			
			if (empty == false) {this.parserProps.AddFilm(this.tools, this.filename, new PropertiesArchitecture(tab));}
			
			// creation of the representing object
			PropertiesArchitecture props = new PropertiesArchitecture(tab);
			
			// mise à jour de l'affichage
			this.telsaZoController.refreshController.refreshFilmProperties(props);
			
			// fermeture de la connexion à la bd
			this.parserProps.close(this.tools);
			
			this.dispose();
		}
		// if the user want to erase all
		else if (source == this.eraseAll)
		{
			// Clearing only affects the fields; nothing is written until Validate.
			this.tVideo.setText("");
			this.tAudio.setText("");
			this.tLangue.setText("");
			this.tSousTitres.setText("");
			this.tCommentaires.setText("");
		}
		else
		{
			// fermeture de la connexion à la bd
			this.parserProps.close(this.tools);
			
			// Cancel, and the window close routed through it, closes the connection without
			// writing anything.
			this.dispose();
		}
	}
}
