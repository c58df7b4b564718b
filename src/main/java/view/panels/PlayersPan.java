/*
 * Offers a radio choice of the video player used to open films: one button per player in the
 * model, then a final file-explorer choice. The initial selection comes from the configuration's
 * default player index, where -1 means the explorer and any other value indexes the model's player
 * list directly. getSelected reports the choice in that same convention.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import model.collections.Player;

public class PlayersPan extends JPanel {
	private MyCinemaController telsaZoController;
	private JLabel l1;
	private JLabel l2;
	private JLabel lChoice;
	private ButtonGroup bGroup;
	private ArrayList<JRadioButton> players;
	private int explorerIndex;
	public JButton edit;
	
	public PlayersPan(MyCinemaController telsaZoController) {
		super();
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		this.telsaZoController = telsaZoController;
		
		l1 = new JLabel("<html>Le lecteur par défaut permet de lancer les vidéos directement<br>"
				+ "depuis le logiciel sans se soucier de l'endroit où elles se trouvent.</html>");
		l2 = new JLabel("Seuls les lecteurs installés sur l'ordinateur seront sélectionnables.");
		lChoice = new JLabel("Avec quel lecteur souhaitez-vous lancer les vidéos ? ");
		
		this.add(Box.createRigidArea(new Dimension(10, 10)));
		this.add(l1);
		this.add(Box.createRigidArea(new Dimension(5, 5)));
		this.add(l2);
		this.add(Box.createRigidArea(new Dimension(15, 15)));
		this.add(lChoice);
		
		players = new ArrayList<JRadioButton>();
		bGroup = new ButtonGroup();
		
		// We add the other players
		ArrayList<Player> playersList = this.telsaZoController.telsaZoModel.players;
		for (int i = 0; i < playersList.size(); i++) {
			JRadioButton b = new JRadioButton(playersList.get(i).getName());
			players.add(b);
			bGroup.add(b);
			this.add(Box.createRigidArea(new Dimension(10, 10)));
			this.add(b);
			// Check if player path is valid
			String playerPath = playersList.get(i).getPath();
			// A null path leaves the button enabled; otherwise it is disabled when the path does
			// not exist on disk.
			if (playerPath != null) { // Can be null for Native player 
				File f = new File(playerPath);
				if (f != null) {
					b.setEnabled(f.exists());
				}				
			}
		}
		
		// Default player : Explorer
		JRadioButton b = new JRadioButton("Explorateur de fichiers");
		players.add(b);
		bGroup.add(b);
		this.add(Box.createRigidArea(new Dimension(10, 10)));
		this.add(b);
		// The explorer always comes last, at the index equal to the model's player count.
		explorerIndex = players.size() - 1;
		
		// Select current player
		int defaultPlayer = this.telsaZoController.configController.getDefaultPlayerIndex();
		// Any other value must be a valid position in players.
		if (defaultPlayer == -1) // We specify -1 for the explorer
			players.get(explorerIndex).setSelected(true);
		else // Otherwise, we get the selected player index
			players.get(defaultPlayer).setSelected(true);
		
		this.add(Box.createRigidArea(new Dimension(20, 20)));
		edit = new JButton("Editer");
		// Caps the button width 20 px under the panel's preferred width, measured with the other
		// children already added.
		edit.setMaximumSize(new Dimension(this.getPreferredSize().width - 20, edit.getPreferredSize().height));
		
		this.add(edit);
		this.add(Box.createRigidArea(new Dimension(20, 20)));
	}
	
	public int getSelected() {
		int selected = -1;
		// Scans from index 0 for the first selected button and maps the explorer back to -1; the
		// constructor's preselection and the button group keep one button selected.
		do {
			if (selected >= players.size())
				return -1;
			selected++;
		} while (players.get(selected).isSelected() == false);
		if (selected == explorerIndex)
			return -1;
		
		return selected;
	}
}
