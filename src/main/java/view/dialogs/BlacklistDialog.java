/*
 * Shows a modal dialog that lets the user move the films of video library 0 between a visible list
 * and a hidden list. The constructor fills both lists from the tree controller, then blocks in
 * setVisible until the dialog closes. On validation, only the newly hidden films are sent to the
 * controller, together with the whole visible list. Their stored data is then removed and the tree
 * of library 0 is rebuilt. Any other button just closes the dialog.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;

import view.panels.BlacklistPan;
import view.panels.ButtonPan;

public class BlacklistDialog extends JDialog implements ActionListener
{
	private MyCinemaController telsaZoController;
	private BlacklistPan blacklistPan;
	private ButtonPan buttonPan;
	/**
	 * Snapshot of the films already hidden when the dialog opens, used to tell which entries the
	 * user has newly hidden.
	 */
	private ArrayList<String> alreadyBlacklisted;
	private ArrayList<String> alreadyWhite;
	
	public BlacklistDialog(MyCinemaController telsaZoController, int width, int height)
	{
		super(telsaZoController.telsaZoView, "Définir les fichiers à cacher", true);
		this.setPreferredSize(new Dimension(width, height));
		this.telsaZoController = telsaZoController;
		this.blacklistPan = new BlacklistPan();
		this.buttonPan = new ButtonPan();
		this.buttonPan.bValidate.addActionListener(this);
		this.buttonPan.bCancel.addActionListener(this);
		this.alreadyWhite = this.telsaZoController.treeController.getAllFilmsWithoutBlacklisted(this.telsaZoController.treeController.getVideotheque(0));
		this.alreadyBlacklisted = this.telsaZoController.treeController.getAllBlacklistedFilms(0);
		this.blacklistPan.addToWhitelist(this.alreadyWhite);
		this.blacklistPan.addToBlacklist(this.alreadyBlacklisted);
		this.getContentPane().add(blacklistPan, BorderLayout.CENTER);
		this.getContentPane().add(buttonPan, BorderLayout.SOUTH);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Places the dialog at the screen position of the main window's content area.
		// getLocationOnScreen requires that window to be showing.
		this.setLocation(this.telsaZoController.telsaZoView.getContentPane().getLocationOnScreen());
		this.pack();
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==this.buttonPan.bValidate)
		{
			//On ajoute à la blacklist les fichiers ajoutés
			ArrayList<String> toAddBlack = new ArrayList();
			for(String s : this.blacklistPan.black)
			{
				// Skips films that were hidden before. With hidden list [A, B] where A was already
				// hidden, only B is passed on.
				if(!this.alreadyBlacklisted.contains(s))
				{
					toAddBlack.add(s);
				}
			}
			this.telsaZoController.addFilmsToBlacklistAndRemove(toAddBlack, new ArrayList(this.blacklistPan.white));
			//Puis on supprime les données des fichiers blacklisté
			this.telsaZoController.removeDatasOfBlacklistedFilms(toAddBlack);
			this.telsaZoController.refreshController.refreshTree(this.telsaZoController, this.telsaZoController.treeController.getVideotheque(0), 0);
			
		}
		this.dispose();
	}
}
