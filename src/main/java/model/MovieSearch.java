package model;

import java.util.ArrayList;
import java.util.regex.Pattern;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;

/**
 * Une recherche en ligne de la fiche d'un film
 */
public class MovieSearch
{
	private MyVideotheque videotheque;
	private int videothequeIndex;
	private String database;
	private String filename;
	private String originalTitleKey;
	private String basicFilteredTitleKey;
	private String advancedFilteredTitleKey;
	private String titleKey;
	private boolean directLink;
	private String url;
	private boolean removeAffiche;
	private boolean findAllContext;
	private InfoArchitecture infos;

	/**
	 * Le constructeur
	 * 
	 * @param videotheque la vidéothèque du film
	 * @param videothequeIndex son index
	 * @param database le chemin de la base de données de la vidéothèque
	 * @param filename le nom du fichier
	 * @param titleKey le titre à rechercher (le nom du fichier s'il est identique)
	 * @param url le lien de la fiche, "" pour une recherche par titre
	 * @param removeAffiche vrai pour effacer l'ancienne affiche
	 * @param findAllContext vrai dans le cadre de "Trouver tout" (pas de choix proposé)
	 * @param keywords les mots clefs à supprimer du titre
	 */
	public MovieSearch(MyVideotheque videotheque, int videothequeIndex, String database, String filename, String titleKey,
			String url, boolean removeAffiche, boolean findAllContext, ArrayList<String> keywords)
	{
		this.videotheque = videotheque;
		this.videothequeIndex = videothequeIndex;
		this.database = database;
		this.filename = filename;
		this.originalTitleKey = titleKey;
		this.titleKey = titleKey;
		this.url = url;
		// Any non-empty url means a direct link. url must not be null.
		this.directLink = !url.equals("");
		this.removeAffiche = removeAffiche;
		this.findAllContext = findAllContext;

		// Clef de base : sans l'extension du fichier ni les mots clefs à supprimer
		String key = titleKey;
		// The extension is cut only when the title is the file name itself. A dot at index 0 is
		// kept, so ".avi" stays whole. "Alien.1979.avi" gives "Alien.1979".
		if (titleKey.equals(filename) && key.lastIndexOf('.') > 0)
			key = key.substring(0, key.lastIndexOf('.'));
		for (String keyword : keywords)
			key = key.replaceAll("(?i)(?<![\\p{L}\\p{N}])" + Pattern.quote(keyword) + "(?![\\p{L}\\p{N}])", " ");
		basicFilteredTitleKey = key.replaceAll("\\s+", " ").trim();

		// Clef avancée : sans les années, les crochets, parenthèses et points
		key = basicFilteredTitleKey.replaceAll("[\\[({][^\\])}]*[\\])}]", " ");
		// Removes four-digit years from 1900 to 2099 that are not part of a longer number. With
		// the dots replaced next, "Alien.1979" becomes "Alien".
		key = key.replaceAll("(?<!\\d)(19|20)\\d\\d(?!\\d)", " ");
		key = key.replaceAll("[._\\[\\](){}]", " ");
		advancedFilteredTitleKey = key.replaceAll("\\s+", " ").trim();
	}

	public MyVideotheque getVideotheque() { return videotheque; }
	public int getVideothequeIndex() { return videothequeIndex; }
	public String getDatabase() { return database; }
	public String getFilename() { return filename; }
	public String getOriginalTitleKey() { return originalTitleKey; }
	public String getBasicFilteredTitleKey() { return basicFilteredTitleKey; }
	public String getAdvancedFilteredTitleKey() { return advancedFilteredTitleKey; }
	public String getTitleKey() { return titleKey; }
	public void setTitleKey(String titleKey) { this.titleKey = titleKey; }
	public boolean isDirectLink() { return directLink; }
	public String getURL() { return url; }
	public boolean isRemoveAffiche() { return removeAffiche; }
	public boolean isFindAllContext() { return findAllContext; }
	public void setInfos(InfoArchitecture infos) { this.infos = infos; }
}
