/*
 * Lays out a rename form: a caption, a text field prefilled with the proposed name, the fixed
 * extension shown after it, a red error line and a button for the renaming structure. Fields are
 * public for outside code to read and wire up, and setErrorMessage/cleanErrorMessage fill or empty
 * the error line.
 */
package view.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.utils.FileUtils;

public class RenamePan extends JPanel {

	public JLabel label;
	public JTextField tNewName;
	public JLabel lExtension;
	public JLabel lErreur;
	public JButton bPattern;
	
	public RenamePan(String newName,String extension){
		this.setLayout(null);
		label = new JLabel("Nouveau nom du fichier : ");
		// The field holds the name after FileUtils.removeExtension, while the extension sits in a
		// separate label, so the user edits only the base name.
		tNewName = new JTextField(FileUtils.removeExtension(new File(newName)));
		lExtension = new JLabel(" " + extension);
		lErreur = new JLabel();
		lErreur.setForeground(Color.red);
		bPattern = new JButton("Changer la structure de renommage");
		
		this.add(label);
		this.add(tNewName);
		this.add(lExtension);
		this.add(lErreur);
		this.add(bPattern);
		this.repaint();
	}
	
	public void setErrorMessage(String error){
		lErreur.setText(" Erreur : " + error);
	}
	public void cleanErrorMessage(){
		lErreur.setText("");
	}
	
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		
		int margin = 10;					// common margin
		
		label.setSize(label.getPreferredSize());
		label.setLocation(margin, margin);
		
		tNewName.setBounds(margin, label.getY() + label.getHeight() + margin, 300, tNewName.getPreferredSize().height);
		
		lExtension.setSize(lExtension.getPreferredSize().width, tNewName.getPreferredSize().height);
		lExtension.setLocation(tNewName.getX() + tNewName.getWidth(), label.getY() + label.getHeight() + margin);
		
		lErreur.setBounds(margin, lExtension.getY() + lExtension.getHeight() + 5, this.getWidth() - 20, tNewName.getPreferredSize().height);
		
		bPattern.setBounds(margin, lErreur.getY() + lErreur.getHeight() + 5, this.getWidth() - 20, bPattern.getPreferredSize().height);
		
		// Sizes the panel to wrap the field row and button: with a 40 px extension label, width =
		// 10 + 300 + 40 + 10 = 360.
		this.setSize(lExtension.getX() + lExtension.getWidth() + margin, bPattern.getY() + bPattern.getHeight() + margin);
		this.setPreferredSize(new Dimension(lExtension.getX() + lExtension.getWidth() + margin, bPattern.getY() + bPattern.getHeight() + margin));
	}
}
