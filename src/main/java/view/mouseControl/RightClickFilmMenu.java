/*
 * Builds the right-click popup menu for a selected film: play with the default player or with any
 * configured player, open in the explorer, print a PDF sheet, erase its information, search it on
 * two sites, toggle seen, favourite and to-see, hide, delete, rename and show properties. The menu
 * attaches no listeners, so callers wire the actions through the public fields. The seen,
 * favourite and to-see items start with empty text, and their labels come only from the three
 * update methods. Those methods read the controller's state for the selected film in the
 * videotheque of the selected tree node, so they must be called before the menu is shown.
 */
package view.mouseControl;

import controller.MyCinemaController;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import model.collections.Player;

@SuppressWarnings("serial")
public class RightClickFilmMenu extends JPopupMenu
{
    /**
     * Source of the configured players, the default player string and the state of the selected
     * film.
     */
    private MyCinemaController controller;
    
    public JMenuItem play;
    public JMenu playWith;
    /**
     * One item per configured player, in the order getPlayers returns them; only the player name
     * is kept as the label.
     */
    public ArrayList<JMenuItem> players;
    public JMenuItem open;
    public JMenuItem pdf;
    public JSeparator sep1;
    public JMenuItem eraseInfos;
    public JMenu findWith;
    public JMenuItem Allocine;
    public JMenuItem IMDbCom;
    public JSeparator sep2;
    public JMenuItem sns;
    public JMenuItem fav;
    public JMenuItem aVoir;
    public JMenuItem toBlacklist;
    public JSeparator sep3;
    public JMenuItem delete;
    public JMenuItem rename;
    public JSeparator sep4;
    public JMenuItem properties;
    
    public RightClickFilmMenu(MyCinemaController controller)
    {
        this.controller = controller;
        
        // This first label is the bare default-player string, while updateDefaultPlayerString
        // prefixes it with "Lire avec ".
        play = new JMenuItem(controller.configController.getDefaultPlayerString());
        playWith = new JMenu("Lire avec ...");
        // Must run after playWith exists, because initPlayers enables or disables that submenu.
        initPlayers();
        open = new JMenuItem("Ouvrir dans l'explorateur");
        pdf = new JMenuItem("Imprimer la fiche PDF");
        sep1 = new JSeparator(SwingConstants.HORIZONTAL);
        eraseInfos = new JMenuItem("Effacer les informations");
        findWith = new JMenu("Trouver avec ...");
        Allocine = new JMenuItem("Allocine.fr");
        IMDbCom = new JMenuItem("IMDb.com");
        sep2 = new JSeparator(SwingConstants.HORIZONTAL);
        // The sns, fav and aVoir items get their text from the update methods, since their wording
        // depends on the selected film.
        sns = new JMenuItem("");
        fav = new JMenuItem("");
        aVoir = new JMenuItem("");
        toBlacklist = new JMenuItem("Ajouter à la liste des fichiers cachés");
        sep3 = new JSeparator(SwingConstants.HORIZONTAL);
        delete = new JMenuItem("Supprimer le fichier");
        rename = new JMenuItem("Renommer le fichier");
        sep4 = new JSeparator(SwingConstants.HORIZONTAL);
        properties = new JMenuItem("Propriétés");
        
        add(play);
        add(playWith);
        // The constructor adds the player items to the submenu; initPlayers on its own only
        // rebuilds the list.
        for(JMenuItem item : players) playWith.add(item);
        add(open);
        add(pdf);
        add(sep1);
        add(eraseInfos);
        findWith.add(Allocine);
        findWith.add(IMDbCom);
        add(findWith);
        add(sep2);
        add(sns);
        add(fav);
        add(aVoir);
        add(toBlacklist);
        add(sep3);
        add(delete);
        add(rename);
        add(sep4);
        add(properties);
    }
    
    /**
     * Rebuilds the list of player items from the configuration. With zero configured players the
     * list is empty and the submenu is greyed out.
     */
    public void initPlayers()
    {
        players = new ArrayList<JMenuItem>();
        // This local list of Player objects shadows the field, so the field is reached through
        // this.players.
        ArrayList<Player> players = controller.configController.getPlayers();
        playWith.setEnabled(players.size() != 0);
        for(Player player : players)
        {
            this.players.add(new JMenuItem(player.getName()));
        }
    }
    
    /**
     * When the default player string is null the play item is removed from the menu; otherwise it
     * is reinserted at index 0 so it stays first.
     */
    public void updateDefaultPlayerString()
    {
        String playerString = controller.configController.getDefaultPlayerString();
        play.setText("Lire avec " + playerString);
        if(playerString == null) this.remove(play);
        else this.add(play, 0);
    }

    /**
     * The label offers the opposite of the current seen state, so a seen film shows "non vu". It
     * names the F1 shortcut.
     */
    public void updateSeenNotSeenString()
    {
        boolean vu = controller.isFilmVu(controller.getSelectedFilename(), 
                controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
        if(vu)
        {
            sns.setText("Marquer le film comme non vu (F1)");
        }
        else
        {
            sns.setText("Marquer le film comme vu (F1)");
        }
    }

    /**
     * Same pattern for favourites: the label offers removal when the film is a favourite and
     * addition otherwise (F2).
     */
    public void updateFavorisString()
    {
        boolean f = controller.isFilmFav(controller.getSelectedFilename(), 
                controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
        if(f)
        {
            fav.setText("Retirer le film des favoris (F2)");
        }
        else
        {
            fav.setText("Ajouter le film aux favoris (F2)");
        }
    }
    
    /**
     * Same pattern for the to-see list (F3).
     */
    public void updateAVoirString()
    {
        boolean av =  controller.isFilmAVoir(controller.getSelectedFilename(), 
                controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
        if(av)
        {
            aVoir.setText("Retirer le film des films à voir (F3)");
        }
        else
        {
            aVoir.setText("Ajouter le film aux films à voir (F3)");
        }
    }
}
