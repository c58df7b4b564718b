/*
 * End-to-end tests that prepare a films folder, a config file and database rows through the
 * inherited helpers, launch the program with start(), then check the Swing view and videotheque 0
 * of the tree controller. Files, sheets, marks and properties are written before start() or before
 * a refresh, because the scan and the database load happen then. UI actions run through onEdt so
 * that the assertions read a finished state. The private helpers leaf, children, select,
 * posterNames and all find nodes and components.
 */
package telsazo;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

import org.junit.Test;

import view.MyCinemaView;
import view.panels.InfoPan;
import view.userControls.Affiche;

public class StartTest extends TelsaZoTestSupport
{
	@Test
	public void startOpensTheMainWindowAndCreatesTheData() throws Exception
	{
		// No writeConfig here, so this launch runs without a mapped films folder and must create
		// the data folder and database on its own.
		film("A.avi");
		start();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> view.setVisible(true));
		assertEquals(VersionManager.DisplayedName, view.getTitle());
		String menus = "";
		for (int i = 0; i < view.menu.getMenuCount(); i++)
			menus += view.menu.getMenu(i).getText() + "/";
		assertEquals("Fichier/Options/Affichage/R\u00e9glages/Aide/", menus);
		for (Component c : new Component[] { view.filmsDisposPan, view.commandPan, view.descPan, view.coversPagedPan, view.searchPan })
			assertTrue(SwingUtilities.isDescendingFrom(c, view));
		assertTrue(new File("TelsaZoData/telsaZo.db").isFile());
		assertTrue(controller.configController.isFirstLaunch());
		// The second start finds the data left by the first one, so it is no longer a first
		// launch; it also replaces the controller field.
		assertFalse(start().configController.isFirstLaunch());
	}

	@Test
	public void scanShowsAcceptedFilesUnderTheirFolderButNotHiddenOnes() throws Exception
	{
		// Only A, B, C and D are expected, so the extension check ignores case (B.MKV) and rejects
		// .txt, .nfo, .srt and names without an extension.
		writeConfig();
		for (String f : new String[] { "A.avi", "sub/B.MKV", "sub/deep/C.dvd", "D.bluray", "sub/E.avi", "notes.txt", "F.avi.nfo", "sans extension", "vide/x.srt" })
			film(f);
		ParserDatabaseSQL db = new ParserDatabaseSQL("TelsaZoData/telsaZo.db");
		SQLTools tools = db.connect();
		// E.avi is blacklisted before start, so the scan must leave it out even though the file
		// exists.
		db.addToBlacklist(tools, "E.avi");
		db.close(tools);
		start();
		MyVideotheque v = controller.treeController.getVideotheque(0);
		assertEquals(Set.of("A.avi", "B.MKV", "C.dvd", "D.bluray"), v.films.keySet());
		assertEquals("sub", leaf(v, "B.MKV").getParent().toString());
		assertEquals("deep", leaf(v, "C.dvd").getParent().toString());
		assertNull(leaf(v, "E.avi"));
		// Node 0 is the mapped folder: its files come before the sub folder, and "vide" is absent
		// because it holds only a rejected file.
		assertEquals("[A.avi, D.bluray, sub]", children((DefaultMutableTreeNode) v.getChildAt(0)));
	}

	@Test
	public void categoriesListTheFilmsThatTheirSheetOrFlagPutsThere() throws Exception
	{
		writeConfig();
		film("A.avi");
		film("B.avi");
		film("C.avi");
		// An empty genre puts C under "Inconnu", a null genre leaves B without a sheet so it lands
		// in introuves, and Absent.avi has a sheet but no file, so no count includes it: 2 genres
		// and 3 films.
		store("A.avi", "Com\u00e9die", "vu", "fav");
		store("C.avi", "", "aVoir");
		store("B.avi", null, "vu", "aVoir");
		store("Absent.avi", "Drame", "vu");
		start();
		MyVideotheque v = controller.treeController.getVideotheque(0);
		assertEquals("Com\u00e9die (1)", leaf(v.genre, "A.avi").getParent().toString());
		assertEquals("Inconnu (1)", leaf(v.genre, "C.avi").getParent().toString());
		assertEquals("[B.avi]", children(v.introuves));
		assertEquals("[A.avi, B.avi]", children(v.vus));
		assertEquals("[A.avi]", children(v.favoris));
		assertEquals("[B.avi, C.avi]", children(v.aVoir));
		assertEquals("Genres (2)", v.genre.toString());
		assertEquals("Ma vid\u00e9oth\u00e8que (3)", v.toString());
	}

	@Test
	public void selectingAFilmShowsItsSheetOrTheEditionPanel() throws Exception
	{
		// propertiesShowed=true is why the properties panel is expected inside the poster and
		// synopsis panel.
		writeConfig("propertiesShowed=true");
		film("A.avi");
		film("B.avi");
		store("A.avi", "Drame", "fav");
		// Values go in the order video, audio, language, subtitles, comment, so the first label
		// shows the video quality.
		properties("A.avi", "1080p", "5.1", "VF", "Non", "");
		start();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> controller.treeController.selectFilm(view, 0, "A.avi"));
		InfoPan info = view.descPan.getInfoPan();
		assertTrue(view.descPan.isVisible());
		assertFalse(view.filmsDisposPan.edition.isVisible());
		assertEquals("Titre de A.avi", info.getTitre());
		assertEquals(new File(films, "A.avi").getAbsolutePath(), info.getFilmPath());
		assertEquals("Synopsis de A.avi", view.descPan.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText());
		assertNotNull(view.descPan.getAffSynPan().getAffichePan().getAffiche().getAffiche());
		assertEquals("Cliquez pour enlever des favoris", info.getFav().getToolTipText());
		assertEquals("Cliquez pour marquer comme \"vu\"", info.getEye().getToolTipText());
		assertSame(view.descPan.getAffSynPan(), view.descPan.getAffSynPan().getPropertiesPan().getParent());
		assertEquals("Qualit\u00e9 vid\u00e9o : 1080p", find(view.descPan.getAffSynPan().getPropertiesPan(), JLabel.class, null).getText());
		for (JButton b : new JButton[] { view.commandPan.bProperties, view.commandPan.bRename, view.commandPan.bBA, view.commandPan.bPlay })
			assertTrue(b.getText(), b.isEnabled());
		assertEquals("Retirer le film des favoris", view.menu.options.fav.getText());

		// B has no sheet, so the edition panel replaces the description, titled with the file name
		// minus its extension.
		onEdt(() -> controller.treeController.selectFilm(view, 0, "B.avi"));
		assertTrue(view.filmsDisposPan.edition.isVisible());
		assertFalse(view.descPan.isVisible());
		assertEquals("B", view.filmsDisposPan.edition.getTitre());
		assertTrue(view.filmsDisposPan.edition.bEdit.isEnabled());
	}

	@Test
	public void postersOfTheSelectedNodeByPagesAndClickSelectsTheFilm() throws Exception
	{
		// F10 to F35 go under sub and F35 gets no sheet: Drame holds F10, F11 and Z, and sub shows
		// 25 posters, exactly one page of 25.
		writeConfig("paginatedView=true", "resultsPerPage=25");
		for (int i = 10; i < 36; i++)
		{
			film("sub/F" + i + ".avi");
			if (i < 35) store("F" + i + ".avi", i < 12 ? "Drame" : "Western");
		}
		film("Z.avi");
		store("Z.avi", "Drame");
		start();
		MyCinemaView view = controller.telsaZoView;
		MyVideotheque v = controller.treeController.getVideotheque(0);
		select((DefaultMutableTreeNode) leaf(v.genre, "F10.avi").getParent());
		assertEquals(List.of("F10.avi", "F11.avi", "Z.avi"), posterNames());
		select((DefaultMutableTreeNode) leaf(v, "F10.avi").getParent());
		assertEquals(25, posterNames().size());
		JPanel pages = view.coversPagedPan.pagePan;
		assertSame(view.coversPagedPan, pages.getParent());
		assertEquals(1, all(pages, JRadioButton.class).size());
		assertFalse(find(pages, JButton.class, "Page suivante").isEnabled());
		// un film sans fiche : ni affiches ni barre de pages
		onEdt(() -> controller.treeController.selectFilm(view, 0, "F35.avi"));
		assertNull(pages.getParent());

		// After F35 gets a sheet and a refresh, the root holds 27 sheets, which makes 2 pages: 25
		// on the first and F35 and Z on the second.
		store("F35.avi", "Western");
		click(view.menu.options.refresh);
		select(controller.treeController.getVideotheque(0));
		assertEquals(2, all(pages, JRadioButton.class).size());
		onEdt(() -> find(pages, JButton.class, "Page suivante").doClick());
		assertEquals(List.of("F35.avi", "Z.avi"), posterNames());
		Affiche poster = all(view.coversPagedPan, Affiche.class).get(1);
		assertTrue(poster.getToolTipText().contains("Titre de Z.avi"));
		// A single click on a poster, routed to the controller, must select that film and load its
		// sheet.
		onEdt(() -> controller.mouseClicked(new MouseEvent(poster, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		assertEquals("Z.avi", controller.getSelectedFilename());
		assertEquals("Titre de Z.avi", view.descPan.getInfoPan().getTitre());
		// les mêmes films donnés deux fois restent affichés
		LinkedHashMap<String, InfoArchitecture> same = new LinkedHashMap<String, InfoArchitecture>();
		same.put("Z.avi", controller.getInfos(0, "Z.avi"));
		onEdt(() -> {
			view.coversPagedPan.setAffichesAndInfos(same, controller);
			view.coversPagedPan.setAffichesAndInfos(same, controller);
		});
		assertEquals(List.of("Z.avi"), posterNames());
	}

	@Test
	public void refreshRescansTheMappedDirectories() throws Exception
	{
		writeConfig();
		File a = film("A.avi");
		film("B.avi");
		start();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> controller.treeController.selectFilm(view, 0, "B.avi"));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), view.menu.options.refresh.getAccelerator());
		a.delete();
		film("sub/C.avi");
		click(view.menu.options.refresh);
		MyVideotheque v = controller.treeController.getVideotheque(0);
		assertEquals(Set.of("B.avi", "C.avi"), v.films.keySet());
		assertEquals("sub", leaf(v, "C.avi").getParent().toString());
		assertEquals("B.avi", controller.getSelectedFilename());
	}

	/**
	 * Enregistre une fiche (sauf si genre est null), avec une affiche, et des marques
	 */
	private void store(String film, String genre, String... marks) throws Exception
	{
		// Every call writes the same 30 x 40 poster file. A null genre skips addFilm, but the
		// marks are still stored.
		File poster = new File("TelsaZoData/img/p.png");
		poster.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", poster);
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = "Titre de " + film;
		infos.genre = genre;
		infos.synopsis = "Synopsis de " + film;
		infos.duree = "1h30min";
		infos.affiche = poster.getPath();
		ParserDatabaseSQL db = new ParserDatabaseSQL("TelsaZoData/telsaZo.db");
		SQLTools tools = db.connect();
		if (genre != null)
			db.addFilm(tools, film, film, infos);
		for (String m : marks)
			db.setMark(tools, film, m, true);
		db.close(tools);
	}

	/**
	 * Walks the nodes depth-first and returns the first leaf whose text equals name, or null. This
	 * works from the videotheque root or from a branch such as genre.
	 */
	private static DefaultMutableTreeNode leaf(DefaultMutableTreeNode under, String name)
	{
		for (Enumeration<TreeNode> e = under.depthFirstEnumeration(); e.hasMoreElements();)
		{
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.isLeaf() && n.toString().equals(name))
				return n;
		}
		return null;
	}

	private static String children(DefaultMutableTreeNode node)
	{
		// Joins the children's texts as a list string, e.g. "[A.avi, B.avi]", so one assertion
		// checks both membership and order.
		return java.util.Collections.list(node.children()).toString();
	}

	private void select(DefaultMutableTreeNode node) throws Exception
	{
		// The selection path is set on the EDT, so the tree's listeners fill the covers panel
		// before the caller asserts.
		onEdt(() -> controller.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(node.getPath())));
	}

	private List<String> posterNames()
	{
		List<String> names = new ArrayList<String>();
		for (Affiche a : all(controller.telsaZoView.coversPagedPan, Affiche.class))
			names.add(controller.telsaZoView.coversPagedPan.getNodeNameOf(a));
		return names;
	}

	private static <C extends Component> List<C> all(Container parent, Class<C> type)
	{
		List<C> found = new ArrayList<C>();
		// Recurses only into containers that do not match the type, so components nested inside a
		// match are not collected.
		for (Component c : parent.getComponents())
			if (type.isInstance(c))
				found.add(type.cast(c));
			else if (c instanceof Container)
				found.addAll(all((Container) c, type));
		return found;
	}
}
