/*
 * A label that shows an image loaded from the classpath and uses the description as its tooltip. A
 * click opens the link in the default browser through Desktop, unless the link is empty. Failures
 * in loading the image or in browsing only print a stack trace, and a failed load leaves the label
 * without an icon.
 */
package view.userControls;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class YoutubeThumbnail extends JLabel implements MouseListener {
	private ImageIcon icon;
	private String description;
	private String lien;
	
	public YoutubeThumbnail(String imagePath, String description, String lien) {
		super();
		this.description = description;
		this.lien = lien;
		try {
			icon = new ImageIcon(ImageIO.read(getClass().getClassLoader().getResource(imagePath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setIcon(icon);
		setToolTipText(this.description);
		addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (! lien.equals("")) {
			try {
				Desktop.getDesktop().browse(new URI(lien));
			} catch (Exception browseEx) {
				browseEx.printStackTrace();
			}
		}
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
}
