/*
 * Starts the application: main shows a splash window, builds the model, controller and hidden main
 * window through start, closes the splash, then on the Swing event thread shows the window and
 * runs the optional first-launch, update and proposal steps. start does its Swing work with
 * invokeAndWait, so the controller it returns already holds a fully built view that is not yet
 * visible.
 */
package telsazo;

import controller.MyCinemaController;

import javax.swing.SwingUtilities;

import model.MyCinemaModel;

import view.MyCinemaView;
import view.dialogs.ProposalDialog;
import view.dialogs.WelcomeDialog;
import view.userControls.SplashWindow;

/**
 * Le lancement de telsaZo
 */
public class TelsaZo
{
	public static void main(String[] args) throws Exception
	{
		SplashWindow splash = SplashWindow.getInstance(1000);
		final MyCinemaController controller = start();
		splash.end();
		// Runs after the splash has ended; the welcome dialog, update check and random proposal
		// follow in that order, and each depends only on its own setting.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.telsaZoView.setVisible(true);
				if (controller.configController.isFirstLaunch())
					new WelcomeDialog(controller);
				if (controller.configController.getAutomaticUpdateSearch())
					automaticUpdateSearch(controller);
				if (controller.telsaZoModel.proposalActivated)
					proposalActivated(controller);
			}
		});
	}

	/**
	 * Charge les réglages, construit le modèle, le contrôleur et la fenêtre principale (pas encore visible)
	 */
	public static MyCinemaController start() throws Exception
	{
		MyCinemaModel model = new MyCinemaModel();
		final MyCinemaController controller = new MyCinemaController(model);
		// invokeAndWait blocks until the block has run, so controller.telsaZoView is set when
		// start returns; the look and feel is applied before the view exists so that its
		// components are created with it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				controller.changeLookAndFeel(controller.configController.getLaf(), null);
				controller.telsaZoView = new MyCinemaView(controller);
				// The tree can only be filled and the selection shown once the view they draw into
				// has been assigned.
				controller.refreshController.refreshTree(controller);
				controller.showSelection();
			}
		});
		return controller;
	}

	/**
	 * Recherche si une nouvelle version existe
	 */
	public static void automaticUpdateSearch(MyCinemaController controller)
	{
		controller.checkForUpdates();
	}

	/**
	 * Propose un film au hasard
	 */
	public static void proposalActivated(MyCinemaController controller)
	{
		controller.proposeAMovie(controller.telsaZoView, new ProposalDialog(controller));
	}
}
