/*
 * Pairs a list of media file names with an EditableDescPan that edits the synopsis and poster for
 * a group. The editor is built for the videotheque index that the tree controller reports as
 * selected in the main view at construction time. setList adds names to the list model, and
 * getSelectedFilenames returns the user's choice. getInfos gathers the synopsis text and poster
 * path from the editor into a new InfoArchitecture. Bounds are set by hand in paintComponent.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.collections.InfoArchitecture;

public class GroupEditionPan extends JPanel{

	private MyCinemaController controller;
	
	private JLabel lMedias;
	private JScrollPane mediasScroll;
	private JList medias;
	private DefaultListModel mMedia;
	
	private EditableDescPan edit;
	
	public GroupEditionPan(MyCinemaController controller){
		super();
		this.setLayout(null);
		this.controller = controller;
		
		lMedias = new JLabel("Médias disponibles", JLabel.CENTER);

		mMedia = new DefaultListModel();
		medias = new JList(mMedia);
		mediasScroll = new JScrollPane(medias);
		
		edit = new EditableDescPan(controller, controller.treeController.getVideotheque(controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView)),
				controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView), 100, 300, new InfoArchitecture());
		
		this.add(lMedias);
		this.add(mediasScroll);
		this.add(edit);
		
		this.repaint();
	}

	public DefaultListModel getMedias(){ return mMedia; }
	
	public void setList(ArrayList<String> list){
		// A null list leaves the model unchanged. Otherwise names are appended after any already
		// present.
		if (list == null)
			return;
		
		for (Object s : list)
			mMedia.addElement(s);
	}
	
	public void unselectAll(){ medias.clearSelection(); }
	
	public ArrayList<Object> getSelectedFilenames(){
		// The selected values are copied into a new ArrayList, which is empty when nothing is
		// selected.
		return new ArrayList<Object>( Arrays.asList(medias.getSelectedValues()) );
	}
	
	public InfoArchitecture getInfos(){
		InfoArchitecture retour = new InfoArchitecture();
		retour.synopsis = edit.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText();
		String affiche = edit.getAffSynPan().getAffichePan().getAffiche().getAffichePath();
		// A missing poster path becomes an empty string, so the returned affiche is never null.
		if (affiche != null) retour.affiche = affiche;
		else retour.affiche = "";
		return retour;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		int margin = 10;
		
		// The list gets half the width left after the editor's preferred width and three margins.
		// At 800 wide with a 400 wide editor, that is (800 - 30 - 400) / 2 = 185.
		int listWidth = (getWidth() - 3*margin - edit.getPreferredSize().width)/2;
		int listHeight = getHeight() - 3*margin - lMedias.getPreferredSize().height;
		
		lMedias.setBounds(margin, margin, listWidth, lMedias.getPreferredSize().height);
		
		int y = 2*margin + lMedias.getPreferredSize().height;
		
		mediasScroll.setBounds(margin, y, listWidth, listHeight);
		// The editor starts after the list and takes the rest of the width: for 800 wide, x = 205
		// and width 800 - 215 = 585.
		edit.setBounds(2*margin + mediasScroll.getWidth(),
				margin, getWidth()-(3*margin+mediasScroll.getWidth()), getHeight()-2*margin);
	}
	
}
