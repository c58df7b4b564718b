package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import view.userControls.Affiche;

/**
 * Panel affichant une affiche à l'intérieur d'un JPanel.
 * La taille de l'affiche est définit par rapport à la taille du JPanel.
 */
@SuppressWarnings("serial")
public class AffichePan extends JPanel
{
    private Affiche affiche;
    
    public AffichePan()
    {
        this.setBorder(BorderFactory.createTitledBorder("  Affiche  "));
        affiche = new Affiche();
        this.setLayout(null);
        this.add(affiche);
    }
    
    public Affiche getAffiche()
    {
        return affiche;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // 15 px on each side and 25 px at the top leave room for the titled border; 15 px remains
        // at the bottom (30 horizontal, 40 vertical in total).
        Dimension dAffiche = new Dimension(this.getWidth()-30, this.getHeight()-40);
        // Bounds and scaling are only updated once an image is loaded.
        if(affiche.getAffiche() != null)
        {
            affiche.setBounds(15, 25, dAffiche.width, dAffiche.height);
            affiche.resizeAffiche(dAffiche.width, dAffiche.height);
        }
    }
}
