/*
 * Shows a film's video, audio, language and subtitle qualities as four stacked labels on the left
 * half and a comment pane on the right half, all placed by paintComponent under a null layout;
 * each setter replaces a label's text with its caption plus the value and repaints.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import view.userControls.ScrollableTextPane;

public class PropertiesPan extends JPanel {
	private JLabel video;
	private JLabel audio;
	private JLabel langue;
	private JLabel subtitle;
	private ScrollableTextPane commentaire;
	private int		top,
					left,
					firstMargin,
					alignLeft,
					jlabelHeight;
	
	public PropertiesPan(){
		this.setBorder(BorderFactory.createTitledBorder("  Propriétés  "));
		this.setLayout(null);
		
		top = 15;
		firstMargin = 15;
		left = 10;
		alignLeft = 0;
		jlabelHeight = 14;
		
		video = new JLabel("Qualité vidéo :");
		audio = new JLabel("Qualité audio :");
		langue = new JLabel("Langue :");
		subtitle = new JLabel("Sous-titres :");
		commentaire = new ScrollableTextPane(false);
		
		this.add(video);
		this.add(audio);
		this.add(langue);
		this.add(subtitle);
		this.add(commentaire);
	}
	
	private void calcMargins(){
		// Spreads the height left after four rows, 25 px and firstMargin over four gaps: a 216 px
		// panel gives (216 - 56 - 25 - 15) / 4 = 30.
		top = (this.getHeight() - 4 * jlabelHeight - 25 - firstMargin) / 4;
		// Half the width inside both side margins; used as both the comment pane's x and its
		// width.
		alignLeft = (this.getWidth() - 2 * left) / 2;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		calcMargins();
		video.setLocation(left, firstMargin + top);
		audio.setLocation(left, video.getY() + jlabelHeight + top);
		langue.setLocation(left, audio.getY() + jlabelHeight + top);
		subtitle.setLocation(left, langue.getY() + jlabelHeight + top);
		video.setSize(video.getPreferredSize());
		audio.setSize(audio.getPreferredSize());
		langue.setSize(langue.getPreferredSize());
		subtitle.setSize(subtitle.getPreferredSize());
		commentaire.setBounds(alignLeft, firstMargin, alignLeft, this.getHeight() - firstMargin * 2);
		// Revalidates the pane so its own contents are laid out again for the new bounds.
		commentaire.revalidate();
	}

	public void setVideo(String text){
		video.setText("Qualité vidéo : " + text);
		this.repaint();
	}
	
	public void setAudio(String text){
		audio.setText("Qualité audio : " + text);
		this.repaint();
	}
	
	public void setLangue(String text){
		langue.setText("Langue : " + text);
		this.repaint();
	}
	
	public void setSubtitles(String text){
		subtitle.setText("Sous-titres : " + text);
		this.repaint();
	}
	
	public void setCommentaires(String text){
		commentaire.setText(text);
		this.repaint();
	}	
	
}
