package view.userControls;

import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Text pane wrapped in a scroll pane, either editable or read-only.
 */
public class ScrollableTextPane extends JScrollPane {
	
	private JTextPane textPane;
	
	/**
	 * Constructeur d'un ScrollableTextPane. Un ScrollableTextPane a pour tache d'afficher
	 * une zone de texte deroulante permettant d'afficher une quantite de texte importante.
	 * @param editable Permet de mettre le JTextPane contenu dans le ScrollableTextPane en mode editable.
	 */
	public ScrollableTextPane(boolean editable) {
		super();
		
		textPane = new JTextPane();
		textPane.setEditable(editable);
		
		setViewportView(textPane);
	}
	
	/**
	 * Definit le texte disponible dans la zone du JTextPane,
	 * indifferemment sur un editable ou un non-editable.
	 * @param text Le texte destine a etre affiche
	 */
	public void setText(String text) {
		textPane.setText(text);
		// Puts the caret back at the start so the view shows the top of the new text and not its
		// end.
		textPane.setCaretPosition(0);
	}
	
	
	
	/*
		TODO
		- d'autres informations a recuperer, ou des modifications a
		apporter (par exemple font, taille de la police, etc ...)
		- des fonctionnalites pour gerer correctement des zones
		editables si besoin
	*/
	
	
	
	/**
	 * Permet de recuperer le JTextPane contenu dans le ScrollableTextPane pour
	 * d'autres utilisations.
	 * @return
	 */
	public JTextPane getTextPane() {
		return textPane;
	}
	
	@Override
	public void setEnabled(boolean value) {
		textPane.setEnabled(value);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
