package view.userControls;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Undecorated window showing splash.png centred on screen, shared through getInstance.
 */
public class SplashWindow extends JWindow {
	private static SplashWindow instance;

	private SplashWindow(long minMillis) {
		ImageIcon img = null;

		try {
			img = new ImageIcon(ImageIO.read(getClass().getClassLoader()
					.getResource("splash.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// With no image, the window's top-left corner is placed at the screen centre.
		Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		if ((img == null) || (img.equals(""))) {
			setLocation(screenDimension.width / 2, screenDimension.height / 2);
		} else {
			int imgH = img.getIconHeight();
			int imgW = img.getIconWidth();
			// Centred on screen: for a 1920x1080 screen and a 600x400 image, the position is (660,
			// 340).
			int imgX = (screenDimension.width - imgW) / 2;
			int imgY = (screenDimension.height - imgH) / 2;

			getContentPane().add(new JLabel(img));
			setLocation(imgX, imgY);
		}
		pack();

		// The constructor blocks the calling thread for minMillis after the window is shown.
		setVisible(true);
		// Attente active pendant la duree minimale d'affichage
		long tEnd = System.currentTimeMillis() + minMillis;
		while (System.currentTimeMillis() < tEnd) {

		}
	}
	
	/**
	 * Obtient une instance du SplashWindow. si aucune instance n'a ete
	 * trouvee, alors une instance est creee et sera affichee pendant
	 * au moins minMillis millisecondes.
	 * 
	 * @param minMillis
	 *            Duree minimale de l'affichage du Splashscreen, en millisecondes
	 * @return une instance du SplashWindow, qu'elle soit deja creee ou
	 *         non
	 */
	public static SplashWindow getInstance(long minMillis) {
		// minMillis applies only when this call creates the window; later calls return the same
		// window at once.
		if (instance == null) {
			instance = new SplashWindow(minMillis);
		}
		return instance;
	}

	/**
	 * Obtient une instance du SplashWindow. si aucune instance n'a ete
	 * trouvee, alors une instance est creee et sera affichee jusqu'a
	 * la prochaine utilisation de {@link #end()}.
	 * 
	 * @return une instance du SplashWindow, qu'elle soit deja creee ou
	 *         non
	 */
	public static SplashWindow getInstance() {
		return getInstance(0);
	}

	public void end() {
		setVisible(false);
		dispose();
	}
}
