/*
 * Runs a modal pass that looks up, online, every film of one video library that the tree reports
 * as not found. A background runnable requests each film's info and pushes its name onto a stack
 * shared with the dialog. As each result comes back, searchSucceeded shows it and hands the next
 * popped name to the panel; once the stack is empty, the database connection is closed. The
 * runnable turns off element counts in the model and config. Cancelling stops pending searches,
 * flags the runnable and restores the counts if they were on at open.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JDialog;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

import telsazo.listeners.MyInformationListener;

import view.panels.FindAllPan;

public class FindAllDialog extends JDialog implements ActionListener, MyInformationListener{
	private MyCinemaController telsaZoController;
	private FindAllPan findAllPan;
	private Stack<String> films;
	/**
	 * Set true just before the scanner starts; it decides whether Cancel must stop searches and
	 * flag the runnable.
	 */
	private boolean scanning;
	/**
	 * Snapshot of the model's count flag, taken before the runnable clears it, so Cancel can tell
	 * whether to turn counts back on.
	 */
	private boolean printNbElements;
	private ParserDatabaseSQL parser;
	private SQLTools tools;
	private ScannerLaunch scannerRunnable;
	
	public FindAllDialog(MyCinemaController telsaZoController, int videothequeIndex){
		super(telsaZoController.telsaZoView,"Recherche de tous les films",true);
		setPreferredSize(new Dimension(500,205));
		this.telsaZoController=telsaZoController;
		// Per-dialog parser for the chosen library; its connection is closed after the last film
		// or on Cancel.
		this.parser = new ParserDatabaseSQL(telsaZoController.telsaZoModel.parserDatabase.get(videothequeIndex));
		this.tools = this.parser.connect();
		findAllPan=new FindAllPan(this);
		findAllPan.bCancel.addActionListener(this);
		// Registration is what routes each search result to searchSucceeded.
		this.telsaZoController.addSearchListener(this);
		films=new Stack<>();
		scanning=false;
		printNbElements = this.telsaZoController.telsaZoModel.printNbElements;
		getContentPane().add(findAllPan);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pack();
		setLocation(
				this.telsaZoController.telsaZoView.getWidth()/2 - getPreferredSize().width/2 +
				this.telsaZoController.telsaZoView.getX(),
				this.telsaZoController.telsaZoView.getHeight()/2 - getPreferredSize().height/2 +
				this.telsaZoController.telsaZoView.getY()
			);		
		scannerRunnable=new ScannerLaunch(telsaZoController, videothequeIndex, films, findAllPan);
		scanning=true;
		// The thread must start before setVisible, because a modal dialog's setVisible blocks
		// until dispose.
		new Thread(scannerRunnable).start();
		setVisible(true);
	}
	
	/**
	 * Restores counts only if they were on when the dialog opened, then refreshes the tree so they
	 * show again.
	 */
	public void printNbElementsIfNecessary(){
		if (printNbElements){
			telsaZoController.telsaZoModel.printNbElements=true;
			telsaZoController.configController.setPrintNbElements(true);
			telsaZoController.refreshController.refreshTree(telsaZoController,
					telsaZoController.treeController.getVideotheque(scannerRunnable.videothequeIndex),
					scannerRunnable.videothequeIndex);
		}		
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		if(scanning){
			telsaZoController.cancelSearches();
			scannerRunnable.interrupt=true;
			printNbElementsIfNecessary();
		}
		this.parser.close(this.tools);
		dispose();
	}

	@Override
	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque videotheque,
			int videothequeIndex, String filename, boolean directLink,
			String link, String titleKey, InfoArchitecture infos,
			boolean removeAffiche, boolean findAllContext) {}

	@Override
	public void searchSucceeded(boolean succeeded, String affiche){
		// The stack is last-in first-out: films pushed as A, B, C are shown C first, then B, then
		// A.
		findAllPan.filmFound(succeeded, affiche);
		if(!films.isEmpty()){
			findAllPan.NextSearch(films.pop());
		}
		else{
			this.parser.close(this.tools);
			findAllPan.done();
		}
	}
	
	public class ScannerLaunch implements Runnable{
		private MyCinemaController telsaZoController;
		private int videothequeIndex;
		private Stack<String> films;
		private FindAllPan findAllPan;
		/**
		 * Written on the event thread by Cancel and read by the scanner thread, hence volatile.
		 */
		public volatile boolean interrupt;
		
		public ScannerLaunch(MyCinemaController telsaZoController, int videothequeIndex,
				Stack<String> films, FindAllPan findAllPan){
			this.telsaZoController=telsaZoController;
			this.videothequeIndex=videothequeIndex;
			this.films=films;
			this.findAllPan=findAllPan;
			interrupt=false;
		}
		
		@Override
		public void run(){
			
			telsaZoController.telsaZoModel.printNbElements=false;
			telsaZoController.configController.setPrintNbElements(false);
			ArrayList<String> keywords=telsaZoController.configController.getKeywordsDeleted();
			for (String film:telsaZoController.treeController.getAllFilmsIntrouves(
					telsaZoController.treeController.getVideotheque(videothequeIndex), videothequeIndex)){
				// Checked before each film; once interrupted, the loop stops and the scanner skips
				// the count and first search below.
				if(interrupt) break;
				telsaZoController.findInfoOnline(
						telsaZoController.treeController.getVideotheque(videothequeIndex),
						videothequeIndex,
						film,
						film,
						true, true, telsaZoController.configController.getDefaultSearchBase(), keywords);
				films.push(film);
			}
			if(!interrupt){
				// The total is read before the first pop, so the panel gets the full film count.
				findAllPan.setNbFilms(films.size());
				if(!films.isEmpty()){
					findAllPan.NextSearch(films.pop());
				}
				else{
					parser.close(tools);
					findAllPan.done();
				}
			}
		}
	}
	
	public void setScanning(boolean value){
		this.scanning = value;
	}
	
	public boolean isScanning(){
		return this.scanning;
	}
}
