/*
 * Builds the settings menu with three toggles, entries for the default player, hidden files,
 * grouped editing, accepted extensions, keywords to delete and the renaming structure, and a proxy
 * entry. After the items are created and added, two toggles are set from the controller's config;
 * the listener is attached separately through addAllActionListener.
 */
package view.menu;

import controller.MyCinemaController;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MenuSettings extends JMenu {
	/**
	 * Not set from config in this class, so it starts unchecked.
	 */
	public JCheckBoxMenuItem readOnly;
	public JCheckBoxMenuItem automaticSearch;
	public JCheckBoxMenuItem automaticUpdateSearch;
	public JSeparator sep1;

	public JMenuItem players;
	public JMenuItem blacklist;
	public JMenuItem groupedEdit;
	public JMenuItem allowedExs;
	public JMenuItem deletedKeywords;
	public JMenuItem renameStruct;
	public JSeparator sep2;
	public JMenuItem paramProxy;

	public MenuSettings(MyCinemaController telsaZoController) {
		super("R\u00e9glages");
		prepareSettings();
		addSettings();
		// Must run after prepareSettings, which creates the check boxes it sets; calling it
		// earlier would dereference null fields.
		setEnabledMenus(telsaZoController);
	}

	private void prepareSettings() {
		readOnly = new JCheckBoxMenuItem("Mode \"Lecture seule\"");
		automaticSearch = new JCheckBoxMenuItem("Recherche auto lors d'un clic sur un film introuv\u00e9");
		automaticUpdateSearch = new JCheckBoxMenuItem("Recherche de mises \u00e0 jour automatique");

		sep1 = new JSeparator(SwingConstants.HORIZONTAL);

		players = new JMenuItem("Lecteur par d\u00e9faut");
		// Only the letter shortcuts L, B and G are defined, each with the toolkit's platform menu
		// key; the remaining items have no shortcut.
		players.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		blacklist = new JMenuItem("Fichiers cach\u00e9s");
		blacklist.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		groupedEdit = new JMenuItem("Edition group\u00e9e");
		groupedEdit.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		allowedExs = new JMenuItem("Extensions accept\u00e9es");
		deletedKeywords = new JMenuItem("Mots clefs \u00e0 supprimer");
		renameStruct = new JMenuItem("Structure de renommage");

		sep2 = new JSeparator(SwingConstants.HORIZONTAL);

		paramProxy = new JMenuItem("Param\u00e8tres du proxy");
	}

	private void addSettings() {
		add(readOnly);
		add(automaticSearch);
		add(automaticUpdateSearch);

		add(sep1);

		add(players);
		add(blacklist);
		add(groupedEdit);
		add(allowedExs);
		add(deletedKeywords);
		add(renameStruct);

		add(sep2);

		add(paramProxy);
	}

	/**
	 * Both separators are skipped; every check box and menu item shares the one listener.
	 */
	public void addAllActionListener(ActionListener action) {
		readOnly.addActionListener(action);
		automaticSearch.addActionListener(action);
		automaticUpdateSearch.addActionListener(action);

		players.addActionListener(action);
		blacklist.addActionListener(action);
		groupedEdit.addActionListener(action);
		allowedExs.addActionListener(action);
		deletedKeywords.addActionListener(action);
		renameStruct.addActionListener(action);
		paramProxy.addActionListener(action);
	}

	/**
	 * Configure les menus sur leurs etat par defaut
	 */
	private void setEnabledMenus(MyCinemaController telsaZoController) {
		// Only these two toggles reflect stored config, and no listener is registered yet when the
		// constructor calls this, so loading state cannot trigger actions.
		this.automaticSearch.setSelected(telsaZoController.configController.getAutomaticSearch());
		this.automaticUpdateSearch.setSelected(telsaZoController.configController.getAutomaticUpdateSearch());
	}
}
