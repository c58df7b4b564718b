/*
 * Builds the main window: a menu bar; a split pane with the film tree on the left and, on the
 * right, command buttons above a card panel that switches between paged covers and a film sheet;
 * and a search panel along the bottom. The controller is registered as the listener of the menu,
 * the tree, the edit and command buttons, the sheet's icons and both context menus, so user
 * actions reach it. showDesc switches cards and hides or restores the tree panel.
 */
package view;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import telsazo.VersionManager;

import view.menu.Menu;
import view.mouseControl.RightClickFilmMenu;
import view.mouseControl.RightClickVideothequeMenu;
import view.panels.CommandPan;
import view.panels.CoversPagedPan;
import view.panels.DescPan;
import view.panels.FilmsDisposPan;
import view.panels.SearchPan;

/**
 * La fenêtre principale : l'arbre des films à gauche, la fiche ou les affiches à droite
 */
@SuppressWarnings("serial")
public class MyCinemaView extends JFrame
{
	public Menu menu;
	public FilmsDisposPan filmsDisposPan;
	public DescPan descPan;
	public CoversPagedPan coversPagedPan;
	public CommandPan commandPan;
	public SearchPan searchPan;
	public RightClickFilmMenu rightClickFilmMenu;
	public RightClickVideothequeMenu rightClickVideothequeMenu;

	/**
	 * Kept so that initRightClickFilmMenu and showDesc can reach it after construction.
	 */
	private MyCinemaController controller;
	private JSplitPane split;
	private JPanel cards;

	public MyCinemaView(MyCinemaController controller)
	{
		super(VersionManager.DisplayedName);
		// Must be set before initRightClickFilmMenu runs further down, since that method hands
		// this field to the new menu.
		this.controller = controller;
		menu = new Menu(controller);
		menu.addAllActionListener(controller);
		setJMenuBar(menu);

		// The tree panel is built on the controller's tree model, so it shows whatever the
		// controller puts there.
		filmsDisposPan = new FilmsDisposPan(controller.treeController.treeModel);
		// The 380-pixel width is reused as the divider position, here and when showDesc shows the
		// tree again.
		filmsDisposPan.setPreferredSize(new Dimension(380, 600));
		filmsDisposPan.filmsDispos.tree.addTreeSelectionListener(controller);
		filmsDisposPan.filmsDispos.tree.addMouseListener(controller);
		// F2 (favoris) ne doit pas lancer l'édition du noeud
		filmsDisposPan.filmsDispos.tree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none");
		filmsDisposPan.edition.bAppTitre.addActionListener(controller);
		filmsDisposPan.edition.bAppLien.addActionListener(controller);
		filmsDisposPan.edition.bEdit.addActionListener(controller);

		descPan = new DescPan(controller.telsaZoModel.propertiesShowed);
		descPan.getInfoPan().getEye().addMouseListener(controller);
		descPan.getInfoPan().getFav().addMouseListener(controller);
		descPan.getInfoPan().getAVoir().addMouseListener(controller);
		coversPagedPan = new CoversPagedPan(controller);
		// The card names "covers" and "desc" must match those used in showDesc; as the first card
		// added, the covers are what CardLayout shows at start.
		cards = new JPanel(new CardLayout());
		cards.add(coversPagedPan, "covers");
		cards.add(descPan, "desc");

		commandPan = new CommandPan(controller);
		commandPan.bProperties.addActionListener(controller);
		commandPan.bRename.addActionListener(controller);
		commandPan.bPlus.addActionListener(controller);
		commandPan.bBA.addActionListener(controller);
		commandPan.bPlay.addActionListener(controller);
		searchPan = new SearchPan();

		initRightClickFilmMenu();
		rightClickVideothequeMenu = new RightClickVideothequeMenu();
		rightClickVideothequeMenu.addMapping.addActionListener(controller);
		rightClickVideothequeMenu.stats.addActionListener(controller);
		rightClickVideothequeMenu.remove.addActionListener(controller);

		JPanel right = new JPanel(new BorderLayout());
		right.add(commandPan, BorderLayout.NORTH);
		right.add(cards, BorderLayout.CENTER);
		// The tree is the left component so that hiding it and moving the divider to 0 gives the
		// right side the whole width.
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, filmsDisposPan, right);
		split.setDividerLocation(filmsDisposPan.getPreferredSize().width);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(searchPan, BorderLayout.SOUTH);

		// Closing the main window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1200, 750);
		setLocationRelativeTo(null);
	}

	/**
	 * (Re)crée le menu contextuel des films avec les lecteurs actuels
	 */
	public void initRightClickFilmMenu()
	{
		// Each call builds a new menu and replaces the field, so every item, players included,
		// must get the controller as listener again.
		rightClickFilmMenu = new RightClickFilmMenu(controller);
		rightClickFilmMenu.updateDefaultPlayerString();
		for (JMenuItem item : new JMenuItem[] { rightClickFilmMenu.play, rightClickFilmMenu.open, rightClickFilmMenu.pdf,
				rightClickFilmMenu.eraseInfos, rightClickFilmMenu.Allocine, rightClickFilmMenu.IMDbCom, rightClickFilmMenu.sns,
				rightClickFilmMenu.fav, rightClickFilmMenu.aVoir, rightClickFilmMenu.toBlacklist, rightClickFilmMenu.delete,
				rightClickFilmMenu.rename, rightClickFilmMenu.properties })
			item.addActionListener(controller);
		for (JMenuItem item : rightClickFilmMenu.players)
			item.addActionListener(controller);
	}

	/**
	 * Affiche la fiche d'un film (vrai) ou les affiches (faux)
	 */
	public void showDesc(boolean desc)
	{
		((CardLayout) cards.getLayout()).show(cards, desc ? "desc" : "covers");
		// The tree is hidden only when covers are shown, full-screen covers are enabled and the
		// edit panel is not open; for example covers with jaquettesFullScreen true and no edit
		// panel give true, while showing the sheet always gives false.
		boolean hideTree = !desc && controller.telsaZoModel.jaquettesFullScreen && !filmsDisposPan.edition.isVisible();
		// Acts only when the current visibility differs from the wanted one: visible and hideTree
		// true hides the tree and puts the divider at 0; hidden and hideTree false shows it and
		// puts the divider back at its preferred width.
		if (filmsDisposPan.isVisible() == hideTree)
		{
			filmsDisposPan.setVisible(!hideTree);
			split.setDividerLocation(hideTree ? 0 : filmsDisposPan.getPreferredSize().width);
		}
	}
}
