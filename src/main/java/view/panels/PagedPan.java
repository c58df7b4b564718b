/*
 * Builds a pager row of previous and next buttons around one radio button per page, with only one
 * page selectable at a time.
 */
package view.panels;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class PagedPan extends JPanel {
	
	JButton bPrevious = new JButton("Page précédente");
	ButtonGroup pages = new ButtonGroup();
	ArrayList<JRadioButton> buttons = new ArrayList<JRadioButton>();
	JButton bNext = new JButton("Page suivante");
	
	public PagedPan() {
	}
	
	public void addButtonListeners(ActionListener listener) {
		for (JRadioButton b : buttons) {
			b.addActionListener(listener);
		}
	}
	
	/**
	 * Rebuilds every page button and preselects the first; listeners added earlier to page buttons
	 * are lost, so call addButtonListeners afterwards.
	 */
	public void setNbPages(int nbPages) {
		this.removeAll();
		pages = new ButtonGroup();
		buttons.clear();
		
		this.add(bPrevious);
		for(int i = 0; i < nbPages; i++) {
			JRadioButton b = new JRadioButton();
			this.add(b);
			pages.add(b);
			buttons.add(b);
			if(i == 0) {
				b.setSelected(true);
			}
		}
		this.add(bNext);
	}
}
