package view.userControls;

import javax.swing.JScrollPane;

import view.panels.CoversPan;

/**
 * Scroll pane whose only content is the main window's cover grid.
 */
public class ScrollableCovers extends JScrollPane {

	private CoversPan coversPan;
	
	//TODO ajouter la possibilite de recuperer les covers, et d'autres informations au besoin ...
	/**
	 * Constructeur de la ScrollableCovers. Une ScrollableCovers a pour tache
	 * d'afficher une selection de pochettes de films disposees dans une grille
	 * sur la fenetre principale.
	 * @param coversPan Le CoversPan contenu dans la fenetre principale.
	 */
	public ScrollableCovers(CoversPan coversPan) {
		super();
		this.coversPan = coversPan;
		
		// The scroll range follows the size of the cover panel.
		setViewportView(this.coversPan);
	}
}
