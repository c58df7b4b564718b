/*
 * Keeps three menu items and rebuilds the popup for one of two modes: the active videotheque
 * offers adding a folder to synchronise plus statistics, an added one offers statistics plus
 * removal. The menu stays empty until a mode method is called.
 */
package view.mouseControl;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
public class RightClickVideothequeMenu extends JPopupMenu
{
    public JMenuItem addMapping;
    public JMenuItem stats;
    public JMenuItem remove;
    
    public RightClickVideothequeMenu()
    {
        addMapping = new JMenuItem("Ajouter un dossier à synchroniser");
        stats = new JMenuItem("Afficher les statistiques de la vidéothèque");
        remove = new JMenuItem("Supprimer la vidéothèque");
    }
    
    public void setActiveVideothequeMode()
    {
        // Clears the menu first so that switching modes never stacks items.
        this.removeAll();
        add(addMapping);
        add(stats);
    }
    
    public void setAddedVideothequeMode()
    {
        this.removeAll();
        add(stats);
        add(remove);
    }
}
