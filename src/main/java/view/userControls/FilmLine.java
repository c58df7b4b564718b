/*
 * Shows one film as a bordered row, with a radio button on the left and, in the center, a poster
 * next to a column of labels filled from an InfoArchitecture. Clicking anywhere on the row selects
 * its radio button. The constructor does not load the poster; prepareAffiche must be called
 * separately to read and scale the image. Because the center panel keeps its default layout,
 * paintComponent moves the poster and the label column into place on every repaint.
 */
package view.userControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import model.collections.InfoArchitecture;

public class FilmLine extends JPanel implements MouseListener {

	private Dimension lineSize = new Dimension(300, 100);
	/**
	 * The poster is the row height minus 15, and its width is three quarters of that: a 100 px row
	 * gives 85 high and (int)63.75 = 63 wide.
	 */
	private Dimension afficheSize = new Dimension((int)((lineSize.height - 15) * 0.75), lineSize.height - 15);
	
	private InfoArchitecture infos;
	private JPanel center;
	
	private Affiche affiche;
	private JPanel infosPan;
	private JLabel lTitre;
	private JLabel lOriginal;
	private JLabel lDate;
	private JLabel lGenre;
	private JLabel lDuree;
	private JLabel lRealisateur;
	
	public JRadioButton select;
	
	/**
	 * Constructeur de la FilmLine permettant de prendre en charge les informations d'un film.
	 * @param infos
	 */
	public FilmLine(InfoArchitecture infos) {
		super();
		
		setPreferredSize(new Dimension(300, 100));
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		
		addMouseListener(this);
		this.infos = infos;
		affiche = new Affiche();
		// prepareInfos creates infosPan, so it has to run before infosPan is added to the center
		// panel.
		prepareInfos();
		select = new JRadioButton();
		center = new JPanel();
		
		center.add(affiche);
		center.add(infosPan);
		add(select, BorderLayout.WEST);
		add(center, BorderLayout.CENTER);
		
		repaint();
	}
	
	public void prepareAffiche() {
		// When there is no poster path, nothing is loaded. A failed load only prints its message,
		// which leaves the poster empty.
		if (infos.affiche != null) {
			try {
				affiche.setAffichePath(infos.affiche);
				affiche.resizeAffiche(afficheSize.width, afficheSize.height);
				affiche.setPreferredSize(afficheSize);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}
	
	/**
	 * Retourne les informations liees au film contenu dans la FilmLine.
	 * @return
	 */
	public InfoArchitecture getInfos() {
		return infos;
	}
	
	/**
	 * Prepare la section des informations de la FilmLine en fonction des informations
	 * contenues (et disponibles) dans la classe associee.
	 */
	private void prepareInfos() {
		infosPan = new JPanel();
		lTitre = new JLabel(infos.titre);
		lOriginal = new JLabel(infos.titreOriginal);
		lDate = new JLabel(infos.dateDeSortie);
		lGenre = new JLabel(infos.genre);
		lDuree = new JLabel(infos.duree);
		lRealisateur = new JLabel(infos.realisateur);
		
		infosPan.setLayout(new BoxLayout(infosPan, BoxLayout.PAGE_AXIS));
		infosPan.add(lTitre);
		infosPan.add(lOriginal);
		infosPan.add(lDate);
		infosPan.add(lGenre);
		infosPan.add(lDuree);
		infosPan.add(lRealisateur);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		select.setSelected(true);
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Layout is skipped while any of these children is still unset.
		if (center == null || affiche == null || infosPan == null)
			return;
		
		Dimension size = center.getSize();
		int x;
		// Centres the poster vertically: a 90 px high center with an 85 px poster gives y = 2.
		int y = (size.height - affiche.getPreferredSize().height) / 2;
		affiche.setLocation(20, y);
		
		x = affiche.getX() + affiche.getPreferredSize().width + 10;
		y = (size.height - infosPan.getSize().height) / 2;
		// The label column starts 10 px to the right of the poster and stops 20 px before the
		// center's right edge.
		infosPan.setSize(center.getSize().width - x - 20, infosPan.getSize().height);
		infosPan.setLocation(x, y);
		lTitre.setSize(infosPan.getSize().width, lTitre.getPreferredSize().height);
	}
}
