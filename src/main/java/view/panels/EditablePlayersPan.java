/*
 * Builds a vertical panel with a prompt label and one editable PlayerLine row for each player in
 * the controller's model. Rows are built once, from each player's name and path. They are kept in
 * the public playersLine list so callers can read the edited values later.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.collections.Player;

import view.userControls.PlayerLine;

public class EditablePlayersPan extends JPanel {
	private MyCinemaController telsaZoController;
	private JLabel lChoice;
	public ArrayList<PlayerLine> playersLine;
	
	public EditablePlayersPan(MyCinemaController telsaZoController){
		super();
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.telsaZoController = telsaZoController;
		
		lChoice = new JLabel("Un nouveau nom, un nouvel emplacement : Un nouveau lecteur");
		this.add(Box.createRigidArea(new Dimension(15,15)));
		this.add(lChoice);
		
		playersLine = new ArrayList<PlayerLine>();
		ArrayList<Player> players = telsaZoController.telsaZoModel.players;
	
			// Index i keeps playersLine aligned with the model list, so playersLine.get(i) is the
			// row just built for players.get(i), placed after a 20x20 spacer.
			for (int i =0;i < players.size(); i++){
				playersLine.add(new PlayerLine(players.get(i).getName(), players.get(i).getPath()));
				this.add(Box.createRigidArea(new Dimension(20,20)));this.add(playersLine.get(i));}
		
	}
	
}
