/*
 * Drives the shown main window through its menus, buttons and the controller to check the actions
 * on a film: playing, opening its folder, deleting, renaming, properties, seen, favourite and
 * to-watch marks, hiding, adding a DVD, links, random proposal and search. Each test creates files
 * and sheets with the inherited helpers, writes a configuration, starts the application and
 * clicks. Plays are counted through played.txt, where each run of the player script is expected to
 * leave one line holding the film path. Message boxes are closed by a background thread that keeps
 * their text.
 */
package controller;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.MyCinemaModel;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;

import org.junit.After;
import org.junit.Test;

import telsazo.TelsaZoTestSupport;
import view.MyCinemaView;
import view.dialogs.*;
import view.panels.BlacklistPan;
import view.panels.InfoPan;
import view.panels.PlayersPan;
import view.userControls.PlayerLine;

/**
 * Les actions sur un film
 */
public class FilmActionsTest extends TelsaZoTestSupport
{
	/**
	 * The player script lives in the folder named by the telsazo.stubs system property.
	 */
	private static final String STUB = System.getProperty("telsazo.stubs") + "/player.sh";
	/**
	 * Label of the validate button that find looks up in several dialogs.
	 */
	private static final String OK = "Appliquer les changements";
	private MyCinemaView w;
	/**
	 * Written on the event thread inside the reader and read by the reader loop and the test
	 * thread, hence volatile.
	 */
	private volatile String said;
	private Thread reader;

	/**
	 * Lance telsaZo (fenêtre affichée) avec ces réglages et sélectionne le film
	 */
	private void open(String film, String... settings) throws Exception
	{
		// Removing the file first makes played count only the runs of this test.
		new File("played.txt").delete();
		writeConfig(settings);
		w = start().telsaZoView;
		onEdt(() -> w.setVisible(true));
		// A null film leaves nothing selected; otherwise the film is selected in the first
		// videothèque.
		if (film != null)
			onEdt(() -> controller.treeController.selectFilm(w, 0, film));
	}

	/**
	 * Ferme la prochaine boîte de message (même ouverte par-dessus un dialogue) et garde son texte dans said
	 */
	private void readMessage()
	{
		// Reset so that the loop runs until a new box has been handled and message returns only
		// this box's text.
		said = null;
		reader = new Thread(() -> {
			// Polls at most 200 times with 50 ms pauses, about ten seconds, and stops once a text
			// is kept.
			for (int n = 0; n < 200 && said == null; n++)
			{
				// Comparing the exact class skips JDialog subclasses, so only plain dialogs such
				// as those JOptionPane builds are taken; a failure, for instance no option pane
				// inside, is ignored and retried on the next pass.
				for (Window d : Window.getWindows())
					if (d.getClass() == JDialog.class && d.isShowing())
						try { SwingUtilities.invokeAndWait(() -> { JOptionPane p = find(d, JOptionPane.class, null); said = "" + p.getMessage(); p.setValue(JOptionPane.OK_OPTION); }); }
						catch (Exception e) {}
				// An interrupt during the pause ends the thread at once.
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		reader.start();
	}

	@After
	public void stopReading()
	{
		// Stops a reader still polling so it cannot close a box opened by the next test.
		if (reader != null) reader.interrupt();
	}

	/**
	 * Clique (ou exécute) et retourne le message de la boîte qui s'ouvre alors
	 */
	private String message(Object source) throws Exception
	{
		// The reader is started before the action because the box may open and block during the
		// click; said is read once the click returns.
		readMessage();
		// A Runnable is for actions without a button and is run on the event thread instead of
		// clicked.
		if (source instanceof Runnable) onEdt((Runnable) source); else click(source);
		return said;
	}

	private static List<String> played()
	{
		// A missing file gives an empty list, so waitFor conditions stay false until the script
		// has written.
		try { return Files.readAllLines(new File("played.txt").toPath()); }
		catch (Exception e) { return List.of(); }
	}

	private LinkedHashMap<String, String> films()
	{
		// Films of the first videothèque, keyed by file name.
		return controller.treeController.getVideotheque(0).films;
	}

	@Test
	public void playStartsTheDefaultPlayerThePickedOneOrTheDesktop() throws Exception
	{
		String path = film("A.avi").getAbsolutePath();
		// Default player 1 runs /bin/true, which writes nothing, so only the explicit click on
		// player 0 is counted at first; after making player 0 the default, the menu, button and
		// right-click plays bring the count to four.
		open("A.avi", "player.0.name=Stub", "player.0.path=" + STUB, "player.1.name=Rien", "player.1.path=/bin/true", "defaultPlayer=1");
		click(w.rightClickFilmMenu.players.get(0));
		waitFor(() -> played().size() == 1);
		controller.configController.setDefaultPlayer(0);
		click(w.menu.fichier.playFilm);
		click(w.commandPan.bPlay);
		click(w.rightClickFilmMenu.play);
		waitFor(() -> played().size() == 4);
		assertEquals(List.of(path, path, path, path), played());
		// With no default player the play button yields a message whose last line is the film
		// path.
		controller.configController.setDefaultPlayer(-1);
		assertTrue(message(w.commandPan.bPlay).endsWith("\n" + path));
	}

	@Test(timeout = 30000) // sans lecteur à éditer, le dialogue resterait ouvert
	public void playersDialogNamesASlotOfTheFirstLaunchMakesItTheDefaultAndPlaysWithIt() throws Exception
	{
		String path = film("A.avi").getAbsolutePath();
		new File("played.txt").delete();
		w = start().telsaZoView;
		onEdt(() -> {
			controller.configController.setMappedDirs(new ArrayList<String>(List.of(films.getAbsolutePath())));
			controller.refreshController.refreshTree(controller);
			w.setVisible(true);
			controller.treeController.selectFilm(w, 0, "A.avi");
		});
		// With no player configured, the play button offers the explorer instead.
		assertEquals("Ouvrir avec l'explorateur", w.commandPan.bPlay.getText());
		// Fills the name and path fields of the first player line; the first OK applies the line,
		// after which a radio button with its name exists and is chosen as default, and the second
		// OK applies that choice.
		whenShown(PlayersDialog.class, d -> {
			find(d, PlayersPan.class, null).edit.doClick();
			PlayerLine line = find(d, PlayerLine.class, null);
			((JTextField) line.getComponent(1)).setText("Lecteur test");
			((JTextField) line.getComponent(3)).setText(STUB);
			find(d, JButton.class, OK).doClick();
			find(d, JRadioButton.class, "Lecteur test").setSelected(true);
			find(d, JButton.class, OK).doClick();
		});
		click(w.menu.settings.players);
		assertTrue(w.menu.fichier.playFilm.isVisible());
		for (String text : new String[] { w.menu.fichier.playFilm.getText(), w.commandPan.bPlay.getText(), w.rightClickFilmMenu.play.getText() })
			assertEquals("Lire avec Lecteur test", text);
		// A new ConfigController reads the settings back, which proves they were saved and not
		// only kept in memory.
		ConfigController saved = new ConfigController(new MyCinemaModel());
		assertEquals("Lecteur test", saved.getDefaultPlayerString());
		assertEquals(STUB, saved.getDefaultPlayer().getPath());
		click(w.commandPan.bPlay);
		waitFor(() -> played().equals(List.of(path)));
	}

	@Test
	public void openHandsTheFilmFolderToTheDesktop() throws Exception
	{
		// The film sits in a subfolder, and the message must end with that folder rather than the
		// file.
		File f = film("sub/A.avi");
		open("A.avi");
		assertTrue(message(w.menu.fichier.openExplorer).endsWith("\n" + f.getParent()));
	}

	@Test
	public void deleteRemovesFileAndRecordsAfterConfirmation() throws Exception
	{
		File f = film("A.avi");
		sheet("A.avi", "Alien", "Horreur");
		open("A.avi");
		// With NO the file stays; with YES the file, its sheet and its tree entry are all removed.
		answer(JOptionPane.NO_OPTION);
		click(w.menu.fichier.deleteFilm);
		assertTrue(f.exists());
		answer(JOptionPane.YES_OPTION);
		click(w.rightClickFilmMenu.delete);
		assertFalse(f.exists());
		assertTrue(controller.getInfos(0, "A.avi").isEmpty());
		assertFalse(films().containsKey("A.avi"));
	}

	@Test
	public void renameUsesThePatternAFreeNameAndMovesTheRecords() throws Exception
	{
		File f = film("A.avi");
		// This file already holds the name the pattern gives for Alien and Horreur, so the
		// proposal becomes "Alien - Horreur (2)".
		film("Alien - Horreur.avi");
		sheet("A.avi", "Alien", "Horreur");
		open("A.avi");
		whenShown(RenamePatternDialog.class, d -> { find(d, JTextField.class, null).setText("%titre% - %genre%"); find(d, JButton.class, OK).doClick(); });
		click(w.menu.settings.renameStruct);
		assertEquals("%titre% - %genre%", new ConfigController(new MyCinemaModel()).getRenamePattern());
		// Marking the film seen before renaming checks that the mark follows the file to its new
		// name.
		click(w.rightClickFilmMenu.sns);
		String[] proposed = new String[1];
		whenShown(RenameDialog.class, d -> { proposed[0] = find(d, JTextField.class, null).getText(); find(d, JButton.class, "Renommer le fichier").doClick(); });
		click(w.commandPan.bRename);
		assertEquals("Alien - Horreur (2)", proposed[0]);
		File renamed = new File(films, "Alien - Horreur (2).avi");
		assertTrue(renamed.exists() && !f.exists());
		assertEquals("Alien", controller.getInfos(0, renamed.getName()).titre);
		assertTrue(controller.isFilmVu(renamed.getName(), 0));
		assertEquals(renamed.getName(), controller.getSelectedFilename());
		MyVideotheque v = controller.treeController.getVideotheque(0);
		// tryToRename returns an error text instead of renaming: a blank name, then a name already
		// taken; the file stays in place.
		assertEquals("le nom est vide", controller.tryToRename(renamed.getPath(), " ", 0, v));
		assertEquals("un fichier porte d\u00e9j\u00e0 ce nom", controller.tryToRename(renamed.getPath(), "Alien - Horreur", 0, v));
		assertTrue(renamed.exists());
	}

	@Test
	public void propertiesAreSavedReadAndShown() throws Exception
	{
		film("A.avi");
		sheet("A.avi", "Alien", "Horreur");
		open("A.avi");
		// Values are validated, then shown in the sheet's properties panel; reopening the dialog
		// and cancelling checks they are read back.
		whenShown(PropertiesDialog.class, d -> { d.tVideo.setText("1080p"); d.tCommentaires.setText("copie"); d.bPan.bValidate.doClick(); });
		click(w.commandPan.bProperties);
		assertEquals("1080p", controller.getProperties(0, "A.avi").video);
		assertEquals("copie", controller.getProperties(0, "A.avi").other);
		assertEquals("Qualit\u00e9 vid\u00e9o : 1080p", find(w.descPan.getAffSynPan().getPropertiesPan(), JLabel.class, null).getText());
		String[] read = new String[1];
		whenShown(PropertiesDialog.class, d -> { read[0] = d.tVideo.getText(); d.bPan.bCancel.doClick(); });
		click(w.rightClickFilmMenu.properties);
		assertEquals("1080p", read[0]);
	}

	private void clickIcon(JLabel icon) throws Exception
	{
		// Builds a single left click on the icon and hands it straight to the controller on the
		// event thread.
		onEdt(() -> controller.mouseClicked(new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	@Test
	public void marksToggleFromMenusRightClickAndIcons() throws Exception
	{
		film("A.avi");
		sheet("A.avi", "Alien", "Horreur");
		open("A.avi");
		InfoPan info = w.descPan.getInfoPan();
		// Each mark is toggled from several places: seen is set by the menu, cleared by
		// right-click and set by the eye; favourite is set by the menu and cleared by its icon;
		// to-watch is set by right-click, cleared by its icon and set by the menu, giving the
		// final seen, not favourite, to-watch state.
		click(w.menu.options.sns);
		assertTrue(controller.isFilmVu("A.avi", 0));
		assertEquals("Marquer le film comme non vu", w.menu.options.sns.getText());
		assertEquals("Marquer le film comme non vu (F1)", w.rightClickFilmMenu.sns.getText());
		assertEquals("Cliquez pour marquer comme \"non vu\"", info.getEye().getToolTipText());
		assertEquals(1, controller.treeController.getVideotheque(0).vus.getChildCount());
		click(w.rightClickFilmMenu.sns);
		assertFalse(controller.isFilmVu("A.avi", 0));
		assertEquals(0, controller.treeController.getVideotheque(0).vus.getChildCount());
		clickIcon(info.getEye());
		click(w.menu.options.fav);
		assertEquals("Retirer le film des favoris (F2)", w.rightClickFilmMenu.fav.getText());
		assertEquals(1, controller.treeController.getVideotheque(0).favoris.getChildCount());
		clickIcon(info.getFav());
		click(w.rightClickFilmMenu.aVoir);
		assertEquals("Retirer le film des films \u00e0 voir", w.menu.options.aVoir.getText());
		assertEquals(1, controller.treeController.getVideotheque(0).aVoir.getChildCount());
		clickIcon(info.getAVoir());
		click(w.menu.options.aVoir);
		assertTrue(controller.isFilmVu("A.avi", 0) && !controller.isFilmFav("A.avi", 0) && controller.isFilmAVoir("A.avi", 0));
	}

	private static JList<?> list(BlacklistPan p, int i)
	{
		// Children 4 and 5 of the panel are scroll panes around the two lists: ">>" moves B.avi
		// into the hidden list and "<<" brings A.avi back.
		return (JList<?>) ((JScrollPane) p.getComponent(i)).getViewport().getView();
	}

	@Test
	public void hiddenFilmsLeaveTheTreeWithTheirDataAndComeBack() throws Exception
	{
		film("A.avi");
		film("B.avi");
		sheet("A.avi", "Alien", "Horreur");
		sheet("B.avi", "Brazil", "Drame");
		open("A.avi");
		click(w.rightClickFilmMenu.toBlacklist);
		assertFalse(films().containsKey("A.avi"));
		assertTrue(controller.getInfos(0, "A.avi").isEmpty());
		whenShown(BlacklistDialog.class, d -> {
			BlacklistPan p = find(d, BlacklistPan.class, null);
			list(p, 4).setSelectedValue("B.avi", false);
			find(p, JButton.class, ">>").doClick();
			list(p, 5).setSelectedValue("A.avi", false);
			find(p, JButton.class, "<<").doClick();
			find(d, JButton.class, OK).doClick();
		});
		click(w.menu.settings.blacklist);
		assertTrue(films().containsKey("A.avi"));
		assertFalse(films().containsKey("B.avi"));
		// Hiding B.avi also empties its sheet, as it did for A.avi.
		assertTrue(controller.getInfos(0, "B.avi").isEmpty());
	}

	@Test
	public void addDvdCreatesAnEmptyFileInTheFirstMappedFolder() throws Exception
	{
		open(null);
		// Type index 1 gives the ".bluray" extension; the file is created empty in the first
		// mapped folder and appears in the tree.
		whenShown(DVDCreatorDialog.class, d -> { d.cbType.setSelectedIndex(1); d.tTitle.setText("Mon film"); d.bPan.bValidate.doClick(); });
		click(w.menu.fichier.addDVD);
		File dvd = new File(films, "Mon film.bluray");
		assertEquals(0, dvd.length());
		assertTrue(films().containsKey(dvd.getName()));
		// With no mapped folder createDVD only shows a message and writes no file.
		controller.configController.setMappedDirs(new ArrayList<String>());
		assertTrue(message((Runnable) () -> controller.createDVD("X.dvd")).startsWith("Aucun dossier"));
		assertFalse(new File(films, "X.dvd").exists());
	}

	@Test
	public void moreInfoAndTrailerHandTheirLinksToTheBrowser() throws Exception
	{
		film("A.avi");
		open(null, "proxyAdd=127.0.0.1", standInProxy());
		InfoArchitecture i = new InfoArchitecture();
		i.titre = "Le Roi Lion";
		String link = "http://www.allocine.fr/film/fichefilm_gen_cfilm=10862.html";
		onEdt(() -> controller.addFilmToDatabase(controller.treeController.getVideotheque(0), 0, "A.avi", link, "A.avi", i));
		onEdt(() -> controller.treeController.selectFilm(w, 0, "A.avi"));
		// Both links end the text of the message box; the trailer link differs from the sheet link
		// stored on the film.
		assertTrue(message(w.commandPan.bPlus).endsWith("\n" + link));
		assertTrue(message(w.commandPan.bBA).endsWith("\nhttp://www.allocine.fr/video/player_gen_cmedia=19010862&cfilm=10862.html"));
	}

	@Test
	public void randomProposalOnlyAmongFilmsOnDiskWithASheet() throws Exception
	{
		film("A.avi");
		film("B.avi");
		film("C.avi");
		open(null, "player.0.name=Stub", "player.0.path=" + STUB, "defaultPlayer=0", "proxyAdd=127.0.0.1", standInProxy());
		// Before any sheet exists, a proposal only gives this message.
		assertEquals("Aucun film n'a encore de fiche.", message(w.menu.options.auHasard));
		InfoArchitecture alien = new InfoArchitecture();
		alien.titre = "Alien";
		alien.movieLink = "http://www.allocine.fr/film/fichefilm_gen_cfilm=10862.html";
		sheet("A.avi", alien);
		sheet("C.avi", "Casino", "Drame");
		// D.avi has a sheet but no file and B.avi a file but no sheet, so only Alien and Casino
		// may be proposed.
		sheet("D.avi", "Dune", "SF");
		Set<String> seen = new HashSet<String>();
		String[] trailer = new String[1];
		whenShown(ProposalDialog.class, d -> {
			// Runs at least 40 times and goes on until Alien is shown, so seen holds every
			// proposed title and Alien is the one played.
			for (int n = 0; n < 40 || !find(d, InfoPan.class, null).getTitre().equals("Alien"); n++)
			{
				seen.add(find(d, InfoPan.class, null).getTitre());
				find(d, JButton.class, "Proposer un autre film").doClick();
			}
			find(d, JButton.class, "Lire le film").doClick();
			// la page de la fiche est lue, puis son lien confié au bureau, qui n'a pas de navigateur ici
			PrintStream err = System.err;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setErr(new PrintStream(printed, true));
			find(d, JButton.class, "Bande-Annonce").doClick();
			// Restored right after the click so the capture holds only that click's output.
			System.setErr(err);
			trailer[0] = printed.toString();
			find(d, JButton.class, "Fermer cette fen\u00eatre").doClick();
		});
		click(w.menu.options.auHasard);
		assertEquals(Set.of("Alien", "Casino"), seen);
		assertTrue(trailer[0], trailer[0].contains("java.awt.Desktop") && trailer[0].contains("ProposalDialog.actionPerformed"));
		// The play started from the dialog is counted with the path of A.avi.
		waitFor(() -> played().size() == 1);
		assertEquals(new File(films, "A.avi").getAbsolutePath(), played().get(0));
	}

	@Test
	public void findSelectsEachFilmWhoseCheckedFieldsHoldAllTheWords() throws Exception
	{
		film("A.avi");
		film("B.avi");
		film("C.avi");
		// All words must be found in the checked fields: "Science" matches the genres of A and B,
		// so the first result is selected and next and previous move between them.
		sheet("A.avi", "Alien", "Horreur, Science-fiction");
		sheet("B.avi", "Brazil", "Science-fiction");
		sheet("C.avi", "Casino", "Drame");
		open(null);
		FindDialog[] f = new FindDialog[1];
		whenShown(FindDialog.class, d -> f[0] = d);
		click(w.menu.options.search);
		waitFor(() -> f[0] != null);
		FindDialog d = f[0];
		onEdt(() -> { d.tRecherche.setText("Science"); d.bRecherche.doClick(); });
		assertEquals("Nombre de r\u00e9sultats trouv\u00e9s : 2", d.lNbResults.getText());
		assertEquals("A.avi", controller.getSelectedFilename());
		onEdt(d.findNext::doClick);
		assertEquals("B.avi", controller.getSelectedFilename());
		onEdt(d.findPrevious::doClick);
		assertEquals("A.avi", controller.getSelectedFilename());
		// "alien horreur" matches only A, through title and genre; unchecking Genre leaves
		// "horreur" unmatched, so nothing is found.
		onEdt(() -> { d.tRecherche.setText("alien horreur"); d.bRecherche.doClick(); });
		assertEquals("Nombre de r\u00e9sultats trouv\u00e9s : 1", d.lNbResults.getText());
		onEdt(() -> { find(d, JCheckBox.class, "Genre").doClick(); d.bRecherche.doClick(); });
		assertEquals("Nombre de r\u00e9sultats trouv\u00e9s : 0", d.lNbResults.getText());
	}
}
