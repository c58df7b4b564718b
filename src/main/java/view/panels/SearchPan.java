/*
 * A gray status strip holding a search message and an indeterminate progress bar, hidden at first;
 * both are public so callers can update them.
 */
package view.panels;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SearchPan extends JPanel {
	
	public JLabel recherche;
	public JProgressBar pRecherche;
	
	public SearchPan(){
		this.setBackground(Color.gray);
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		recherche = new JLabel("Aucune recherche en cours");
		pRecherche = new JProgressBar();
		pRecherche.setIndeterminate(true);
		pRecherche.setVisible(false);
		
		this.add(pRecherche);
		this.add(recherche);
		this.repaint();
	}
}
