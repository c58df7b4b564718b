/*
 * Shows a titled two-column grid of checkboxes, all checked at start, each mapped to the name of a
 * film field to search in. The LinkedHashMap keeps insertion order, so the boxes appear in the
 * order they are put. Every click on a box sets the public paramsChanged flag, which starts true;
 * nothing here resets it.
 */
package view.userControls;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FindParams extends JPanel implements ActionListener {

	public boolean paramsChanged;
	public LinkedHashMap<JCheckBox, String> params;
	
	public FindParams() {
		super();
		setBorder(BorderFactory.createTitledBorder("  Rechercher dans ...  "));
		setLayout(new GridLayout(0, 2));
		
		paramsChanged = true;
		
		params = new LinkedHashMap<>();
		
		params.put(new JCheckBox("Titre"), "titre");
		params.put(new JCheckBox("Titre original"), "titreOriginal");
		params.put(new JCheckBox("Genre"), "genre");
		params.put(new JCheckBox("Synopsis"), "synopsis");
		params.put(new JCheckBox("Acteurs"), "acteurs");
		params.put(new JCheckBox("Ann\u00e9e de sortie"), "anneeDeSortie");
		params.put(new JCheckBox("R\u00e9alisateur"), "realisateur");
		params.put(new JCheckBox("Note de la presse"), "notePresse");
		params.put(new JCheckBox("Type de public"), "publicType");
		params.put(new JCheckBox("Note des spectateurs"), "noteSpec");
		
		for (JCheckBox b : params.keySet()) {
			b.addActionListener(this);
			b.setSelected(true);
			add(b);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		paramsChanged = true;
	}
}
