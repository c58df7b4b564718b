/*
 * Edits a film's descriptive fields. Titles, public, genre, director and actors are free text,
 * release date and duration use combo boxes, and the two ratings use spinners. Setters parse
 * stored text forms into these controls, and getters rebuild the same forms with French
 * placeholders for empty fields, so a value read back can be fed to the matching setter again.
 * Layout is manual: each paint derives the row spacing from the panel height, stacks the property
 * labels, then aligns every control on its label's y. Three buttons open a SelectFieldDialog to
 * pick a public type, genre or director.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;

import view.dialogs.SelectFieldDialog;

public class EditableInfoPan extends JPanel implements ActionListener {
	// données
	private ArrayList<String> properties;
	private JTextField tTitre, tTitreOriginal;
	private JTextField tPublic; private JButton bPublic;
	private JTextField tGenre; private JButton bGenre;
	private JTextField tRealisateur; private JButton bRealisateur;
	private JTextField tActeurs;
	private JComboBox dateJour, dateMois, dateAnnee;
	private JComboBox dureeHeure, dureeMinutes; private JLabel ldureeHeure, ldureeMinutes;
	private JSpinner notePresse, noteSpec; private JLabel lnotePresse, lnoteSpec;
	private JLabel filmPath;
	
	// interface
	private MyCinemaController controller;
	
	// marges
	private int top, left, bottom, bottomSep, right, firstMargin, alignLeft, jlabelHeight;
	
	// indices des libellés des propriétés
	private static final int iDate = 2, iType = 3, iGenre = 4, iDuree = 5, iReal = 6, iActeurs = 7, iPresse = 8, iSpec = 9;
	
	
	public EditableInfoPan(MyCinemaController controller) {
		super();
		this.controller = controller;
		this.setBorder(BorderFactory.createTitledBorder("  Informations  "));
		this.setLayout(null);
		
		/*
		 * propriétés
		 */
		top = 15;
		firstMargin = 20;
		bottom = 0;
		bottomSep = 0;
		left = 25;
		alignLeft = 170;
		right = 25;
		jlabelHeight = 14;
		
		properties = new ArrayList<String> ();
		properties.add("Titre : ");
		properties.add("Titre original : ");
		properties.add("Date de sortie : ");
		properties.add("Type de public : ");
		properties.add("Genre : ");
		properties.add("Dur\u00e9e : ");
		properties.add("R\u00e9alisateur : ");
		properties.add("Acteurs : ");
		properties.add("Note de la presse : ");
		properties.add("Note des spectateurs : ");
		
		
		/*
		 * jlabels
		 */
		for (int i = 0; i < properties.size(); i++) {
			// The labels are the first children added, so child i is the label for properties
			// entry i, which paintComponent's index lookups rely on. The two title labels are
			// hidden because the centred title fields stand alone.
			JLabel l = new JLabel(properties.get(i));
			this.add(l);
			if (i == 0 || i == 1) l.setVisible(false);
		}
		
		
		/*
		 * jtextfields
		 */
		tTitre = new JTextField(); this.add(tTitre);
		tTitreOriginal = new JTextField(); this.add(tTitreOriginal);
		tPublic = new JTextField(); this.add(tPublic);
		bPublic = new JButton("Choisir un type de public"); this.add(bPublic); bPublic.addActionListener(this);
		tGenre = new JTextField(); this.add(tGenre);
		bGenre = new JButton("Choisir un genre"); this.add(bGenre); bGenre.addActionListener(this);
		tRealisateur = new JTextField(); this.add(tRealisateur);
		bRealisateur = new JButton("Choisir un r\u00e9alisateur"); this.add(bRealisateur); bRealisateur.addActionListener(this);
		tActeurs = new JTextField(); this.add(tActeurs);
		
		
		
		/*
		 * combos
		 */
		// jour
		List<String> tab = new ArrayList<String> (); tab.add("-");
		// Each date and duration combo starts with "-", meaning unknown, which the getters test
		// for.
		for (int i = 1; i <= 31; i++) tab.add(String.valueOf(i));
		dateJour = new JComboBox(tab.toArray()); this.add(dateJour);
		// mois
		tab = Arrays.asList("-", "Janvier", "F\u00e9vrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", "Octobre", "Novembre", "D\u00e9cembre");
		dateMois = new JComboBox(tab.toArray()); this.add(dateMois);
		// année
		tab = new ArrayList<String> (); tab.add("-");
		// Years run from the year after the current one, read at construction, down to 1900.
		for (int i = Calendar.getInstance().get(Calendar.YEAR) + 1; i >= 1900; i--) tab.add(String.valueOf(i));
		dateAnnee = new JComboBox(tab.toArray()); this.add(dateAnnee);
		
		// heure
		tab = new ArrayList<String> (); tab.add("-");
		for (int i = 0; i <= 5; i++) tab.add(String.valueOf(i));
		dureeHeure = new JComboBox(tab.toArray()); this.add(dureeHeure);
		ldureeHeure = new JLabel("h"); this.add(ldureeHeure);
		// minutes
		tab = new ArrayList<String> (); tab.add("-");
		for (int i = 0; i <= 59; i++) tab.add(String.valueOf(i));
		dureeMinutes = new JComboBox(tab.toArray()); this.add(dureeMinutes);
		ldureeMinutes = new JLabel("min"); this.add(ldureeMinutes);
		
		// notes
		tab = new ArrayList<String> (); tab.add("Pas de notes");
		// The list is "Pas de notes", then 0.0 to 9.9 in steps of 0.1, then 10.0: 102 entries.
		// They are written the way String.valueOf prints a Double, which the rating setters rely
		// on to match.
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				tab.add(i + "." + j);
		tab.add("10.0");
		notePresse = new JSpinner(new SpinnerListModel(tab)); this.add(notePresse);
		lnotePresse = new JLabel("/ 10"); this.add(lnotePresse);
		noteSpec = new JSpinner(new SpinnerListModel(tab)); this.add(noteSpec);
		lnoteSpec = new JLabel("/ 10"); this.add(lnoteSpec);
		
		// chemin du film
		filmPath = new JLabel("Emplacement : ");
		filmPath.setHorizontalAlignment(JLabel.RIGHT);
		Font f = filmPath.getFont();
		Font newF = new Font(f.getName(), Font.ITALIC, 10);
		filmPath.setFont(newF);
		this.add(filmPath);
		
		// police du titre et du titre original
		f = tTitre.getFont();
		newF = new Font(f.getName(), Font.BOLD, f.getSize() + 3);
		tTitre.setFont(newF);
		f = tTitreOriginal.getFont();
		newF = new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize());
		tTitreOriginal.setFont(newF);
		
	}
	
	private void calcMargins() {
		// The space left after ten 14-pixel labels and 45 fixed pixels is split into twelfths to
		// get the row gap. For a 400-pixel panel that is (400 - 140 - 25 - 20) / 12 = 17 by
		// integer division, with a 34-pixel gap before the ratings.
		top = (this.getHeight() - (properties.size() * jlabelHeight) - 25 - firstMargin) / 12;
		bottom = top;
		bottomSep = bottom * 2;
		right = 25;
		left = right;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Margins are refreshed first because every position below depends on them.
		calcMargins();
		tTitre.setBounds(left, firstMargin, getWidth() - left - right, tTitre.getPreferredSize().height);
		tTitreOriginal.setBounds(left, tTitre.getY() + tTitre.getHeight() + top, getWidth() - left - right, tTitreOriginal.getPreferredSize().height);
		tTitre.setHorizontalAlignment(JTextField.CENTER);
		tTitreOriginal.setHorizontalAlignment(JTextField.CENTER);
		
		Rectangle bounds = tTitreOriginal.getBounds();
		// Each label from the date onward is stacked under the previous one. The date row is 16
		// pixels plus the original title's height plus the gap below that title. Later rows sit 12
		// pixels plus the gap below the previous label's y, and the press rating row uses the
		// double gap.
		for (int i = iDate; i < properties.size(); i++) {
			Component c = getComponent(i);
			if (i == iDate) c.setBounds(left, bounds.y + 16 + tTitreOriginal.getHeight() + bottom, c.getPreferredSize().width, c.getPreferredSize().height);
			else if (i == iPresse) c.setBounds(left, bounds.y + 12 + bottomSep, c.getPreferredSize().width, c.getPreferredSize().height);
			else c.setBounds(left, bounds.y + 12 + bottom, c.getPreferredSize().width, c.getPreferredSize().height);
			bounds = c.getBounds();
		}
		
		// champs (Genre, Réalisateur, Acteurs, Public(+ bouton))
		tPublic.setBounds(alignLeft, getComponent(iType).getY(), getWidth() - (2 * alignLeft) - (2 * right), tPublic.getPreferredSize().height);
		// Each field with a chooser button starts at alignLeft and is 2*alignLeft + 2*right
		// narrower than the panel. The button fills from 10 pixels after the field to the right
		// margin. A 600-pixel width gives a 210-pixel field at x 170 and a 185-pixel button at x
		// 390.
		int bx = tPublic.getX() + tPublic.getWidth() + 10;
		bPublic.setBounds(bx, getComponent(iType).getY() + 1, getWidth() - bx - right, bPublic.getPreferredSize().height);
		
		tGenre.setBounds(alignLeft, getComponent(iGenre).getY(), getWidth() - (2 * alignLeft) - (2 * right), tGenre.getPreferredSize().height);
		bx = tGenre.getX() + tGenre.getWidth() + 10;
		bGenre.setBounds(bx, getComponent(iGenre).getY() + 1, getWidth() - bx - right, bGenre.getPreferredSize().height);
		
		tRealisateur.setBounds(alignLeft, getComponent(iReal).getY(), getWidth() - (2 * alignLeft) - (2 * right), tRealisateur.getPreferredSize().height);
		bx = tRealisateur.getX() + tRealisateur.getWidth() + 10;
		bRealisateur.setBounds(bx, getComponent(iReal).getY() + 1, getWidth() - bx - right, bRealisateur.getPreferredSize().height);
		
		tActeurs.setBounds(alignLeft, getComponent(iActeurs).getY(), getWidth() - alignLeft - right, tActeurs.getPreferredSize().height);
		
		
		// DATE
		dateJour.setBounds(alignLeft + 1, getComponent(iDate).getY() + 1, dateJour.getPreferredSize().width, dateJour.getPreferredSize().height);
		// Date combos sit side by side, 3 pixels apart and one pixel below the label row; the
		// duration row follows the same pattern with its unit labels.
		dateMois.setBounds(dateJour.getX() + dateJour.getWidth() + 3, getComponent(iDate).getY() + 1, dateMois.getPreferredSize().width, dateMois.getPreferredSize().height);
		dateAnnee.setBounds(dateMois.getX() + dateMois.getWidth() + 3, getComponent(iDate).getY() + 1, dateAnnee.getPreferredSize().width, dateAnnee.getPreferredSize().height);
		
		// DUREE
		dureeHeure.setBounds(alignLeft + 1, getComponent(iDuree).getY() + 1, dureeHeure.getPreferredSize().width, dureeHeure.getPreferredSize().height);
		ldureeHeure.setBounds(dureeHeure.getX() + dureeHeure.getWidth() + 3, getComponent(iDuree).getY() + 2, ldureeHeure.getPreferredSize().width, ldureeHeure.getPreferredSize().height);
		dureeMinutes.setBounds(ldureeHeure.getX() + ldureeHeure.getWidth() + 3, getComponent(iDuree).getY() + 1, dureeMinutes.getPreferredSize().width, dureeMinutes.getPreferredSize().height);
		ldureeMinutes.setBounds(dureeMinutes.getX() + dureeMinutes.getWidth() + 3, getComponent(iDuree).getY() + 2, ldureeMinutes.getPreferredSize().width, ldureeMinutes.getPreferredSize().height);
		
		// NOTES
		notePresse.setBounds(alignLeft, getComponent(iPresse).getY(), notePresse.getPreferredSize().width, notePresse.getPreferredSize().height);
		lnotePresse.setBounds(notePresse.getX() + notePresse.getWidth() + 3, getComponent(iPresse).getY() + 2, lnotePresse.getPreferredSize().width, lnotePresse.getPreferredSize().height);
		noteSpec.setBounds(alignLeft, getComponent(iSpec).getY(), noteSpec.getPreferredSize().width, noteSpec.getPreferredSize().height);
		lnoteSpec.setBounds(noteSpec.getX() + noteSpec.getWidth() + 3, getComponent(iSpec).getY() + 2, lnoteSpec.getPreferredSize().width, lnoteSpec.getPreferredSize().height);
		
		// chemin du film
		filmPath.setSize(getWidth() - 10, filmPath.getPreferredSize().height);
		// With the width set to the panel width minus 10, x works out to 0, so the right-aligned
		// text ends 10 pixels from the right edge, 10 pixels above the bottom.
		filmPath.setLocation(getWidth() - 10 - filmPath.getWidth(), getHeight() - filmPath.getHeight() - 10);
	}
	
	
	/* 
	 * setters
	 */
	public void setTitre(String text) {
		tTitre.setText(text);
	}
	
	public void setTitreOriginal(String text) {
		tTitreOriginal.setText(text);
	}
	
	/**
	 * The " : " separator appears only when a path is known; getFilmPath uses its absence to
	 * return null.
	 */
	public void setFilmPath(String text) {
		if (text != null) {
			filmPath.setText("Emplacement : " + text);
			filmPath.setToolTipText(text);
		} else { // emplacement du film inaccessible
			filmPath.setText("Emplacement indisponible");
			filmPath.setToolTipText("Emplacement indisponible. Le disque sur lequel est ce film est-il branch\u00e9 et accessible ?");
		}
	}
	
	public void setDateDeSortie(String text) {
		// Expects "day month year" split by single spaces, as getDateDeSortie builds it, e.g. "12
		// Mars 2010". Any other number of parts, such as the four words of the unknown-date text,
		// leaves the combos as they are. A part not found in its non-editable combo also leaves
		// that selection unchanged.
		String[] date = text.split(" ");
		if (date.length == 3) {
			dateJour.setSelectedItem(date[0]);
			dateMois.setSelectedItem(date[1]);
			dateAnnee.setSelectedItem(date[2]);
		}
	}

	public void setPublicType(String text) {
		tPublic.setText(text);
	}
	
	public void setGenre(String text) {
		tGenre.setText(text);
	}
	
	public void setDuree(String text) {
		// Reads the "XhYYmin" form produced by getDuree. For example, "1h05min" selects hour "1"
		// and, after the regex drops a leading zero that precedes a digit, minute "5". Text
		// containing "inconnue" or missing either unit is ignored.
		if (!text.contains("inconnue")) {
			if (text.contains("h") && text.contains("min")) {
				dureeHeure.setSelectedItem(text.substring(0, text.indexOf("h")));
				dureeMinutes.setSelectedItem(text.substring(text.indexOf("h") + 1, text.indexOf("min")).replaceFirst("^0(?=\\d)", ""));
			}
		}
	}
	
	public void setRealisateur(String text) {
		tRealisateur.setText(text);
	}
	
	public void setActeurs(String text) {
		tActeurs.setText(text);
	}

	public void setNotePresse(String text) {
		// Keeps the part before "/", turns a comma into a point, drops spaces and reparses it, so
		// "7,5 / 10" becomes "7.5" and "8 / 10" becomes "8.0". Non-numeric text such as "Pas de
		// notes", or a number missing from the list, throws and is ignored, leaving the spinner
		// unchanged.
		try {
			String isolating = text.split("/")[0];
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			isolating = String.valueOf(Double.valueOf(isolating)); // vérifie que la note est un nombre, écrite comme dans la liste
			notePresse.setValue(isolating);
		} catch (Exception e) {}
	}
	
	public void setNoteSpectateurs(String text) {
		try {
			String isolating = text.split("/")[0];
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			isolating = String.valueOf(Double.valueOf(isolating)); // vérifie que la note est un nombre, écrite comme dans la liste
			noteSpec.setValue(isolating);
		} catch (Exception e) {}
	}
	
	/*
	 * getters
	 */
	public String getTitre() {
		// Empty text fields come back as placeholder texts rather than an empty string.
		if (tTitre.getText().equals("")) return "Titre inconnu";
		return tTitre.getText();
	}
	
	public String getTitreOriginal() {
		if (tTitreOriginal.getText().equals("")) return "Titre inconnu";
		return tTitreOriginal.getText();
	}
	
	public String getFilmPath() {
		// The text after the first " : " is the path set by setFilmPath, so a path that itself
		// contains " : " is kept whole.
		if (!filmPath.getText().contains(" : ")) return null; // emplacement indisponible
		return filmPath.getText().substring(filmPath.getText().indexOf(" : ") + 3);
	}
	
	public String getDateDeSortie() {
		String retour = "Date de sortie inconnue";
		String j = "1", m = "Janvier";
		
		// Without a year the date is unknown. A missing day or month defaults to 1 or Janvier, so
		// day "-", month "Mars", year "2010" gives "1 Mars 2010".
		if (dateAnnee.getSelectedItem().equals("-")) return retour;
		
		// jour
		if (!dateJour.getSelectedItem().equals("-"))
			j = dateJour.getSelectedItem().toString();
		
		// mois
		if (!dateMois.getSelectedItem().equals("-"))
			m = dateMois.getSelectedItem().toString();
		
		// année
		retour = j + " " + m + " " + dateAnnee.getSelectedItem();
		return retour;
	}
	
	public String getPublicType() {
		return tPublic.getText();
	}
	
	public String getGenre() {
		if (tGenre.getText().equals("")) return "Genre inconnu";
		return tGenre.getText();
	}
	
	public String getDuree() {
		String retour = "Dur\u00e9e inconnue";
		String h = "0", mn = "00";
		
		// Unknown only when both combos are "-". A missing hour becomes 0 and minutes are padded
		// to two digits, so hour "2", minute "5" gives "2h05min", and hour "1", minute "-" gives
		// "1h00min".
		if (dureeHeure.getSelectedItem().equals("-") && dureeMinutes.getSelectedItem().equals("-")) return retour;
		
		// heures
		if (!dureeHeure.getSelectedItem().equals("-"))
			h = dureeHeure.getSelectedItem().toString();
		
		// minutes
		if (!dureeMinutes.getSelectedItem().equals("-")) {
			mn = dureeMinutes.getSelectedItem().toString();
			if (Integer.valueOf(mn) < 10) mn = "0" + mn;
		}
		
		// durée
		retour = h + "h" + mn + "min";
		return retour;
	}
	
	public String getRealisateur() {
		if (tRealisateur.getText().equals("")) return "R\u00e9alisateur inconnu";
		return tRealisateur.getText();
	}
	
	public String getActeurs() {
		if (tActeurs.getText().equals("")) return "Acteurs inconnus";
		return tActeurs.getText();
	}
	
	public String getNotePresse() {
		String retour = "Pas de notes";
		
		// A value such as "7.5" becomes "7,5 / 10", the form setNotePresse reads back.
		if (notePresse.getValue().equals("Pas de notes")) return retour;
		
		retour = notePresse.getValue() + " / 10";
		return retour.replace(".", ",");
	}
	
	public String getNoteSpectateurs() {
		String retour = "Pas de notes";
		
		if (noteSpec.getValue().equals("Pas de notes")) return retour;
		
		retour = noteSpec.getValue() + " / 10";
		return retour.replace(".", ",");
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Each chooser button opens a SelectFieldDialog of the matching kind and reads its
		// selection right after construction. A non-null choice replaces the field's text, and the
		// dialog is then disposed.
		if (arg0.getSource() == bGenre) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Genre);
			if (d.getSelectedField() != null) tGenre.setText(d.getSelectedField());
			d.dispose();
		} else if (arg0.getSource() == bPublic) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Public);
			if (d.getSelectedField() != null) tPublic.setText(d.getSelectedField());
			d.dispose();
		} else if (arg0.getSource() == bRealisateur) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Realisateur);
			if (d.getSelectedField() != null) tRealisateur.setText(d.getSelectedField());
			d.dispose();
		}
	}

}
