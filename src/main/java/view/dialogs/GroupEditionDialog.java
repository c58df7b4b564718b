package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import view.panels.ButtonPan;
import view.panels.GroupEditionPan;

/**
 * Cette classe affiche le dialog permettant de modifier des films de manière groupée
 * 
 * @see JDialog
 * @see ActionListener
 * @see GroupEditionPan
 * @see ButtonPan
 */
public class GroupEditionDialog
extends JDialog
implements ActionListener{
	private MyCinemaController telsaZoController;
	private GroupEditionPan groupEditionPan;
	private ButtonPan buttonPan;
	
	/**
	 * Unique constructeur de la classe
	 * 
	 * @param telsaZoController - le controller principal du programme
	 * @param width - la largeur demandée pour la fenêtre
	 * @param height - la hauteur demandée pour la fenêtre
	 */
	public GroupEditionDialog(MyCinemaController telsaZoController, int width, int height){
		super(telsaZoController.telsaZoView,"Edition groupée de médias",true);
		setPreferredSize(new Dimension(width,height));
		this.telsaZoController=telsaZoController;
		groupEditionPan=new GroupEditionPan(this.telsaZoController);
		buttonPan=new ButtonPan();
		buttonPan.bCancel.setText("Fermer la fenêtre");
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		// Lists the non-blacklisted films of the videotheque that holds the current tree
		// selection.
		groupEditionPan.setList(
				this.telsaZoController.treeController.getAllFilmsWithoutBlacklisted(
						this.telsaZoController.treeController.getVideotheque(
								this.telsaZoController.treeController.getVideothequeIndexOfSelected(
										this.telsaZoController.telsaZoView
									)
							)
					)
			);
		getContentPane().add(groupEditionPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		// The title-bar close is routed through bCancel, so the tree refresh still happens.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				buttonPan.bCancel.doClick();
			}
		});
		// Top-left corner placed on the main content pane. This requires the main view to be
		// showing on screen.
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
		if (e.getSource()==buttonPan.bValidate){
			// The videotheque index is read again from the selection at click time. Saving leaves
			// the dialog open, so several batches can be edited in turn.
			telsaZoController.setGroupedInfos(
					telsaZoController.treeController.getVideothequeIndexOfSelected(telsaZoController.telsaZoView),
					groupEditionPan.getSelectedFilenames(),
					groupEditionPan.getInfos()
				);
			JOptionPane.showMessageDialog(this, "Informations enregistrées avec succès","",JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource()==buttonPan.bCancel){
			// Only closing the dialog refreshes the tree, after any number of saves.
			dispose();
			telsaZoController.refreshController.refreshTree(telsaZoController);
		}
	}
}
