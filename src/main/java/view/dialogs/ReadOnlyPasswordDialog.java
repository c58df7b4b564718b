package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import model.utils.GlobalUtils;

import view.panels.ButtonPan;

/**
 * 
 * <b>ReadOnlyPasswordDialog</b>
 * 
 * 
 */
public class ReadOnlyPasswordDialog extends JDialog implements ActionListener
{
	// ATTRIBUTES
		
		/**
		 * marge intérieure autour des composants
		 */
		public Insets margins;
		
		/**
		 * le controlleur principal
		 */
		public MyCinemaController telsaZoController;
		
		/**
		 * valeur indiquant la forme de la boîte de dialogue
		 */
		public boolean activation;
		
		/**
		 * le panel contenant tous les composants de la fenêtre
		 */
		public JPanel mainPan;
		
		/**
		 * explication des réglages
		 */
		public JLabel lHowTo;
		
		/**
		 * le label indiquant le mot de passe de configuration
		 */
		public JLabel lMDP;
		
		/**
		 * le textfield contenant le mot de passe de configuration
		 */
		public JPasswordField tMDP;
		
		/**
		 * le label concernant la confirmation du mot de passe
		 */
		public JLabel lConfirm;
		
		/**
		 * le passwordfield concernant le la confirmation du mot de passe
		 */
		public JPasswordField tConfirm;

		/**
		 * le panel des boutons de validation/d'annulation
		 */
		public ButtonPan bPan;

	// CONSTRUCTOR
		
		/**
		 * Permet de créer une boîte de dialogue concernant l'activation/désactivation du mode lecture seule
		 * @param telsaZoController
		 * 			le controlleur principal
		 * @param activation
		 * 			valeur indiquant si la boite de dialogue est celle d'activation ou de désactivation
		 */
		public ReadOnlyPasswordDialog(final MyCinemaController telsaZoController, boolean activation)
		{
			/** Dialog init **/
			super(telsaZoController.telsaZoView, "Activation du mode \"Lecture seule\"", true); 
			
			/** Attributes init **/
			// init this attributes
			this.telsaZoController = telsaZoController;
			
			// init activation
			this.activation = activation;
			
			// init margins
			this.margins = new Insets(10, 10, 10, 10);
			
			/** Components init **/
			this.mainPan = new JPanel();
			// Null layout: every component is positioned in paint.
			this.mainPan.setLayout(null);
			
			/** Desactivation **/
			if (activation == false) // means it's deactivation
			{
				// Deactivation asks only for the current password; the confirm field is created
				// disabled and paint never gives it bounds.
				this.setTitle("Désactivation du mode \"Lecture seule\"");
				
				// init labels
				this.lHowTo = new JLabel("<html>Une fois activé, ce mode empêche la modification des données.<br><br>Le mode est activé et protégé par un mot de passe.<br>Veuillez le saisir pour désactiver ce mode.");
				this.lMDP = new JLabel("Mot de passe :");
				this.tMDP = new JPasswordField();
				this.tMDP.setEnabled(true);
				this.lConfirm = new JLabel("Retapez le mot de passe :");
				this.tConfirm = new JPasswordField();
				this.tConfirm.setEnabled(false);
			}
			/** Activation **/
			else // means it's activation
			{
				// init labels
				this.lHowTo = new JLabel("<html>Une fois activé, ce mode empêche la modification des données.<br><br>Si vous ne souhaitez pas protéger ce mode par mot de passe, <br>ne remplissez pas les champs suivants.");
				this.lMDP = new JLabel("Mot de passe :");
				this.tMDP = new JPasswordField();
				this.tMDP.setEnabled(true);
				this.lConfirm = new JLabel("Retapez le mot de passe :");
				this.tConfirm = new JPasswordField();
				// Both fields may be left empty on activation; two empty entries match and are
				// passed on as an empty password.
				this.tConfirm.setEnabled(true);
			}
			
			// init butPan
			this.bPan = new ButtonPan();// create the butPan
			this.bPan.bCancel.addActionListener(this);// add action listener
			this.bPan.bValidate.addActionListener(this);// add action listener
			
			/** Adding to components to mainPan **/			
			this.mainPan.add(this.lHowTo);
			
			this.mainPan.add(this.lMDP);
			this.mainPan.add(this.tMDP);
			
			this.mainPan.add(this.lConfirm);
			this.mainPan.add(this.tConfirm);
			
			this.mainPan.add(this.bPan);
			
			/** Adding mainPan to contentPane **/
			this.setContentPane(this.mainPan);
			
			/** Settings **/
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			this.pack();
			this.setVisible(true);
		}
	
	// METHODS
		
		/**
		 * Permet de dessiner les différents composants du panel.
		 */
		public void paint(Graphics g)
		{
			super.paint(g);
			
			int width = 350+20;
			
			this.lHowTo.setBounds(this.margins.left, this.margins.top, this.lHowTo.getPreferredSize().width, this.lHowTo.getPreferredSize().height);
					
			this.lMDP.setBounds(this.margins.left, this.lHowTo.getY()+this.lHowTo.getPreferredSize().height+this.margins.top, this.lMDP.getPreferredSize().width, this.lMDP.getPreferredSize().height);
			this.tMDP.setBounds(this.margins.left, this.lMDP.getY()+this.lMDP.getHeight()+this.margins.top/2, width, this.tMDP.getPreferredSize().height);
			
			// Only the activation form has a confirm row, and otherwise the button panel moves up
			// under the password field.
			if (this.activation == true)
			{
				this.lConfirm.setBounds(this.margins.left, this.tMDP.getY()+this.tMDP.getPreferredSize().height+this.margins.top, this.lConfirm.getPreferredSize().width, this.lConfirm.getPreferredSize().height);
				this.tConfirm.setBounds(this.margins.left, this.lConfirm.getY()+this.lConfirm.getHeight()+this.margins.top/2, width, this.tConfirm.getPreferredSize().height);
			
				this.bPan.setBounds(this.margins.left, this.tConfirm.getY()+this.tConfirm.getPreferredSize().height+this.margins.top, width, this.bPan.getPreferredSize().height);
			}
			else
			{
				this.bPan.setBounds(this.margins.left, this.tMDP.getY()+this.tMDP.getPreferredSize().height+this.margins.top, width, this.bPan.getPreferredSize().height);
			}

			this.mainPan.setPreferredSize(new Dimension(width+2*this.margins.left, this.bPan.getY()+this.bPan.getPreferredSize().height));
			
			Dimension v = this.telsaZoController.telsaZoView.getSize();
			Point vP = this.telsaZoController.telsaZoView.getLocation();
			this.setLocation(v.width/2-this.getSize().width/2+vP.x, v.height/2-this.getSize().height/2+vP.y);
			
			this.pack();
		}

		
		/**
		 * Permet de capturer les actions sur les boutons
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			
			if (source == this.bPan.bValidate)
			{
				if (this.activation == true)
				{
					// The chosen password is compared in plain form and handed to the
					// configuration as typed.
					String first = new String(this.tMDP.getPassword());
					String second = new String(this.tConfirm.getPassword());
					
					// clear
					Arrays.fill(this.tMDP.getPassword(), '0');
					Arrays.fill(this.tConfirm.getPassword(), '0');
					
					// On a mismatch the dialog stays open for another try.
					if (first.equals(second)) 
					{
						// mise à jour de la configuration
						this.telsaZoController.configController.setReadOnly(this.activation, first);
						
						// modification menu
						this.telsaZoController.telsaZoView.menu.settings.readOnly.setSelected(this.activation);
						
						// modification de l'affichage
						this.telsaZoController.setReadOnlyMenu();
						
						// modification des contextmenu
						this.telsaZoController.setReadOnlyRightClick();
						
						// The dialog is disposed only after the configuration, the menu tick and
						// the context menus are all updated.
						this.dispose();
					}
					else
					{
						JOptionPane.showMessageDialog(this, "Les deux mots de passe sont différents. \nVeuillez retaper le mot de passe de votre choix dans les deux champs.", "Mot de passe incorrect", JOptionPane.ERROR_MESSAGE);
					}
				}
				else
				{
					// The stored value is compared with the MD5 sum of the entry, so the
					// configuration is expected to hold an MD5 sum.
					String actual = this.telsaZoController.configController.getReadOnlyMD5Password();
					String here = GlobalUtils.getMD5SumOf(new String(tMDP.getPassword()));
					
					// clear
					Arrays.fill(this.tMDP.getPassword(), '0');
					
					// A wrong password keeps the dialog open and read-only mode active.
					if (actual.equals(here))
					{
						// mise à jour de la configuration
						this.telsaZoController.configController.setReadOnly(false, "");
						
						// modification menu
						this.telsaZoController.telsaZoView.menu.settings.readOnly.setSelected(this.activation);
						
						// modification de l'affichage
						this.telsaZoController.setReadOnlyMenu();
						
						// modification des contextmenu
						this.telsaZoController.setReadOnlyRightClick();
						
						this.dispose();
					}
					else
					{
						JOptionPane.showMessageDialog(this, "Le mot de passe saisi ne correspond pas à celui défini. \n", "Mot de passe incorrect", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			else {this.dispose();}
		}
}
