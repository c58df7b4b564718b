package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import view.panels.ButtonPan;

/**
 * 
 * <b>ProxyDialog</b>
 * 
 * 
 */
public class ProxyDialog extends JDialog implements ActionListener
{
	// ATTRIBUTES
		
		/**
		 * marge intérieure autour des composants
		 */
		public Insets margins;
		
		/**
		 * le Controller du panel
		 */
		public MyCinemaController telsaZoController;
		
		/**
		 * le panel contenant tous les composants de la fenêtre
		 */
		public JPanel mainPan;
		
		/**
		 * le label indiquant l'adresse du proxy
		 */
		public JLabel lAdresse;
		
		/**
		 * le textfield contenant l'adresse du proxy
		 */
		public JTextField tAdresse;
		
		/**
		 * le label indiquant le port du proxy
		 */
		public JLabel lPort;
		
		/**
		 * le textfield contenant le port du proxy
		 */
		public JTextField tPort;

		/**
		 * le panel des boutons de validation/d'annulation
		 */
		public ButtonPan bPan;

	// CONSTRUCTOR
		
		public ProxyDialog(final MyCinemaController telsaZoController)
		{
			/** Dialog init **/
			super(telsaZoController.telsaZoView, "Paramètres Proxy", true); 
			
			/** Attributes init **/
			// init this attributes
			this.telsaZoController = telsaZoController;
			
			// init margins
			this.margins = new Insets(10, 10, 10, 10);
			
			/** Components init **/
			this.mainPan = new JPanel();
			// Null layout: every component is positioned in paint.
			this.mainPan.setLayout(null);
			
			// init labels
			this.lAdresse = new JLabel("Adresse :");
			this.tAdresse = new JTextField(this.telsaZoController.configController.getProxyAdd());
			this.lPort = new JLabel("Port : ");
			this.tPort = new JTextField(this.telsaZoController.configController.getProxyPort());
			
			// init butPan
			this.bPan = new ButtonPan();// create the butPan
			this.bPan.bCancel.addActionListener(this);// add action listener
			this.bPan.bValidate.addActionListener(this);// add action listener
			
			/** Adding to components to mainPan **/	
			this.mainPan.add(this.lAdresse);
			this.mainPan.add(this.tAdresse);
			
			this.mainPan.add(this.lPort);
			this.mainPan.add(this.tPort);
			
			// The button panel sits inside mainPan, so paint places it along with the fields.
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
			
			// Fields are a fixed 370 px wide, and the panel adds a margin on each side, giving 390
			// px.
			int width = 350+20;
			
			this.lAdresse.setBounds(this.margins.left, this.margins.top, this.lAdresse.getPreferredSize().width, this.lAdresse.getPreferredSize().height);
			// A label and its field are separated by half a margin (5 px), and rows by a full
			// margin.
			this.tAdresse.setBounds(this.margins.left, this.lAdresse.getY()+this.lAdresse.getHeight()+this.margins.top/2, width, this.tAdresse.getPreferredSize().height);
			
			this.lPort.setBounds(this.margins.left, this.tAdresse.getY()+this.tAdresse.getPreferredSize().height+this.margins.top, this.lPort.getPreferredSize().width, this.lPort.getPreferredSize().height);
			this.tPort.setBounds(this.margins.left, this.lPort.getY()+this.lPort.getHeight()+this.margins.top/2, width, this.tPort.getPreferredSize().height);
			
			this.bPan.setBounds(this.margins.left, this.tPort.getY()+this.tPort.getPreferredSize().height+this.margins.top, width, this.bPan.getPreferredSize().height);
			
			// The preferred height ends just below the button panel, and the pack below sizes the
			// dialog to match.
			this.mainPan.setPreferredSize(new Dimension(width+2*this.margins.left, this.bPan.getY()+this.bPan.getPreferredSize().height));
			
			Dimension v = this.telsaZoController.telsaZoView.getSize();
			Point vP = this.telsaZoController.telsaZoView.getLocation();
			// Centres on the main window, e.g. a 1000 px wide window at x 0 and a 400 px dialog
			// give x 300.
			this.setLocation(v.width/2-this.getSize().width/2+vP.x, v.height/2-this.getSize().height/2+vP.y);
			
			this.pack();
		}

		
		/**
		 * Permet de capturer les actions sur les boutons
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			
			// Address and port are stored as typed, the port as text; Cancel and the close button
			// store nothing.
			if (source == this.bPan.bValidate)
			{
				this.telsaZoController.configController.setProxyAdd(this.tAdresse.getText());
				this.telsaZoController.configController.setProxyPort(this.tPort.getText());
			}
			
			this.dispose();
		}
}
