package view.panels;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import model.collections.InfoArchitecture;

import view.userControls.Affiche;

@SuppressWarnings("serial")
public class CoversPagedPan extends JPanel implements ActionListener
{
    public PagedPan pagePan;
    public CoversPan coversPan;
    public MyCinemaController controller;

    public CoversPagedPan(MyCinemaController controller)
    {
        super();
        setLayout(new BorderLayout());
        this.controller = controller;
        pagePan = new PagedPan();
        coversPan = new CoversPan(this.controller);
        add(coversPan, BorderLayout.CENTER);
        pagePan.bPrevious.addActionListener(this);
        pagePan.bNext.addActionListener(this);
    }

    public String getNodeNameOf(Affiche affiche)
    {
        return coversPan.getNodeNameOf(affiche);
    }
    
    public void removeAllAffiches()
    {
        coversPan.removeAllAffiches();
    }

    public void setAffichesAndInfos(LinkedHashMap<String, InfoArchitecture> films, MouseListener afficheListener)
    {
        // The page bar is removed first so that repeated calls never add it twice, and turning
        // pagination off drops it.
        remove(pagePan);
        if (controller.configController.getPaginatedView())
        {
            add(pagePan, BorderLayout.NORTH);
            // On définit le nombre de pages
            int nbPages = Math.max(1, (films.size() + controller.configController.getResultsPerPage() - 1) / controller.configController.getResultsPerPage());
            pagePan.setNbPages(nbPages);
            pagePan.addButtonListeners(this);
            // On active le bouton suivant s'il y a plus d'une page
            pagePan.bPrevious.setEnabled(false);
            pagePan.bNext.setEnabled(nbPages > 1);
        }
        coversPan.setAffichesAndInfos(films, afficheListener);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int i = 0;
        if (e.getSource() == pagePan.bPrevious)
        {
            // On cherche la page sélectionnée
            while (i < pagePan.buttons.size() && !pagePan.buttons.get(i).isSelected()) i++;
            // On définit la page précédente comme sélectionnée
            i--;
            pagePan.buttons.get(i).setSelected(true);
        }
        else if (e.getSource() == pagePan.bNext)
        {
            // On cherche la page sélectionnée
            while (i <  pagePan.buttons.size() && !pagePan.buttons.get(i).isSelected()) i++;
            // On définit la page suivante comme sélectionnée
            i++;
            pagePan.buttons.get(i).setSelected(true);
        }
        else
        {
            // On cherche quel bouton a généré l'évènement
            for (JRadioButton b : pagePan.buttons)
                if (e.getSource().equals(b)) break;
                else i++;
        }

        // On active ou non les boutons "suivant" et "précédent" afin d'éviter les erreurs hors cadre
        pagePan.bPrevious.setEnabled(i > 0);
        pagePan.bNext.setEnabled(i < pagePan.buttons.size() - 1);

        // On affiche les affiches correspondant à la bonne page
        coversPan.displayPage(i);
    }
}
