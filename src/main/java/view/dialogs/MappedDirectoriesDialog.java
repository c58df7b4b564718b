package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;

import view.panels.ButtonPan;
import view.panels.MappedDirPan;

/**
 * Cette classe affiche le dialog permettant de définir les dossiers à synchroniser
 * 
 * @see JDialog
 * @see MappedDirPan
 * @see ButtonPan
 */
public class MappedDirectoriesDialog
extends JDialog
implements ActionListener{

	private MyCinemaController telsaZoController;
	private MappedDirPan mappedDirPan;
	private ButtonPan buttonPan;
	
	/**
	 * Unique constructeur de la classe
	 * 
	 * @param telsaZoController - le controller principal du programme
	 * @param width - la largeur demandée pour afficher la fenêtre
	 * @param height - la longueur demandée pour afficher la fenêtre
	 */
	public MappedDirectoriesDialog(MyCinemaController telsaZoController, int width, int height){
		super(telsaZoController.telsaZoView,"Définir les dossiers à synchroniser",true);
		setPreferredSize(new Dimension(width,height));
		this.telsaZoController=telsaZoController;
		mappedDirPan = new MappedDirPan();
		buttonPan=new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		// Pre-filled with the directories currently configured.
		mappedDirPan.addToList(this.telsaZoController.configController.getMappedDirs());
		getContentPane().add(mappedDirPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		// Closing from the title bar discards the changes, just like cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(telsaZoController.telsaZoView.getContentPane().getLocationOnScreen());
		pack();
		setVisible(true);
	}
	
	/**
	 * Cette méthode est appelée par le controller lorsqu'un bouton est cliqué
	 * 
	 * @see ButtonPan
	 * @param e - l'événement provoqué au clique sur le bouton
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		if (e.getSource()==this.buttonPan.bValidate){
			ArrayList<String> mappedDirs =	mappedDirPan.getListElements();
			// A ";;;;" entry is always appended after the user's directories before they are
			// saved.
			mappedDirs.add(";;;;");
			telsaZoController.configController.setMappedDirs(mappedDirs);
		}
		// Both buttons close the dialog; only bValidate saves.
		dispose();
	}	
}
