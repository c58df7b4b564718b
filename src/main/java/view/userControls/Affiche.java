package view.userControls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import model.collections.InfoArchitecture;

/**
 * Panel that draws a poster image at the top-left corner, scaled only when resizeAffiche is
 * called.
 */
public class Affiche extends JPanel {

	private String affichePath;
	private BufferedImage afficheImage;
	private BufferedImage resizedAfficheImage;
	
	/**
	 * Retourne le chemin vers l'affiche recherchee
	 * @return Chemin vers l'affiche recherchee
	 */
	public String getAffichePath() {
		return affichePath;
	}
	
	public BufferedImage getAffiche() {
		return afficheImage;
	}
	
	/**
	 * Modifie le chemin vers l'affiche, recharge l'image
	 * via cette methode
	 * @param affichePath Le chemin vers la nouvelle affiche
	 * @throws Exception 
	 */
	public void setAffichePath(String affichePath) throws Exception {
		// Backslashes become forward slashes, which both File and URL accept.
		this.affichePath = affichePath.replace("\\", "/");
		loadImage(this.affichePath);
	}
	/**
	 * Definit une nouvelle affiche en fonction de ses infos
	 * 
	 * @param infos Les informations liees a l'affiche a modifier
	 * @throws Exception
	 */
	public void setAffichePath(InfoArchitecture infos) throws Exception {
		// Unlike the String overload, this one does not change backslashes in the path.
		this.affichePath = infos.affiche;
		loadImage(this.affichePath);
		
		// Modification de l'infobulle :
		String sInfos = "<html>";
		sInfos += "<b>Titre : </b>";
		sInfos += infos.titre + "<br>";
		sInfos += "<b>Titre original : </b>";
		sInfos += infos.titreOriginal + "<br>";
		sInfos += "<b>Date de sortie : </b>";
		sInfos += infos.dateDeSortie + "<br>";
		sInfos += "<b>Type de public : </b>";
		sInfos += infos.publicType + "<br>";
		sInfos += "<b>Dur\u00e9e : </b>";
		sInfos += infos.duree + "<br>";
		sInfos += "<b>Genre : </b>";
		sInfos += infos.genre + "<br>";
		sInfos += "<b>R\u00e9alisateur : </b>";
		sInfos += infos.realisateur + "<br>";
		sInfos += "<b>Acteurs : </b>";
		sInfos += infos.acteurs + "<br>";
		sInfos += "<b>Note de la presse : </b>";
		sInfos += infos.notePresse + "<br>";
		sInfos += "<b>Note des spectateurs : </b>";
		sInfos += infos.noteSpec + "<br>";
		
		sInfos += "</html>";
		
		setToolTipText(sInfos);
	}
	/**
	 * Efface l'affiche en cours
	 */
	public void clearAffiche() {
		affichePath = null;
		afficheImage = null;
		resizedAfficheImage = null;
	}
	/**
	 * Redimmensionne l'affiche aux dimensions specifiees avec une
	 * interpolation bilineaire. Le ratio de l'image n'est pas conserve.
	 * @param destW La nouvelle largeur
	 * @param destH La nouvelle hauteur
	 */
	public void resizeAffiche(int destW, int destH) {
		// Requires a loaded image; afficheImage is read here without a null check.
		int w = afficheImage.getWidth();
		int h = afficheImage.getHeight();
		
		// TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so ARGB is used instead.
		// Any other source type is kept.
		BufferedImage dimg = new BufferedImage(destW, destH, afficheImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : afficheImage.getType());
		Graphics2D g = dimg.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		
		g.drawImage(afficheImage, 0, 0, destW, destH, 0, 0, w, h, null);
		g.dispose();
		
		resizedAfficheImage = dimg;
	}
	
	/**
	 * Methode permettant d'afficher l'image. Preferer
	 * {@link #setAffichePath(InfoArchitecture)} ou {@link #setAffichePath(String)}.
	 */
	@Override
	public void paint(Graphics g) {
		// Draws the last scaled copy, or the original size if no resize has happened since
		// loading.
		g.drawImage(resizedAfficheImage, 0, 0, this);
	}
	
	/**
	 * Charge l'affiche s'il s'agit d'une image en local ou en ligne.
	 * @param path Le chemin vers l'affiche
	 * @throws Exception
	 */
	private void loadImage(String path) throws Exception {
		// Any path that contains "http" is read as a URL; everything else is read as a local file.
		if (path.contains("http"))
			afficheImage = ImageIO.read(new URL(path));
		else
			afficheImage = ImageIO.read(new File(path));
		
		// A new load drops any earlier resize until resizeAffiche is called again.
		resizedAfficheImage = afficheImage;
	}
}
