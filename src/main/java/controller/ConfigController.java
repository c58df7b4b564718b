/*
 * Loads the settings file from the data folder once, copies the display flags and the player list
 * into the shared model, and saves every later change at once by rewriting the whole file.
 * Settings the model holds are changed by setters that update the model field first and then call
 * set. Every other setting is read straight from the Properties object, with its default applied
 * on each read. Players are kept as numbered name/path key pairs, read from index 0 until the
 * first missing name. The proxy address and port are copied into the JVM's http proxy system
 * properties at startup and after each change to either of them.
 */
package controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.UIManager;

import model.MyCinemaModel;
import model.collections.Player;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

/**
 * Les réglages du logiciel, lus et enregistrés dans TelsaZoData/config.properties
 */
public class ConfigController
{
	/**
	 * Les extensions acceptées par défaut
	 */
	public static final String DEFAULT_EXTENSIONS = ".avi;.mkv;.mp4;.m4v;.mpg;.mpeg;.mov;.wmv;.flv;.ogm;.ogv;.webm;.divx;.ts;.m2ts;.iso;.dvd;.bluray;";

	/**
	 * Shared model; its flag fields and its players list are the runtime copy of the stored
	 * settings, so both must be kept in step by the setters below.
	 */
	private MyCinemaModel model;
	private File file;
	private Properties config;
	/**
	 * True when the file did not exist at construction; it decides whether default players are
	 * seeded and is reported by isFirstLaunch.
	 */
	private boolean firstLaunch;

	/**
	 * Lit les réglages et en remplit le modèle
	 * 
	 * @param model le modèle
	 */
	public ConfigController(MyCinemaModel model)
	{
		this.model = model;
		file = new File(FileUtils.DATA_FOLDER + "config.properties");
		// Checked before loading so that a missing file skips the load and leaves config empty,
		// which makes every getter return its default.
		firstLaunch = !file.exists();
		config = new Properties();
		if (!firstLaunch)
		{
			// A failed read only prints the stack trace; keys that were not read fall back to
			// their defaults in the getters.
			try
			{
				InputStream in = new FileInputStream(file);
				try
				{
					config.load(in);
				}
				finally
				{
					in.close();
				}
			} catch (IOException e) { e.printStackTrace(); }
		}
		model.resizeImage = getBoolean("resizeImage", false);
		model.paginatedView = getBoolean("paginatedView", false);
		// parseInt throws NumberFormatException if the stored value is not an integer, which would
		// abort construction of the controller.
		model.resultsPerPages = Integer.parseInt(config.getProperty("resultsPerPage", "50"));
		model.proposalActivated = getBoolean("proposalActivated", false);
		model.propertiesShowed = getBoolean("propertiesShowed", false);
		model.printNbElements = getBoolean("printNbElements", true);
		model.jaquettesFullScreen = getBoolean("jaquettesFullScreen", false);
		// Cleared so players read from the file replace, rather than add to, whatever the model
		// list already held.
		model.players.clear();
		// Reading stops at the first index with no name, so with keys for indexes 0 and 2 only
		// player 0 is loaded.
		for (int i = 0; config.getProperty("player." + i + ".name") != null; i++)
			model.players.add(new Player(i, config.getProperty("player." + i + ".name"), config.getProperty("player." + i + ".path")));
		// No file means no players were read, so the seeded entries take list positions 0 to 3,
		// matching their indexes.
		if (firstLaunch)
		{
			// Quelques lecteurs courants sous Linux
			model.players.add(new Player(0, "VLC", "/usr/bin/vlc"));
			model.players.add(new Player(1, "mpv", "/usr/bin/mpv"));
			model.players.add(new Player(2, "MPlayer", "/usr/bin/mplayer"));
			model.players.add(new Player(3, "Totem", "/usr/bin/totem"));
			// Writes the seeded players and creates the file, so the next start is not a first
			// launch.
			saveModelPlayers();
		}
		// Applied at startup so downloads made after construction already use the stored proxy.
		applyProxy();
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any case, so any other stored text reads
	 * as false, not as the default.
	 */
	private boolean getBoolean(String key, boolean byDefault)
	{
		return Boolean.parseBoolean(config.getProperty(key, String.valueOf(byDefault)));
	}

	/**
	 * Each call writes the whole file at once; several changes in a row mean several writes.
	 */
	private void set(String key, Object value)
	{
		config.setProperty(key, String.valueOf(value));
		save();
	}

	/**
	 * Enregistre les réglages dans le fichier
	 */
	private void save()
	{
		// Creates the data folder first so the first save does not fail because the folder is
		// missing.
		file.getParentFile().mkdirs();
		try
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				// Properties.store writes every key, preceded by the given comment and a timestamp
				// comment line.
				config.store(out, "telsaZo");
			}
			finally
			{
				out.close();
			}
		} catch (IOException e) { e.printStackTrace(); }
	}

	/**
	 * Vrai si aucun réglage n'existait au lancement
	 */
	public boolean isFirstLaunch() { return firstLaunch; }

	/**
	 * Folders are kept as one value joined by newlines; an empty stored value splits into a single
	 * empty string, which the filter drops, giving an empty list.
	 */
	public ArrayList<String> getMappedDirs()
	{
		ArrayList<String> retour = new ArrayList<String>();
		for (String dir : config.getProperty("mappedDirs", "").split("\n"))
			if (!dir.equals("")) retour.add(dir);
		return retour;
	}

	/**
	 * @param mappedDirs les dossiers, la liste se terminant par le marqueur ";;;;"
	 */
	public void setMappedDirs(ArrayList<String> mappedDirs)
	{
		// Entries from the marker on are dropped: ["/a", "/b", ";;;;", "/c"] is stored as
		// "/a\n/b"; without the marker the whole list is stored.
		int end = mappedDirs.indexOf(";;;;");
		set("mappedDirs", String.join("\n", end < 0 ? mappedDirs : mappedDirs.subList(0, end)));
	}

	public String getExtensions() { return config.getProperty("extensions", DEFAULT_EXTENSIONS); }
	public void setExtensions(String extensions) { set("extensions", extensions); }

	/**
	 * @return les extensions acceptées, en minuscules et précédées d'un "."
	 */
	public ArrayList<String> getExtensionsList()
	{
		ArrayList<String> retour = new ArrayList<String>();
		// Each entry is trimmed, lower-cased and given a leading dot if missing: "AVI; mkv;;"
		// gives [".avi", ".mkv"].
		for (String ext : getExtensions().toLowerCase().split(";"))
			if (!ext.trim().equals("")) retour.add(ext.trim().startsWith(".") ? ext.trim() : "." + ext.trim());
		return retour;
	}

	public String getKeywordsDeletedString() { return config.getProperty("keywordsDeleted", "divx;xvid;dvdrip;brrip;bdrip;720p;1080p;x264;french;vostfr;truefrench;"); }
	public void setKeywordsDeleted(String keywords) { set("keywordsDeleted", keywords); }

	public ArrayList<String> getKeywordsDeleted()
	{
		ArrayList<String> retour = new ArrayList<String>();
		// Entries are trimmed and blank ones dropped, so "divx; ;xvid" gives ["divx", "xvid"].
		for (String k : getKeywordsDeletedString().split(";"))
			if (!k.trim().equals("")) retour.add(k.trim());
		return retour;
	}

	/**
	 * @return la base de recherche par défaut : 0 Allociné, 1 IMDb
	 */
	public int getDefaultSearchBase() { return Integer.parseInt(config.getProperty("defaultSearchBase", "0")); }
	public void setDefaultSearchBase(int base) { set("defaultSearchBase", base); }

	/**
	 * Returns the model's own list, so edits to it change the model at once; saveModelPlayers is
	 * needed to store them.
	 */
	public ArrayList<Player> getPlayers() { return model.players; }

	/**
	 * Enregistre les lecteurs du modèle
	 */
	public void saveModelPlayers()
	{
		// Removes the old numbered pairs, from index 0 up to the first missing name, before
		// writing the current ones; if the list shrank from 3 to 2, the old index-2 keys do not
		// stay behind.
		for (int i = 0; config.remove("player." + i + ".name") != null; i++)
			config.remove("player." + i + ".path");
		for (int i = 0; i < model.players.size(); i++)
		{
			config.setProperty("player." + i + ".name", model.players.get(i).getName());
			config.setProperty("player." + i + ".path", model.players.get(i).getPath());
		}
		// A default index beyond the new list is reset to -1, the file explorer; it is set without
		// saving because save() follows.
		if (getDefaultPlayerIndex() >= model.players.size()) config.setProperty("defaultPlayer", "-1");
		save();
	}

	/**
	 * @return l'index du lecteur par défaut, -1 pour l'explorateur de fichiers
	 */
	public int getDefaultPlayerIndex() { return Integer.parseInt(config.getProperty("defaultPlayer", "-1")); }
	/**
	 * Stores the index as given; getDefaultPlayer checks it against the list size on each read.
	 */
	public void setDefaultPlayer(int index) { set("defaultPlayer", index); }

	/**
	 * @return le lecteur par défaut, null pour l'explorateur de fichiers
	 */
	public Player getDefaultPlayer()
	{
		int index = getDefaultPlayerIndex();
		// Both bounds are checked, so -1 or a stale index such as 5 with 3 players gives null,
		// meaning the file explorer.
		return index >= 0 && index < model.players.size() ? model.players.get(index) : null;
	}

	/**
	 * @return le nom du lecteur par défaut, null pour l'explorateur de fichiers
	 */
	public String getDefaultPlayerString()
	{
		Player player = getDefaultPlayer();
		return player == null ? null : player.getName();
	}

	/**
	 * With no stored value, the cross-platform look and feel class name is returned.
	 */
	public String getLaf() { return config.getProperty("laf", UIManager.getCrossPlatformLookAndFeelClassName()); }
	public void setLaf(String laf) { set("laf", laf); }

	public boolean getResizeImage() { return model.resizeImage; }
	public void setResizeImage(boolean b)
	{
		// The model is updated before saving so the running view sees the new value even if the
		// write fails.
		model.resizeImage = b;
		set("resizeImage", b);
	}

	public boolean getPaginatedView() { return model.paginatedView; }
	public void setPaginatedView(boolean b)
	{
		model.paginatedView = b;
		set("paginatedView", b);
	}

	public int getResultsPerPage() { return model.resultsPerPages; }
	public void setResultsPerPage(int n)
	{
		model.resultsPerPages = n;
		set("resultsPerPage", n);
	}

	public boolean getPropertiesShowed() { return model.propertiesShowed; }
	public void setPropertiesShowed(boolean b)
	{
		model.propertiesShowed = b;
		set("propertiesShowed", b);
	}

	public void setPrintNbElements(boolean b)
	{
		model.printNbElements = b;
		set("printNbElements", b);
	}

	public void setProposalActivated(boolean b)
	{
		model.proposalActivated = b;
		set("proposalActivated", b);
	}

	public void setJaquettesFullScreen(boolean b)
	{
		model.jaquettesFullScreen = b;
		set("jaquettesFullScreen", b);
	}

	public boolean getAutomaticSearch() { return getBoolean("automaticSearch", false); }
	public void setAutomaticSearch(boolean b) { set("automaticSearch", b); }

	public boolean getAutomaticUpdateSearch() { return getBoolean("automaticUpdateSearch", false); }
	public void setAutomaticUpdateSearch(boolean b) { set("automaticUpdateSearch", b); }

	public String getProxyAdd() { return config.getProperty("proxyAdd", ""); }
	/**
	 * Stored trimmed; applyProxy then reads the stored values back rather than the argument.
	 */
	public void setProxyAdd(String add)
	{
		set("proxyAdd", add.trim());
		applyProxy();
	}

	public String getProxyPort() { return config.getProperty("proxyPort", ""); }
	public void setProxyPort(String port)
	{
		set("proxyPort", port.trim());
		applyProxy();
	}

	/**
	 * Fait passer les téléchargements en HTTP (pas ceux en HTTPS) par le proxy réglé
	 */
	private void applyProxy()
	{
		// An empty address clears both proxy properties; a set address with an empty port uses
		// "80". Only the http.* properties are set, which is why HTTPS traffic is not affected.
		if (getProxyAdd().equals(""))
		{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		else
		{
			System.setProperty("http.proxyHost", getProxyAdd());
			System.setProperty("http.proxyPort", getProxyPort().equals("") ? "80" : getProxyPort());
		}
	}

	public boolean getReadOnly() { return getBoolean("readOnly", false); }

	/**
	 * Active ou désactive le mode "Lecture seule"
	 * 
	 * @param readOnly l'état du mode
	 * @param password le mot de passe (dont seule la somme MD5 est gardée)
	 */
	public void setReadOnly(boolean readOnly, String password)
	{
		// The digest is set without saving and then written together with the mode by set, in one
		// save; it is replaced even when the mode is turned off.
		config.setProperty("readOnlyPassword", GlobalUtils.getMD5SumOf(password));
		set("readOnly", readOnly);
	}

	/**
	 * With no stored password, the value returned is the digest of an empty password.
	 */
	public String getReadOnlyMD5Password() { return config.getProperty("readOnlyPassword", GlobalUtils.getMD5SumOf("")); }

	public String getRenamePattern() { return config.getProperty("renamePattern", "%titre% (%anneeDeSortie%)"); }
	public void setRenamePattern(String pattern) { set("renamePattern", pattern); }

	/**
	 * @return les noms des vidéothèques importées (dossiers de TelsaZoData/imports)
	 */
	public ArrayList<String> getImportedVideotheques()
	{
		ArrayList<String> retour = new ArrayList<String>();
		// File.list returns null when the imports folder does not exist, which leaves the list
		// empty before sorting.
		String[] names = new File(FileUtils.DATA_FOLDER + "imports").list();
		if (names != null) retour.addAll(Arrays.asList(names));
		return GlobalUtils.sortAlphabet(retour);
	}
}
