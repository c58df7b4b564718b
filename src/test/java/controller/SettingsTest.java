/*
 * Drives the settings and help menus of the running application end to end. Each test writes a
 * config, creates films, starts the controller, works menu items and dialogs, then checks the view
 * and the values written to TelsaZoData/config.properties. Callbacks for modal dialogs are
 * registered with whenShown before the click that opens them, and they report through the shared
 * seen field, which is read after the click. clickLater, shown and message let the test thread
 * read and close JOptionPane boxes raised on the Swing thread. Saved settings are checked after a
 * restart through closeWindows then start, or TelsaZo.main.
 */
package controller;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import model.utils.GlobalUtils;

import org.junit.Test;

import telsazo.TelsaZo;
import telsazo.TelsaZoTestSupport;
import telsazo.VersionManager;

import view.MyCinemaView;
import view.dialogs.ChangeLAFDialog;
import view.dialogs.ExtensionsDialog;
import view.dialogs.PropertiesDialog;
import view.dialogs.ProposalDialog;
import view.dialogs.ReadOnlyPasswordDialog;
import view.dialogs.WelcomeDialog;
import view.menu.MenuDisplay;
import view.menu.MenuSettings;
import view.panels.PropertiesPan;

public class SettingsTest extends TelsaZoTestSupport
{
	/**
	 * Set inside dialog callbacks and read by the test thread after the click. JUnit 4 creates a
	 * new instance for each test method, so it starts as null in every test, which the
	 * waitFor(seen != null) in the display test relies on.
	 */
	private String seen;

	@Test
	public void lookAndFeelIsPreviewedThenRestoredOnCancelOrSavedAndAppliedAtStart() throws Exception
	{
		writeConfig();
		start();
		// Class name of the look and feel active at start, used later to prove that a cancelled
		// preview is undone. The get("Nimbus") call below shows that listLookAndFeel maps display
		// names to class names.
		String metal = UIManager.getLookAndFeel().getClass().getName();
		Object changeLAF = controller.telsaZoView.menu.display.changeLAF;
		assertTrue(controller.listLookAndFeel().containsValue(metal));
		// Selecting Nimbus previews it at once, so seen captures the live name before Annuler is
		// pressed. After the dialog closes, the starting look and feel must be back.
		whenShown(ChangeLAFDialog.class, d -> {
			find(d, JComboBox.class, null).setSelectedItem("Nimbus");
			seen = UIManager.getLookAndFeel().getName();
			find(d, JButton.class, "Annuler").doClick();
		});
		click(changeLAF);
		assertEquals("Nimbus", seen);
		assertEquals(metal, UIManager.getLookAndFeel().getClass().getName());
		whenShown(ChangeLAFDialog.class, d -> {
			find(d, JComboBox.class, null).setSelectedItem("Nimbus");
			find(d, JButton.class, "Appliquer les changements").doClick();
		});
		click(changeLAF);
		// The config stores the class name mapped to "Nimbus", not the display name.
		assertEquals(controller.listLookAndFeel().get("Nimbus"), saved("laf"));
		restart();
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
	}

	@Test
	public void displayOptionsTakeEffectAreSavedAndCheckedAfterRestart() throws Exception
	{
		// Counts start switched off, so toggling printNbElements later turns them on.
		writeConfig("printNbElements=false");
		film("A.avi");
		film("B.avi");
		sheet("A.avi", "Titre", "Drame");
		properties("A.avi", "1080p", "AC3 5.1", "VF", "Non", "");
		start();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> view.setVisible(true));
		MenuDisplay d = view.menu.display;
		// viewPerPages is enabled only while the paginated view is on.
		assertFalse(d.viewPerPages.isEnabled());
		toggle(d.paginatedView);
		assertTrue(d.viewPerPages.isEnabled());
		// Turning pagination on puts the page panel inside coversPagedPan.
		assertSame(view.coversPagedPan, ((java.awt.Component) view.coversPagedPan.pagePan).getParent());
		toggle(d.v25);
		assertEquals("25", saved("resultsPerPage"));
		toggle(d.printNbElements);
		// With counts on, the node label carries a count in brackets. The single sheet, with the
		// single genre Drame, gives "Genres (1)".
		assertEquals("Genres (1)", controller.treeController.getVideotheque(0).genre.toString());
		// Full-screen covers hide filmsDisposPan. Selecting B.avi, which has no sheet, shows it
		// again with its edition panel, and selecting A.avi, which has a sheet, leaves it visible.
		toggle(d.jaquettesFullScreen);
		assertFalse(view.filmsDisposPan.isVisible());
		onEdt(() -> controller.treeController.selectFilm(view, 0, "B.avi"));
		assertTrue(view.filmsDisposPan.isVisible() && view.filmsDisposPan.edition.isVisible());
		onEdt(() -> controller.treeController.selectFilm(view, 0, "A.avi"));
		assertTrue(view.filmsDisposPan.isVisible());
		toggle(d.propertiesShowed);
		PropertiesPan pan = view.descPan.getAffSynPan().getPropertiesPan();
		assertSame(view.descPan.getAffSynPan(), pan.getParent());
		// Expected texts follow the order of the properties("A.avi", ...) arguments. Only the
		// first four values are checked.
		String[] texts = { "Qualit\u00e9 vid\u00e9o : 1080p", "Qualit\u00e9 audio : AC3 5.1", "Langue : VF", "Sous-titres : Non" };
		for (int i = 0; i < texts.length; i++)
		{
			JLabel label = (JLabel) pan.getComponent(i);
			assertEquals(texts[i], label.getText());
			// Waits until layout has given each label its preferred size, so no text is clipped.
			waitFor(() -> label.getSize().equals(label.getPreferredSize()));
		}
		toggle(d.resizeImage);
		toggle(d.auHasardLaunch);
		// The callback closes the ProposalDialog expected at launch with auHasardLaunch on. Its
		// title in seen marks that startup has reached that point before the menu is read.
		closeWindows();
		whenShown(ProposalDialog.class, w -> {
			seen = w.getTitle();
			w.dispose();
		});
		TelsaZo.main(new String[0]);
		waitFor(() -> seen != null);
		d = shown(MyCinemaView.class).menu.display;
		// Every option toggled above must come back selected after the restart, and the failure
		// message names the item by its text.
		for (AbstractButton b : new AbstractButton[] { d.paginatedView, d.v25, d.printNbElements, d.jaquettesFullScreen, d.propertiesShowed, d.resizeImage, d.auHasardLaunch })
			assertTrue(b.getText(), b.isSelected());
		assertTrue(d.viewPerPages.isEnabled());
	}

	@Test
	public void readOnlyModeWithPasswordDisablesChangesStaysAfterRestartAndAsksForItBack() throws Exception
	{
		writeConfig();
		film("A.avi");
		sheet("A.avi", "Titre", "Drame");
		start();
		// Posted without waiting, because the password dialog is modal and the test thread must
		// stay free to fill it in.
		clickLater(controller.telsaZoView.menu.settings.readOnly);
		ReadOnlyPasswordDialog d = shown(ReadOnlyPasswordDialog.class);
		onEdt(() -> d.tMDP.setText("secret"));
		// The confirmation field is still empty, so validating raises the mismatch message.
		// invokeLater keeps that modal box from blocking the test thread, which message() then
		// reads and closes.
		SwingUtilities.invokeLater(d.bPan.bValidate::doClick);
		assertTrue(message().startsWith("Les deux mots de passe sont diff"));
		onEdt(() -> {
			d.tConfirm.setText("secret");
			d.bPan.bValidate.doClick();
		});
		waitFor(() -> !d.isShowing());
		// The config holds the MD5 sum of the password from GlobalUtils, not the password itself.
		assertEquals(GlobalUtils.getMD5SumOf("secret"), saved("readOnlyPassword"));
		restart();
		MyCinemaView view = controller.telsaZoView;
		onEdt(() -> {
			view.setVisible(true);
			controller.treeController.selectFilm(view, 0, "A.avi");
		});
		assertTrue(view.menu.settings.readOnly.isSelected());
		assertDataChangesEnabled(false);
		// Synthesises a click on the favourite icon. In read-only mode it must leave A.avi not
		// marked as favourite.
		onEdt(() -> controller.mouseClicked(new MouseEvent(view.descPan.getInfoPan().getFav(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		assertFalse(controller.isFilmFav("A.avi", 0));
		whenShown(PropertiesDialog.class, p -> {
			// The properties dialog still opens, but its validate button is disabled. Its state is
			// stored as the string "false".
			seen = "" + p.bPan.bValidate.isEnabled();
			p.dispose();
		});
		click(view.commandPan.bProperties);
		assertEquals("false", seen);

		clickLater(view.menu.settings.readOnly);
		ReadOnlyPasswordDialog back = shown(ReadOnlyPasswordDialog.class);
		onEdt(() -> back.tMDP.setText("faux"));
		SwingUtilities.invokeLater(back.bPan.bValidate::doClick);
		assertTrue(message().startsWith("Le mot de passe saisi ne correspond pas"));
		assertTrue(back.isShowing());
		onEdt(() -> {
			back.tMDP.setText("secret");
			back.bPan.bValidate.doClick();
		});
		// The blacklist item becoming enabled shows that read-only mode was left. The empty Swing
		// task then waits for work queued ahead of it before the config is read.
		waitFor(() -> view.menu.settings.blacklist.isEnabled());
		onEdt(() -> {});
		assertEquals("false", saved("readOnly"));
		assertDataChangesEnabled(true);

		// un mot de passe vide est accepté
		whenShown(ReadOnlyPasswordDialog.class, w -> w.bPan.bValidate.doClick());
		// Validating with both fields empty turns read-only on, and a second time turns it off,
		// with no message box either time.
		click(view.menu.settings.readOnly);
		assertEquals("true", saved("readOnly"));
		whenShown(ReadOnlyPasswordDialog.class, w -> w.bPan.bValidate.doClick());
		click(view.menu.settings.readOnly);
		assertEquals("false", saved("readOnly"));
	}

	@Test
	public void acceptedExtensionsAreSavedAndTheTreeRescans() throws Exception
	{
		writeConfig();
		film("A.avi");
		// Matching ignores case and the leading dot. ".xyz; abc;" accepts B.xyz and C.Abc, and
		// A.avi drops out because avi is no longer listed.
		film("B.xyz");
		film("C.Abc");
		start();
		whenShown(ExtensionsDialog.class, d -> {
			d.tExtensions.setText(".xyz; abc;");
			d.bPan.bValidate.doClick();
		});
		click(controller.telsaZoView.menu.settings.allowedExs);
		assertEquals(".xyz; abc;", saved("extensions"));
		assertEquals(Set.of("B.xyz", "C.Abc"), controller.treeController.getVideotheque(0).films.keySet());
	}

	@Test
	public void updateCheckAtStartAndFromTheMenuSaysLatestNewerOrNoAnswer() throws Exception
	{
		// automaticUpdateSearch=true makes startup check the version over the configured proxy,
		// which reports the current version as the latest.
		writeConfig("proxyAdd=127.0.0.1", standInProxy(), "automaticUpdateSearch=true");
		TelsaZo.main(new String[0]);
		assertTrue(message().startsWith("Vous disposez de la derni\u00e8re version de telsaZo (" + VersionManager.VersionNumber));
		closeWindows();
		start();
		String current = VersionManager.VersionNumber;
		// Lowering the local version number makes the menu check report a newer version. The
		// finally block restores the static field so later tests see the real value.
		VersionManager.VersionNumber = "1.9";
		try
		{
			clickLater(controller.telsaZoView.menu.help.checkVersion);
			assertTrue(message().startsWith("Une nouvelle version de telsaZo est disponible : " + current));
		}
		finally { VersionManager.VersionNumber = current; }
		// Binds an ephemeral port and closes it at once, so the proxy port points at nothing
		// listening and the check reports that the site cannot be reached.
		try (ServerSocket closed = new ServerSocket(0)) { controller.configController.setProxyPort("" + closed.getLocalPort()); }
		clickLater(controller.telsaZoView.menu.help.checkVersion);
		assertTrue(message().startsWith("Impossible de joindre le site de telsaZo"));
	}

	@Test
	public void helpOpensTheWelcomeDialogAsAtFirstLaunchAndShowsTheVersion() throws Exception
	{
		// No writeConfig here, so main shows the WelcomeDialog as on a first launch.
		TelsaZo.main(new String[0]);
		shown(WelcomeDialog.class);
		closeWindows();
		start();
		onEdt(() -> controller.telsaZoView.setVisible(true));
		whenShown(WelcomeDialog.class, w -> {
			seen = w.getTitle();
			w.dispose();
		});
		click(controller.telsaZoView.menu.help.learn);
		assertEquals("Bienvenue dans telsaZo ...", seen);
		clickLater(controller.telsaZoView.menu.help.version);
		// The about box must contain VersionManager.AboutVersion.
		assertTrue(message().contains(VersionManager.AboutVersion));
	}

	private void assertDataChangesEnabled(boolean enabled)
	{
		// Every item that changes data must match enabled, and each failure names the item by its
		// text. Properties and play must stay enabled in both modes.
		MyCinemaView v = controller.telsaZoView;
		MenuSettings s = v.menu.settings;
		for (AbstractButton c : new AbstractButton[] { v.menu.fichier.deleteFilm, v.menu.fichier.addDVD, v.menu.fichier.mapDirectory,
				v.menu.fichier.importVideotheque, v.menu.fichier.reorganise, v.menu.options.findAll, v.menu.options.allegerBase,
				v.menu.options.sns, v.menu.options.fav, v.menu.options.aVoir, s.automaticSearch, s.blacklist, s.groupedEdit,
				s.allowedExs, s.deletedKeywords, s.renameStruct, v.rightClickFilmMenu.eraseInfos, v.rightClickFilmMenu.findWith,
				v.rightClickFilmMenu.sns, v.rightClickFilmMenu.fav, v.rightClickFilmMenu.aVoir, v.rightClickFilmMenu.toBlacklist,
				v.rightClickFilmMenu.delete, v.rightClickFilmMenu.rename, v.rightClickVideothequeMenu.addMapping,
				v.rightClickVideothequeMenu.remove, v.commandPan.bRename, v.filmsDisposPan.edition.bAppTitre,
				v.filmsDisposPan.edition.bAppLien, v.filmsDisposPan.edition.bEdit })
			assertEquals(c.getText(), enabled, c.isEnabled());
		assertTrue(v.commandPan.bProperties.isEnabled() && v.commandPan.bPlay.isEnabled());
	}

	private void restart() throws Exception
	{
		closeWindows();
		start();
	}

	private void toggle(AbstractButton item) throws Exception
	{
		// The selection is flipped first and the action then delivered, as when a user toggles a
		// check box item.
		item.setSelected(!item.isSelected());
		click(item);
	}

	private void clickLater(Object source)
	{
		// Queues the action on the Swing thread and returns at once, so a modal dialog it opens
		// can still be handled through shown() or message().
		SwingUtilities.invokeLater(() -> controller.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
	}

	private static String saved(String key) throws Exception
	{
		// Reads the file again on every call, so it shows what was written to disk.
		// Properties.getProperty returns null when the key is absent.
		Properties p = new Properties();
		try (InputStream in = new FileInputStream("TelsaZoData/config.properties")) { p.load(in); }
		return p.getProperty(key);
	}

	// attend une fenêtre affichée de ce type (une boîte JOptionPane pour JDialog)
	private static <W extends Window> W shown(Class<W> type) throws Exception
	{
		// One-element array so the polling lambda can store the match.
		Window[] w = new Window[1];
		// Polls until a showing window of the type exists. For JDialog only dialogs holding a
		// JOptionPane count. When several match, the last one in Window.getWindows order wins.
		waitFor(() -> {
			for (Window x : Window.getWindows())
				if (type.isInstance(x) && x.isShowing() && (type != JDialog.class || find(x, JOptionPane.class, null) != null))
					w[0] = x;
			return w[0] != null;
		});
		return type.cast(w[0]);
	}

	// ferme la boîte de message affichée et retourne son texte
	private String message() throws Exception
	{
		JOptionPane pane = find(shown(JDialog.class), JOptionPane.class, null);
		String text = pane.getMessage().toString();
		// Setting the value to OK closes the box as pressing OK would. The wait that follows makes
		// sure it is gone, so the next message() finds a new box.
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
		waitFor(() -> !pane.isShowing());
		return text;
	}
}
