/*
 * Stacks an info panel above a poster and synopsis panel, setting their bounds by hand on each
 * repaint. Each panel gets half the height left after the top and bottom margins.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Un objet de la classe DescPan correspond à un JPanel contenant un InfoPan
 * et un AffSynPropPan, placés l'un au dessous de l'autre.
 */
@SuppressWarnings("serial")
public class DescPan extends JPanel
{
    private Insets margins;
    private InfoPan infoPan;
    private AffSynPropPan affSynPan;
    
    public DescPan(boolean displayProperties)
    {
        super();
        this.setLayout(null);
        
        infoPan = new InfoPan();
        affSynPan = new AffSynPropPan(displayProperties);
        
        margins = new Insets(0, 10, 10, 10);
        
        add(infoPan);
        add(affSynPan);
    }
    
    public InfoPan getInfoPan()
    {
        return infoPan;
    }
    
    public AffSynPropPan getAffSynPan()
    {
        return affSynPan;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int width, infoHeight, affSynHeight, affSynY;
        width = this.getWidth() - (margins.left + margins.right);
        infoHeight = (int)((this.getHeight() - margins.top - margins.bottom) * 0.5);
        affSynHeight = (int)((this.getHeight() - margins.top - margins.bottom) * 0.5);
        // With a top margin of 0 and a bottom margin of 10, the lower panel starts 10 pixels below
        // the info panel. At height 410 each panel is 200 high, with the info panel at y 0 and the
        // lower panel at y 210.
        affSynY = infoHeight + (margins.top*2) + margins.bottom;
        infoPan.setBounds(margins.left, margins.top, width, infoHeight);
        affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);
    }
}
