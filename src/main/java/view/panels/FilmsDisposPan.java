/*
 * Shows a titled frame that stacks a FilmsDispos tree above an EditionPan, which starts hidden.
 * paintComponent sizes both on each paint. The tree fills the frame unless the edition panel is
 * visible, in which case it gives up that panel's height plus spacing.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import view.userControls.FilmsDispos;

public class FilmsDisposPan extends JPanel{
	public FilmsDispos filmsDispos;
	public EditionPan edition;

	public FilmsDisposPan(DefaultTreeModel model){
		super();
		this.setBorder(BorderFactory.createTitledBorder("  Films disponibles  "));
		this.setLayout(null);
		
		filmsDispos = new FilmsDispos(model);
		add(filmsDispos);
		
		edition = new EditionPan();
		edition.setVisible(false);
		add(edition);
	}

	/**
	 * Calling repaint re-runs the manual layout in paintComponent, so the tree grows or shrinks to
	 * match.
	 */
	public void setEditionVisible(boolean b){
		edition.setVisible(b);
		repaint();

	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		/* 1 - Paramètres généraux */
		filmsDispos.setLocation(15, 25);
		// The edition height is set before the branch that reads it. With height 500 and edition
		// shown, the tree gets 500 - 130 - 55 = 315 and the edition panel starts at y = 25 + 315 +
		// 15 = 355.
		edition.setSize(getWidth()-32, 130);
		
		/* 2 - Arbre des films disponibles */
		if (edition.isVisible())
			filmsDispos.setSize(getWidth()-32,getHeight()-edition.getHeight()-55);
		else
			filmsDispos.setSize(getWidth()-32,getHeight()-40);
		
		/* 3 - Panneau édition */
		edition.setLocation(15, filmsDispos.getY()+filmsDispos.getHeight()+15);
		edition.repaint();
		
		/* 4 - Repaint des composants */
		filmsDispos.repaint();
		filmsDispos.tree.revalidate();
	}
	
}
