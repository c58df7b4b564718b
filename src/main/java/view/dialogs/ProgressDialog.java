package view.dialogs;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import view.MyCinemaView;

/**
 * Affiche une fenêtre de progression pendant qu'un processus s'exécute
 * 
 * @see JDialog
 */
public class ProgressDialog
extends JDialog{
	
	private MyCinemaView telsaZoView;
	private JProgressBar progress;
	
	/**
	 * Constructeur de la classe
	 * 
	 * @param telsaZoView - l'adresse de la fenêtre principale du programme
	 * @param title - le titre de la boite de dialogue
	 * @param modal - true si l'on bloque la fenêtre principale pendant l'exécution de la fenêtre
	 */
	public ProgressDialog(MyCinemaView telsaZoView, String title, boolean modal){
		super(telsaZoView, title, modal);
		this.telsaZoView = telsaZoView;
		progress = new JProgressBar();
		progress.setIndeterminate(true);
		getContentPane().add(progress);
		// The user cannot close it; it stays open until code disposes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * L'appel de cette méthode dimensionne le dialog en fonction du progressbar qu'il contient,
	 * le centre par rapport à la fenêtre principale, puis démarre le thread qui va permettre
	 * d'exécuter le processus
	 * 
	 * @param thread - le Thread exécutant le processus
	 */
	public void setAndStartThread(Thread thread){
		// Packed first, so that the size used for centring is the real one.
		pack();
		Dimension viewSize = telsaZoView.getSize();
		Dimension size = getSize();
		setLocation(
				(viewSize.width/2) - (size.width/2) + telsaZoView.getX(),
				(viewSize.height/2) - (size.height/2) + telsaZoView.getY()
			);
		// Started before setVisible(true), because a modal dialog blocks there until it is
		// disposed.
		thread.start();
		pack();
		setVisible(true);
	}
}
