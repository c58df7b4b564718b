package model;

import controller.MyCinemaController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JCheckBox;

import model.collections.InfoArchitecture;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.GlobalUtils;

import view.dialogs.FindDialog;

/**
 * Le moteur de recherche de FindDialog : trouve les films dont les champs cochés contiennent les mots saisis
 */
public class FindEngine
{
	private MyCinemaController controller;
	private FindDialog dialog;
	private ParserDatabaseSQL parser;
	private SQLTools tools;
	private String words;
	private ArrayList<String> results = new ArrayList<String>();
	private int index = -1;

	public FindEngine(MyCinemaController controller, FindDialog dialog, ParserDatabaseSQL parser, SQLTools tools)
	{
		this.controller = controller;
		this.dialog = dialog;
		this.parser = parser;
		this.tools = tools;
	}

	/**
	 * Cherche les films (une nouvelle recherche seulement si les mots ou les champs ont changé)
	 * 
	 * @param words les mots recherchés, en minuscules
	 */
	public void find(String words)
	{
		// Skips the search when neither the words nor the checked fields changed, so Next and
		// Previous keep their place in the current results.
		if (words.equals(this.words) && !dialog.findParams.paramsChanged)
			return;
		this.words = words;
		dialog.findParams.paramsChanged = false;
		results.clear();
		// With index at -1, the first Next shows result 0.
		index = -1;
		// Only films of videotheque 0 that are not blacklisted are kept. Database entries outside
		// that list never appear.
		ArrayList<String> films = controller.treeController.getAllFilmsWithoutBlacklisted(controller.treeController.getVideotheque(0));
		for (Map.Entry<String, InfoArchitecture> film : parser.getAllFilms(tools).entrySet())
			if (films.contains(film.getKey()) && matches(film.getValue(), words.trim().split("\\s+")))
				results.add(film.getKey());
		// The sorted list that comes back becomes the results.
		results = GlobalUtils.sortAlphabet(results);
		dialog.setNbResults(results.size());
		dialog.setActualResult("");
		dialog.findNext.setEnabled(results.size() > 0);
		dialog.findPrevious.setEnabled(results.size() > 0);
	}

	/**
	 * Vrai si chaque mot se trouve dans l'un des champs cochés
	 */
	private boolean matches(InfoArchitecture infos, String[] words)
	{
		// Every word must appear in at least one checked field. An empty input splits into one
		// empty word, which any checked field contains.
		for (String word : words)
		{
			boolean found = false;
			for (Map.Entry<JCheckBox, String> param : dialog.findParams.params.entrySet())
			{
				try
				{
					Field field = InfoArchitecture.class.getField(param.getValue());
					// Only the field text is lowercased, so the words must already be lowercase.
					// If a name is not a public String field of InfoArchitecture, the exception is
					// printed and that checkbox counts as no match.
					found |= param.getKey().isSelected() && ((String) field.get(infos)).toLowerCase().contains(word);
				} catch (Exception e) { e.printStackTrace(); }
			}
			if (!found)
				return false;
		}
		return true;
	}

	public void Next()
	{
		show(index + 1);
	}

	public void Previous()
	{
		show(index - 1);
	}

	/**
	 * Sélectionne un résultat dans l'arbre (la liste est parcourue en boucle)
	 */
	private void show(int i)
	{
		if (results.isEmpty())
			return;
		// Adding the size before the modulo wraps in both directions. With 5 results, -1 gives 4
		// and 5 gives 0.
		index = (i + results.size()) % results.size();
		controller.treeController.selectFilm(controller.telsaZoView, 0, results.get(index));
		dialog.setActualResult((index + 1) + " / " + results.size() + " : " + results.get(index));
	}
}
