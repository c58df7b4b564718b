/*
 * Lays out a panel with three choices, one per row: enter a film title, enter a link, or edit the
 * film's details. Because the layout is null, paintComponent sets every child's bounds on each
 * paint, so positions follow the panel's current width. Callers read and fill the two text fields
 * through getTitre, getLien, setTitre and setLien. They attach their own listeners to the public
 * OK and Editer buttons.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditionPan extends JPanel{
	private Insets margins;
	
	private JLabel header;
	
	public JLabel sol1;
	public JTextField tTitre;
	public JButton bAppTitre;
	
	public JLabel sol2;
	public JTextField tLien;
	public JButton bAppLien;
	
	public JLabel sol3;
	public JButton bEdit;
	
	public EditionPan(){
		super();
		// With no layout manager, children have zero size until the first paintComponent call
		// gives them bounds.
		this.setLayout(null);
		
		this.margins = new Insets(5, 3, 10, 3);
		
		this.header = new JLabel("La recherche n'a pas aboutie ? 3 solutions : ");
		this.header.setHorizontalAlignment(JLabel.CENTER);
		
		this.sol1 = new JLabel("Spécifiez le titre du film :");
		this.tTitre = new JTextField();
		this.bAppTitre = new JButton("OK");
		
		this.sol2 = new JLabel("Spécifiez le lien de la fiche :");
		this.tLien = new JTextField();
		this.bAppLien = new JButton("OK");
		
		this.sol3 = new JLabel("Editez les informations du film :");
		this.bEdit = new JButton("Editer");
		
		add(header);
		add(sol1);
		add(tTitre);
		add(bAppTitre);
		
		add(sol2);
		add(tLien);
		add(bAppLien);
		
		add(sol3);
		add(bEdit);
	}
	
	public String getTitre(){ return this.tTitre.getText(); }
	public String getLien(){ return this.tLien.getText(); }
	
	public void setTitre(String tTitre){ this.tTitre.setText(tTitre); }
	public void setLien(String tLien){ this.tLien.setText(tLien); }
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int x, y;
		
		int wBtn = 35;
		
		/* 1 - Header */
		header.setBounds(margins.left, margins.top, getWidth(), 14);
		
		/* 2 - Solutions personnalisées */
		x = margins.left;
		// With margins top 5 and bottom 10 and a 14 pixel header, sol1 lands at y = 5 + 14 + 10 +
		// 20 = 49. Each following label is 14 + 5 + 10 = 29 pixels lower, so sol2 is at 78 and
		// sol3 at 107.
		y = header.getY() + header.getHeight() + margins.top*2 + margins.bottom *2;
		sol1.setLocation(x, y);
		sol1.setSize(sol1.getPreferredSize());
		
		y = y + 14 + margins.top + margins.bottom;
		sol2.setLocation(x, y);
		sol2.setSize(sol2.getPreferredSize());
		
		y = y + 14 + margins.top + margins.bottom;
		sol3.setLocation(x, y);
		sol3.setSize(sol3.getPreferredSize());
		
		/* 3 - Boutons OK */
		x = getWidth() - wBtn - margins.right;
		// The OK buttons are right-aligned with a fixed 35 pixel width and sit one pixel above
		// their label's top.
		y = sol1.getY()-2;
		bAppTitre.setLocation(x, y+1);
		bAppTitre.setSize(wBtn, bAppTitre.getPreferredSize().height);
		
		y = sol2.getY()-2;
		bAppLien.setLocation(x, y+1);
		bAppLien.setSize(wBtn, bAppLien.getPreferredSize().height);
		
		// bEdit starts just after sol3's preferred width and stretches to the right margin, so
		// wBtn is reused here as its width.
		x = sol3.getWidth() + margins.left + margins.right;
		y = sol3.getY()-2;
		wBtn = getWidth() - x - margins.right;
		bEdit.setLocation(x, y+1);
		bEdit.setSize(wBtn, bEdit.getPreferredSize().height);

		/* 4 - Champs de saisie */
		x = sol1.getWidth() + margins.left + margins.right;
		y = sol1.getY()-2;
		// The field fills the gap between the label and the OK button, minus 12 pixels of margins.
		// For example, a 400 wide panel with a 150 wide label gives 400 - 35 - 150 - 6 - 6 = 203.
		int wField = getWidth() - bAppTitre.getWidth() - sol1.getWidth() - margins.right*2 - margins.left*2;
		tTitre.setLocation(x, y);
		tTitre.setSize(wField, tTitre.getPreferredSize().height);
		
		x = sol2.getWidth() + margins.left + margins.right;
		y = sol2.getY()-2;
		wField = getWidth() - bAppLien.getWidth() - sol2.getWidth() - margins.right*2 - margins.left*2;
		tLien.setLocation(x, y);
		tLien.setSize(wField, tLien.getPreferredSize().height);
		

	}
	
}
