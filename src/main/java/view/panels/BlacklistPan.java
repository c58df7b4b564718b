/*
 * Shows two lists, available media and hidden media, with buttons that move the selected entries
 * between them. The caller fills both lists through the addTo methods. Each move also updates the
 * white and black sets, which record only names moved by the buttons, not the initial contents.
 * Positions are set by hand in paintComponent.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Objet permettant l'affichage ad-hoc de deux listes.
 * Le fonctionnement est le suivant : lors de l'initialisation
 * (constructeur sans paramètres), l'objet prépare une liste vide 
 * permettant d'affiché les éléments cachés ( bouton >>) et une 
 * autre liste vide permettant d'affiché les éléments affichés ( bouton <<).
 * 
 * Les ensembles white et black ne contiennent que les éléments
 * déplacés d'une liste à l'autre à l'aide des boutons.
 */
@SuppressWarnings("serial")
public class BlacklistPan extends JPanel implements ActionListener
{
    private JLabel lWhite;
    private JScrollPane whiteScroll;
    private JList whiteList;
    private DefaultListModel mWhite;
    
    private JButton bToWhite;
    private JButton bToBlack;
    
    private JLabel lBlack;
    private JScrollPane blackScroll;
    private JList blackList;
    private DefaultListModel mBlack;
    
    /**
     * Public sets of moved names. A name moved to hidden and back ends up in white and out of
     * black.
     */
    public Set<String> white;
    public Set<String> black;
    
    public BlacklistPan()
    {
        this.setLayout(null);
        
        lWhite = new JLabel("Médias disponibles", JLabel.CENTER);
        lBlack = new JLabel("Médias cachés", JLabel.CENTER);
        
        bToBlack = new JButton(">>");
        bToWhite = new JButton("<<");
        bToBlack.addActionListener(this);
        bToWhite.addActionListener(this);
        
        mWhite = new DefaultListModel();
        mBlack = new DefaultListModel();
        whiteList = new JList(mWhite);
        blackList = new JList(mBlack);
        whiteScroll = new JScrollPane(whiteList);
        blackScroll = new JScrollPane(blackList);
        
        white = new HashSet<String>();
        black = new HashSet<String>();
        
        this.add(lWhite);
        this.add(lBlack);
        this.add(bToBlack);
        this.add(bToWhite);
        this.add(whiteScroll);
        this.add(blackScroll);
        repaint();
    }

    public DefaultListModel getWhitelist() { return mWhite; }
    public DefaultListModel getBlacklist() { return mBlack; }
    
    public void addToWhitelist(ArrayList<String> liste)
    {
        // A null list is ignored. Duplicates are not checked, and elements are appended in list
        // order.
        if(liste != null) for(Object s : liste) mWhite.addElement(s);
    }
    
    public void addToBlacklist(ArrayList<String> liste)
    {
        if(liste != null) for(Object s : liste) mBlack.addElement(s);
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the two buttons are registered, so any event not from >> is handled as <<.
        if(e.getSource() == bToBlack)
        {
            // Each selected name is moved between models, added to the target set and removed from
            // the opposite set.
            for(Object s : whiteList.getSelectedValues())
                    { mBlack.addElement(s); mWhite.removeElement(s); black.add((String)s); white.remove((String)s); }
        }
        else
            for(Object s : blackList.getSelectedValues()) 
                { mWhite.addElement(s); mBlack.removeElement(s); white.add((String)s); black.remove((String)s); }
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int margin = 10;
        // The two lists share the width left after four margins and the button. For example, 600
        // wide with a 50-pixel button gives (600-40-50)/2 = 255.
        int listWidth = ((this.getWidth() - (4 * margin)) - bToBlack.getPreferredSize().width) / 2;
        // The lists fill the height left after three margins and the label row.
        int listHeight = (this.getHeight() - (3 * margin)) - lWhite.getPreferredSize().height;
        
        lWhite.setBounds(margin, margin, listWidth, lWhite.getPreferredSize().height);
        lBlack.setBounds(this.getWidth() - listWidth - margin, margin, listWidth, lBlack.getPreferredSize().height);
        
        int y = (2*margin) + lWhite.getPreferredSize().height;
        whiteScroll.setBounds(margin, y, listWidth, listHeight);
        blackScroll.setBounds(this.getWidth() - listWidth - margin, y, listWidth, listHeight);
        
        // >> ends 5 pixels above the vertical centre and << starts 5 pixels below it, so the pair
        // sits around the middle with a 10-pixel gap.
        y = (this.getHeight() / 2) - (margin / 2) - bToBlack.getPreferredSize().height;
        // x = listWidth + 2*margin places both buttons just right of the left list.
        bToBlack.setBounds(listWidth + (2*margin), y, bToBlack.getPreferredSize().width, bToBlack.getPreferredSize().height);
        y = (this.getHeight() / 2) + (margin / 2);
        bToWhite.setBounds(listWidth + (2*margin), y, bToWhite.getPreferredSize().width, bToWhite.getPreferredSize().height);
    }
}
