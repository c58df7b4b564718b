package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import model.collections.Player;

import view.panels.ButtonPan;
import view.panels.EditablePlayersPan;
import view.panels.PlayersPan;
import view.userControls.PlayerLine;

/**
 * Cette classe affiche le dialog permettant de choisir le lecteur vidéo que le logiciel doit utiliser par défaut
 * 
 * @see PlayersPan
 * @see EditablePlayersPan
 * @see ButtonPan
 * @see PlayerLine
 */
public class PlayersDialog
extends JDialog
implements ActionListener{
	
	private PlayersPan playersPan;
	private EditablePlayersPan editablePlayersPan;
	private ButtonPan buttonPan;
	
	private MyCinemaController telsaZoController;
	
	/**
	 * True while editablePlayersPan is displayed. It decides whether bValidate saves the player
	 * list or the default player.
	 */
	private boolean edition;
	
	/**
	 * Constructeur de la classe
	 * 
	 * @param telsaZoController - le controller principal du programme
	 */
	public PlayersDialog(MyCinemaController telsaZoController){
		super(telsaZoController.telsaZoView,"Réglages",true);
		
		this.telsaZoController = telsaZoController;
		edition = false;
		
		playersPan = new PlayersPan(this.telsaZoController);
		playersPan.edit.addActionListener(this);
		editablePlayersPan = new EditablePlayersPan(this.telsaZoController);
		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		
		getContentPane().add(playersPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		playersPan.repaint();
		pack();
		// Called after pack(), so that getSize() returns the final dimensions.
		setCenteredDialog(telsaZoController.telsaZoView);
		setVisible(true);
		
	}
	
	/**
	 * Cette méthode permet de centrer le dialog par rapport au panneau choisi. 
	 * La méthode est à utiliser après l'appel à "pack" afin d'obtenir les bonnes dimensions
	 * 
	 * @param frame - la fenêtre principale du programme
	 */
	private void setCenteredDialog(JFrame frame){
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();
		
		int x;
		int y;
		
		if(parentSize.width > mySize.width){
			x = ((parentSize.width - mySize.width)/2) + topLeft.x;
		}
		else{
			x = topLeft.x;
		}
		if(parentSize.height > mySize.height){
			y = ((parentSize.height - mySize.height)/2) + topLeft.y;
		}
		else{
			y = topLeft.y;
		}
		
		setLocation (x, y);
	}
	
	/**
	 * Cette méthode est appelée par le controller lorsqu'un bouton est cliqué
	 * 
	 * @see ButtonPan
	 * @param e - l'événement provoqué au clique sur le bouton
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == buttonPan.bCancel){
			dispose();
		}
		else if (e.getSource() == buttonPan.bValidate){
			if(edition){
				// The list is rebuilt from scratch, so player ids become positions 0 to n-1 in
				// display order.
				this.telsaZoController.telsaZoModel.players.clear();
				ArrayList<PlayerLine> playersLine = editablePlayersPan.playersLine;
				for(int i = 0; i < playersLine.size(); i++){
					this.telsaZoController.telsaZoModel.players.add(
							new Player(i, playersLine.get(i).getPlayerName(),
									playersLine.get(i).getPlayerPath()));
				}
				this.telsaZoController.configController.saveModelPlayers();
				getContentPane().remove(editablePlayersPan);
				// A new read-only panel is built so that it shows the saved list. It needs its own
				// edit listener, and index 0 puts it back where the old panel was.
				this.playersPan = new PlayersPan(this.telsaZoController);
				playersPan.edit.addActionListener(this);
				getContentPane().add(playersPan, 0);
				
				edition = false;
				
				// Required after swapping children so the content pane lays out the new panel.
				validate();
			}
			else{
				// Outside edit mode, bValidate stores the selected player as the default and
				// closes the dialog.
				this.telsaZoController.configController.setDefaultPlayer(
						playersPan.getSelected());
				dispose();
			}

		}
		else if(e.getSource() == playersPan.edit){
			getContentPane().remove(playersPan);
			// The same editable panel instance is reused for every edit session of this dialog.
			getContentPane().add(editablePlayersPan, 0);
			
			edition = true;
			
			validate();
		}
	}
}
