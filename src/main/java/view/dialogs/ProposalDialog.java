package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URLEncoder;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import model.collections.InfoArchitecture;
import model.collections.PropertiesArchitecture;
import model.utils.WebUtils;

import view.panels.ButtonPan;
import view.panels.DescPan;
import view.panels.InfoPan;
import view.panels.PropertiesPan;

/**
 * 
 * <b>ProposalDialog</b>
 * 
 * 
 */
public class ProposalDialog extends JDialog implements ActionListener
{
	// ATTRIBUTES
		
		/** Références **/
		private MyCinemaController controller;
		
		/** Proposition **/
		private DescPan descPan;
		
		/** Boutons **/
		private ButtonPan bPan;
		
		private JButton bBA;
		private JButton bPlay;
		
		/** 
		 * le nom du fichier : sert pour démarrer le film 
		 */
		private String fileName;
		
		/**
		 * le lien vers la fiche du film
		 */
		private String movieLink;
	
	// CONSTRUCTORS	

		/**
		 * Présente un film à l'utilisateur
		 * @param controller
		 * 			le controller principal
		 */
		public ProposalDialog(MyCinemaController controller)
		{
			super(controller.telsaZoView,"telsaZo vous propose ...",true);
			
			this.setPreferredSize(new Dimension(640, 550));
			this.setLayout(new BorderLayout());
			
			/* Ajout statique de la touche échappe */
			
			// define the stoke to the escapt key
			KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
			
			// definition of an abstract action listener listening keystrokes on the dialog box
			Action actionListener = new AbstractAction() 
			{
				// Escape only hides the dialog, whereas the close button disposes it.
				public void actionPerformed(ActionEvent actionEvent)
				{
					// make the dialog box invisible
					// ProposalDialog.this is used to specify the current dialog box. "this" couldn't be used because we are in the AbstractAction instantiation which extends Object and not Dialogbox
					ProposalDialog.this.setVisible(false);
				}
			};
			
			// definition of an input
			InputMap inputMap = this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			
			// we bind the stroke to the input
			inputMap.put(stroke, "ESCAPE");
			
			// finnaly we bind the abstract action listener to our action name in the action map		
			this.rootPane.getActionMap().put("ESCAPE", actionListener);
			
			/* Fin de rajout */
				
			this.controller = controller;
			
			descPan = new DescPan(controller.configController.getPropertiesShowed());
			
			bPan=new ButtonPan();
			// Buttons are relabelled: Validate closes the dialog, and Cancel asks the controller
			// for another film, passing this dialog along.
			bPan.bValidate.setText("Fermer cette fenêtre");
			bPan.bValidate.addActionListener(this);
			bPan.bCancel.setText("Proposer un autre film");
			bPan.bCancel.addActionListener(this);
			
			bBA = new JButton("Bande-Annonce");
			bBA.addActionListener(this);
			// The trailer and play buttons go at positions 1 and 2 of the button panel.
			bPan.add(bBA, 1);

			bPlay = new JButton("Lire le film");
			bPlay.addActionListener(this);
			bPan.add(bPlay, 2);
			
			this.getContentPane().add(descPan,BorderLayout.CENTER);
			this.getContentPane().add(bPan,BorderLayout.SOUTH);
			
			// The constructor only packs the dialog and never calls setVisible.
			this.pack();
		}
	
	// METHODS
		
		/**
		 * Permet de capturer les actions sur les boutons
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent arg0)
		{
			Object source = arg0.getSource();
			
			if (source == this.bPan.bValidate) {this.dispose();}
			else if (source == this.bPan.bCancel) {this.controller.proposeAMovie(this.controller.telsaZoView, this);}
			else if (source == this.bBA) 
			{
				// récupération de la page utile
				String page = WebUtils.getStringFrom(this.movieLink);
					
				// movieLink comes from the last setFilm call; when no page is fetched the button
				// does nothing.
				if (page != null)
				{
					String BA = "";
					
					// balises de recherche
					String recherche = "<div class=\"btn_trailer\">";
					String lien = "<a class=\"btn\" href='";
							
					// extraction du lien vers la bande-annonce
					if (page.contains(recherche) && page.contains(lien)) 
					{
						// The trailer path is the href of the first button link after the trailer
						// div marker, up to its closing single quote.
						int indexRecherche = page.indexOf(recherche)+recherche.length();
						BA = page.substring(indexRecherche);
						
						indexRecherche = BA.indexOf(lien)+lien.length();
						BA = BA.substring(indexRecherche);
						
						BA = BA.substring(0, BA.indexOf("'"));
					}
					
					try 
					{
						// Without an extracted path, a video search on the UTF-8 encoded title is
						// opened; otherwise the relative path is appended to the film site's root.
						// A failure to open the browser is only printed.
						if (BA.equals("")) {Desktop.getDesktop().browse(new URI("http://www.google.fr/search?q="+URLEncoder.encode(this.descPan.getInfoPan().getTitre(), "UTF-8")+"&um=1&ie=UTF-8&tbo=u&tbs=vid:1&source=og&sa=N&hl=fr&tab=wv"));}
						else {Desktop.getDesktop().browse(new URI("http://www.allocine.fr/"+BA));}
					} 
					catch (Exception ex) {ex.printStackTrace();} 
				}
			}
			else if (source == this.bPlay) {this.controller.playFilm(this.fileName);}
		}
		
		/**
		 * Permet de remplir les différents champs de la DescPan
		 * @param infos
		 * 			un objet regroupant les infos du film à afficher
		 * @param filename
		 * 			le nom du fichier
		 * @param path
		 * 			le chemin du fichier
		 * @param fav
		 * 			valeur indiquant si le film est un favori ou pas
		 * @param seeit
		 * 			valeur indiquant si le film doit être vu ou pas
		 * @param props
		 * 			les propriétés éventuelles 
		 */
		public void setFilm(InfoArchitecture infos, String filename, String path, boolean fav, boolean seeit, PropertiesArchitecture props)
		{
			/** Utilities **/
			this.fileName = filename;
			// The file name and link are kept for the play and trailer buttons, which read them
			// later.
			this.movieLink = infos.movieLink;
			
			/** Infos **/
			// get reference
			InfoPan infoPan = this.descPan.getInfoPan();
			
			// set components to right values
			infoPan.setTitre(infos.titre);
			infoPan.setTitreOriginal(infos.titreOriginal);
			
			infoPan.setDateDeSortie(infos.dateDeSortie);
			
			infoPan.setPublicType(infos.publicType);
			
			infoPan.setDuree(infos.duree);
			
			infoPan.setGenre(infos.genre);
			
			infoPan.setRealisateur(infos.realisateur);
			
			infoPan.setActeurs(infos.acteurs);
			
			infoPan.setNotePresse(infos.notePresse);
			infoPan.setNoteSpectateurs(infos.noteSpec);
			
			infoPan.setFilmPath(path);// path du film
			
			/** Synopsis **/
			this.descPan.getAffSynPan().getSynopsisPan().getSynopsis().setText(infos.synopsis);
			
			/** Affiche **/
			try {this.descPan.getAffSynPan().getAffichePan().getAffiche().setAffichePath(infos.affiche);}
			catch(Exception e) {this.descPan.getAffSynPan().getAffichePan().getAffiche().clearAffiche();}// en cas d'échec, l'affiche est effacée
			
			// The repaint shows the new poster, or the cleared one after a failure.
			this.descPan.getAffSynPan().getAffichePan().repaint();
			
			/** Boutons **/
			if (fav) {this.descPan.getInfoPan().setFav();}
			else {this.descPan.getInfoPan().setPasFav();}
			
			if (seeit) {this.descPan.getInfoPan().setAVoir();}
			else {this.descPan.getInfoPan().setPasAVoir();}
			
			/** Propriétés **/
			if (props != null)
			{
				// When props is null the properties panel is left as the previous film set it.
				PropertiesPan propsPan = this.descPan.getAffSynPan().getPropertiesPan();
				
				propsPan.setVideo(props.video);
				propsPan.setAudio(props.audio);
				propsPan.setLangue(props.langue);
				propsPan.setSubtitles(props.sousTitres);
				propsPan.setCommentaires(props.other);
			}
		}
}
