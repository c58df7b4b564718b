/*
 * Shows the poster inherited from AffichePan with two buttons below it: one for choosing a
 * replacement image on disk and one for giving a web address. The code that creates the panel
 * supplies both actions through addBrowseListener and addURLListener. With the null layout, the
 * image and both buttons are placed by hand on every paint.
 */
package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class EditableAffichePan extends AffichePan {
	private JButton bBrowse = new JButton("Image sur l'ordinateur ...");
	private JButton bURL = new JButton("Image sur Internet ...");
	private int margins;
	
	public EditableAffichePan() {
		super();
		setLayout(null);
		add(bBrowse);
		add(bURL);
		margins = 10;
	}
	
	// écouteurs des boutons
	public void addBrowseListener(ActionListener listener) {
		bBrowse.addActionListener(listener);
	}
	
	public void addURLListener(ActionListener listener) {
		bURL.addActionListener(listener);
	}
	
	
	// accesseurs
	public JButton getBrowseButton() {
		return bBrowse;
	}
	
	public JButton getURLButton() {
		return bURL;
	}
	
	public int getMargins() {
		return margins;
	}
	
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// dimensions de l'affiche et des boutons
		Dimension dAffiche = new Dimension(getWidth() - 30, getHeight() - 40); // 2 x 15 (marge)
		// Example: a 300x400 panel with 26-pixel buttons gives a 270x360 area. That area is then
		// reduced by 4*26 - 2*10 = 84, leaving 276 pixels of height for the image. The browse
		// button then sits at y 311 and the URL button at y 347.
		Dimension dButtons = new Dimension(dAffiche.width, bBrowse.getPreferredSize().height);
		
		// la hauteur de l'image est réduite pour faire place aux boutons
		dAffiche.height -= 4 * dButtons.height - 2 * margins;
		
		// dessiner l'image
		if (super.getAffiche().getAffiche() != null) {
			getAffiche().setBounds(15, 25, dAffiche.width, dAffiche.height);
			// A height of zero or less, from a panel too short for the buttons, is clamped to 1
			// before resizing.
			if (dAffiche.height > 0)
				getAffiche().resizeAffiche(dAffiche.width, dAffiche.height);
				else
					getAffiche().resizeAffiche(dAffiche.width, 1); // hauteur minimale de 1
		}
			
		// dessiner les boutons
		bBrowse.setBounds(15, dAffiche.height + margins + 25, dButtons.width, bBrowse.getPreferredSize().height);
		bURL.setBounds(15, bBrowse.getY() + dButtons.height + margins, dButtons.width, bURL.getPreferredSize().height);
		
	}

}
