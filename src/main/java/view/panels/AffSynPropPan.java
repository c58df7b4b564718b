/*
 * Lays out a poster panel on the left and a synopsis panel on the right, with an optional
 * properties panel under the synopsis, by setting their bounds by hand on each repaint. Components
 * are added in a fixed order (poster, synopsis, then properties when shown), and
 * displayPropertiesPan relies on that count of two or three.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Un objet AffSynPropPan regroupant un AffichePan, un SynopsisPan et,
 * de façon optionnelle, un PropertiesPan.
 * Ce panel est géré par un layout de type NULL.
 */
@SuppressWarnings("serial")
public class AffSynPropPan extends JPanel
{
    /**
     * Marges intérieures des panels affiche et synopsis.
     * top = 10, bottom = 10, left = 10, right = 10.
     * Les éléments contenus dans le JPanel n'occupent pas la totalité de ce JPanel. 
     * Ils sont positionnés avec des marges intérieures (Insets) en paramètre.
     */
    private Insets margins;
    private AffichePan affiche;
    private SynopsisPan synopsis;
    private PropertiesPan properties;
    /**
     * Read by paintComponent to choose between the two-panel and three-panel layout.
     */
    private boolean displayProperties;
    
    public AffSynPropPan(boolean displayProperties)
    {
        super();
        this.setLayout(null);
        margins = new Insets(10, 10, 10, 10);
        
        prepareAndAddAffPan();
        prepareAndAddSynPan();
        properties = new PropertiesPan();
        this.displayProperties = displayProperties;
        if(displayProperties) this.add(properties);
    }
    
    private void prepareAndAddAffPan()
    {
        affiche = new AffichePan();
        this.add(affiche);
    }
    
    private void prepareAndAddSynPan()
    {
        synopsis = new SynopsisPan(this);
        this.add(synopsis);
    }
    
    public void displayPropertiesPan(boolean display)
    {
        displayProperties = display;
        // The count check makes repeated calls harmless: properties is added only when absent and
        // removed only when present.
        if(display && this.getComponentCount() == 2) this.add(properties);
        else if(!display && this.getComponentCount() == 3) this.remove(properties);
        repaint();
    }
    
    public AffichePan getAffichePan()
    {
        return affiche;
    }
    
    public SynopsisPan getSynopsisPan()
    {
        return synopsis;
    }
    
    public PropertiesPan getPropertiesPan()
    {
        return properties;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        int hMax, wAffSynMax, wAffMax;
        hMax = this.getHeight();
        // Margins are counted twice on each side. For example, a width of 800 gives 760, which
        // caps the poster at 304 pixels wide.
        wAffSynMax = this.getWidth() - (margins.left*2) - (margins.right*2);
        wAffMax = (int)(wAffSynMax*0.4);
        
        int wAff, hAff;
        // The poster keeps a 3:4 ratio. At height 300, 225 <= 304, so it is 225x300 and fills the
        // height. At height 500, 375 > 304, so it is 304 wide and 405 high.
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
        if(displayProperties)
        {
            // The synopsis starts 30 pixels right of the poster and takes the remaining width
            // minus 40. Synopsis and properties each get half the poster height and are stacked.
            synopsis.setBounds((margins.left*2) + (margins.right) + wAff, this.getHeight()-hAff, 
                        this.getWidth()-((margins.left*2) + (margins.right*2) + wAff),
                        (int)(hAff*0.5));
            properties.setBounds((margins.left*2) + (margins.right) + wAff, 
                        this.synopsis.getY()+this.synopsis.getHeight(), 
                        this.getWidth()-((margins.left*2) + (margins.right*2) + wAff),
                        (int)(hAff*0.5));
        }
        else
        {
            synopsis.setBounds((margins.left*2) + (margins.right)+ wAff, this.getHeight()-hAff, 
                    this.getWidth()-((margins.left*2) + (margins.right*2) + wAff), hAff);
        }
    }
}
