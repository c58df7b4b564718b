/*
 * Shows the progress of a batch search over many films: the latest poster, a progress bar, found
 * and not-found counts, and an estimated time left. Callers are expected to call setNbFilms first,
 * then NextSearch followed by filmFound for each film, and done at the end. Counters change on the
 * calling thread. Every Swing change goes through SwingUtilities.invokeLater, so these methods can
 * be driven from a worker thread. Child bounds are set by hand in paintComponent.
 */
package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import view.dialogs.FindAllDialog;
import view.userControls.Affiche;

public class FindAllPan extends JPanel{
	private FindAllDialog parent;
	
	// Paramètres généraux
	private int margin = 10;
	private Dimension afficheDim = new Dimension(116,155);
	
	// Recherche en cours
	private int nbFilms, scannedIndex;
	private int found, unFound;
	private Affiche affiche;
	private String filmName;
	private JLabel recherche;
	private JProgressBar progress;
	private JLabel trouves, nonTrouves;
	private JLabel estim;
	private long startSearchTime;
	private int iEstim; // Temps de recherche cumulé, en secondes
	public JButton bCancel;
	
	public FindAllPan(FindAllDialog parent){
		super();
		this.setLayout(null);
		this.parent = parent;
		
		/* 1 - Paramètres généraux */
		affiche = new Affiche();
		affiche.setBounds(margin, margin, afficheDim.width, afficheDim.height);
		
		recherche = new JLabel("Préparation ...");
		recherche.setHorizontalAlignment(JLabel.CENTER);
		
		progress = new JProgressBar();
		this.setVisible(true);
		
		trouves = new JLabel();
		nonTrouves = new JLabel();
		estim = new JLabel();
		
		startSearchTime = 0;
		iEstim = 4; // départ à 4 sec
		
		bCancel = new JButton("Annuler");
		
		/* 2 - Ajout des composants */
		add(affiche);
		add(recherche);
		add(progress);
		add(trouves);
		add(nonTrouves);
		add(estim);
		
		add(bCancel);
		
		/* 3 - Initialisation des variables */
		nbFilms = 0;
		scannedIndex = 0;
		found  = 0;
		unFound = 0;
		filmName = "";
		
		/* 4 - Initialisation du texte */
		trouves.setText("Films trouvés  :  " + 0);
		nonTrouves.setText("Films non trouvés  :  " + 0);
		estim.setText("Temps restant estimé : 0 minutes");
		
		repaint();
	}
	
	public void setNbFilms(int nbFilms){
		this.nbFilms = nbFilms;

		// The range is copied into final locals for the anonymous Runnable. The bar's 0 to nbFilms
		// range matches scannedIndex, which NextSearch raises to 1 for the first film.
		final JProgressBar fThisProgress = progress;
		final int fNbFilms = nbFilms;
		
		SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	 fThisProgress.setMinimum(0);
		    	 fThisProgress.setMaximum(fNbFilms);
		     }
		});
	}
	
	/**
	 * Lance la recherche suivante dans la progressBar et dans la barre de menu
	 * @param filmName : Nom du film dont la recherche lance
	 */
	public void NextSearch(String filmName){
		this.filmName = filmName;
		// The index is raised before it is shown, so the first film reads "Film 1 / n". The start
		// time is kept in whole seconds, and filmFound adds the elapsed time to iEstim.
		scannedIndex++;
		startSearchTime = System.currentTimeMillis()/1000;

		final String ffilmName = this.filmName;
		final int fscannedIndex = scannedIndex;
		
		SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	progress.setValue(fscannedIndex);
				recherche.setText("Film "+fscannedIndex+" / "+nbFilms+" : " + ffilmName);
		     }
		});
	}
	
	/**
	 * Notifications de l'enregistrement du film
	 * @param found : Indique si le film a été trouvé
	 * @param affichePath : Chemin de l'affiche
	 */
	public void filmFound(boolean found, String affichePath){
		final String fAffiche = affichePath;
		
		if (found)
			this.found++;
		else
			unFound++;

		// If filmFound runs before any NextSearch, startSearchTime is still 0 and no time is
		// added.
		if (startSearchTime > 0)
			iEstim+= System.currentTimeMillis()/1000-startSearchTime;

		final int ffound = this.found;
		final int funFound =  unFound;
		final int restant = nbFilms-scannedIndex;

		final int mn;
		// After more than five films, the average uses integer seconds. For example, iEstim 64
		// over 10 films gives 6 s, so 90 films left gives 90 * 6 / 60 = 9 minutes. Before that, a
		// fixed 4 s per film is used, so 100 left gives 6 minutes.
		if (scannedIndex > 5)
			mn = (restant * (iEstim/scannedIndex))/60;
		else // 4 secondes pour une recherche
			mn = (restant * 4)/60;
			
		// When no film remains, mn is 0, so the restant test comes before the mn == 0 case to show
		// zero instead of "less than a minute".
		SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	 // AFFICHE
		    	 try{
			    	 // Any exception while loading or resizing the poster clears it instead of
			    	 // leaving a stale image. The counters below are still updated.
			    	 affiche.setAffichePath(fAffiche);
			    	 affiche.resizeAffiche(afficheDim.width, afficheDim.height);
			    	 affiche.repaint();
			    	 
			    	 FindAllPan.this.repaint();
		    	 }catch (Exception e){
		    		affiche.clearAffiche();
		    	 }
		    	 
		    	 // TROUVE / NON TROUVE
		    	 trouves.setText("Films trouvés  :  " + ffound);
				 nonTrouves.setText("Films non trouvés  :  " + funFound);
				 
				 // ESTIMATION DU TEMPS
				 if (mn > 1)
					 estim.setText("Temps restant estimé : " + mn + " minutes");
				 else if (mn == 1)
					 estim.setText("Temps restant estimé : " + 1 + " minute");
				 else if (restant == 0)
					 estim.setText("Temps restant estimé : " + 0 + " minute");
				 else if (mn == 0)
					 estim.setText("Temps restant estimé : " + "Moins d'une minute");
		     }
		});
	}
	
	/**
	 * Fin de la recherche de TOUS les films
	 */
	public void done(){
		// The parent's scanning flag and element count are updated at once on the caller's thread.
		// Only the close behaviour, label and button text are deferred. After this, closing the
		// dialog disposes it and the cancel button reads "Fermer".
		parent.setScanning(false);
		parent.printNbElementsIfNecessary();
		
		SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	 parent.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				 recherche.setText("Recherche terminée");
				 bCancel.setText("Fermer");
		     }
		});
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Everything right of the poster starts at its width plus two margins: 116 + 20 = 136
		// pixels.
		int leftAlign = affiche.getWidth() + 2*margin;
		
		recherche.setBounds(leftAlign, margin, getWidth() - leftAlign - margin, recherche.getPreferredSize().height);
		
		progress.setBounds(leftAlign, recherche.getY() + recherche.getHeight()+ margin,
				getWidth() - leftAlign - margin, progress.getPreferredSize().height);
		
		// TROUVE / NON TROUVE
		trouves.setBounds(leftAlign, progress.getY() + progress.getHeight()+ 4*margin,
				getWidth() - 2*margin, recherche.getHeight());
		// Each text row reuses the search label's height and sits one margin below the row above.
		nonTrouves.setBounds(leftAlign, trouves.getY() + trouves.getHeight()+ margin,
				getWidth() - 2*margin, recherche.getHeight());
		 
		// ESTIMATION DU TEMPS
		estim.setBounds(leftAlign, nonTrouves.getY() + nonTrouves.getHeight()+ margin,
				getWidth() - 2*margin, recherche.getHeight());
		
		// The cancel button stays at its preferred size, pinned one margin from the bottom-right
		// corner.
		bCancel.setBounds(getWidth()-margin-bCancel.getPreferredSize().width,
				getHeight()-margin-bCancel.getPreferredSize().height,
				bCancel.getPreferredSize().width, bCancel.getPreferredSize().height);
	}
}
