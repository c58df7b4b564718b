/*
 * Runs as a background worker that turns queued movie searches into Allociné film records. Each
 * pass sleeps half a second, then empties the inherited stack, newest search first. A film code
 * comes either from the search's direct link or from findCode, which may block while the user
 * picks a film on the Swing thread; getInfos then reads that film's record and saves its poster.
 * Listeners hear the start, the end and the result, which is null when nothing was found or the
 * choice was cancelled.
 */
package model.siteParsers;

import controller.MyCinemaController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import model.MovieSearch;
import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

import view.dialogs.FilmListDialog;

/**
 * Ce parser recherche les films sur l'API Allociné : les résultats sont lus par ParserResultAllocineJSON,
 * la fiche du film retenu par ParserMovieAllocineJSON
 */
public class ParserAllocine extends ParserInformation
{
	/**
	 * L'adresse de l'API
	 */
	public static final String API = "http://api.allocine.fr/rest/v3/";

	/**
	 * Le début du lien de la fiche d'un film, suivi de son code
	 */
	public static final String FICHE = "http://www.allocine.fr/film/fichefilm_gen_cfilm=";

	/**
	 * L'affiche utilisée quand le film n'en a pas
	 */
	public static final String EMPTY_AFFICHE = "http://images.allocine.fr/r_160_240/b_1_d6d6d6/commons/emptymedia/AffichetteAllocine.gif";

	/**
	 * Owns the choice dialog and supplies the image resize setting.
	 */
	private MyCinemaController controller;

	public ParserAllocine(MyCinemaController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		// Never ends; the thread is a daemon, so it does not keep the program alive.
		while (true)
		{
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e1) { e1.printStackTrace(); }
			while (!lifo.empty())
			{
				MovieSearch movieSearch = lifo.pop();
				notifySearchStateListeners(false, movieSearch.getFilename());
				String code;
				// Keeps only the digits after cfilm=; a link ending in cfilm=1234.html gives 1234.
				if (movieSearch.isDirectLink())
					code = movieSearch.getURL().replaceAll(".*cfilm=(\\d+).*", "$1");
				else
				{
					// The advanced key is tried only when the basic one found nothing and differs
					// from it, so the same query is not sent twice; a cancelled choice ("") stops
					// the fallback.
					code = findCode(movieSearch, movieSearch.getBasicFilteredTitleKey());
					if (code == null && !movieSearch.getAdvancedFilteredTitleKey().equals(movieSearch.getBasicFilteredTitleKey()))
						code = findCode(movieSearch, movieSearch.getAdvancedFilteredTitleKey());
				}
				// An empty code means the user cancelled, so no record is fetched.
				InfoArchitecture infos = code == null || code.equals("") ? null : getInfos(code, movieSearch);
				movieSearch.setInfos(infos);
				notifySearchStateListeners(true, null);
				notifyInformationListeners(infos, movieSearch);
			}
		}
	}

	/**
	 * Recherche un titre : le code du film trouvé (choisi par l'utilisateur s'il y en a plusieurs), null si aucun, "" si le choix est annulé
	 */
	private String findCode(final MovieSearch movieSearch, String titleKey)
	{
		if (titleKey.equals(""))
			return null;
		String chaine = WebUtils.getStringFrom(API + "search?q=" + URLEncoder.encode(titleKey, StandardCharsets.UTF_8) + "&filter=movie&format=json");
		if (chaine == null)
			return null;
		ParserResultAllocineJSON results = new ParserResultAllocineJSON(chaine);
		if (!results.isInitialized() || results.getNbResults() <= 0)
			return null;
		// Only a query with results updates the key, so listeners get the title that actually
		// matched.
		movieSearch.setTitleKey(titleKey);
		// With one result, or during Find all where no dialog is shown, the first result is taken.
		if (results.getNbResults() == 1 || movieSearch.isFindAllContext())
			return results.getMovieId(results.getMovie(0));

		final ArrayList<InfoArchitecture> films = new ArrayList<InfoArchitecture>();
		for (int i = 0; i < results.getNbResults(); i++)
		{
			InfoArchitecture film = new InfoArchitecture();
			film.titre = results.getTitle(results.getMovie(i));
			film.titreOriginal = results.getOriginalTitle(results.getMovie(i));
			film.dateDeSortie = results.getReleaseDate(results.getMovie(i));
			film.anneeDeSortie = results.getProductionYear(results.getMovie(i));
			film.realisateur = results.getRealisateur(results.getMovie(i));
			film.acteurs = results.getActeurs(results.getMovie(i));
			film.affiche = results.getAffiche(results.getMovie(i));
			// The link carries the code so it can be read back from the chosen entry.
			film.movieLink = FICHE + results.getMovieId(results.getMovie(i)) + ".html";
			films.add(film);
		}
		// The one-slot array lets the Runnable hand the choice back; invokeAndWait blocks this
		// worker until the dialog closes, and if it fails the choice stays null and counts as a
		// cancel.
		final InfoArchitecture[] choice = new InfoArchitecture[1];
		try
		{
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					FilmListDialog dialog = new FilmListDialog(controller, movieSearch.getFilename(), films);
					dialog.Show();
					choice[0] = dialog.getSelectedInfos();
					dialog.dispose();
				}
			});
		} catch (Exception e) { e.printStackTrace(); }
		// "" : l'utilisateur a annulé, on ne cherche pas plus loin
		return choice[0] == null ? "" : choice[0].movieLink.replaceAll(".*cfilm=(\\d+).*", "$1");
	}

	/**
	 * Lit la fiche d'un film et enregistre son affiche
	 */
	private InfoArchitecture getInfos(String code, MovieSearch movieSearch)
	{
		String chaine = WebUtils.getStringFrom(API + "movie?code=" + code + "&profile=large&format=json");
		if (chaine == null)
			return null;
		ParserMovieAllocineJSON movie = new ParserMovieAllocineJSON(chaine);
		if (!movie.isInitialized())
			return null;
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = movie.getTitle();
		infos.titreOriginal = movie.getOriginalTitle();
		infos.movieLink = FICHE + code + ".html";
		infos.dateDeSortie = movie.getReleaseDate();
		infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
		infos.publicType = movie.getPublicType();
		infos.duree = movie.getDuree();
		infos.genre = movie.getGenre();
		infos.realisateur = movie.getRealisateur();
		infos.acteurs = movie.getActeurs();
		infos.synopsis = movie.getSynopsis();
		infos.notePresse = movie.getNotePresse();
		infos.noteSpec = movie.getNoteSpec();
		// Uses the placeholder poster when the film has none; the user's own library (index 0)
		// saves with null, an import under its name without the element count.
		String img = movie.getAffiche() != null ? movie.getAffiche() : EMPTY_AFFICHE;
		infos.affiche = WebUtils.saveImage(img, movieSearch.getVideothequeIndex() == 0 ? null
				: GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
		return infos;
	}
}
