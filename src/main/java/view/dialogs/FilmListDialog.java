/*
 * Lets the user choose one film record among several candidates found for a node. The constructor
 * builds one row with a radio button for each candidate, inside a scroll pane. Show then adds the
 * buttons and displays the modal dialog. A button press records the chosen record, or null, and
 * hides the dialog, after which the caller reads the result through getSelectedInfos.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import model.collections.InfoArchitecture;

import view.panels.ButtonPan;
import view.userControls.FilmLine;

public class FilmListDialog extends JDialog implements ActionListener
{
	private JScrollPane scrollPane;
	private ButtonGroup group;
	private ButtonPan buttons;
	private InfoArchitecture selectedInfos;
	private MyCinemaController controller;
	
	/**
	 * Maps each row's radio button back to its row, so the selected button yields its record.
	 */
	public HashMap<JRadioButton, FilmLine> films;

	public FilmListDialog(MyCinemaController controller, String nodeName, ArrayList<InfoArchitecture> films)
	{
		super(controller.telsaZoView, "Choix de la fiche de \"" + nodeName + "\"", true);
		this.controller = controller;
		this.setSize(new Dimension(500, 340));
		this.setPreferredSize(new Dimension(500, 340));
		this.setLayout(new BorderLayout());
		this.addFilms(films);		
	}
	
	/**
	 * Must be called after construction, since it relies on the scroll pane that addFilms creates.
	 */
	public void Show()
	{
		//Panneau de bouttons
		this.buttons = new ButtonPan();
		this.buttons.bValidate.setText("Enregistrer la fiche selectionnée");
		this.buttons.bCancel.addActionListener(this);
		this.buttons.bValidate.addActionListener(this);
		
		//On termine la mise en place de la scrollPane
		this.scrollPane.setSize(getContentPane().getSize());
		this.scrollPane.setPreferredSize(getContentPane().getPreferredSize());
		
		//On ajoute les éléments
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		
		this.pack();
		this.setCenteredDialog(this.controller.telsaZoView);
		this.setVisible(true);
	}
	
	private void addFilms(ArrayList<InfoArchitecture> films)
	{
		this.films = new HashMap<JRadioButton, FilmLine>();
		this.group = new ButtonGroup();
		
		//Creation du panel
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		
		//On ajoute chaque film
		for (int i = 0; i < films.size(); i++)
		{
			//Creation de la ligne
			FilmLine film = new FilmLine(films.get(i));
			film.prepareAffiche();
			this.films.put(film.select, film);
			
			//Ajout de la ligne au panel
			p.add(film);
			
			//Ajout radio button au group
			this.group.add(film.select);
			
			// The first row starts selected, so one choice is always active.
			if(i==0)
			{
				film.select.setSelected(true);
			}
		}
		
		//On ajoute la scrollpane
		scrollPane = new JScrollPane(p);
		// Scrolls 33 pixels per unit step.
		scrollPane.getVerticalScrollBar().setUnitIncrement(33);
	}
	
	private void setCenteredDialog(JFrame frame)
	{
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = this.getSize();

		int x,y;
		// Centres the dialog on each axis where the parent is larger, and otherwise aligns it with
		// the parent's edge. A 1000x700 parent at (100,50) and a 500x340 dialog give (350, 230).
		if (parentSize.width > mySize.width)
			x = ((parentSize.width - mySize.width)/2) + topLeft.x;
		else
			x = topLeft.x;
		if (parentSize.height > mySize.height)
			y = ((parentSize.height - mySize.height)/2) + topLeft.y;
		else
			y = topLeft.y;
		
		this.setLocation(x, y);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==this.buttons.bValidate)
		{
			this.selectedInfos = films.get(getSelection(this.group)).getInfos();
		}
		else
		{
			this.selectedInfos = null;
		}
		// Hides the dialog instead of disposing it. Because the dialog is modal, this ends the
		// blocking setVisible(true) call in Show and leaves the result readable.
		this.setVisible(false);
	}

	private JRadioButton getSelection(ButtonGroup group)
	{
		Enumeration e = group.getElements();

		while (e.hasMoreElements())
		{
			JRadioButton b = (JRadioButton) e.nextElement();
			// Buttons are matched by their model, since the group only exposes the selected model.
			// Returns null if no button is selected.
			if (b.getModel() == group.getSelection())
			{
				return b;
			}
		}
		return null;
	}
	
	/**
	 * Returns the record chosen on validation, or null after cancel. Closing the window leaves the
	 * previous value in place.
	 */
	public InfoArchitecture getSelectedInfos()
	{
		return this.selectedInfos;
	}
}
