/*
 * Places an editable poster panel on the left and a synopsis panel on the right, setting their
 * bounds by hand on each repaint so that both follow the panel size.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Objet regroupant un EditableAffichePan et un SynopsisPan.
 * Ce panel est géré par un layout de type NULL.
 */
@SuppressWarnings("serial")
public class EditableAffSynPan extends JPanel
{
    private Insets margins;
    private EditableAffichePan affiche;
    private SynopsisPan synopsis;
    
    public EditableAffSynPan()
    {
        super();
        this.setLayout(null);
        margins = new Insets(10, 10, 10, 10);
        prepareAndAddAffPan();
        prepareAndAddSynPan();
    }
    
    private void prepareAndAddAffPan()
    {
        affiche = new EditableAffichePan();
        this.add(affiche);
    }
    
    private void prepareAndAddSynPan()
    {
        synopsis = new SynopsisPan();
        this.add(synopsis);
    }
    
    public EditableAffichePan getAffichePan()
    {
        return affiche;
    }
    
    public SynopsisPan getSynopsisPan()
    {
        return synopsis;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        int hMax, wAffSynMax, wAffMax;
        hMax = this.getHeight();
        wAffSynMax = this.getWidth() - (margins.left*2) - (margins.right*2);
        wAffMax = (int)(wAffSynMax*0.4);
        
        int wAff, hAff;
        // The poster keeps a 3:4 ratio, capped at 40% of the width minus 40. At 800x300 it is
        // 225x300. At 800x500 the cap of 304 applies, giving 304x405.
        if((int)(hMax * 0.75) <= wAffMax) 
        {
            wAff = (int)(hMax * 0.75);
            hAff = hMax;
        }
        else
        {
            wAff = wAffMax;
            hAff = (int)(wAffMax / 0.75);
        }
        
        // Bottom-aligned: y is the panel height minus the poster height.
        affiche.setBounds(margins.left, this.getHeight()-hAff, wAff, hAff);
        // The synopsis starts 30 pixels right of the poster, takes the remaining width minus 40,
        // and matches the poster's height and y.
        synopsis.setBounds((margins.left*2) + (margins.right) + wAff, this.getHeight()-hAff, 
                this.getWidth()-((margins.left*2) + (margins.right*2) + wAff), hAff);
    }
}
