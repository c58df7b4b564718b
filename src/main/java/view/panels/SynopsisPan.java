/*
 * Builds a titled panel that holds a single ScrollableTextPane for a film synopsis, placed in one
 * GridBagLayout cell that stretches both ways. The constructor that takes a parent makes the text
 * read-only, while the no-argument constructor makes it editable. On every repaint the scroll
 * pane's bounds are also set directly from the panel's current size.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import view.userControls.ScrollableTextPane;

public class SynopsisPan extends JPanel {
	private ScrollableTextPane scrollableSynopsis;

	/**
	 * Constructeur pour la fenetre de proprietes
	 */
	//TODO separer si besoin le constructeur par defaut du constructeur pour
	// les proprietes
	public SynopsisPan(AffSynPropPan parent) {
		super();
		setBorder(BorderFactory.createTitledBorder("  Synopsis  "));
		
		scrollableSynopsis = new ScrollableTextPane(false);
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(25, 15, 15, 15);
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 0;
		gbc.gridx = 0;
		// Weights of 1 on the only cell give it all the extra space, so the text area grows with
		// the panel.
		gbc.weighty = 1;
		gbc.weightx = 1;
		add(scrollableSynopsis, gbc);
	}
	public SynopsisPan() {
		super();
		setBorder(BorderFactory.createTitledBorder("  Synopsis  "));
		
		scrollableSynopsis = new ScrollableTextPane(true);
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(25, 15, 15, 15);
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weighty = 1;
		gbc.weightx = 1;
		add(scrollableSynopsis, gbc);
	}
	
	public ScrollableTextPane getSynopsis() {
		return scrollableSynopsis;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The bounds keep 15 px on the left and 25 px on top, matching the insets. For a 300x200
		// panel the pane gets a size of 300-32 = 268 by 200-40 = 160.
		scrollableSynopsis.setBounds(15, 25, getWidth() - 16 - 16, getHeight() - 15 - 25);
		scrollableSynopsis.getTextPane().revalidate();
	}
}
