/*
 * Builds the file menu: play, open-in-explorer, delete and DVD actions, then folder mapping,
 * export, import and PDF printing, then reorganising by genre. The constructor creates and places
 * the items, and the listener is attached later through addAllActionListener.
 */
package view.menu;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MenuFile extends JMenu {
	public JMenuItem playFilm;
	public JMenuItem openExplorer;
	public JMenuItem deleteFilm;
	public JMenuItem addDVD;
	public JSeparator fichierSep1;
	public JMenuItem mapDirectory;
	public JMenuItem exportVideotheque;
	public JMenuItem importVideotheque;
	public JMenuItem generateBook;
	public JSeparator fichierSep2;
	public JMenuItem reorganise;

	public MenuFile(String playerName) {
		super("Fichier");
		prepareFichier(playerName);
		addFichier();
	}

	private void prepareFichier(String playerName) {
		playFilm = new JMenuItem();
		// With a null player name the play item is hidden and its text is never set; otherwise the
		// name is appended to the label.
		playFilm.setVisible(playerName != null);
		if (playerName != null) {
			playFilm.setText("Lire avec " + playerName);
		}
		// Uses a literal Ctrl modifier, unlike the other shortcuts here, which take the platform
		// menu key from the toolkit (Command on macOS).
		playFilm.setAccelerator(KeyStroke.getKeyStroke("shift ctrl P"));
		openExplorer = new JMenuItem("Ouvrir dans l'explorateur");
		addDVD = new JMenuItem("Ajouter un DVD/Blu-Ray");
		deleteFilm = new JMenuItem("Supprimer le fichier");

		// Etat par defaut
		playFilm.setEnabled(false);
		// Along with playFilm, these stay disabled until a caller enables them through the public
		// fields; nothing in this class does, while addDVD stays enabled.
		openExplorer.setEnabled(false);
		deleteFilm.setEnabled(false);

		fichierSep1 = new JSeparator(SwingConstants.HORIZONTAL);

		mapDirectory = new JMenuItem("D\u00e9finir les dossiers \u00e0 synchroniser");
		mapDirectory.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		exportVideotheque = new JMenuItem("Exporter la vid\u00e9oth\u00e8que");
		exportVideotheque.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		importVideotheque = new JMenuItem("Importer une vid\u00e9oth\u00e8que");
		importVideotheque.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		generateBook = new JMenuItem("Imprimer la vid\u00e9oth\u00e8que en PDF");
		generateBook.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		fichierSep2 = new JSeparator(SwingConstants.HORIZONTAL);

		reorganise = new JMenuItem("R\u00e9organiser les films par genre");
	}

	private void addFichier() {
		add(playFilm);
		add(openExplorer);
		add(deleteFilm);
		add(addDVD);

		add(fichierSep1);
		add(mapDirectory);
		add(exportVideotheque);
		add(importVideotheque);
		add(generateBook);

		add(fichierSep2);
		add(reorganise);
	}

	/**
	 * Separators get no listener since they fire no actions; every menu item, hidden or disabled,
	 * receives the same listener.
	 */
	public void addAllActionListener(ActionListener action) {
		playFilm.addActionListener(action);
		openExplorer.addActionListener(action);
		deleteFilm.addActionListener(action);
		addDVD.addActionListener(action);

		mapDirectory.addActionListener(action);
		exportVideotheque.addActionListener(action);
		importVideotheque.addActionListener(action);
		generateBook.addActionListener(action);
		reorganise.addActionListener(action);
	}
}
