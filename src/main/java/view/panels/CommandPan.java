/*
 * Gray, left-aligned toolbar of five film action buttons, all disabled when created; callers
 * enable them and attach actions through the public fields.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class CommandPan extends JPanel
{
    public JButton bProperties;
    public JButton bRename;
    public JButton bPlus;
    public JButton bBA;
    public JButton bPlay;
    
    public CommandPan(MyCinemaController telsaZoController)
    {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBackground(Color.gray);
        bProperties = new JButton("Propriétés");
        bRename = new JButton("Renommer");
        bPlus = new JButton("En savoir +");
        bBA = new JButton("Bande-Annonce");
        bPlay = new JButton();
        
        // The play label is fixed here: with a default player it names that player, and with null
        // it offers opening in the explorer.
        String name = telsaZoController.configController.getDefaultPlayerString();
        if(name != null) 
            bPlay.setText("Lire avec " + name);
        else
            bPlay.setText("Ouvrir avec l'explorateur");
        
        bProperties.setEnabled(false);
        bRename.setEnabled(false);
        bPlus.setEnabled(false);
        bBA.setEnabled(false);
        bPlay.setEnabled(false);
        
        add(bProperties);
        add(bRename);
        add(bPlus);
        add(bBA);
        add(bPlay);
    }
}
