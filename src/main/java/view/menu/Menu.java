/*
 * Assembles the menu bar from five menus, seeding the file and options menus with the controller's
 * default player name and search base, and lets one listener be wired to all of them at once.
 */
package view.menu;

import controller.MyCinemaController;

import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

@SuppressWarnings("serial")
public class Menu extends JMenuBar {
	public MenuFile fichier;
	public MenuOptions options;
	public MenuDisplay display;
	public MenuSettings settings;
	public MenuHelp help;

	public Menu(MyCinemaController telsaZoController) {
		fichier = new MenuFile(telsaZoController.configController.getDefaultPlayerString());
		options = new MenuOptions(telsaZoController.configController.getDefaultSearchBase());
		settings = new MenuSettings(telsaZoController);
		display = new MenuDisplay(telsaZoController);
		help = new MenuHelp();

		// Bar order follows these add calls, not construction order, so display sits before
		// settings on screen.
		add(fichier);
		add(options);
		add(display);
		add(settings);
		add(help);
	}

	public void addAllActionListener(ActionListener action) {
		fichier.addAllActionListener(action);
		options.addAllActionListener(action);
		display.addAllActionListener(action);
		settings.addAllActionListener(action);
		help.addAllActionListener(action);
	}
}
