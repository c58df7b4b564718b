/*
 * Tests the search for film sheets on two sites: Allocine, the default, and IMDb, with proxy
 * settings from standInProxy(). It covers choosing among several results, reading title pages and
 * direct links, editing a sheet by hand, automatic and find-all searches, cancelling, erasing
 * sheets, deleted keywords and the proxy dialog. It also checks parser defaults and title-key
 * filtering without the UI. Outcomes are read by polling getInfos and through a search listener
 * that records each searchSucceeded. The helpers select films on the Swing thread and check that a
 * failed search leaves the film unfound and the search panel idle.
 */
package model;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.siteParsers.ParserMovieAllocineJSON;
import model.siteParsers.ParserMovieAllocineXML;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

import org.junit.Test;

import telsazo.TelsaZoTestSupport;
import telsazo.listeners.MyInformationListener;

import view.MyCinemaView;
import view.dialogs.EditableDescDialog;
import view.dialogs.FilmListDialog;
import view.dialogs.FindAllDialog;
import view.dialogs.KeywordsDialog;
import view.dialogs.ProxyDialog;
import view.dialogs.SelectFieldDialog;
import view.menu.MenuOptions;
import view.panels.EditableInfoPan;
import view.panels.EditionPan;
import view.userControls.Affiche;

public class OnlineSearchTest extends TelsaZoTestSupport
{
	/**
	 * Text of the search label when no search is running. assertNotFound compares against it.
	 */
	private static final String IDLE = "Aucune recherche en cours";

	@Test
	public void findWithAllocineLetsTheUserPickOneOfSeveralFilmsOrCancel() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		film("Le Roi Lion.avi");
		film("Roi.Lion.avi");
		start();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> view.setVisible(true));
		// One-element array so the dialog callback can report the search label and the panel
		// visibility while the search is still running.
		String[] during = new String[1];
		whenShown(FilmListDialog.class, d -> {
			during[0] = view.searchPan.recherche.getText() + view.searchPan.pRecherche.isVisible();
			// Ticks only the line whose title starts with "Le Roi Lion 2", so the saved sheet is
			// that film rather than another result.
			d.films.forEach((b, line) -> b.setSelected(line.getInfos().titre.startsWith("Le Roi Lion 2")));
			find(d, JButton.class, "Enregistrer la fiche selectionn\u00e9e").doClick();
		});
		select("Le Roi Lion.avi");
		click(view.rightClickFilmMenu.Allocine);
		waitFor(() -> found("Le Roi Lion.avi"));
		// During the search the label reads "Recherche en cours : " plus the file name. The
		// panel's visibility, true, is appended to it.
		assertEquals("Recherche en cours : Le Roi Lion.avitrue", during[0]);
		InfoArchitecture i = controller.getInfos(0, "Le Roi Lion.avi");
		assertEquals("Le Roi Lion 2 : L'Honneur de la tribu|The Lion King II: Simba's Pride|1998|1h21min|Animation|Darrell Rooney, Rob LaDuca|Tous publics",
				i.titre + "|" + i.titreOriginal + "|" + i.anneeDeSortie + "|" + i.duree + "|" + i.genre + "|" + i.realisateur + "|" + i.publicType);
		assertTrue(i.dateDeSortie.matches("27 [Oo]ctobre 1998"));
		// Both notes are joined so that one pattern checks them, and either decimal separator is
		// accepted.
		assertTrue(i.notePresse + i.noteSpec, (i.notePresse + i.noteSpec).matches("5[.,]0 / 106[.,]8 / 10"));
		assertEquals("http://www.allocine.fr/film/fichefilm_gen_cfilm=19405.html", i.movieLink);
		assertTrue(i.affiche.startsWith("./TelsaZoData/img/") && new File(i.affiche).isFile());
		waitFor(() -> view.descPan.getInfoPan().getTitre().equals(i.titre));
		onEdt(() -> {}); // la fiche se remplit en une seule tâche Swing : la laisser finir
		assertFalse(introuves().contains("Le Roi Lion.avi"));
		assertEquals(i.affiche, view.descPan.getAffSynPan().getAffichePan().getAffiche().getAffichePath());

		// Annuler le choix : le film reste introuvé
		whenShown(FilmListDialog.class, d -> find(d, JButton.class, "Annuler").doClick());
		// The listener is registered before the search starts, so this search's result is
		// recorded.
		List<Boolean> results = results();
		select("Roi.Lion.avi");
		click(view.rightClickFilmMenu.Allocine);
		assertNotFound(results, "Roi.Lion.avi");
	}

	@Test
	public void findWithImdbReadsTheTitlePageFoundByTheAdvancedKey() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy(), "resizeImage=true");
		film("Intouchables.2011.DVDRip.avi");
		start();
		select("Intouchables.2011.DVDRip.avi");
		click(controller.telsaZoView.rightClickFilmMenu.IMDbCom);
		waitFor(() -> found("Intouchables.2011.DVDRip.avi"));
		InfoArchitecture i = controller.getInfos(0, "Intouchables.2011.DVDRip.avi");
		assertTrue(i.titre.startsWith("Intouchables"));
		assertEquals("Intouchables|2 novembre 2011|2011|R (Restricted)|1h52min|Com\u00e9die dramatique|Olivier Nakache|Fran\u00e7ois Cluzet, Omar Sy, Anne Le Ny|Pas de notes|9.2 / 10",
				i.titreOriginal + "|" + i.dateDeSortie + "|" + i.anneeDeSortie + "|" + i.publicType + "|" + i.duree + "|" + i.genre + "|"
						+ i.realisateur + "|" + i.acteurs + "|" + i.notePresse + "|" + i.noteSpec);
		assertTrue(i.synopsis.startsWith("Philippe, riche aristocrate"));
		assertEquals("http://www.imdb.com/title/tt1675434/", i.movieLink);
		assertTrue(i.affiche.endsWith(".jpg") && new File(i.affiche).isFile());
		waitFor(() -> controller.telsaZoView.descPan.getInfoPan().getTitre().equals(i.titre));
		// la même fiche retrouvée garde son affiche
		List<Boolean> results = results();
		click(controller.telsaZoView.rightClickFilmMenu.IMDbCom);
		// Exactly one result is expected from the second search.
		waitFor(() -> results.size() == 1);
		assertTrue(new File(i.affiche).isFile());
	}

	@Test
	public void editionPanSearchesTheTypedTitleReadsTheLinkOrStoresTheTypedSheet() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		for (String f : new String[] { "a.avi", "b.avi", "c.avi", "d.avi" })
			film(f);
		// d.avi has a partial sheet with only the duration. The edit below must keep 1h05min while
		// it sets the title and the genre.
		InfoArchitecture partial = new InfoArchitecture();
		partial.duree = "1h05min";
		sheet("d.avi", partial);
		start();
		onEdt(() -> controller.telsaZoView.setVisible(true));
		EditionPan e = controller.telsaZoView.filmsDisposPan.edition;
		// Three ways in: a typed title to search, an Allocine link read directly, and an IMDb link
		// read directly.
		apply("a.avi", e.tTitre, "Amelie", e.bAppTitre);
		apply("b.avi", e.tLien, "http://www.allocine.fr/film/fichefilm_gen_cfilm=18002.html", e.bAppLien);
		apply("c.avi", e.tLien, "http://www.imdb.com/title/tt9900001/", e.bAppLien);
		waitFor(() -> found("a.avi") && found("b.avi") && found("c.avi"));
		assertEquals("Le Fabuleux Destin d'Am\u00e9lie Poulain", controller.getInfos(0, "a.avi").titre);
		assertEquals("Le D\u00eener de cons", controller.getInfos(0, "b.avi").titre);
		InfoArchitecture c = controller.getInfos(0, "c.avi");
		assertEquals("Shadows of the Night|Thriller|Tous publics|http://www.imdb.com/title/tt9900001/",
				c.titreOriginal + "|" + c.genre + "|" + c.publicType + "|" + c.movieLink);

		// Editer : la fiche saisie, le genre choisi parmi ceux de la base
		List<String> offered = new ArrayList<String>();
		// The genres offered are those already in the database from the sheets found above, two
		// here, in that order.
		whenShown(SelectFieldDialog.class, d -> {
			JComboBox<?> values = find(d, JComboBox.class, null);
			for (int n = 0; n < values.getItemCount(); n++)
				offered.add(values.getItemAt(n).toString());
			values.setSelectedItem("Thriller");
			find(d, JButton.class, "Appliquer les changements").doClick();
		});
		// Bounds of the "Emplacement" label and of its panel, taken after a synchronous paint.
		// They are used to check that the label fits inside the panel width.
		Rectangle[] path = new Rectangle[2];
		String[] unavailable = { "" };
		whenShown(EditableDescDialog.class, d -> {
			EditableInfoPan info = find(d, EditableInfoPan.class, null);
			info.paintImmediately(0, 0, info.getWidth(), info.getHeight());
			for (Component label : info.getComponents())
				if (label instanceof JLabel && ((JLabel) label).getText().startsWith("Emplacement"))
					path[0] = label.getBounds();
			path[1] = info.getBounds();
			// A null path stands for an unavailable file, and getFilmPath must then return null.
			info.setFilmPath(null);
			unavailable[0] = info.getFilmPath();
			find(d, JTextField.class, null).setText("Mon film");
			find(d, JButton.class, "Choisir un genre").doClick();
			find(d, JButton.class, "Appliquer les changements").doClick();
		});
		select("d.avi");
		click(e.bEdit);
		assertEquals(List.of("Com\u00e9die", "Thriller"), offered);
		assertEquals("Mon film|Thriller|1h05min", controller.getInfos(0, "d.avi").titre + "|" + controller.getInfos(0, "d.avi").genre + "|" + controller.getInfos(0, "d.avi").duree);
		// l'emplacement du film reste dans le panneau, et n'est pas lu quand il est indisponible
		assertTrue(path[0] + " " + path[1], path[0].x >= 0 && path[0].x + path[0].width <= path[1].width);
		assertNull(unavailable[0]);
		assertEquals(List.of(), introuves());
		assertEquals("Mon film", controller.telsaZoView.descPan.getInfoPan().getTitre());
	}

	@Test
	public void automaticSearchFindsTheSelectedFilmWithTheDefaultBase() throws Exception
	{
		// defaultSearchBase=1 selects IMDb, as the imdb.com link asserted below shows.
		writeConfig("proxyAdd=127.0.0.1", standInProxy(), "defaultSearchBase=1");
		film("Le Diner de cons.avi");
		start();
		// The item is selected and then clicked, as when a user toggles it.
		onEdt(() -> controller.telsaZoView.menu.settings.automaticSearch.setSelected(true));
		click(controller.telsaZoView.menu.settings.automaticSearch);
		assertTrue(controller.configController.getAutomaticSearch());
		select("Le Diner de cons.avi");
		waitFor(() -> found("Le Diner de cons.avi"));
		assertEquals("http://www.imdb.com/title/tt0119038/", controller.getInfos(0, "Le Diner de cons.avi").movieLink);
		// un film introuvé n'est cherché qu'une fois
		film("Zorglub.avi");
		// The refresh picks up the file just created.
		click(controller.telsaZoView.menu.options.refresh);
		List<Boolean> results = results();
		select("Zorglub.avi");
		waitFor(() -> results.size() == 1);
		// Gives time for any repeated search before checking that there was a single failed
		// result.
		Thread.sleep(1500);
		assertEquals(List.of(false), results);
	}

	@Test
	public void findAllSearchesEveryFilmWithoutSheetAndCountsThem() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		for (String f : new String[] { "Amelie.avi", "Intouchables.avi", "Zorglub.avi", "Vu.avi" })
			film(f);
		sheet("Vu.avi", "Vu", "Drame");
		start();
		FindAllDialog[] dialog = new FindAllDialog[1];
		// Keeps a reference to the dialog without closing it. inBackground is used because the
		// click stays blocked on the modal dialog until it is closed.
		whenShown(FindAllDialog.class, d -> dialog[0] = d);
		Thread t = inBackground(controller.telsaZoView.menu.options.findAll);
		waitFor(() -> dialog[0] != null && labels(dialog[0]).contains("Recherche termin\u00e9e"));
		// Amelie and Intouchables are found, Zorglub is not, and Vu is skipped because it already
		// has a sheet: 2 found and 1 not found. The double spaces match the label text.
		assertTrue(labels(dialog[0]), labels(dialog[0]).contains("Films trouv\u00e9s  :  2|Films non trouv\u00e9s  :  1|"));
		assertEquals(controller.getInfos(0, "Amelie.avi").affiche, find(dialog[0], Affiche.class, null).getAffichePath());
		assertEquals("Intouchables", controller.getInfos(0, "Intouchables.avi").titre);
		assertEquals("Vu", controller.getInfos(0, "Vu.avi").titre);
		onEdt(() -> find(dialog[0], JButton.class, "Fermer").doClick());
		// Waits for the click thread to end before the unfound list is checked.
		t.join();
		assertEquals(List.of("Zorglub.avi"), introuves());
		assertEquals("Films introuv\u00e9s (1)", controller.treeController.getVideotheque(0).introuves.toString());
	}

	@Test
	public void cancelStopsFindAllBeforeTheOtherSearches() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		for (String f : new String[] { "Amelie.avi", "Intouchables.avi", "Le Diner de cons.avi" })
			film(f);
		start();
		whenShown(FindAllDialog.class, d -> find(d, JButton.class, "Annuler").doClick());
		inBackground(controller.telsaZoView.menu.options.findAll).join();
		// Lets any search still running finish. n <= 1 allows for one film to be found despite the
		// early cancel.
		Thread.sleep(1500);
		int n = 0;
		for (String f : new String[] { "Amelie.avi", "Intouchables.avi", "Le Diner de cons.avi" })
			n += found(f) ? 1 : 0;
		assertTrue(n <= 1);
	}

	@Test
	public void findWithMenuChangesTheDefaultBase() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		film("Intouchables.avi");
		film("Amelie.avi");
		start();
		MenuOptions o = controller.telsaZoView.menu.options;
		// Allocine is selected at start. Choosing IMDb saves 1 as the default base, and the typed
		// title is then searched on imdb.com. Switching back sends the next search to allocine.fr.
		assertTrue(o.Allocine.isSelected() && !o.IMDbCom.isSelected());
		click(o.IMDbCom);
		assertTrue(!o.Allocine.isSelected() && o.IMDbCom.isSelected());
		assertEquals(1, controller.configController.getDefaultSearchBase());
		EditionPan e = controller.telsaZoView.filmsDisposPan.edition;
		apply("Intouchables.avi", e.tTitre, "Intouchables", e.bAppTitre);
		waitFor(() -> found("Intouchables.avi"));
		assertTrue(controller.getInfos(0, "Intouchables.avi").movieLink.contains("imdb.com"));
		click(o.Allocine);
		assertTrue(o.Allocine.isSelected() && !o.IMDbCom.isSelected());
		apply("Amelie.avi", e.tTitre, "Amelie", e.bAppTitre);
		waitFor(() -> found("Amelie.avi"));
		assertTrue(controller.getInfos(0, "Amelie.avi").movieLink.contains("allocine.fr"));
	}

	@Test
	public void eraseInfosRemovesTheSheetAndThePosterNoOtherSheetUsesEvenWithTheAutomaticSearch() throws Exception
	{
		writeConfig("automaticSearch=true", "proxyAdd=127.0.0.1", standInProxy());
		File poster = new File("TelsaZoData/img/p.png");
		poster.getParentFile().mkdirs();
		// A 2x2 PNG that both sheets point at, written to the database directly.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", poster);
		ParserDatabaseSQL db = new ParserDatabaseSQL("TelsaZoData/telsaZo.db");
		SQLTools tools = db.connect();
		for (String f : new String[] { "Amelie.avi", "B.avi" })
		{
			film(f);
			InfoArchitecture i = new InfoArchitecture();
			i.titre = f;
			i.affiche = poster.getPath();
			db.addFilm(tools, f, f, i);
		}
		db.close(tools);
		start();
		select("Amelie.avi");
		click(controller.telsaZoView.rightClickFilmMenu.eraseInfos);
		Thread.sleep(1500); // la resélection du film ne relance pas de recherche auto
		assertTrue(controller.getInfos(0, "Amelie.avi").isEmpty());
		// The poster is kept because B's sheet still uses it. The erased film becomes unfound, and
		// the edition panel is shown.
		assertTrue(poster.isFile());
		assertEquals(List.of("Amelie.avi"), introuves());
		assertTrue(controller.telsaZoView.filmsDisposPan.edition.isVisible());
		select("B.avi");
		click(controller.telsaZoView.rightClickFilmMenu.eraseInfos);
		// Once B is erased, no sheet uses the poster any more, so the file is deleted.
		assertFalse(poster.exists());
	}

	@Test
	public void deletedKeywordsAreSavedAndUsedForTheNextSearches() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		film("Intouchables (2011) FastSub.avi");
		start();
		whenShown(KeywordsDialog.class, d -> {
			// Keywords are separated by semicolons.
			d.tKeywords.setText("xvid;fastsub;");
			d.bPan.bValidate.doClick();
		});
		click(controller.telsaZoView.menu.settings.deletedKeywords);
		assertEquals("xvid;fastsub;", controller.configController.getKeywordsDeletedString());
		select("Intouchables (2011) FastSub.avi");
		// With fastsub listed, "Intouchables (2011) FastSub.avi" gives the edition title
		// "Intouchables". The match ignores case, and the year and brackets go too.
		assertEquals("Intouchables", controller.telsaZoView.filmsDisposPan.edition.getTitre());
		click(controller.telsaZoView.rightClickFilmMenu.Allocine);
		waitFor(() -> found("Intouchables (2011) FastSub.avi"));
	}

	@Test
	public void proxySettingsAreSavedAndUsedByEveryDownload() throws Exception
	{
		// The port comes from the "proxyPort=" entry returned by standInProxy. The config is
		// written without a proxy, so only the dialog sets one.
		String port = standInProxy().substring("proxyPort=".length());
		writeConfig();
		film("Intouchables.avi");
		start();
		whenShown(ProxyDialog.class, d -> {
			d.tAdresse.setText("127.0.0.1");
			d.tPort.setText(port);
			d.bPan.bValidate.doClick();
		});
		click(controller.telsaZoView.menu.settings.paramProxy);
		assertEquals("127.0.0.1:" + port, controller.configController.getProxyAdd() + ":" + controller.configController.getProxyPort());
		select("Intouchables.avi");
		click(controller.telsaZoView.rightClickFilmMenu.Allocine);
		waitFor(() -> found("Intouchables.avi"));
		assertTrue(new File(controller.getInfos(0, "Intouchables.avi").affiche).isFile());
	}

	@Test
	public void aFilmNoSiteKnowsEndsNotFoundWithSearchPanIdle() throws Exception
	{
		writeConfig("proxyAdd=127.0.0.1", standInProxy());
		film("Zorglub (1999).avi");
		start();
		// Each site fails in turn, and each failure adds one false result.
		List<Boolean> results = results();
		select("Zorglub (1999).avi");
		click(controller.telsaZoView.rightClickFilmMenu.Allocine);
		assertNotFound(results, "Zorglub (1999).avi");
		click(controller.telsaZoView.rightClickFilmMenu.IMDbCom);
		assertNotFound(results, "Zorglub (1999).avi");
	}

	@Test
	public void unreadableSheetsAndUnknownMonthsKeepTheirDefaultValues()
	{
		// An empty XML keeps the genre at "Genre inconnu". A release date with zero month and day
		// is returned as given.
		assertEquals("Genre inconnu", new ParserMovieAllocineXML("").getGenre());
		assertEquals("1998-00-00", new ParserMovieAllocineJSON("{\"movie\":{\"release\":{\"releaseDate\":\"1998-00-00\"}}}").getReleaseDate());
	}

	@Test
	public void titleKeysLoseKeywordsThenYearsBracketsAndDots()
	{
		ArrayList<String> keywords = new ArrayList<String>(List.of("dvdrip", "french"));
		MovieSearch m = new MovieSearch(null, 0, "", "Le.Roi.Lion.1994.DVDRip.[Frenchie].FRENCH.avi", "Le.Roi.Lion.1994.DVDRip.[Frenchie].FRENCH.avi", "", false, false, keywords);
		// The basic key drops the .avi extension, turns DVDRip into a space and drops FRENCH, yet
		// leaves Frenchie alone. The advanced key then removes the year, the bracketed part and
		// the dots, giving "Le Roi Lion".
		assertEquals("Le.Roi.Lion.1994. .[Frenchie].", m.getBasicFilteredTitleKey());
		assertEquals("Le Roi Lion", m.getAdvancedFilteredTitleKey());
		// un titre saisi garde ses points (pas d'extension), seules les années de 4 chiffres partent
		m = new MovieSearch(null, 0, "", "x.avi", "Se7en 1995 (VF) 20010.v2", "", false, false, keywords);
		assertEquals("Se7en 1995 (VF) 20010.v2", m.getBasicFilteredTitleKey());
		// "1995" and "(VF)" are removed, the five-digit 20010 stays, and the dot becomes a space.
		assertEquals("Se7en 20010 v2", m.getAdvancedFilteredTitleKey());
	}

	private void select(String film) throws Exception
	{
		// Selection runs on the Swing thread, as the tree requires.
		onEdt(() -> controller.treeController.selectFilm(controller.telsaZoView, 0, film));
	}

	private boolean found(String film)
	{
		// A film counts as found when its sheet is not empty.
		return !controller.getInfos(0, film).isEmpty();
	}

	private List<String> introuves()
	{
		MyVideotheque v = controller.treeController.getVideotheque(0);
		// Unfound films of videotheque 0.
		return controller.treeController.getAllFilmsIntrouves(v, 0);
	}

	/**
	 * Sélectionne le film, saisit le texte dans EditionPan et clique sur OK
	 */
	private void apply(String film, JTextField field, String text, JButton ok) throws Exception
	{
		// All three steps run in one Swing task, so the click acts on the film just selected.
		onEdt(() -> {
			controller.treeController.selectFilm(controller.telsaZoView, 0, film);
			field.setText(text);
			ok.doClick();
		});
	}

	/**
	 * Clique sans attendre la fermeture du dialogue modal ouvert
	 */
	private Thread inBackground(Object source)
	{
		// The click runs on its own thread so the test can work the modal dialog. A failure is
		// rethrown as a RuntimeException on that thread only.
		Thread t = new Thread(() -> {
			try { click(source); } catch (Exception e) { throw new RuntimeException(e); }
		});
		t.start();
		return t;
	}

	/**
	 * Les résultats des recherches suivantes (vrai : film trouvé)
	 */
	private List<Boolean> results()
	{
		// CopyOnWriteArrayList because the listener adds results from the search side while the
		// test thread reads the list.
		List<Boolean> results = new CopyOnWriteArrayList<Boolean>();
		controller.addSearchListener(new MyInformationListener()
		{
			public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int index, String filename, boolean directLink,
					String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext) {}
			public void searchSucceeded(boolean succeeded, String affiche) { results.add(succeeded); }
		});
		return results;
	}

	private void assertNotFound(List<Boolean> results, String film) throws Exception
	{
		// The size is taken before waiting, so only the next result counts. The caller must have
		// registered results() before starting the search.
		int n = results.size();
		waitFor(() -> results.size() > n);
		assertFalse(results.get(n));
		assertTrue(controller.getInfos(0, film).isEmpty());
		// An empty Swing task waits for queued updates to the tree and the search panel before
		// they are checked.
		onEdt(() -> {});
		assertTrue(introuves().contains(film));
		assertEquals(IDLE, controller.telsaZoView.searchPan.recherche.getText());
		assertFalse(controller.telsaZoView.searchPan.pRecherche.isVisible());
	}

	private static String labels(Container c)
	{
		String s = "";
		for (Component x : c.getComponents())
			s += x instanceof JLabel ? ((JLabel) x).getText() + "|" : x instanceof Container ? labels((Container) x) : "";
		return s;
	}
}
