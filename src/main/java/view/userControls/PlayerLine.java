/*
 * An editable row with name and path fields for a media player, plus a browse button that fills
 * the path field from a file chooser. Layout is null, so paintComponent places every child by hand
 * on each repaint: the labels on the left, the fields taking 90 percent of the remaining width,
 * and the button after the path field. The public playerName and playerPath only seed the fields;
 * the getters read the current field text.
 */
package view.userControls;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PlayerLine extends JPanel implements ActionListener {
	
	public String playerName;
	public String playerPath;
	
	private JLabel name;
	private JLabel path;
	private JTextField tName;
	private JTextField tPath;
	private JButton bBrowse;
	
	public PlayerLine() {
		super();
		playerName = "";
		playerPath = "";
		init();
	}
	
	public PlayerLine(String pName, String pPath) {
		super();
		playerName = pName;
		playerPath = pPath;
		init();
	}
	
	private void init() {	
		setLayout(null);
		name = new JLabel("Nom du lecteur : ");
		path = new JLabel("Emplacement du lecteur : ");
		
		tName = new JTextField(playerName);
		tPath = new JTextField(playerPath);
		
		bBrowse = new JButton("...");
		bBrowse.addActionListener(this);
		
		add(name);
		add(tName);
		add(path);
		add(tPath);
		add(bBrowse);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		double ratioField = 0.9;
		
		Insets margins = new Insets(3, 10, 3, 10);
		int x = margins.left;
		int y = margins.top;
		
		name.setLocation(x, y);
		name.setSize(name.getPreferredSize());
		
		// The second row starts 14 px for the label plus both vertical margins lower, which puts
		// it at y = 3+14+6 = 23.
		y += 14 + margins.top + margins.bottom;
		path.setLocation(x, y);
		path.setSize(path.getPreferredSize());
		
		x = path.getWidth() + margins.left + margins.right;
		y = name.getY() - 2;
		// Example: a 400 px panel with a 150 px path label gives x = 170, wFieldBtn =
		// 400-170-20-10 = 200 and wField = 180. The button then sits at 370 and is 20 px wide.
		int wFieldBtn = getWidth() - x - (margins.right * 2) - margins.left;
		int wField = (int) (wFieldBtn*ratioField);
		tName.setLocation(x, y);
		tName.setSize(wField, tName.getPreferredSize().height);
		
		y = path.getY() - 2;
		tPath.setLocation(x, y);
		tPath.setSize(wField, tPath.getPreferredSize().height);
		
		x = tName.getWidth() + tName.getX() + margins.left + margins.right;
		y = path.getY() - 2;
		int wBtn = getWidth() - x - margins.right;
		bBrowse.setLocation(x, y);
		bBrowse.setSize(wBtn, bBrowse.getPreferredSize().height + 1);
		
		repaint();
		validate();
		revalidate();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == bBrowse) {
			// The chooser opens at whatever path the field currently holds.
			JFileChooser browse = new JFileChooser(tPath.getText());
			browse.setDialogTitle("Choisir le programme");
			if (browse.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tPath.setText(browse.getSelectedFile().getAbsolutePath());
			}
		}
	}
	
	public String getPlayerName() {
		return tName.getText();
	}
	
	public String getPlayerPath() {
		return tPath.getText();
	}
}
