/*
 * Builds the help menu with three items for update checks, usage help and version info, and
 * forwards one listener to all three.
 */
package view.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class MenuHelp extends JMenu {
	public JMenuItem checkVersion;
	public JMenuItem learn;
	public JMenuItem version;

	public MenuHelp() {
		super("Aide");
		prepareHelp();
		addHelp();
	}

	private void prepareHelp() {
		checkVersion = new JMenuItem("V\u00e9rifier les mises \u00e0 jour");
		learn = new JMenuItem("Utiliser telsaZo");
		version = new JMenuItem("Version");
	}

	private void addHelp() {
		add(checkVersion);
		add(learn);
		add(version);
	}

	/**
	 * All three items share this listener, so it must tell them apart, for example by event
	 * source.
	 */
	public void addAllActionListener(ActionListener action) {
		checkVersion.addActionListener(action);
		learn.addActionListener(action);
		version.addActionListener(action);
	}
}
