package model.siteParsers;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.MovieSearch;
import model.collections.InfoArchitecture;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

import telsazo.listeners.MyInformationListener;
import telsazo.listeners.SearchStateListener;

/**
 * Un parser de site : un thread, démarré une fois, qui traite les recherches déposées dans sa pile
 */
public abstract class ParserInformation extends Thread
{
	/**
	 * Les recherches en attente
	 */
	public Stack<MovieSearch> lifo = new Stack<MovieSearch>();

	/**
	 * Le générateur aléatoire des requêtes
	 */
	protected Random random = new Random();

	private ArrayList<SearchStateListener> searchStateListeners = new ArrayList<SearchStateListener>();
	private ArrayList<MyInformationListener> informationListeners = new ArrayList<MyInformationListener>();

	public ParserInformation()
	{
		// As a daemon, this endless thread does not keep the JVM running at exit.
		setDaemon(true);
	}

	public void addSearchStateListener(SearchStateListener listener) { searchStateListeners.add(listener); }
	public void addInformationListener(MyInformationListener listener) { informationListeners.add(listener); }

	/**
	 * Prévient du début (finished faux) ou de la fin d'une recherche
	 */
	protected void notifySearchStateListeners(boolean finished, String filename)
	{
		for (SearchStateListener listener : searchStateListeners)
			listener.searchStateChanged(finished, filename);
	}

	/**
	 * Transmet le résultat d'une recherche (infos null : film introuvé)
	 */
	protected void notifyInformationListeners(InfoArchitecture infos, MovieSearch movieSearch)
	{
		// Each result opens its own connection on this thread and closes it after every listener
		// has run. Listeners must not keep tools after they return.
		ParserDatabaseSQL db = new ParserDatabaseSQL(movieSearch.getDatabase());
		SQLTools tools = db.connect();
		for (MyInformationListener listener : informationListeners)
			listener.searchFinished(db, tools, movieSearch.getVideotheque(), movieSearch.getVideothequeIndex(),
					movieSearch.getFilename(), movieSearch.isDirectLink(), movieSearch.getURL(), movieSearch.getTitleKey(),
					infos, movieSearch.isRemoveAffiche(), movieSearch.isFindAllContext());
		db.close(tools);
	}

	/**
	 * Remplace les entités HTML par leurs caractères
	 */
	protected String replaceCharSet(String chaine)
	{
		// Matches decimal and hex numeric entities: "&#233;" and "&#xE9;" both give "é".
		Matcher m = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(chaine);
		StringBuffer retour = new StringBuffer();
		while (m.find())
			m.appendReplacement(retour, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16)))));
		m.appendTail(retour);
		// "&amp;" is replaced last, so "&amp;lt;" yields "&lt;" and not "<".
		return retour.toString().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
