/*
 * Lets the user edit and save the details of one film in a modal dialog. The editing panel is
 * built from the given details. The library, its index, the file name, the link and the title key
 * are kept only to pass on when saving. On validation the fields are read back into a new
 * InfoArchitecture, normalized and handed to addFilmToDatabase. Cancel just closes the dialog.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

import view.panels.ButtonPan;
import view.panels.EditableDescPan;

public class EditableDescDialog extends JDialog implements ActionListener
{
	private MyVideotheque myVideotheque;
	private int videothequeIndex;
	private MyCinemaController telsaZoController;
	private String filename;
	private String link;
	private String titleKey;
	private EditableDescPan pan;
	private ButtonPan bPan;
	
	public EditableDescDialog(MyCinemaController telsaZoController, MyVideotheque v, int videothequeIndex, int width, int height, String filename, String link, String titleKey, InfoArchitecture infos)
	{
		// The title shows the controller's currently selected file name, not the filename
		// argument.
		super(telsaZoController.telsaZoView, "Edition des informations de : \"" + telsaZoController.getSelectedFilename() + "\"", true);
		this.myVideotheque = v;
		this.videothequeIndex = videothequeIndex;
		this.telsaZoController = telsaZoController;
		this.filename = filename;
		this.link = link;
		this.titleKey = titleKey;
		this.pan = new EditableDescPan(telsaZoController, v, videothequeIndex, width, height, infos);
		this.bPan = new ButtonPan();
		this.bPan.bCancel.addActionListener(this);
		this.bPan.bValidate.addActionListener(this);
		
		this.setPreferredSize(new Dimension(width, height));
		this.getContentPane().add(this.pan, BorderLayout.CENTER);
		this.getContentPane().add(this.bPan, BorderLayout.SOUTH);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		this.setTopLeftDialog(telsaZoController.telsaZoView);
		this.pack();
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		if(arg0.getSource() == this.bPan.bValidate)
		{
			//On met à jour la base de données et l'arbre
			InfoArchitecture infos = new InfoArchitecture();
			infos.titre = this.pan.getInfoPan().getTitre();
			infos.titreOriginal = this.pan.getInfoPan().getTitreOriginal();
			// The link field of the saved details is always set to empty here.
			infos.movieLink = "";
			infos.dateDeSortie = this.pan.getInfoPan().getDateDeSortie();
			// The year is derived from the edited release date rather than read from a field of
			// its own.
			infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
			infos.publicType = this.pan.getInfoPan().getPublicType();
			infos.genre = this.pan.getInfoPan().getGenre();
			infos.duree = this.pan.getInfoPan().getDuree();
			infos.realisateur = this.pan.getInfoPan().getRealisateur();
			infos.acteurs = this.pan.getInfoPan().getActeurs();
			
			//On met le premier caractère en majuscule du genre et du réalisateur
			if(!infos.genre.equals(""))
			{
				// Upper-cases only the first letter, so "comédie dramatique" becomes "Comédie
				// dramatique". The empty check above keeps charAt(0) from failing.
				infos.genre = Character.toUpperCase(infos.genre.charAt(0)) + infos.genre.substring(1);
			}
			infos.realisateur = GlobalUtils.capitalizeString(infos.realisateur);
			
			//On nettoie et on recrée les notes
			String presse = this.remakeNote(this.pan.getInfoPan().getNotePresse());
			String spec = this.remakeNote(this.pan.getInfoPan().getNoteSpectateurs());
			infos.notePresse = presse;
			infos.noteSpec = spec;
			if(presse.equals(""))
			{
				infos.notePresse = "Pas de notes";
			}
			else
			{
				infos.notePresse = presse;
			}

			if(spec.equals(""))
			{
				infos.noteSpec = "Pas de notes";
			}
			else
			{
				infos.noteSpec = spec;
			}
			
			//On ajoute le synopsis et l'affiche
			infos.synopsis = this.pan.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText();
			infos.affiche = this.pan.getAffSynPan().getAffichePan().getAffiche().getAffichePath();
			
			//On enregistre le tout
			this.telsaZoController.addFilmToDatabase(this.myVideotheque, this.videothequeIndex, this.filename, this.link, this.titleKey, infos);
		}
		
		this.dispose();
	}
	
	/**
	 * Normalizes a rating. Spaces are removed, a comma becomes a dot, "/10" is appended when no
	 * slash is present, and each slash gets a space on either side. So "8,5" gives "8.5 / 10" and
	 * "7/20" gives "7 / 20". If the first character is not a digit, or the input is empty so that
	 * charAt(0) throws, the result is "Pas de notes".
	 */
	private String remakeNote(String note)
	{
		//On enlève tous les espaces et les virgules
		String retour = note.replace(" ", "");
		retour = retour.replace(",", ".");
		
		try
		{
			//On test si on peut avoir le premier caractère en entier (donc est un nombre et note notation)
			Integer.parseInt(retour.charAt(0) + "");
			//On ajoute '/ 10' si ce n'est pas le cas
			if(!retour.contains("/"))
			{
				retour += "/10";
			}
			//Puis on ajoute les espaces
			retour = retour.replace("/", " / ");
		}
		catch(Exception e)
		{
			retour = "Pas de notes";
		}
		
		return retour;
	}
	
	/**
	 * Moves the dialog to the on-screen top-left corner of the main window's content area.
	 */
	private void setTopLeftDialog(JFrame frame)
	{
		Point topLeft = this.telsaZoController.telsaZoView.getContentPane().getLocationOnScreen();
		
		this.setLocation(topLeft);
	}
}
