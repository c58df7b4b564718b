package model.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Outils de téléchargement (pages web et images)
 */
public class WebUtils
{
	/**
	 * Des User-Agent de navigateurs ordinaires
	 */
	private static final String[] USER_AGENTS = {
			"Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0",
			"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Safari/537.36",
			"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.5 Safari/605.1.15" };

	/**
	 * Télécharge le contenu d'une adresse
	 * 
	 * @param url l'adresse
	 * @param userAgent le User-Agent à envoyer (null pour celui par défaut)
	 * @return le contenu, ou null en cas d'erreur
	 */
	private static byte[] download(String url, String userAgent)
	{
		try
		{
			// Every failure, including HTTP errors and malformed addresses, is swallowed and
			// reported as null.
			URLConnection conn = new URL(url).openConnection();
			if (userAgent != null)
				conn.setRequestProperty("User-Agent", userAgent);
			InputStream in = conn.getInputStream();
			try
			{
				return in.readAllBytes();
			}
			finally
			{
				in.close();
			}
		} catch (Exception e) { return null; }
	}

	/**
	 * Télécharge une page web en UTF-8
	 * 
	 * @param url l'adresse
	 * @param userAgent le User-Agent à envoyer (null pour celui par défaut)
	 * @return la page, ou null en cas d'erreur
	 */
	private static String fetch(String url, String userAgent)
	{
		byte[] data = download(url, userAgent);
		// The body is always decoded as UTF-8, whatever charset the server announces.
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * Retourne le contenu d'une page web
	 * 
	 * @param url l'adresse de la page
	 * @return la page, ou null en cas d'erreur
	 */
	public static String getStringFrom(String url)
	{
		return fetch(url, null);
	}

	/**
	 * Cherche un film sur imdb.com et retourne la page du premier résultat
	 * 
	 * @param titleKey le titre recherché
	 * @param random le générateur qui choisit le User-Agent
	 * @return la page du film, ou null si aucun résultat
	 */
	public static String getImdbComPageOf(String titleKey, Random random)
	{
		if (titleKey == null)
			return null;
		// A null generator always picks the first User-Agent. Otherwise one is drawn per call and
		// reused for both requests.
		String userAgent = USER_AGENTS[random == null ? 0 : random.nextInt(USER_AGENTS.length)];
		String page = fetch("http://www.imdb.com/find?q=" + URLEncoder.encode(titleKey, StandardCharsets.UTF_8), userAgent);
		if (page == null)
			return null;
		// The first "/title/tt…" link on the search page is taken as the result. Without one, null
		// is returned.
		Matcher m = Pattern.compile("/title/(tt\\d+)/").matcher(page);
		if (!m.find())
			return null;
		return fetch("http://www.imdb.com/title/" + m.group(1) + "/", userAgent);
	}

	/**
	 * Télécharge une image dans le dossier des images de telsaZo (ou d'une vidéothèque importée)
	 * 
	 * @param url l'adresse de l'image
	 * @param videothequeName le nom de la vidéothèque importée, null pour la vidéothèque principale
	 * @param resize vrai pour réduire l'image à 160 pixels de large et l'enregistrer en jpg
	 * @return le chemin de l'image enregistrée, ou null en cas d'erreur
	 */
	public static String saveImage(String url, String videothequeName, boolean resize)
	{
		if (url == null)
			return null;
		try
		{
			byte[] data = download(url, null);
			if (data == null)
				return null;
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			// ImageIO.read returns null for data it cannot decode.
			if (image == null)
				return null;
			String folder = FileUtils.DATA_FOLDER + "img/";
			if (videothequeName != null)
				folder = FileUtils.DATA_FOLDER + "imports/" + videothequeName + "/TelsaZoData/img/";
			new File(folder).mkdirs();
			// The file name is the MD5 of the address. The same address always maps to the same
			// file, and a new download overwrites it.
			String path = folder + GlobalUtils.getMD5SumOf(url);
			if (resize)
			{
				int width = image.getWidth(), height = image.getHeight();
				if (width > 160)
				{
					// The height keeps the aspect ratio, with a minimum of 1 pixel: 400x600
					// becomes 160x240. Images 160 pixels wide or less keep their size.
					height = Math.max(1, Math.round(height * 160f / width));
					width = 160;
				}
				BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = rgb.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				// The RGB target has no alpha channel, so transparent areas show this white fill.
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, width, height);
				g.drawImage(image, 0, 0, width, height, null);
				g.dispose();
				path += ".jpg";
				// ImageIO.write returns false when no writer handles the format, and null is
				// returned then.
				if (!ImageIO.write(rgb, "jpg", new File(path)))
					return null;
			}
			else
			{
				path += ".png";
				if (!ImageIO.write(image, "png", new File(path)))
					return null;
			}
			return path;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
