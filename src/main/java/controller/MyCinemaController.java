/*
 * Main controller, registered as listener on the menus, buttons, tree and mouse and on the two
 * site parsers, that ties the view to the model through the config, tree, refresh and statistics
 * controllers. Each database access builds a parser for one library's database path, connects,
 * runs its queries and closes again, so no connection is kept between calls. A tree selection goes
 * through showSelection, which shows a film's sheet, the edit panel for a film without one, or the
 * covers of a subtree, and then updateMenus. Online searches are pushed onto a parser's lifo;
 * results come back through searchFinished, which saves the sheet, notifies search listeners and
 * refreshes the tree on the event thread. Library index 0 is the active one, higher indexes are
 * imported; telsaZoView is not set here and must be assigned before any listener method runs.
 */
package controller;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import model.MovieSearch;
import model.MyCinemaModel;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.Player;
import model.collections.PropertiesArchitecture;
import model.siteParsers.ParserAllocine;
import model.siteParsers.ParserImdbCom;
import model.siteParsers.ParserInformation;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

import telsazo.VersionManager;
import telsazo.listeners.MyInformationListener;
import telsazo.listeners.SearchStateListener;

import view.MyCinemaView;
import view.dialogs.BlacklistDialog;
import view.dialogs.ChangeLAFDialog;
import view.dialogs.DVDCreatorDialog;
import view.dialogs.EditableDescDialog;
import view.dialogs.ExtensionsDialog;
import view.dialogs.FindAllDialog;
import view.dialogs.FindDialog;
import view.dialogs.GroupEditionDialog;
import view.dialogs.KeywordsDialog;
import view.dialogs.MappedDirectoriesDialog;
import view.dialogs.PlayersDialog;
import view.dialogs.ProgressDialog;
import view.dialogs.PropertiesDialog;
import view.dialogs.ProposalDialog;
import view.dialogs.ProxyDialog;
import view.dialogs.ReadOnlyPasswordDialog;
import view.dialogs.RenameDialog;
import view.dialogs.RenamePatternDialog;
import view.dialogs.StatisticsDialog;
import view.dialogs.WelcomeDialog;
import view.menu.MenuDisplay;
import view.menu.MenuFile;
import view.menu.MenuOptions;
import view.menu.MenuSettings;
import view.mouseControl.RightClickFilmMenu;
import view.panels.CommandPan;
import view.panels.InfoPan;
import view.userControls.Affiche;
import view.userControls.MyVideothequeChooser;

/**
 * Le contrôleur principal : il relie les menus, l'arbre, les panneaux et les dialogues au modèle
 */
public class MyCinemaController implements ActionListener, MouseListener, TreeSelectionListener, MyInformationListener, SearchStateListener
{
	/**
	 * L'adresse où lire le numéro de la dernière version
	 */
	public static final String VERSION_URL = "http://www.telsazo.fr/version.txt";

	/**
	 * Shared model; its parserDatabase and parserProperties lists hold, per library index, the
	 * database paths used for every query.
	 */
	public MyCinemaModel telsaZoModel;
	public MyCinemaView telsaZoView;
	public ConfigController configController;
	public TreeController treeController;
	public RefreshController refreshController;
	public StatisticsController statisticsController;

	private ParserAllocine allocine;
	private ParserImdbCom imdb;
	/**
	 * Synchronized because listeners are added and removed from the UI while searchFinished runs
	 * on the parser's side; notification iterates over a copy.
	 */
	private List<MyInformationListener> searchListeners = Collections.synchronizedList(new ArrayList<MyInformationListener>());
	/**
	 * One generator reused by proposeAMovie for each pick.
	 */
	private Random random = new Random();

	/**
	 * Vrai pendant que le programme resélectionne un film après avoir reconstruit l'arbre
	 */
	boolean reselecting;

	/**
	 * Lit les réglages et démarre les parsers (l'arbre est construit une fois la fenêtre créée)
	 * 
	 * @param model le modèle
	 */
	public MyCinemaController(MyCinemaModel model)
	{
		telsaZoModel = model;
		// Built first so the stored settings are in the model before the other controllers and the
		// parsers are created.
		configController = new ConfigController(model);
		treeController = new TreeController(this);
		refreshController = new RefreshController(this);
		statisticsController = new StatisticsController(this);
		allocine = new ParserAllocine(this);
		imdb = new ParserImdbCom(this);
		// Listeners are registered on each parser before it is started, so no state change or
		// result is reported without a listener.
		for (ParserInformation parser : new ParserInformation[] { allocine, imdb })
		{
			parser.addSearchStateListener(this);
			parser.addInformationListener(this);
			parser.start();
		}
	}

	/*
	 * Accès aux bases de données
	 */

	/**
	 * @return le parser de la base d'une vidéothèque
	 */
	private ParserDatabaseSQL getDatabase(int index)
	{
		// A new parser is built from the stored path on each call; nothing is cached between
		// queries.
		return new ParserDatabaseSQL(telsaZoModel.parserDatabase.get(index));
	}

	public InfoArchitecture getInfos(int index, String filename)
	{
		// One connection for one lookup; callers needing several values, like setDescPan, open one
		// per value.
		ParserDatabaseSQL db = getDatabase(index);
		SQLTools tools = db.connect();
		InfoArchitecture infos = db.getInfosOf(tools, filename);
		db.close(tools);
		return infos;
	}

	/**
	 * @return toutes les fiches d'une vidéothèque
	 */
	private LinkedHashMap<String, InfoArchitecture> getAllFilms(int index)
	{
		ParserDatabaseSQL db = getDatabase(index);
		SQLTools tools = db.connect();
		LinkedHashMap<String, InfoArchitecture> films = db.getAllFilms(tools);
		db.close(tools);
		return films;
	}

	public PropertiesArchitecture getProperties(int index, String filename)
	{
		ParserPropertiesSQL parser = new ParserPropertiesSQL(telsaZoModel.parserProperties.get(index));
		SQLTools tools = parser.connect();
		PropertiesArchitecture props = parser.getProperties(tools, filename);
		parser.close(tools);
		return props;
	}

	private boolean getMark(String filename, int index, String mark)
	{
		ParserDatabaseSQL db = getDatabase(index);
		SQLTools tools = db.connect();
		boolean marked = db.getMark(tools, filename, mark);
		db.close(tools);
		return marked;
	}

	public boolean isFilmVu(String filename, int index) { return getMark(filename, index, "vu"); }
	public boolean isFilmFav(String filename, int index) { return getMark(filename, index, "fav"); }
	public boolean isFilmAVoir(String filename, int index) { return getMark(filename, index, "aVoir"); }

	/**
	 * Inverse une marque (vu, fav, aVoir) du film sélectionné
	 */
	public void toggleMark(String mark)
	{
		// Does nothing when the selection is not a film or read-only mode is on.
		String film = getSelectedFilename();
		int index = getSelectedIndex();
		if (film == null || configController.getReadOnly())
			return;
		ParserDatabaseSQL db = getDatabase(index);
		SQLTools tools = db.connect();
		// Reading and writing the mark share one connection, so the stored value is flipped from
		// what is in the database, not from what the view shows.
		db.setMark(tools, film, mark, !db.getMark(tools, film, mark));
		db.close(tools);
		// The tree is rebuilt so labels and counts that depend on the marks follow the change.
		refreshController.refreshTree(this, treeController.getVideotheque(index), index);
	}

	/**
	 * @return les valeurs déjà présentes d'une colonne des fiches (genre, publicType, realisateur...)
	 */
	public ArrayList<String> listColumn(String type)
	{
		ParserDatabaseSQL db = getDatabase(getSelectedIndex());
		SQLTools tools = db.connect();
		ArrayList<String> values = db.listColumn(tools, type);
		db.close(tools);
		return values;
	}

	/**
	 * Efface le fichier de l'affiche d'un film si aucune autre fiche ne l'utilise
	 */
	private void removeAffiche(ParserDatabaseSQL db, SQLTools tools, String filename)
	{
		// A null or empty poster path leaves nothing to delete; any other sheet using the same
		// path keeps the file, so a poster shared by two films is deleted only when the last of
		// them is cleaned.
		String affiche = db.getInfosOf(tools, filename).affiche;
		if (affiche == null || affiche.equals(""))
			return;
		for (Map.Entry<String, InfoArchitecture> film : db.getAllFilms(tools).entrySet())
			if (!film.getKey().equals(filename) && affiche.equals(film.getValue().affiche))
				return;
		new File(affiche).delete();
	}

	/**
	 * Efface toutes les données d'un film (fiche, affiche, marques, propriétés)
	 */
	private void removeDatasOf(ParserDatabaseSQL db, SQLTools tools, String filename)
	{
		// The poster goes first because removeAffiche reads the sheet to find its path, which
		// removeAllOf then erases.
		removeAffiche(db, tools, filename);
		db.removeAllOf(tools, filename);
	}

	/*
	 * Sélection
	 */

	/**
	 * @return le nom du film sélectionné dans l'arbre, null si la sélection n'est pas un film
	 */
	public String getSelectedFilename()
	{
		TreePath path = telsaZoView.filmsDisposPan.filmsDispos.tree.getSelectionPath();
		// Path element 1 is the library node under the root; the root alone, or a path through any
		// other kind of node, is not a film.
		if (path == null || path.getPathCount() < 2 || !(path.getPathComponent(1) instanceof MyVideotheque))
			return null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// A leaf is a film only if the tree controller says so for that library; folder nodes give
		// null.
		return treeController.isFilm((MyVideotheque) path.getPathComponent(1), node) ? node.getUserObject().toString() : null;
	}

	private int getSelectedIndex()
	{
		return treeController.getVideothequeIndexOfSelected(telsaZoView);
	}

	/**
	 * @return le chemin du fichier du film sélectionné, null s'il n'est pas sur le disque
	 */
	public String getSelectedPath()
	{
		String film = getSelectedFilename();
		// The library maps file names to disk paths; a film known only from the database maps to
		// null.
		return film == null ? null : treeController.getVideotheque(getSelectedIndex()).films.get(film);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
		// While the program reselects after a rebuild, the selection is not treated as a user
		// choice, so the automatic search does not start again.
		showSelection(!reselecting);
	}

	/**
	 * Affiche la fiche du film sélectionné, ou les affiches des films de l'élément sélectionné
	 */
	public void showSelection()
	{
		// Called after view changes; it never starts an automatic search.
		showSelection(false);
	}

	/**
	 * @param userSelection vrai si l'utilisateur vient de choisir l'élément : la recherche auto peut alors se lancer
	 */
	private void showSelection(boolean userSelection)
	{
		TreePath path = telsaZoView.filmsDisposPan.filmsDispos.tree.getSelectionPath();
		String film = getSelectedFilename();
		int index = getSelectedIndex();
		if (film != null)
		{
			InfoArchitecture infos = getInfos(index, film);
			// A film without a sheet shows the edit panel, pre-filled with the title that
			// MovieSearch derives from the file name after removing the deleted keywords.
			if (infos.isEmpty())
			{
				telsaZoView.filmsDisposPan.edition.setTitre(new MovieSearch(null, index, "", film, film, "", false, false, configController.getKeywordsDeleted()).getAdvancedFilteredTitleKey());
				telsaZoView.filmsDisposPan.edition.setLien("");
				telsaZoView.filmsDisposPan.setEditionVisible(true);
				telsaZoView.coversPagedPan.removeAllAffiches();
				// The page panel is removed as well as the covers so the covers view shows no page
				// controls for the film.
				telsaZoView.coversPagedPan.remove(telsaZoView.coversPagedPan.pagePan);
				telsaZoView.coversPagedPan.repaint();
				telsaZoView.showDesc(false);
				// The automatic search runs only on a user selection, with the setting on and
				// read-only mode off.
				if (userSelection && configController.getAutomaticSearch() && !configController.getReadOnly())
					findInfoOnline(treeController.getVideotheque(index), index, film, film, true, false, configController.getDefaultSearchBase(), configController.getKeywordsDeleted());
			}
			else
			{
				telsaZoView.filmsDisposPan.setEditionVisible(false);
				setDescPan(infos, index, film);
				telsaZoView.showDesc(true);
			}
		}
		else
		{
			telsaZoView.filmsDisposPan.setEditionVisible(false);
			// With nothing selected the covers of the whole tree are shown.
			DefaultMutableTreeNode node = path == null ? treeController.root : (DefaultMutableTreeNode) path.getLastPathComponent();
			showCovers(node);
		}
		// Menus follow the new selection in every branch.
		updateMenus();
	}

	/**
	 * Remplit la fiche du film
	 */
	private void setDescPan(InfoArchitecture infos, int index, String film)
	{
		InfoPan infoPan = telsaZoView.descPan.getInfoPan();
		infoPan.setTitre(infos.titre);
		infoPan.setTitreOriginal(infos.titreOriginal);
		infoPan.setDateDeSortie(infos.dateDeSortie);
		infoPan.setPublicType(infos.publicType);
		infoPan.setDuree(infos.duree);
		infoPan.setGenre(infos.genre);
		infoPan.setRealisateur(infos.realisateur);
		infoPan.setActeurs(infos.acteurs);
		infoPan.setNotePresse(infos.notePresse);
		infoPan.setNoteSpectateurs(infos.noteSpec);
		infoPan.setFilmPath(treeController.getVideotheque(index).films.get(film));
		// Each mark is read with its own database connection.
		if (isFilmVu(film, index))
			infoPan.setVu();
		else
			infoPan.setPasVu();
		if (isFilmFav(film, index))
			infoPan.setFav();
		else
			infoPan.setPasFav();
		if (isFilmAVoir(film, index))
			infoPan.setAVoir();
		else
			infoPan.setPasAVoir();
		telsaZoView.descPan.getAffSynPan().getSynopsisPan().getSynopsis().setText(infos.synopsis);
		Affiche affiche = telsaZoView.descPan.getAffSynPan().getAffichePan().getAffiche();
		// Any exception while loading the poster empties the image instead of stopping the sheet
		// display.
		try { affiche.setAffichePath(infos.affiche); }
		catch (Exception e) { affiche.clearAffiche(); }
		refreshController.refreshFilmProperties(getProperties(index, film));
		telsaZoView.descPan.repaint();
	}

	/**
	 * Affiche les affiches des films sous un noeud de l'arbre
	 */
	private void showCovers(DefaultMutableTreeNode node)
	{
		LinkedHashMap<String, InfoArchitecture> films = new LinkedHashMap<String, InfoArchitecture>();
		// Libraries not containing the node are skipped unless the node is the root. For each kept
		// library all sheets are loaded once, then leaves are walked from the node's first leaf
		// until a leaf falls outside the node's subtree; only film leaves with a non-empty sheet
		// are kept, under their file name.
		for (int index = 0; index < treeController.root.getChildCount(); index++)
		{
			MyVideotheque v = treeController.getVideotheque(index);
			if (node != treeController.root && !v.isNodeDescendant(node))
				continue;
			LinkedHashMap<String, InfoArchitecture> sheets = getAllFilms(index);
			DefaultMutableTreeNode leaf = node.getFirstLeaf();
			// node == leaf covers a node with no children, which is its own first leaf.
			while (leaf != null && (node == leaf || node.isNodeDescendant(leaf)))
			{
				InfoArchitecture infos = sheets.get(leaf.getUserObject().toString());
				if (treeController.isFilm(v, leaf) && infos != null && !infos.isEmpty())
					films.put(leaf.getUserObject().toString(), infos);
				leaf = leaf.getNextLeaf();
			}
		}
		telsaZoView.coversPagedPan.setAffichesAndInfos(films, this);
		telsaZoView.showDesc(false);
		telsaZoView.coversPagedPan.revalidate();
	}

	/**
	 * Active les menus et les boutons selon la sélection et le mode "Lecture seule"
	 */
	public void updateMenus()
	{
		// onDisk means the selected film has a file path; editable means a film is selected and
		// read-only mode is off. Without a film an empty sheet stands in, so the sheet checks
		// below disable their items.
		String film = getSelectedFilename();
		int index = getSelectedIndex();
		boolean readOnly = configController.getReadOnly();
		boolean onDisk = getSelectedPath() != null;
		boolean editable = film != null && !readOnly;
		InfoArchitecture infos = film == null ? new InfoArchitecture() : getInfos(index, film);

		MenuFile f = telsaZoView.menu.fichier;
		f.playFilm.setEnabled(onDisk);
		f.openExplorer.setEnabled(onDisk);
		f.deleteFilm.setEnabled(onDisk && !readOnly);
		for (JMenuItem item : new JMenuItem[] { f.addDVD, f.mapDirectory, f.importVideotheque, f.reorganise })
			item.setEnabled(!readOnly);
		MenuOptions o = telsaZoView.menu.options;
		o.findAll.setEnabled(!readOnly);
		o.allegerBase.setEnabled(!readOnly);
		MenuSettings s = telsaZoView.menu.settings;
		for (JMenuItem item : new JMenuItem[] { s.automaticSearch, s.blacklist, s.groupedEdit, s.allowedExs, s.deletedKeywords, s.renameStruct })
			item.setEnabled(!readOnly);
		s.readOnly.setSelected(readOnly);

		CommandPan c = telsaZoView.commandPan;
		c.bProperties.setEnabled(film != null);
		c.bRename.setEnabled(onDisk && !readOnly);
		// The details button needs a non-empty sheet with a stored page link.
		c.bPlus.setEnabled(!infos.isEmpty() && !infos.movieLink.equals(""));
		c.bBA.setEnabled(!infos.isEmpty());
		c.bPlay.setEnabled(onDisk);
		telsaZoView.filmsDisposPan.edition.bAppTitre.setEnabled(editable);
		telsaZoView.filmsDisposPan.edition.bAppLien.setEnabled(editable);
		telsaZoView.filmsDisposPan.edition.bEdit.setEnabled(editable);

		RightClickFilmMenu r = telsaZoView.rightClickFilmMenu;
		r.play.setEnabled(onDisk);
		// Playing with a chosen player also needs at least one player configured.
		r.playWith.setEnabled(onDisk && !telsaZoModel.players.isEmpty());
		r.open.setEnabled(onDisk);
		r.pdf.setEnabled(!infos.isEmpty());
		for (JMenuItem item : new JMenuItem[] { r.eraseInfos, r.findWith, r.sns, r.fav, r.aVoir })
			item.setEnabled(editable);
		for (JMenuItem item : new JMenuItem[] { r.toBlacklist, r.delete, r.rename })
			item.setEnabled(editable && onDisk);
		telsaZoView.rightClickVideothequeMenu.addMapping.setEnabled(!readOnly);
		telsaZoView.rightClickVideothequeMenu.remove.setEnabled(!readOnly);

		o.sns.setEnabled(editable);
		o.fav.setEnabled(editable);
		o.aVoir.setEnabled(editable);
		// The mark labels are only updated when a film is selected, since reading the marks needs
		// a file name.
		if (film != null)
		{
			o.sns.setText(isFilmVu(film, index) ? "Marquer le film comme non vu" : "Marquer le film comme vu");
			o.fav.setText(isFilmFav(film, index) ? "Retirer le film des favoris" : "Ajouter le film aux favoris");
			o.aVoir.setText(isFilmAVoir(film, index) ? "Retirer le film des films \u00e0 voir" : "Ajouter le film aux films \u00e0 voir");
			r.updateSeenNotSeenString();
			r.updateFavorisString();
			r.updateAVoirString();
		}
	}

	/**
	 * Kept as an entry point; it recomputes every menu state through updateMenus.
	 */
	public void setReadOnlyMenu()
	{
		updateMenus();
	}

	/**
	 * Same as setReadOnlyMenu: the right-click menu states are set by updateMenus.
	 */
	public void setReadOnlyRightClick()
	{
		updateMenus();
	}

	/*
	 * Recherches en ligne
	 */

	public void addSearchListener(MyInformationListener listener)
	{
		// Listeners are told of each search result in searchFinished.
		searchListeners.add(listener);
	}

	/**
	 * Demande la fiche d'un film à un site (0 : Allociné, 1 : IMDb)
	 */
	public void findInfoOnline(MyVideotheque v, int videothequeIndex, String filename, String titleKey, boolean removeAffiche,
			boolean findAllContext, int searchBase, ArrayList<String> keywords)
	{
		// Base 1 goes to the IMDb parser and any other value to the Allociné parser; the request
		// is only queued here and its result arrives through searchFinished.
		MovieSearch search = new MovieSearch(v, videothequeIndex, telsaZoModel.parserDatabase.get(videothequeIndex), filename, titleKey, "",
				removeAffiche, findAllContext, keywords);
		(searchBase == 1 ? imdb : allocine).lifo.push(search);
	}

	/**
	 * Lit directement la fiche d'un film à l'adresse donnée (IMDb ou Allociné)
	 */
	public void findInfoWithLink(MyVideotheque v, int videothequeIndex, String filename, String link)
	{
		// The parser is picked from the link: one containing "imdb." goes to the IMDb parser, any
		// other to Allociné. The file name doubles as title key and no keywords are removed.
		MovieSearch search = new MovieSearch(v, videothequeIndex, telsaZoModel.parserDatabase.get(videothequeIndex), filename, filename, link,
				true, false, new ArrayList<String>());
		(link.contains("imdb.") ? imdb : allocine).lifo.push(search);
	}

	/**
	 * Annule les recherches en attente
	 */
	public void cancelSearches()
	{
		// Empties both request queues.
		allocine.lifo.clear();
		imdb.lifo.clear();
	}

	@Override
	public void searchStateChanged(final boolean finished, final String filename)
	{
		// Called from the parser side; the search panel is updated on the event thread through
		// invokeLater.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				telsaZoView.searchPan.pRecherche.setVisible(!finished);
				telsaZoView.searchPan.recherche.setText(finished ? "Aucune recherche en cours" : "Recherche en cours : " + filename);
			}
		});
	}

	@Override
	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, final MyVideotheque videotheque, final int videothequeIndex, String filename,
			boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext)
	{
		// A null sheet means the film was not found, so nothing is written.
		if (infos != null)
		{
			// The old poster is deleted only if asked and if the new sheet uses a different path;
			// it must run before addFilm overwrites the sheet it reads.
			if (removeAffiche && !db.getInfosOf(tools, filename).affiche.equals(infos.affiche))
				removeAffiche(db, tools, filename);
			db.addFilm(tools, filename, titleKey, infos);
		}
		// A copy is iterated so a listener can remove itself, or be removed, during notification.
		for (MyInformationListener listener : new ArrayList<MyInformationListener>(searchListeners))
			listener.searchSucceeded(infos != null, infos == null ? null : infos.affiche);
		// un film introuvé ne change rien à l'arbre (et le resélectionner relancerait la recherche auto)
		if (infos != null && !findAllContext)
		{
			final MyCinemaController controller = this;
			// In a find-all run the findAll branch of actionPerformed refreshes the tree once
			// after the dialog instead of once per film.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					refreshController.refreshTree(controller, videotheque, videothequeIndex);
				}
			});
		}
	}

	/**
	 * Required by MyInformationListener; this controller reacts to results in searchFinished
	 * instead.
	 */
	@Override
	public void searchSucceeded(boolean succeeded, String affiche) {}

	/**
	 * Enregistre la fiche saisie d'un film
	 */
	public void addFilmToDatabase(MyVideotheque v, int videothequeIndex, String filename, String link, String titleKey, InfoArchitecture infos)
	{
		// The link is stored on the sheet before saving, overwriting any link the sheet held.
		infos.movieLink = link;
		ParserDatabaseSQL db = getDatabase(videothequeIndex);
		SQLTools tools = db.connect();
		db.addFilm(tools, filename, titleKey, infos);
		db.close(tools);
		refreshController.refreshTree(this, v, videothequeIndex);
	}

	/**
	 * Enregistre le synopsis et l'affiche donnés pour chacun des films
	 */
	public void setGroupedInfos(int videothequeIndex, ArrayList<Object> filenames, InfoArchitecture infos)
	{
		ParserDatabaseSQL db = getDatabase(videothequeIndex);
		SQLTools tools = db.connect();
		for (Object filename : filenames)
		{
			InfoArchitecture sheet = db.getInfosOf(tools, filename.toString());
			// An empty synopsis or poster in the given sheet keeps each film's current value; the
			// stored title key is read back so it is not changed.
			if (!infos.synopsis.equals(""))
				sheet.synopsis = infos.synopsis;
			if (!infos.affiche.equals(""))
				sheet.affiche = infos.affiche;
			db.addFilm(tools, filename.toString(), db.getTitleKey(tools, filename.toString()), sheet);
		}
		db.close(tools);
	}

	/*
	 * Actions sur un film
	 */

	/**
	 * Lance un film avec le lecteur par défaut (l'explorateur de fichiers s'il n'y en a pas)
	 * 
	 * @param fileName le nom du fichier du film
	 */
	public void playFilm(String fileName)
	{
		// The path is looked up in library 0 only; a name not found there gives null and play does
		// nothing.
		play(configController.getDefaultPlayer(), treeController.getVideotheque(0).films.get(fileName));
	}

	private void play(Player player, String path)
	{
		if (path == null)
			return;
		if (player == null)
			openWithDesktop(path);
		else
		{
			// The player path and the film path are passed as two separate arguments; any failure
			// to start shows an error dialog naming the player.
			try { new ProcessBuilder(player.getPath(), path).start(); }
			catch (Exception e) { JOptionPane.showMessageDialog(telsaZoView, "Impossible de lancer " + player.getName() + " (" + player.getPath() + ")", "Lecture", JOptionPane.ERROR_MESSAGE); }
		}
	}

	/**
	 * Confie un fichier, un dossier ou une adresse au bureau (explorateur de fichiers ou navigateur)
	 */
	public void openWithDesktop(String target)
	{
		try
		{
			// Targets starting with "http" are opened in the browser, any other string as a local
			// file or folder.
			if (target.startsWith("http"))
				Desktop.getDesktop().browse(new URI(target));
			else
				Desktop.getDesktop().open(new File(target));
		} catch (Exception e) { JOptionPane.showMessageDialog(telsaZoView, "Le bureau n'a pas pu ouvrir :\n" + target, "Ouvrir", JOptionPane.ERROR_MESSAGE); }
	}

	/**
	 * @return l'adresse de la bande-annonce trouvée sur la fiche du film, sinon une recherche de vidéos sur son titre
	 */
	public String getTrailerLink(InfoArchitecture infos)
	{
		// The sheet's page is downloaded and the trailer link is taken from the href after the
		// trailer button marker, up to the next single quote. If there is no link, no page or no
		// markers, a video search on the title, URL-encoded in UTF-8, is returned instead.
		String page = infos.movieLink.equals("") ? null : WebUtils.getStringFrom(infos.movieLink);
		String recherche = "<div class=\"btn_trailer\">";
		String lien = "<a class=\"btn\" href='";
		if (page != null && page.contains(recherche) && page.contains(lien))
		{
			String ba = page.substring(page.indexOf(recherche) + recherche.length());
			ba = ba.substring(ba.indexOf(lien) + lien.length());
			return "http://www.allocine.fr/" + ba.substring(0, ba.indexOf("'"));
		}
		return "http://www.google.fr/search?q=" + URLEncoder.encode(infos.titre, StandardCharsets.UTF_8) + "&tbs=vid:1&hl=fr";
	}

	/**
	 * Supprime le fichier du film sélectionné et ses données, après confirmation
	 */
	private void deleteFilm()
	{
		String film = getSelectedFilename();
		String path = getSelectedPath();
		// Returns without change when the film has no path on disk or the user does not answer
		// yes.
		if (path == null || JOptionPane.showConfirmDialog(telsaZoView, "Supprimer d\u00e9finitivement le fichier \"" + film + "\" ?",
				"Supprimer le fichier", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		// The database is touched only after the file was actually deleted.
		if (!new File(path).delete())
		{
			JOptionPane.showMessageDialog(telsaZoView, "Le fichier n'a pas pu \u00eatre supprim\u00e9.", "Supprimer le fichier", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The sheet, poster and marks are removed from library 0's database, and the tree of
		// library 0 is refreshed.
		ParserDatabaseSQL db = getDatabase(0);
		SQLTools tools = db.connect();
		removeDatasOf(db, tools, film);
		db.close(tools);
		refreshController.refreshTree(this, treeController.getVideotheque(0), 0);
	}

	/**
	 * Renomme un fichier et déplace ses données sous son nouveau nom
	 * 
	 * @param filename le chemin du fichier
	 * @param newName le nouveau nom, sans l'extension
	 * @return la raison de l'échec, null si le fichier est renommé
	 */
	public String tryToRename(String filename, String newName, int videothequeIndex, MyVideotheque v)
	{
		File file = new File(filename);
		// A blank name is refused; the original file's extension from FileUtils.getExtension is
		// appended to the trimmed name.
		if (newName.trim().equals(""))
			return "le nom est vide";
		File dest = new File(file.getParentFile(), newName.trim() + FileUtils.getExtension(file));
		// Renaming to the same name is reported as success with no change on disk or in the
		// database.
		if (dest.getName().equals(file.getName()))
			return null;
		if (dest.exists())
			return "un fichier porte d\u00e9j\u00e0 ce nom";
		// Reasons are returned in French for the rename dialog to show; null means success.
		if (!file.renameTo(dest))
			return "le fichier n'a pas pu \u00eatre renomm\u00e9";
		ParserDatabaseSQL db = getDatabase(videothequeIndex);
		SQLTools tools = db.connect();
		// The database is keyed by file name, not full path, so its data moves with the name.
		db.renameFilm(tools, file.getName(), dest.getName());
		db.close(tools);
		refreshController.refreshTree(this, v, videothequeIndex);
		// The tree was rebuilt, so the renamed film is selected again under its new name.
		treeController.selectFilm(telsaZoView, videothequeIndex, dest.getName());
		return null;
	}

	/**
	 * Cache les fichiers ajoutés à la liste noire et montre de nouveau ceux qui en sont retirés
	 */
	public void addFilmsToBlacklistAndRemove(ArrayList<String> toAddBlack, ArrayList<String> toRemove)
	{
		// Both lists are applied in library 0's database through one connection.
		ParserDatabaseSQL db = getDatabase(0);
		SQLTools tools = db.connect();
		for (String film : toAddBlack)
			db.addToBlacklist(tools, film);
		for (String film : toRemove)
			db.removeFromBlacklist(tools, film);
		db.close(tools);
	}

	public void removeDatasOfBlacklistedFilms(ArrayList<String> films)
	{
		ParserDatabaseSQL db = getDatabase(0);
		SQLTools tools = db.connect();
		for (String film : films)
			removeDatasOf(db, tools, film);
		db.close(tools);
	}

	/**
	 * Crée un DVD ou un Blu-Ray (un fichier vide) dans le premier dossier synchronisé
	 */
	public void createDVD(String titre)
	{
		ArrayList<String> dirs = configController.getMappedDirs();
		// With no mapped folder there is nowhere to create the entry, so the user is warned and
		// nothing is made.
		if (dirs.isEmpty())
		{
			JOptionPane.showMessageDialog(telsaZoView, "Aucun dossier n'est synchronis\u00e9 : d\u00e9finissez-en un d'abord (Fichier > D\u00e9finir les dossiers \u00e0 synchroniser).", "Ajouter un DVD / Blu-Ray", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// An empty file named after the title is created in the first mapped folder; the tree is
		// refreshed even when creation failed.
		try { new File(dirs.get(0), titre).createNewFile(); }
		catch (Exception e) { JOptionPane.showMessageDialog(telsaZoView, "Le DVD / Blu-Ray n'a pas pu \u00eatre cr\u00e9\u00e9 :\n" + e.getMessage(), "Ajouter un DVD / Blu-Ray", JOptionPane.ERROR_MESSAGE); }
		refreshController.refreshTree(this, treeController.getVideotheque(0), 0);
	}

	/**
	 * Propose un film au hasard parmi ceux qui ont une fiche
	 */
	public void proposeAMovie(MyCinemaView view, ProposalDialog dialog)
	{
		MyVideotheque v = treeController.getVideotheque(0);
		LinkedHashMap<String, InfoArchitecture> sheets = getAllFilms(0);
		ArrayList<String> films = new ArrayList<String>();
		// Candidates are files of library 0 that have a non-empty sheet, so films known only from
		// the database are never proposed.
		for (String film : v.films.keySet())
			if (sheets.containsKey(film) && !sheets.get(film).isEmpty())
				films.add(film);
		if (films.isEmpty())
		{
			JOptionPane.showMessageDialog(view, "Aucun film n'a encore de fiche.", "Film au hasard", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Each candidate has the same chance; nextInt returns a value in 0 to size - 1.
		String film = films.get(random.nextInt(films.size()));
		dialog.setFilm(sheets.get(film), film, v.films.get(film), isFilmFav(film, 0), isFilmAVoir(film, 0), getProperties(0, film));
		// An already visible dialog only changes its content, without being moved.
		if (!dialog.isVisible())
		{
			dialog.setLocationRelativeTo(view);
			dialog.setVisible(true);
		}
	}

	/*
	 * Apparence
	 */

	public Map<String, String> listLookAndFeel()
	{
		// Maps each installed look and feel's display name to its class name, in UIManager's
		// order.
		Map<String, String> retour = new LinkedHashMap<String, String>();
		for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels())
			retour.put(laf.getName(), laf.getClassName());
		return retour;
	}

	public void changeLookAndFeel(String laf, Component dialog)
	{
		try
		{
			// On failure the stack trace is printed and no component is updated.
			UIManager.setLookAndFeel(laf);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		// The view can still be null when this is called, so it is checked first.
		if (telsaZoView != null)
		{
			SwingUtilities.updateComponentTreeUI(telsaZoView);
			SwingUtilities.updateComponentTreeUI(telsaZoView.rightClickFilmMenu);
			// Popup menus are not children of the frame, so their UI is updated separately.
			SwingUtilities.updateComponentTreeUI(telsaZoView.rightClickVideothequeMenu);
		}
		if (dialog != null)
			SwingUtilities.updateComponentTreeUI(dialog);
	}

	/*
	 * Vidéothèques
	 */

	/**
	 * Exporte la vidéothèque (sa base et ses affiches) dans un zip
	 */
	public void exportVideotheque(File zipFile) throws Exception
	{
		// The database of library 0 and every image are copied into a temporary TelsaZoData
		// folder, which is zipped and then deleted.
		File temp = Files.createTempDirectory("telsazo").toFile();
		File data = new File(temp, "TelsaZoData");
		FileUtils.copyfile(telsaZoModel.parserDatabase.get(0), new File(data, "telsaZo.db").getPath());
		File[] images = new File(FileUtils.DATA_FOLDER + "img").listFiles();
		for (int i = 0; images != null && i < images.length; i++)
			FileUtils.copyfile(images[i].getPath(), new File(data, "img/" + images[i].getName()).getPath());
		FileUtils.zip(data, zipFile);
		FileUtils.deleteDirectory(temp);
	}

	/**
	 * Importe une vidéothèque exportée, sous le nom du zip
	 */
	public void importVideotheque(File zipFile) throws Exception
	{
		// The zip name without its extension names the import folder; an existing folder with that
		// name is deleted before unzipping.
		String name = FileUtils.removeExtension(zipFile);
		File dir = new File(FileUtils.DATA_FOLDER + "imports/" + name);
		FileUtils.deleteDirectory(dir);
		FileUtils.unzip(zipFile, dir);
		ParserDatabaseSQL db = new ParserDatabaseSQL(dir.getPath() + "/TelsaZoData/telsaZo.db");
		SQLTools tools = db.connect();
		// Poster paths in the imported database are rewritten to point into the import's own img
		// folder.
		db.relocateAffiches(tools, FileUtils.DATA_FOLDER + "imports/" + name + "/TelsaZoData/img/");
		db.close(tools);
	}

	/**
	 * Imprime en PDF les fiches des films donnés
	 */
	public void printPdf(File pdfFile, int videothequeIndex, ArrayList<String> films) throws Exception
	{
		// All sheets are loaded once; films are written in alphabetical order, and those without a
		// sheet or with an empty one are skipped.
		LinkedHashMap<String, InfoArchitecture> sheets = getAllFilms(videothequeIndex);
		Document document = new Document();
		PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
		document.open();
		try
		{
			boolean empty = true;
			for (String film : GlobalUtils.sortAlphabet(films))
			{
				InfoArchitecture infos = sheets.get(film);
				if (infos == null || infos.isEmpty())
					continue;
				empty = false;
				document.add(new Paragraph(infos.titre, new Font(Font.HELVETICA, 16, Font.BOLD)));
				// The poster is added only when its path is an existing file, scaled to fit 120 by
				// 180 points.
				if (new File(infos.affiche).isFile())
				{
					Image image = Image.getInstance(infos.affiche);
					image.scaleToFit(120, 180);
					document.add(image);
				}
				document.add(new Paragraph("Titre original : " + infos.titreOriginal + "\nDate de sortie : " + infos.dateDeSortie
						+ "\nType de public : " + infos.publicType + "\nDur\u00e9e : " + infos.duree + "\nGenre : " + infos.genre
						+ "\nR\u00e9alisateur : " + infos.realisateur + "\nActeurs : " + infos.acteurs + "\nNote de la presse : " + infos.notePresse
						+ "\nNote des spectateurs : " + infos.noteSpec + "\n\n" + infos.synopsis + "\n\n"));
			}
			// A document with no sheet at all gets a single placeholder paragraph.
			if (empty)
				document.add(new Paragraph("Aucune fiche."));
		}
		finally
		{
			// Closing in finally ends the PDF even when adding a sheet fails.
			document.close();
		}
	}

	/**
	 * Range chaque film qui a une fiche dans un sous-dossier de son dossier synchronisé, au nom de son genre
	 */
	public void reorganise()
	{
		// Only films of library 0 with a non-empty sheet are moved.
		LinkedHashMap<String, InfoArchitecture> sheets = getAllFilms(0);
		for (Map.Entry<String, String> film : treeController.getVideotheque(0).films.entrySet())
		{
			InfoArchitecture infos = sheets.get(film.getKey());
			if (infos == null || infos.isEmpty())
				continue;
			for (String dir : configController.getMappedDirs())
			{
				// The mapped folder's absolute path plus a separator must begin the film path, so
				// "/m" does not match "/m2/a.avi".
				if (!film.getValue().startsWith(new File(dir).getAbsolutePath() + File.separator))
					continue;
				// Characters forbidden in file names are stripped from the genre: "Action/Drame"
				// becomes folder "ActionDrame".
				File genreDir = new File(dir, infos.genre.replaceAll("[*?\"/|\\\\:<>]", "").trim());
				File dest = new File(genreDir, film.getKey());
				// An existing file at the destination leaves the film where it is; the first
				// matching folder ends the search either way.
				if (!dest.exists())
				{
					genreDir.mkdirs();
					new File(film.getValue()).renameTo(dest);
				}
				break;
			}
		}
	}

	/**
	 * Efface les données des films qui ne sont plus sur le disque (relu d'abord)
	 * 
	 * @return le nombre de fiches effacées
	 */
	public int allegerBase()
	{
		MyVideotheque v = treeController.getVideotheque(0);
		// The tree is refreshed first so the library's film list matches the disk before sheets
		// are compared with it.
		refreshController.refreshTree(this, v, 0);
		ParserDatabaseSQL db = getDatabase(0);
		SQLTools tools = db.connect();
		int n = 0;
		// Every sheet whose file name is not in library 0 is erased with its poster; the count is
		// returned for the message.
		for (String film : db.getAllFilms(tools).keySet())
			if (!v.films.containsKey(film))
			{
				removeDatasOf(db, tools, film);
				n++;
			}
		db.close(tools);
		return n;
	}

	/**
	 * Lit le numéro de la dernière version et le compare à celui-ci
	 */
	public void checkForUpdates()
	{
		// A null answer means the site could not be reached; any trimmed value that differs from
		// the local number, older or newer, is reported as a new version.
		String latest = WebUtils.getStringFrom(VERSION_URL);
		String message;
		if (latest == null)
			message = "Impossible de joindre le site de telsaZo pour v\u00e9rifier les mises \u00e0 jour.";
		else if (latest.trim().equals(VersionManager.VersionNumber))
			message = "Vous disposez de la derni\u00e8re version de telsaZo (" + VersionManager.VersionNumber + ").";
		else
			message = "Une nouvelle version de telsaZo est disponible : " + latest.trim() + " (vous avez la version " + VersionManager.VersionNumber + ").";
		JOptionPane.showMessageDialog(telsaZoView, message, "Mises \u00e0 jour", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Exécute une tâche longue derrière un ProgressDialog, puis reconstruit l'arbre
	 */
	private void runWithProgress(final String title, final Task task)
	{
		// The dialog starts the task thread; when the task ends, the dialog is disposed, the tree
		// refreshed and any error message shown, all on the event thread.
		final MyCinemaController controller = this;
		final ProgressDialog dialog = new ProgressDialog(telsaZoView, title, true);
		dialog.setAndStartThread(new Thread(new Runnable()
		{
			public void run()
			{
				String error = null;
				try
				{
					task.run();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					error = e.getMessage();
				}
				final String message = error;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						dialog.dispose();
						refreshController.refreshTree(controller);
						if (message != null)
							JOptionPane.showMessageDialog(telsaZoView, title + " : \u00e9chec (" + message + ")", title, JOptionPane.ERROR_MESSAGE);
					}
				});
			}
		}));
	}

	/**
	 * Like Runnable, but the work may throw checked exceptions, which runWithProgress catches.
	 */
	private interface Task { void run() throws Exception; }

	/**
	 * Demande un fichier à l'utilisateur (null s'il annule)
	 */
	private File chooseFile(MyVideothequeChooser chooser, boolean save, String extension)
	{
		// Cancelling gives null; a name not ending in the extension, checked case-insensitively,
		// gets it appended, so "films" becomes "films.zip" while "A.ZIP" is kept.
		if ((save ? chooser.showSaveDialog(telsaZoView) : chooser.showOpenDialog(telsaZoView)) != JFileChooser.APPROVE_OPTION)
			return null;
		File f = chooser.getSelectedFile();
		return f.getName().toLowerCase().endsWith(extension) ? f : new File(f.getPath() + extension);
	}

	/*
	 * Ecouteurs
	 */

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Dispatch is by identity of the event source; the selected film, which may be null, and
		// its library are read once before branching.
		Object source = e.getSource();
		MenuFile f = telsaZoView.menu.fichier;
		MenuOptions o = telsaZoView.menu.options;
		MenuDisplay d = telsaZoView.menu.display;
		MenuSettings s = telsaZoView.menu.settings;
		RightClickFilmMenu r = telsaZoView.rightClickFilmMenu;
		CommandPan c = telsaZoView.commandPan;
		final String film = getSelectedFilename();
		final int index = getSelectedIndex();
		MyVideotheque v = treeController.getVideotheque(index);

		// Fichier
		if (source == f.playFilm || source == r.play || source == c.bPlay)
			play(configController.getDefaultPlayer(), getSelectedPath());
		else if (r.players.contains(source))
			play(telsaZoModel.players.get(r.players.indexOf(source)), getSelectedPath());
		else if ((source == f.openExplorer || source == r.open) && getSelectedPath() != null)
			openWithDesktop(new File(getSelectedPath()).getParent());
		else if (source == f.deleteFilm || source == r.delete)
			deleteFilm();
		else if (source == f.addDVD)
			new DVDCreatorDialog(this);
		else if (source == f.mapDirectory || source == telsaZoView.rightClickVideothequeMenu.addMapping)
		{
			// The tree of library 0 is refreshed once the dialog call returns, to pick up changes
			// to the mapped folders.
			new MappedDirectoriesDialog(this, 600, 400);
			refreshController.refreshTree(this, treeController.getVideotheque(0), 0);
		}
		else if (source == f.exportVideotheque)
		{
			final File zip = chooseFile(new MyVideothequeChooser(".", "Exporter la vid\u00e9oth\u00e8que", "Ce fichier existe d\u00e9j\u00e0. Le remplacer ?"), true, ".zip");
			if (zip != null)
				runWithProgress("Exporter la vid\u00e9oth\u00e8que", new Task()
				{
					public void run() throws Exception
					{
						exportVideotheque(zip);
					}
				});
		}
		else if (source == f.importVideotheque)
		{
			final File zip = chooseFile(new MyVideothequeChooser(".", "Importer une vid\u00e9oth\u00e8que", "Une vid\u00e9oth\u00e8que porte d\u00e9j\u00e0 ce nom. La remplacer ?",
					configController.getImportedVideotheques()), false, ".zip");
			if (zip != null)
				runWithProgress("Importer une vid\u00e9oth\u00e8que", new Task()
				{
					public void run() throws Exception
					{
						importVideotheque(zip);
					}
				});
		}
		else if (source == f.generateBook || source == r.pdf)
		{
			final File pdf = chooseFile(new MyVideothequeChooser(".", "Imprimer en PDF", "Ce fichier existe d\u00e9j\u00e0. Le remplacer ?"), true, ".pdf");
			// The right-click PDF prints only the selected film; the menu entry prints every film
			// of the selected library except blacklisted ones.
			final ArrayList<String> films = source == r.pdf ? new ArrayList<String>(Arrays.asList(film)) : treeController.getAllFilmsWithoutBlacklisted(v);
			if (pdf != null)
				runWithProgress("Imprimer en PDF", new Task()
				{
					public void run() throws Exception
					{
						printPdf(pdf, index, films);
					}
				});
		}
		else if (source == f.reorganise)
		{
			if (JOptionPane.showConfirmDialog(telsaZoView, "Ranger chaque film qui a une fiche dans un sous-dossier au nom de son genre ?",
					"R\u00e9organiser les films par genre", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				runWithProgress("R\u00e9organiser les films par genre", new Task()
				{
					public void run()
					{
						reorganise();
					}
				});
		}

		// Options
		else if (source == o.refresh)
			refreshController.refreshTree(this);
		else if (source == o.search)
			new FindDialog(this);
		else if (source == o.auHasard)
			proposeAMovie(telsaZoView, new ProposalDialog(this));
		else if (source == o.findAll)
		{
			// The dialog is removed from the search listeners once its constructor returns, and
			// the whole tree is then refreshed once for all its results.
			FindAllDialog dialog = new FindAllDialog(this, index);
			searchListeners.remove(dialog);
			refreshController.refreshTree(this);
		}
		else if (source == o.Allocine || source == o.IMDbCom)
		{
			// The two items work as a pair: the clicked one is selected, the other deselected, and
			// the choice saved.
			configController.setDefaultSearchBase(source == o.Allocine ? 0 : 1);
			o.Allocine.setSelected(source == o.Allocine);
			o.IMDbCom.setSelected(source == o.IMDbCom);
		}
		else if (source == o.allegerBase)
		{
			int n = allegerBase();
			JOptionPane.showMessageDialog(telsaZoView, n + " fiche(s) de films absents du disque effac\u00e9e(s).", "All\u00e9ger la base", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (source == o.sns || source == r.sns)
			toggleMark("vu");
		else if (source == o.fav || source == r.fav)
			toggleMark("fav");
		else if (source == o.aVoir || source == r.aVoir)
			toggleMark("aVoir");
		else if (source == o.stats)
			new StatisticsDialog(this);

		// Affichage
		else if (source == d.changeLAF)
			new ChangeLAFDialog(this);
		else if (source == d.resizeImage)
			configController.setResizeImage(d.resizeImage.isSelected());
		else if (source == d.paginatedView || source == d.v25 || source == d.v50 || source == d.v75 || source == d.v100 || source == d.v150)
		{
			configController.setPaginatedView(d.paginatedView.isSelected());
			d.viewPerPages.setEnabled(d.paginatedView.isSelected());
			// Sizes and items are matched by position, so v75 stores 75; the paginated toggle
			// itself stores no size.
			int[] sizes = { 25, 50, 75, 100, 150 };
			JMenuItem[] items = { d.v25, d.v50, d.v75, d.v100, d.v150 };
			for (int i = 0; i < items.length; i++)
				if (source == items[i]) configController.setResultsPerPage(sizes[i]);
			showSelection();
		}
		else if (source == d.auHasardLaunch)
			configController.setProposalActivated(d.auHasardLaunch.isSelected());
		else if (source == d.propertiesShowed)
		{
			configController.setPropertiesShowed(d.propertiesShowed.isSelected());
			telsaZoView.descPan.getAffSynPan().displayPropertiesPan(d.propertiesShowed.isSelected());
			telsaZoView.descPan.revalidate();
		}
		else if (source == d.printNbElements)
		{
			configController.setPrintNbElements(d.printNbElements.isSelected());
			refreshController.refreshTree(this);
		}
		else if (source == d.jaquettesFullScreen)
		{
			configController.setJaquettesFullScreen(d.jaquettesFullScreen.isSelected());
			showSelection();
		}

		// Réglages
		else if (source == s.readOnly)
		{
			// The dialog is asked for the opposite of the current mode; menus are updated after it
			// returns.
			new ReadOnlyPasswordDialog(this, !configController.getReadOnly());
			updateMenus();
		}
		else if (source == s.automaticSearch)
			configController.setAutomaticSearch(s.automaticSearch.isSelected());
		else if (source == s.automaticUpdateSearch)
			configController.setAutomaticUpdateSearch(s.automaticUpdateSearch.isSelected());
		else if (source == s.players)
		{
			new PlayersDialog(this);
			// The play labels follow the default player; without one the menu entry is hidden and
			// the button opens the file explorer.
			String name = configController.getDefaultPlayerString();
			f.playFilm.setVisible(name != null);
			f.playFilm.setText("Lire avec " + name);
			c.bPlay.setText(name != null ? "Lire avec " + name : "Ouvrir avec l'explorateur");
			// The right-click menu is rebuilt so its player items match the new player list.
			telsaZoView.initRightClickFilmMenu();
			updateMenus();
		}
		else if (source == s.blacklist)
			new BlacklistDialog(this, 700, 450);
		else if (source == s.groupedEdit)
			new GroupEditionDialog(this, 900, 600);
		else if (source == s.allowedExs)
			new ExtensionsDialog(this);
		else if (source == s.deletedKeywords)
			new KeywordsDialog(this);
		else if (source == s.renameStruct)
			new RenamePatternDialog(this);
		else if (source == s.paramProxy)
			new ProxyDialog(this);

		// Aide
		else if (source == telsaZoView.menu.help.checkVersion)
			checkForUpdates();
		else if (source == telsaZoView.menu.help.learn)
			new WelcomeDialog(this);
		else if (source == telsaZoView.menu.help.version)
			JOptionPane.showMessageDialog(telsaZoView, VersionManager.DisplayedName + "\nVersion " + VersionManager.AboutVersion, "Version", JOptionPane.INFORMATION_MESSAGE);

		// Film sélectionné
		else if (source == c.bProperties || source == r.properties)
			new PropertiesDialog(this, configController.getReadOnly());
		else if (source == c.bRename || source == r.rename)
			new RenameDialog(this, v, index, getSelectedPath(), FileUtils.getExtension(new File(getSelectedPath())));
		else if (source == c.bPlus)
			openWithDesktop(getInfos(index, film).movieLink);
		else if (source == c.bBA)
			openWithDesktop(getTrailerLink(getInfos(index, film)));
		else if (source == r.eraseInfos)
		{
			// la fiche vide garde le film dans une vidéothèque importée, dont les films sont ceux de la base
			ParserDatabaseSQL db = getDatabase(index);
			SQLTools tools = db.connect();
			// The poster goes first, while the old sheet still gives its path; the sheet is then
			// replaced by an empty one, with the file name as title key.
			removeAffiche(db, tools, film);
			db.addFilm(tools, film, film, new InfoArchitecture());
			db.close(tools);
			refreshController.refreshTree(this, v, index);
		}
		else if (source == r.Allocine || source == r.IMDbCom)
			findInfoOnline(v, index, film, film, true, false, source == r.Allocine ? 0 : 1, configController.getKeywordsDeleted());
		else if (source == r.toBlacklist)
		{
			// The film is blacklisted, then its data erased, both in library 0's database.
			ArrayList<String> films = new ArrayList<String>(Arrays.asList(film));
			addFilmsToBlacklistAndRemove(films, new ArrayList<String>());
			removeDatasOfBlacklistedFilms(films);
			refreshController.refreshTree(this, v, index);
		}
		else if (source == telsaZoView.filmsDisposPan.edition.bAppTitre && film != null)
			findInfoOnline(v, index, film, telsaZoView.filmsDisposPan.edition.getTitre(), true, false, configController.getDefaultSearchBase(), configController.getKeywordsDeleted());
		else if (source == telsaZoView.filmsDisposPan.edition.bAppLien && film != null && !telsaZoView.filmsDisposPan.edition.getLien().trim().equals(""))
			findInfoWithLink(v, index, film, telsaZoView.filmsDisposPan.edition.getLien().trim());
		else if (source == telsaZoView.filmsDisposPan.edition.bEdit && film != null)
			new EditableDescDialog(this, v, index, 800, 650, film, "", film, getInfos(index, film));

		// Vidéothèque (menu contextuel)
		else if (source == telsaZoView.rightClickVideothequeMenu.stats)
			new StatisticsDialog(this, index);
		else if (source == telsaZoView.rightClickVideothequeMenu.remove && index > 0
				&& JOptionPane.showConfirmDialog(telsaZoView, "Supprimer la vid\u00e9oth\u00e8que \"" + GlobalUtils.removeNbElements(v.toString()) + "\" ?",
						"Supprimer la vid\u00e9oth\u00e8que", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			// la sélection d'abord : l'afficher relit (et recréerait) la base de la vidéothèque
			telsaZoView.filmsDisposPan.filmsDispos.tree.clearSelection();
			// The folder name is the library label with its element count removed, matching the
			// folder name importVideotheque made from the zip.
			FileUtils.deleteDirectory(new File(FileUtils.DATA_FOLDER + "imports/" + GlobalUtils.removeNbElements(v.toString())));
			refreshController.refreshTree(this);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// The three mark icons toggle their mark; a cover click selects its film in the first
		// library whose file list holds that name.
		InfoPan infoPan = telsaZoView.descPan.getInfoPan();
		if (e.getSource() == infoPan.getEye())
			toggleMark("vu");
		else if (e.getSource() == infoPan.getFav())
			toggleMark("fav");
		else if (e.getSource() == infoPan.getAVoir())
			toggleMark("aVoir");
		else if (e.getSource() instanceof Affiche)
		{
			String film = telsaZoView.coversPagedPan.getNodeNameOf((Affiche) e.getSource());
			for (int index = 0; index < treeController.root.getChildCount(); index++)
				if (treeController.getVideotheque(index).films.containsKey(film))
				{
					treeController.selectFilm(telsaZoView, index, film);
					break;
				}
		}
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Only right-clicks on the tree open a menu; both checks are made because the popup
		// trigger is reported on press on some platforms and on release on others.
		if (e.getSource() != telsaZoView.filmsDisposPan.filmsDispos.tree || !(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)))
			return;
		TreePath path = telsaZoView.filmsDisposPan.filmsDispos.tree.getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		// The node under the pointer is selected first so the menu acts on it and not on the
		// previous selection.
		telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(path);
		if (getSelectedFilename() != null)
			telsaZoView.rightClickFilmMenu.show(e.getComponent(), e.getX(), e.getY());
		else if (path.getLastPathComponent() instanceof MyVideotheque)
		{
			// Library 0 gets the active-library menu, imported libraries the other one.
			if (getSelectedIndex() == 0)
				telsaZoView.rightClickVideothequeMenu.setActiveVideothequeMode();
			else
				telsaZoView.rightClickVideothequeMenu.setAddedVideothequeMode();
			telsaZoView.rightClickVideothequeMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
}
