/*
 * Builds the display menu and sets its check boxes and page-size choice from flags in the
 * controller's model. The constructor runs three steps in order: create every item, add them to
 * the menu, then copy model state onto them; the last step needs the items to exist. Model state
 * is only read in this class, never written back; user changes reach the program through the
 * listener passed to addAllActionListener.
 */
package view.menu;

import controller.MyCinemaController;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MenuDisplay extends JMenu {
	public JMenuItem changeLAF;
	public JSeparator affSep1;
	public JCheckBoxMenuItem resizeImage;
	public JCheckBoxMenuItem paginatedView;
	public JMenu viewPerPages;
	/**
	 * Keeps at most one of the five page-size radio items selected; it is private, so callers
	 * reach the items only through the public fields.
	 */
	private ButtonGroup resultsGroup;
	public JRadioButtonMenuItem v25, v50, v75, v100, v150;
	public JSeparator affSep2;
	public JCheckBoxMenuItem printNbElements;
	public JCheckBoxMenuItem propertiesShowed;
	public JCheckBoxMenuItem auHasardLaunch;
	public JCheckBoxMenuItem jaquettesFullScreen;

	public MenuDisplay(MyCinemaController telsaZoController) {
		super("Affichage");
		prepareDisplay();
		addDisplay();
		setEnabledMenus(telsaZoController);
	}

	private void prepareDisplay() {
		changeLAF = new JMenuItem("Changer l'apparence");
		affSep1 = new JSeparator(SwingConstants.HORIZONTAL);
		resizeImage = new JCheckBoxMenuItem("Compression des jaquettes");
		resizeImage.setToolTipText("Compresse les jaquettes pour un affichage plus rapide");
		paginatedView = new JCheckBoxMenuItem("Afficher les jaquettes par pages");
		viewPerPages = new JMenu("Nombre de jaquettes par pages");
		resultsGroup = new ButtonGroup();
		v25 = new JRadioButtonMenuItem("25 affiches");
		viewPerPages.add(v25);
		resultsGroup.add(v25);
		v50 = new JRadioButtonMenuItem("50 affiches");
		viewPerPages.add(v50);
		resultsGroup.add(v50);
		v75 = new JRadioButtonMenuItem("75 affiches");
		viewPerPages.add(v75);
		resultsGroup.add(v75);
		v100 = new JRadioButtonMenuItem("100 affiches");
		viewPerPages.add(v100);
		resultsGroup.add(v100);
		v150 = new JRadioButtonMenuItem("150 affiches");
		viewPerPages.add(v150);
		resultsGroup.add(v150);

		affSep2 = new JSeparator(SwingConstants.HORIZONTAL);

		auHasardLaunch = new JCheckBoxMenuItem("Proposer un film au hasard au lancement");
		propertiesShowed = new JCheckBoxMenuItem("Afficher les propri\u00e9t\u00e9s sous le synopsis");
		printNbElements = new JCheckBoxMenuItem("Afficher les quantit\u00e9s \u00e0 c\u00f4t\u00e9 des cat\u00e9gories");
		jaquettesFullScreen = new JCheckBoxMenuItem("Cacher la liste pour l'affichage des jaquettes");
	}

	private void addDisplay() {
		add(changeLAF);
		add(affSep1);
		add(resizeImage);
		add(paginatedView);
		add(viewPerPages);
		add(affSep2);
		add(auHasardLaunch);
		add(propertiesShowed);
		add(printNbElements);
		add(jaquettesFullScreen);
	}

	/**
	 * Configure les menus sur leurs etat par defaut
	 */
	private void setEnabledMenus(MyCinemaController telsaZoController) {
		// Runs from the constructor, before any listener can be registered, so setting the items
		// here cannot reach the action listener.
		resizeImage.setSelected(telsaZoController.telsaZoModel.resizeImage);
		paginatedView.setSelected(telsaZoController.telsaZoModel.paginatedView);
		// The page-size submenu starts enabled only when paginated view starts on; this method
		// runs once, so it sets only the starting state.
		viewPerPages.setEnabled(telsaZoController.telsaZoModel.paginatedView);

		// Exactly one radio item is selected when resultsPerPages is one of the five offered
		// sizes; for example 75 selects only v75, while a value such as 30 leaves all five
		// unselected.
		int nbResults = telsaZoController.telsaZoModel.resultsPerPages;
		v25.setSelected(nbResults == 25);
		v50.setSelected(nbResults == 50);
		v75.setSelected(nbResults == 75);
		v100.setSelected(nbResults == 100);
		v150.setSelected(nbResults == 150);

		auHasardLaunch.setSelected(telsaZoController.telsaZoModel.proposalActivated);
		propertiesShowed.setSelected(telsaZoController.telsaZoModel.propertiesShowed);
		printNbElements.setSelected(telsaZoController.telsaZoModel.printNbElements);
		jaquettesFullScreen.setSelected(telsaZoController.telsaZoModel.jaquettesFullScreen);
	}

	/**
	 * Registers one shared listener on every interactive entry, including the page-size submenu
	 * itself; the two separators are skipped. The listener has to tell sources apart, for example
	 * by comparing the event source against these public fields.
	 */
	public void addAllActionListener(ActionListener action) {
		changeLAF.addActionListener(action);
		resizeImage.addActionListener(action);
		paginatedView.addActionListener(action);
		viewPerPages.addActionListener(action);

		v25.addActionListener(action);
		v50.addActionListener(action);
		v75.addActionListener(action);
		v100.addActionListener(action);
		v150.addActionListener(action);

		auHasardLaunch.addActionListener(action);
		propertiesShowed.addActionListener(action);
		printNbElements.addActionListener(action);
		jaquettesFullScreen.addActionListener(action);
	}
}
