/*
 * Builds the options menu: refresh, search and random pick, then lookup actions with a choice of
 * search base, then three marking actions and statistics. The constructor receives the default
 * base code and uses it only to pre-check one of the two lookup boxes.
 */
package view.menu;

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
public class MenuOptions extends JMenu {
	public JMenuItem refresh;
	public JMenuItem search;
	public JMenuItem auHasard;
	public JSeparator optionSep1;

	public JMenuItem sns;
	public JMenuItem fav;
	public JMenuItem aVoir;
	public JSeparator optionSep2;

	public JMenuItem findAll;
	public JMenu findWith;
	public JCheckBoxMenuItem Allocine;
	public JCheckBoxMenuItem IMDbCom;
	public JMenuItem allegerBase;
	public JSeparator optionSep3;

	public JMenuItem stats;

	public MenuOptions(int baseByDefault) {
		super("Options");
		prepareOptions(baseByDefault);
		addOptions();
	}

	private void prepareOptions(int baseByDefault) {
		refresh = new JMenuItem("Rafra\u00eechir");
		// Function-key shortcuts here take no modifier (0), while letter shortcuts use the
		// platform menu key.
		refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

		search = new JMenuItem("Rechercher");
		search.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		auHasard = new JMenuItem("Film au hasard");
		auHasard.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		optionSep1 = new JSeparator(SwingConstants.HORIZONTAL);

		sns = new JMenuItem("Marquer le film");
		sns.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		// The three marking items start disabled and nothing in this class enables them; callers
		// do so through the public fields.
		sns.setEnabled(false);
		fav = new JMenuItem("Ajouter le film");
		fav.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		fav.setEnabled(false);
		// Same text as fav, so with the default action command, which is the item text, the two
		// cannot be told apart by command; compare the event source instead.
		aVoir = new JMenuItem("Ajouter le film");
		aVoir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		aVoir.setEnabled(false);

		optionSep2 = new JSeparator(SwingConstants.HORIZONTAL);

		findAll = new JMenuItem("Trouver tout");
		findAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		findWith = new JMenu("Trouver avec");
		// 0 : Allocine, 1 : IMDb
		Allocine = new JCheckBoxMenuItem("Allocine.fr");
		// Any code other than 0 or 1 leaves both unchecked; the boxes are not in a ButtonGroup, so
		// the user can check both or neither.
		Allocine.setSelected(baseByDefault == 0);
		IMDbCom = new JCheckBoxMenuItem("IMDb.com");
		IMDbCom.setSelected(baseByDefault == 1);
		findWith.add(Allocine);
		findWith.add(IMDbCom);
		allegerBase = new JMenuItem("All\u00e9ger la base");

		optionSep3 = new JSeparator(SwingConstants.HORIZONTAL);

		stats = new JMenuItem("Statistiques");
	}

	private void addOptions() {
		add(refresh);
		add(search);
		add(auHasard);
		add(optionSep1);
		// Add order differs from declaration order: lookup items come before the marking items, so
		// optionSep2 ends up between allegerBase and sns.
		add(findAll);
		add(findWith);
		add(allegerBase);
		add(optionSep2);
		add(sns);
		add(fav);
		add(aVoir);
		add(optionSep3);
		add(stats);
	}

	/**
	 * The findWith submenu and the separators get no listener; its two check boxes are registered
	 * directly.
	 */
	public void addAllActionListener(ActionListener action) {
		refresh.addActionListener(action);
		search.addActionListener(action);
		auHasard.addActionListener(action);
		findAll.addActionListener(action);
		Allocine.addActionListener(action);
		IMDbCom.addActionListener(action);
		allegerBase.addActionListener(action);
		sns.addActionListener(action);
		fav.addActionListener(action);
		aVoir.addActionListener(action);
		stats.addActionListener(action);
	}
}
