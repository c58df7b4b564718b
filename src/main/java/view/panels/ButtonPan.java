/*
 * Holds an apply and a cancel button, cancel first, in the default layout; callers attach actions
 * through the public fields.
 */
package view.panels;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ButtonPan extends JPanel
{
    public JButton bValidate;
    public JButton bCancel;
    
    public ButtonPan()
    {
        bValidate = new JButton("Appliquer les changements");
        bCancel = new JButton("Annuler");
        
        add(bCancel);
        add(bValidate);
    }
}
