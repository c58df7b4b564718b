package view.panels;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;

import view.userControls.Affiche;

/**
 * Un objet de la classe CoversPan correspond à un panel rendu dans un panel de
 * classe JScrollPane. Il permet d'y afficher un nombre variable d'affiches.
 * 
 * L'objet CoversPan donne la possibilité d'afficher toutes les affiches du
 * LinkedHashMap passé à setAffichesAndInfos ou de n'en afficher qu'une
 * partie par l'intermédiaire des méthodes displayPage et displayAffiches.
 * 
 * La méthode principale de la classe est setAffichesAndInfos qui permet
 * d'affecter le LinkedHashMap dont les clés sont les noms des films à
 * afficher et dont les valeurs sont leurs informations. Les films sont
 * affichés par ordre alphabétique. Cette méthode permet également d'ajouter
 * un MouseListener à chaque affiche afin d'obtenir un retour sur
 * le clic de la souris.
 * 
 * Toutes les fois que le nombre d'affiches affichées ou la largeur du panel
 * change, l'objet réajuste le nombre de lignes de son panel intérieur.
 */
@SuppressWarnings("serial")
public class CoversPan extends JScrollPane
{
    private JPanel pan;
    private LinkedHashMap<String, String> films;
    private LinkedHashMap<String, InfoArchitecture> filmsInfos;
    private ArrayList<String> sortedFilms;
    private ArrayList<String> nodeNames;
    private ArrayList<Affiche> affiches;
    private int nbAffichesDisplayed;
    private MouseListener afficheListener;

    private int nbParLigne;
    
    private boolean nbAffichesChanged;
    private MyCinemaController controller;
    
    public CoversPan(MyCinemaController controller)
    {
        // There is never a horizontal scrollbar. Covers wrap into rows whose count is computed in
        // paintComponent.
        super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
        this.controller = controller;
        pan = new JPanel();
        setViewportView(pan);
        getVerticalScrollBar().setUnitIncrement(50);
        films = new LinkedHashMap<>();
        filmsInfos = new LinkedHashMap<>();
        sortedFilms = new ArrayList<>();
        nodeNames = new ArrayList<>();
        affiches = new ArrayList<>();
        nbAffichesDisplayed = 0;
        // -1 matches no real column count, so the first paint always computes the layout.
        nbParLigne = -1;
    }
    
    public void setAffichesAndInfos(LinkedHashMap<String, InfoArchitecture> films, MouseListener afficheListener)
    {
        removeAllAffiches();
        nbAffichesChanged = true;
        // The map is copied, so later changes to the caller's map do not affect what is displayed.
        this.filmsInfos = new LinkedHashMap<>(films);
        // Covers follow the sorted key order, not the map's insertion order.
        sortedFilms = GlobalUtils.sortAlphabet(new ArrayList<>(filmsInfos.keySet()));
        this.afficheListener = afficheListener;
        pan.setPreferredSize(new Dimension(getWidth()-30, pan.getPreferredSize().height));
        if(controller.configController.getPaginatedView()) displayPage(0);
        else displayAll();
    }
    
    public void displayPage(int pageIndex)
    {
        int nbAffichesPerPage = controller.configController.getResultsPerPage();
        pan.removeAll();
        // Page i covers indexes [n*i, n*(i+1)). At 10 per page, page 2 shows films 20 to 29;
        // displayAffiches clamps the upper bound.
        displayAffiches(nbAffichesPerPage*pageIndex, nbAffichesPerPage*(pageIndex+1));
        pan.revalidate();
        getVerticalScrollBar().setValue(0);
        nbAffichesChanged = true;
        repaint();
    }
    
    public void displayAll()
    {
        pan.removeAll();
        displayAffiches(0, sortedFilms.size());
        pan.revalidate();
        getVerticalScrollBar().setValue(0);
        nbAffichesChanged = true;
        repaint();
    }

    public void displayAffiches(int beginIndex, int endIndex)
    {
        int end;
        // Only the upper bound is clamped to the list size. beginIndex is used as given.
        if(sortedFilms.size() < endIndex) end = sortedFilms.size();
        else end = endIndex;
        
        nbAffichesDisplayed = 0;
        try
        {
            for(int i = beginIndex; i < end; i++)
            {
                String film = sortedFilms.get(i);
                // A film that fails is skipped and the others still load. nbAffichesDisplayed
                // counts only the covers actually added.
                try
                {
                    Affiche temp = new Affiche();
                    temp.setAffichePath(filmsInfos.get(film));
                    temp.setPreferredSize(new Dimension(150, 215));
                    temp.resizeAffiche(150, 215);
                    pan.add(temp);
                    temp.addMouseListener(afficheListener);
                    // affiches and nodeNames grow together, so equal indexes refer to the same
                    // film. getNodeNameOf depends on this.
                    affiches.add(temp);
                    nodeNames.add(film);
                    nbAffichesDisplayed++;
                }
                catch (Exception e) { e.printStackTrace(); }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
    public void removeAllAffiches()
    {
        films.clear();
        filmsInfos.clear();
        sortedFilms.clear();
        affiches.clear();
        nodeNames.clear();
        pan.removeAll();
    }
    
    public String getNodeNameOf(Affiche affiche)
    {
        // A cover that is not in the list gives index -1, and get then throws
        // IndexOutOfBoundsException.
        return nodeNames.get(affiches.indexOf(affiche));
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int w = getViewport().getWidth();
        // Each cover slot is 155 px wide (150 + 5) and each row 220 px tall (215 + 5). The height
        // is only recomputed when the column count or the number of covers changes.
        if(nbParLigne != w/155 || nbAffichesChanged)
        {
            nbParLigne = w / 155;
            nbAffichesChanged = false;
            int nbLignes;
            if(nbParLigne > 0)
            {
                // Ceiling division: 23 covers at 4 per row gives 6 rows, so a height of 5 + 6 ×
                // 220 = 1325.
                nbLignes = nbAffichesDisplayed / nbParLigne;
                if (nbAffichesDisplayed % nbParLigne != 0) nbLignes++;
            }
            else nbLignes = 0;
            pan.setPreferredSize(new Dimension(getWidth()-30, 5 + nbLignes*220));
            // The preferred size sets the scroll extent. setSize applies it at once, without
            // waiting for the next layout pass.
            pan.setSize(new Dimension(getWidth()-30, 5 + nbLignes*220));
            pan.repaint();
            repaint();
            revalidate();
        }
    }
}
