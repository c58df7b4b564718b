/*
 * Shows one film's details in a titled panel laid out by hand: ten caption/value label pairs,
 * three state icons for seen, favourite and to-watch, and a location line. The constructor adds
 * children in a fixed order and paintComponent retrieves them by index, so child 2i is the caption
 * of property i and 2i+1 its value. Setters change a label and repaint, which reruns the layout at
 * fresh preferred sizes. The three boolean flags record which icon each state label shows, and the
 * toggles flip them through the matching setters.
 */
package view.panels;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InfoPan extends JPanel {
	/**
	 * Captions in display order; each index is also its value label's index in values.
	 */
	private ArrayList<String> properties;				
	/**
	 * Setters and getters address these by fixed index, 0 for the title to 9 for the audience
	 * rating.
	 */
	private ArrayList<JLabel> values;						
	private ImageIcon iconVu, iconPasVu;							
	private ImageIcon iconFav, iconPasFav;							
	private ImageIcon iconAVoir, iconPasAVoir;							
	private JLabel vu, fav, aVoir, filmPath;							
	private boolean isVu, isFav, isAVoir;								
	/**
	 * calcMargins overwrites top, bottom, bottomSep, left and right on each paint; firstMargin,
	 * alignLeft and jlabelHeight keep the values set in the constructor.
	 */
	private int	top,
				left,
				bottom,
				bottomSep,
				right,
				firstMargin,
				alignLeft,
				jlabelHeight;									
	
	public InfoPan(){
		// set layout
		setBorder(BorderFactory.createTitledBorder("  Informations  "));
		// Null layout: paintComponent positions every child.
		this.setLayout(null);
		// margins
		top = 15;
		firstMargin = 16;
		bottom = 0;
		bottomSep = 0;
		left = 25;
		alignLeft = 170;
		right = 25;
		jlabelHeight = 14;
		// icons
		try {
			// An IOException here is only printed, leaving that icon and all later ones null.
			iconPasVu = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("seen-off.png")));
			iconVu = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("seen-on.png")));
			
			iconPasFav = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("fav-off.png")));
			iconFav = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("fav-on.png")));
			
			iconPasAVoir = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("avoir-off.png")));
			iconAVoir = new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("avoir-on.png")));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		properties = new ArrayList<String>();
		values = new ArrayList<JLabel>();
		
		// properties initialization
		properties.add("Titre : ");
		properties.add("Titre original : ");
		properties.add("Date de sortie : ");
		properties.add("Type de public : ");
		properties.add("Genre : ");
		properties.add("Durée : ");
		properties.add("Réalisateur : ");
		properties.add("Acteurs : ");
		properties.add("Note de la presse : ");
		properties.add("Note des spectateurs : ");
		
		// Adding caption then value for each property gives the interleaved child order
		// paintComponent depends on.
		for(int i = 0; i < properties.size(); i++){
			// proporties label
			JLabel l = new JLabel(properties.get(i));
			this.add(l);
			// Title and original-title captions stay hidden; their values are centred full-width,
			// and the hidden captions only anchor those rows vertically.
			if(i == 0 || i == 1)
				l.setVisible(false);
			// values labels
			values.add(new JLabel());
			this.add(values.get(i));
		}
		
		vu = new JLabel(iconPasVu);
		isVu = false;
		fav = new JLabel(iconPasFav);
		isFav = false;
		aVoir = new JLabel(iconPasAVoir);
		isAVoir = false;
		// With the bare prefix, getFilmPath returns an empty string until setFilmPath is called.
		filmPath = new JLabel("Emplacement : ");
		filmPath.setHorizontalAlignment(SwingConstants.RIGHT);
		Font f = filmPath.getFont();
		Font newF = new Font(f.getName(), Font.ITALIC, 10);
		filmPath.setFont(newF);
		// These become children 20 to 23, outside the index-based property loop.
		this.add(vu);
		this.add(fav);
		this.add(aVoir);
		this.add(filmPath);
		
		// big title
		f = values.get(0).getFont();
		newF = new Font(f.getName(), Font.BOLD, f.getSize() + 3);
		values.get(0).setFont(newF);
		
		// bold italic original title
		f = values.get(1).getFont();
		newF = new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize());
		values.get(1).setFont(newF);
	}
	
	private void calcMargins(){
		// Spreads leftover height over twelve gaps after ten rows of jlabelHeight, 25 px and
		// firstMargin: a 361 px panel gives (361 - 140 - 25 - 16) / 12 = 15.
		top = (this.getHeight() - properties.size() * jlabelHeight - 25 - firstMargin) / 12;
		bottom = top;
		// The ratings block gets a doubled gap to set it apart.
		bottomSep = bottom * 2;
		right = 25;
		left = right;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		calcMargins();
		Rectangle bounds;
		int i;
		// title label
		getComponent(0).setBounds(left, top + firstMargin, getComponent(0).getPreferredSize().width, getComponent(0).getPreferredSize().height);
		
		//filmTitle
		getComponent(1).setBounds(0, getComponent(0).getY(), getWidth(), getComponent(1).getPreferredSize().height);
		((JLabel) getComponent(1)).setHorizontalAlignment(JLabel.CENTER);

		// The original-title row sits one title-value height below the hidden title caption.
		bounds = getComponent(0).getBounds();
		
		// original title label
		getComponent(2).setBounds(left, bounds.y + getComponent(1).getHeight(), getComponent(2).getPreferredSize().width, getComponent(2).getPreferredSize().height);

		//filmTitle
		getComponent(3).setBounds(0, getComponent(2).getY(), getWidth(), getComponent(3).getPreferredSize().height);
		((JLabel) getComponent(3)).setHorizontalAlignment(JLabel.CENTER);

		
		bounds = getComponent(2).getBounds();
		
		// properties and values
		for(i = 4; i < properties.size() * 2; i += 2){
			// i walks captions 4 to 18 (properties 2 to 9): the first row sits 16 px plus bottom
			// below the original title, row 16 (press rating) uses bottomSep, the others 12 px
			// plus bottom; each value shares its caption's y at x = alignLeft.
			if (i == 4)
			{
				// properties labels
				getComponent(i).setBounds(left, bounds.y + 16 + bottom, getComponent(i).getPreferredSize().width, getComponent(i).getPreferredSize().height);
				// values labels
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(), getComponent(i + 1).getPreferredSize().width, getComponent(i + 1).getPreferredSize().height);
			}
			else if (i == 16)
			{
				// properties labels
				getComponent(i).setBounds(left, bounds.y + 12 + bottomSep, getComponent(i).getPreferredSize().width, getComponent(i).getPreferredSize().height);
				// values labels
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(), getComponent(i + 1).getPreferredSize().width, getComponent(i + 1).getPreferredSize().height);
			}
			else
			{
				// properties labels
				getComponent(i).setBounds(left, bounds.y + 12 + bottom, getComponent(i).getPreferredSize().width, getComponent(i).getPreferredSize().height);
				// values labels
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(), getComponent(i + 1).getPreferredSize().width, getComponent(i + 1).getPreferredSize().height);
			}				
			bounds = getComponent(i).getBounds();
		}
		
		// Icon labels sit 10 px above the bottom edge, left to right, 10 px apart.
		vu.setSize(vu.getPreferredSize());
		vu.setLocation(10, this.getHeight() - vu.getHeight() - 10);
		
		fav.setSize(fav.getPreferredSize());
		fav.setLocation(10 + vu.getX() + vu.getWidth(), this.getHeight() - fav.getHeight() - 10);
		
		aVoir.setSize(aVoir.getPreferredSize());
		aVoir.setLocation(10 + fav.getX() + fav.getWidth(), this.getHeight() - aVoir.getHeight() - 10);
		
		// The location fills from left px past the to-watch icon to 10 px short of the right edge,
		// with its text right-aligned.
		int filmPathLocation = aVoir.getX() + aVoir.getWidth() + left;
		filmPath.setSize(this.getWidth() - filmPathLocation - 10, filmPath.getPreferredSize().height);
		filmPath.setLocation(filmPathLocation, this.getHeight() - filmPath.getHeight() - 10);
	}

	/**
	 * Each field setter repaints so paintComponent re-lays the label at its new preferred width.
	 */
	public void setTitre(String text){
		values.get(0).setText(text);
		this.repaint();
	}
	
	public void setTitreOriginal(String text){
		values.get(1).setText(text);
		this.repaint();
	}

	/**
	 * The unavailable message lacks the " : " separator, which getFilmPath checks to return null.
	 */
	public void setFilmPath(String text){
		if(text != null){
			filmPath.setText("Emplacement : " + text);
			filmPath.setToolTipText(text);
		}
		else{
			filmPath.setText("Emplacement indisponible");
			filmPath.setToolTipText("Emplacement indisponible. Le disque sur lequel est ce film est-il branché et accessible ?");
		}
		this.repaint();
	}
	
	public void setDateDeSortie(String text){
		values.get(2).setText(text);
		this.repaint();
	}
	
	public void setPublicType(String text){
		values.get(3).setText(text);
		this.repaint();
	}
	
	public void setGenre(String text){
		values.get(4).setText(text);
		this.repaint();
	}
	
	public void setDuree(String text){
		values.get(5).setText(text);
		this.repaint();
	}
	
	public void setRealisateur(String text){
		values.get(6).setText(text);
		this.repaint();
	}
	
	public void setActeurs(String text){
		values.get(7).setText(text);
		this.repaint();
	}
	
	public void setNotePresse(String text){
		values.get(8).setText(text);
		this.repaint();
	}
	
	public void setNoteSpectateurs(String text){
		values.get(9).setText(text);
		this.repaint();
		this.repaint();
	}

	public void setVu(){
		vu.setToolTipText("Cliquez pour marquer comme \"non vu\"");
		vu.setIcon(iconVu);
		isVu = true;
	}
	
	public void setPasVu(){
		vu.setToolTipText("Cliquez pour marquer comme \"vu\"");
		vu.setIcon(iconPasVu);
		isVu = false;
	}
	
	public void setFav(){
		fav.setToolTipText("Cliquez pour enlever des favoris");
		fav.setIcon(iconFav);
		isFav = true;
	}
	
	public void setPasFav(){
		fav.setToolTipText("Cliquez pour ajouter aux favoris");
		fav.setIcon(iconPasFav);
		isFav = false;
	}
	
	public void setAVoir(){
		aVoir.setToolTipText("Cliquez pour enlever des films à voir");
		aVoir.setIcon(iconAVoir);
		isAVoir = true;
	}
	
	public void setPasAVoir(){
		aVoir.setToolTipText("Cliquez pour ajouter aux films à voir");
		aVoir.setIcon(iconPasAVoir);
		isAVoir = false;
	}
	
	/**
	 * Flips through setVu/setPasVu and returns the new state, true meaning seen; the other two
	 * toggles work the same way.
	 */
	public boolean ToogleVu(){
		if(isVu)
			setPasVu();
		else
			setVu();
		return isVu;
	}
	
	public boolean ToogleFav(){
		if(isFav)
			setPasFav();
		else
			setFav();
		return isFav;
	}
	
	public boolean ToogleAVoir(){
		if(isAVoir)
			setPasAVoir();
		else
			setAVoir();
		return isAVoir;
	}
	
	/**
	 * Returns the icon label itself so callers can attach handlers.
	 */
	public JLabel getEye(){
		return vu;
	}
	
	public JLabel getFav(){
		return fav;
	}
	
	public JLabel getAVoir(){
		return aVoir;
	}

	// getters for properties
	public String getTitre(){
		// Reads back the last text set, or an empty string before any setter call.
		return values.get(0).getText();
	}
	
	public String getTitreOriginal(){
		return values.get(1).getText();
	}
	
	public String getFilmPath(){
		// For "Emplacement : /films/a.mkv" the first " : " is at index 11, so the text from 14 on,
		// "/films/a.mkv", is returned; any later " : " in the path is kept.
		if (!filmPath.getText().contains(" : ")) return null; // emplacement indisponible
		return filmPath.getText().substring(filmPath.getText().indexOf(" : ") + 3);
	}
	
	public String getDateDeSortie(){
		return values.get(2).getText();
	}
	
	public String getPublicType(){
		return values.get(3).getText();
	}
	
	public String getGenre(){
		return values.get(4).getText();
	}
	
	public String getDuree(){
		return values.get(5).getText();
	}
	
	public String getRealisateur(){
		return values.get(6).getText();
	}
	
	public String getActeurs(){
		return values.get(7).getText();
	}
	
	public String getNotePresse(){
		return values.get(8).getText();
	}
	
	public String getNoteSpectateurs(){
		return values.get(9).getText();
	}	
	
}
