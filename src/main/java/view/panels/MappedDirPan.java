/*
 * Lets the user build a list of directory paths: the Ajouter button opens a directory chooser and
 * appends the chosen absolute path, Retirer drops the selected entries, and callers can seed or
 * read the list. The panel is its own listener for both buttons, telling them apart by event
 * source. With a null layout, paintComponent sets all bounds from the current size on each paint.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class MappedDirPan extends JPanel implements ActionListener {

	private JLabel lMappedDirs;						// label "Repertoires synchronisés"
	private JScrollPane dirsScroll;
	private JList dirsList;
	/**
	 * Holds the paths as Strings; getListElements casts each element back, relying on that.
	 */
	private DefaultListModel mDirs;					// Mapped dirs list
	private JButton bAddDirectory,					// button "ajouter"
					bRemoveDirectory;				// button "retirer"
	
	public MappedDirPan() {
		this.setLayout(null);
		
	    // "Repertoires synchronisés" label
	    lMappedDirs = new JLabel("Répertoires synchronisés : ", SwingConstants.CENTER);
	    
	    // "ajouter" button
	    bAddDirectory = new JButton("Ajouter");
	    // Both buttons report to actionPerformed below.
	    bAddDirectory.addActionListener(this);
	    
	    // "retirer" button
	    bRemoveDirectory = new JButton("Retirer");
	    bRemoveDirectory.addActionListener(this);

	    // Mapped dirs JList
	    mDirs = new DefaultListModel();
	    dirsList = new JList(mDirs);
	    dirsScroll = new JScrollPane(dirsList);
		
		// adds
		this.add(lMappedDirs);
		this.add(bAddDirectory);
		this.add(bRemoveDirectory);
		this.add(dirsScroll);
		
		this.repaint();
	}
	
	public DefaultListModel getList(){
		return mDirs;
	}
	
	/**
	 * Copies the model into a new list in display order.
	 */
	public ArrayList<String> getListElements(){
		ArrayList<String> retour = new ArrayList<String>();
		
		for(int i = 0; i< mDirs.getSize(); i++){
			retour.add((String) mDirs.get(i));
		}
		return retour;
	}
	
	public void addToList(ArrayList<String> liste){
		// A null list adds nothing; duplicates are appended as given.
		if(liste != null){
			for (String s : liste){
				mDirs.addElement(s);
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == bAddDirectory) {
			JFileChooser chooser = new JFileChooser();					// create JFileChooser
			chooser.setCurrentDirectory(new File("."));					// set current directory
			chooser.setDialogTitle("Sélectionnez un dossier à synchroniser");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);
			    
			// Cancelling adds nothing; choosing the same directory again adds a duplicate entry.
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {	// if a directory is selected
				mDirs.addElement(chooser.getSelectedFile().getAbsolutePath());	// then add it to list
			}
		}
		else if (e.getSource() == bRemoveDirectory) {				// if remove mapped directory button clicked
			// removeElement drops only the first equal entry, so selecting the later of two
			// duplicates removes the earlier one.
			for (Object s : dirsList.getSelectedValues()) {			// then
				mDirs.removeElement(s);								// delete it from the list
			}
						
		}
	}
	
	protected void paintComponent(Graphics g){
		
		super.paintComponent(g);
		int margin = 10;
		
		int listWidth = (this.getWidth() - 2 * margin);
		// Four margins are reserved vertically; the list starts two margins plus the title height
		// down.
		int listHeight = (this.getHeight() - 4 * margin);
		
		// title
		lMappedDirs.setBounds(margin, margin, lMappedDirs.getPreferredSize().width, lMappedDirs.getPreferredSize().height);
		
		// the actual list
		int y = lMappedDirs.getPreferredSize().height + lMappedDirs.getY() + margin;
		dirsScroll.setBounds(margin, y, listWidth, listHeight);
		
		// Right place buttons
		int x = this.getWidth() - margin - bRemoveDirectory.getPreferredSize().width;
		bRemoveDirectory.setBounds(x, margin, bRemoveDirectory.getPreferredSize().width, bRemoveDirectory.getPreferredSize().height);
		bAddDirectory.setBounds(x - margin - bAddDirectory.getPreferredSize().width, margin, bAddDirectory.getPreferredSize().width, bAddDirectory.getPreferredSize().height);
		
	}
}
