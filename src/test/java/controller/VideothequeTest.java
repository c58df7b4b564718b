/*
 * Tests actions that apply to a whole videotheque: mapped folders, zip export and import, PDF
 * printing, reorganising into genre folders, lightening the database, statistics and grouped
 * edition. open writes the config, starts the controller and shows the view stored in w. v reads a
 * videotheque by index from the tree, and poster copies a real PNG into the data folder so that
 * sheets can point at a readable image. Confirmation boxes are answered in advance with
 * answer(...) before the click that raises them, and results are checked through the controller,
 * the tree, the database and the files on disk.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import model.MyCinemaModel;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import telsazo.TelsaZoTestSupport;
import view.MyCinemaView;
import view.dialogs.GroupEditionDialog;
import view.dialogs.MappedDirectoriesDialog;
import view.dialogs.StatisticsDialog;
import view.panels.EditableDescPan;
import view.panels.MappedDirPan;
import view.userControls.StatisticsTabbedPane;

/**
 * Les actions sur toute une vidéothèque
 */
public class VideothequeTest extends TelsaZoTestSupport
{
	/**
	 * Text of the validate button, used to find it in several dialogs.
	 */
	private static final String OK = "Appliquer les changements";
	/**
	 * The main view, set by open and set again after the restart in the import test.
	 */
	private MyCinemaView w;

	private void open(String... settings) throws Exception
	{
		writeConfig(settings);
		w = start().telsaZoView;
		onEdt(() -> w.setVisible(true));
	}

	private MyVideotheque v(int index)
	{
		return controller.treeController.getVideotheque(index);
	}

	/**
	 * Une affiche (une vraie image) dans TelsaZoData/img
	 */
	private String poster(String name) throws Exception
	{
		String path = FileUtils.DATA_FOLDER + "img/" + name;
		// A real image is copied so that code reading the poster gets valid data. The path
		// returned is the one stored in sheets.
		FileUtils.copyfile(getClass().getResource("/2.png").getPath(), path);
		return path;
	}

	private void posterSheet(String film, String titre, String affiche) throws Exception
	{
		// A sheet with only the title and the poster set, and the other fields left at their
		// defaults.
		InfoArchitecture i = new InfoArchitecture();
		i.titre = titre;
		i.affiche = affiche;
		sheet(film, i);
	}

	@Test
	public void mappedFoldersAreSavedAndScanned() throws Exception
	{
		// A temporary folder outside the films folder. Mapping it makes B.avi part of videotheque
		// 0.
		File other = Files.createTempDirectory("autres").toFile();
		new File(other, "B.avi").createNewFile();
		film("A.avi");
		open();
		whenShown(MappedDirectoriesDialog.class, d -> { find(d, MappedDirPan.class, null).getList().addElement(other.getPath()); find(d, JButton.class, OK).doClick(); });
		click(w.menu.fichier.mapDirectory);
		// A fresh ConfigController reads the mapped folders back from storage, which proves they
		// were saved, in order: the films folder first, then the new one.
		assertEquals(List.of(films.getAbsolutePath(), other.getPath()), new ConfigController(new MyCinemaModel()).getMappedDirs());
		assertTrue(v(0).films.containsKey("A.avi") && v(0).films.containsKey("B.avi"));
		// Removing the original folder through the right-click entry leaves only B.avi.
		whenShown(MappedDirectoriesDialog.class, d -> { find(d, MappedDirPan.class, null).getList().removeElement(films.getAbsolutePath()); find(d, JButton.class, OK).doClick(); });
		click(w.rightClickVideothequeMenu.addMapping);
		assertEquals(List.of("B.avi"), new ArrayList<String>(v(0).films.keySet()));
	}

	@Test
	public void importShowsTheSameSheetsEditedInItsOwnDatabaseUntilRemoved() throws Exception
	{
		film("A.avi");
		open("proxyAdd=127.0.0.1", standInProxy());
		InfoArchitecture i = new InfoArchitecture();
		// Each public field gets its own name plus " de A", so any field lost through export and
		// import shows up by name in the comparison.
		for (Field f : InfoArchitecture.class.getFields())
			f.set(i, f.getName() + " de A");
		i.affiche = poster("a.png");
		onEdt(() -> controller.addFilmToDatabase(v(0), 0, "A.avi", "movieLink de A", "A.avi", i));
		File zip = new File(films, "Amis.zip");
		// The export and import add videotheque 1, named after the zip without its extension
		// ("Amis"). start() then reloads everything.
		controller.exportVideotheque(zip);
		controller.importVideotheque(zip);
		start();
		w = controller.telsaZoView;
		assertEquals("Amis", GlobalUtils.removeNbElements(v(1).toString()));
		InfoArchitecture got = controller.getInfos(1, "A.avi");
		for (Field f : InfoArchitecture.class.getFields())
			if (!f.getName().equals("affiche"))
				assertEquals(f.get(i), f.get(got));
		// The poster keeps its file name but moves under imports/Amis/TelsaZoData/img.
		assertEquals(FileUtils.DATA_FOLDER + "imports/Amis/TelsaZoData/img/a.png", got.affiche);
		assertTrue(new File(got.affiche).isFile());
		assertEquals("genre de A", GlobalUtils.removeNbElements(v(1).genre.getChildAt(0).toString()));
		onEdt(() -> controller.treeController.selectFilm(w, 1, "A.avi"));
		// In an imported videotheque, rename and blacklist are disabled.
		assertFalse(w.commandPan.bRename.isEnabled() || w.rightClickFilmMenu.toBlacklist.isEnabled());
		click(w.rightClickFilmMenu.sns);
		// The seen flag is kept per videotheque: it is set in 1 and not in 0.
		assertTrue(controller.isFilmVu("A.avi", 1) && !controller.isFilmVu("A.avi", 0));
		// la fiche effacée puis trouvée va dans la base de la vidéothèque importée, son affiche dans son dossier
		click(w.rightClickFilmMenu.eraseInfos);
		onEdt(() -> {
			w.filmsDisposPan.edition.tTitre.setText("Intouchables");
			w.filmsDisposPan.edition.bAppTitre.doClick();
		});
		waitFor(() -> controller.getInfos(1, "A.avi").titre.equals("Intouchables"));
		assertTrue(controller.getInfos(1, "A.avi").affiche.startsWith(FileUtils.DATA_FOLDER + "imports/Amis/TelsaZoData/img/"));
		assertEquals("titre de A", controller.getInfos(0, "A.avi").titre);
		onEdt(() -> w.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(v(1).getPath())));
		// The removal asks for confirmation, so YES is set up in advance.
		answer(JOptionPane.YES_OPTION);
		click(w.rightClickVideothequeMenu.remove);
		// Removing the videotheque deletes its imports folder and leaves a single child under the
		// root.
		assertFalse(new File(FileUtils.DATA_FOLDER + "imports/Amis").exists());
		assertEquals(1, controller.treeController.root.getChildCount());
	}

	private static String text(File pdf) throws Exception
	{
		// PdfReader numbers pages from 1. The text of every page is concatenated.
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = "";
		for (int p = 1; p <= reader.getNumberOfPages(); p++)
			text += new PdfTextExtractor(reader).getTextFromPage(p);
		reader.close();
		return text;
	}

	@Test
	public void pdfHoldsTheSheetsOfTheVideotheque() throws Exception
	{
		film("A.avi");
		film("B.avi");
		film("C.avi");
		posterSheet("A.avi", "Alien", poster("a.png"));
		sheet("B.avi", "Brazil", "SF");
		open();
		File all = new File(films, "all.pdf");
		// Prints every film of videotheque 0 that is not blacklisted. C.avi has no sheet, and its
		// file name must not appear.
		controller.printPdf(all, 0, controller.treeController.getAllFilmsWithoutBlacklisted(v(0)));
		assertTrue(text(all).contains("Alien") && text(all).contains("Brazil") && !text(all).contains("C.avi"));
	}

	@Test
	public void reorganiseMovesFilmsWithASheetIntoTheirGenreFolder() throws Exception
	{
		// A.avi sits in sub with genre Horreur, so it should move to Horreur/A.avi. B.avi has no
		// sheet and stays put, and C.avi is already in Drame.
		File a = film("sub/A.avi");
		File b = film("B.avi");
		File c = film("Drame/C.avi");
		sheet("A.avi", "Alien", "Horreur");
		sheet("C.avi", "Casino", "Drame");
		open();
		// Answering NO cancels the operation, and A.avi is left where it was.
		answer(JOptionPane.NO_OPTION);
		click(w.menu.fichier.reorganise);
		assertTrue(a.exists());
		answer(JOptionPane.YES_OPTION);
		click(w.menu.fichier.reorganise);
		File moved = new File(films, "Horreur/A.avi");
		assertTrue(moved.exists() && !a.exists() && b.exists() && c.exists());
		// The videotheque map now points at the new absolute path.
		assertEquals(moved.getAbsolutePath(), v(0).films.get("A.avi"));
	}

	@Test
	public void lightenRemovesOnlyRecordsAndPostersOfFilmsGoneFromDisk() throws Exception
	{
		film("A.avi");
		File c = film("C.avi");
		// a.png is shared by A, which is on disk, and by B, which never is. c.png is used only by
		// C, whose file is deleted after the scan. Lightening drops the records of B and C, keeps
		// a.png because A still uses it, and deletes c.png.
		String shared = poster("a.png");
		String gone = poster("c.png");
		posterSheet("A.avi", "Alien", shared);
		posterSheet("B.avi", "Brazil", shared);
		posterSheet("C.avi", "Casino", gone);
		open();
		// effacé du disque après le parcours, sans actualiser
		c.delete();
		answer(JOptionPane.OK_OPTION);
		click(w.menu.options.allegerBase);
		assertEquals("Alien", controller.getInfos(0, "A.avi").titre);
		assertTrue(controller.getInfos(0, "B.avi").isEmpty() && controller.getInfos(0, "C.avi").isEmpty());
		assertTrue(new File(shared).exists());
		assertFalse(new File(gone).exists());
	}

	@Test
	public void statisticsCountTheVideotheque() throws Exception
	{
		// Four films, three with sheets. This gives Drame 2 and Horreur 1, found 3 and unfound 1,
		// and after C is marked seen, 1 seen and 3 not seen. All counts are doubles.
		for (String f : new String[] { "A.avi", "B.avi", "C.avi", "D.avi" })
			film(f);
		sheet("A.avi", "Alien", "Horreur");
		sheet("B.avi", "Brazil", "Drame");
		sheet("C.avi", "Casino", "Drame");
		open();
		onEdt(() -> controller.treeController.selectFilm(w, 0, "C.avi"));
		click(w.menu.options.sns);
		StatisticsController s = controller.statisticsController;
		assertEquals(Map.of("Drame", 2.0, "Horreur", 1.0), s.getStats(v(0), v(0).genre));
		assertEquals(Map.of("Trouv\u00e9s", 3.0, "Introuv\u00e9s", 1.0), s.getStatsTrouves(v(0)));
		assertEquals(Map.of("Vus", 1.0, "Pas vus", 3.0), s.getStatsVu(0));
		int[] tabs = new int[1];
		whenShown(StatisticsDialog.class, d -> { tabs[0] = find(d, StatisticsTabbedPane.class, null).getTabCount(); d.dispose(); });
		click(w.menu.options.stats);
		// The statistics dialog holds 7 tabs.
		assertEquals(7, tabs[0]);
	}

	@Test
	public void groupedEditionStoresSynopsisAndPosterOfTheSelectedFilms() throws Exception
	{
		film("A.avi");
		film("B.avi");
		film("C.avi");
		// A's sheet is written directly into telsaZo.db with the title key "Alien 1979". The last
		// check shows that grouped edition keeps that key.
		InfoArchitecture alien = new InfoArchitecture();
		alien.titre = "Alien";
		ParserDatabaseSQL db = new ParserDatabaseSQL(FileUtils.DATA_FOLDER + "telsaZo.db");
		SQLTools tools = db.connect();
		db.addFilm(tools, "A.avi", "Alien 1979", alien);
		db.close(tools);
		open();
		String p = poster("g.png");
		whenShown(GroupEditionDialog.class, d -> {
			// Selects the first two entries, A and B as the assertions show. C stays unselected,
			// so its synopsis remains empty.
			find(d, JList.class, null).setSelectedIndices(new int[] { 0, 1 });
			EditableDescPan e = find(d, EditableDescPan.class, null);
			e.getAffSynPan().getSynopsisPan().getSynopsis().setText("Un r\u00e9sum\u00e9");
			try { e.getAffSynPan().getAffichePan().getAffiche().setAffichePath(p); }
			catch (Exception x) { throw new RuntimeException(x); }
			// The validate click opens a modal message owned by the dialog and blocks on it. This
			// thread waits for that window and presses OK on it through invokeLater, so doClick
			// returns and the dialog can be closed.
			new Thread(() -> {
				try { waitFor(() -> d.getOwnedWindows().length > 0 && d.getOwnedWindows()[0].isShowing()); }
				catch (Exception x) {}
				SwingUtilities.invokeLater(() -> find(d.getOwnedWindows()[0], JOptionPane.class, null).setValue(JOptionPane.OK_OPTION));
			}).start();
			find(d, JButton.class, OK).doClick();
			find(d, JButton.class, "Fermer la fen\u00eatre").doClick();
		});
		click(w.menu.settings.groupedEdit);
		InfoArchitecture a = controller.getInfos(0, "A.avi");
		assertEquals("Alien", a.titre);
		assertEquals("Un r\u00e9sum\u00e9", a.synopsis);
		assertEquals(p, controller.getInfos(0, "B.avi").affiche);
		assertEquals("", controller.getInfos(0, "C.avi").synopsis);
		tools = db.connect();
		assertEquals("Alien 1979", db.getTitleKey(tools, "A.avi"));
		db.close(tools);
	}
}
