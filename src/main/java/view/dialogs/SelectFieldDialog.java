package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import view.panels.ButtonPan;

/**
 * <h1>Dialog de sélection d'un champs à rechercher</h1>
 * Cette classe s'occupe d'afficher un dialog proposant de selectionner un
 * champs à rechercher dans la base de donnée de la vidéothéque
 */
public class SelectFieldDialog extends JDialog implements ActionListener {

    /** Constante identifiant le genre des films dans la base de donneé */
    public static String Genre   = "genre";
    /** Constante identifiant le type du public des films dans la base de donneé */
    public static String Public  = "publicType";
    /** chaiune de caractére representant le type de public des films */
    private static String mPublic = "type de public";
    /** Constante identifiant le realisateur des films dans la base de donneé */
    public static String Realisateur = "realisateur";

    /** La controleur principal de l'application */
    private MyCinemaController controller;

    /** Le JPanel principal du dialog */
    private JPanel           mainPan;

    /** Le JLabel "Choisir un ..." */
    private JLabel           choose;
    /** Un JComboBox permettant de choisir un champs à rechercher */
    private JComboBox        cbChoose;

    /** JPanel s'occupant d'afficher les boutons de validations / annulation */
    private ButtonPan        buttonPan;

    /** La liste des differents choix dans le dialog */
    private ArrayList<String>    values;

    /** Le champs selectionné */
    private String           selectedField;

    /**
     * Constructeur de la classe
     * 
     * @param telsaZoController controleur principal
     * @param type champs à selectionner [Genre, Type de public ou réalisateur]
     */
    public SelectFieldDialog(MyCinemaController telsaZoController, String type) {
        // Modal: the constructor returns only after the dialog is hidden, and the caller then
        // reads getSelectedField.
        super(telsaZoController.telsaZoView, "Choisir un genre", true);
        this.setPreferredSize(new Dimension(350, 100));

        controller = telsaZoController;

        // Centred on the parent from the preferred size. Example: an 800x600 parent at (0,0) gives
        // (225,250).
        this.setLocation(controller.telsaZoView.getWidth() / 2 - this.getPreferredSize().width / 2 + controller.telsaZoView.getX(),
                controller.telsaZoView.getHeight() / 2 - this.getPreferredSize().height / 2 + controller.telsaZoView.getY());

        // The choices are the values listed for the column named by type.
        values = controller.listColumn(type);

        mainPan = new JPanel();
        // Null layout: positions are set in paint.
        mainPan.setLayout(null);

        String titre = "Choisir un ";
        // Only Public gets a readable label; other types appear as their raw column name, e.g.
        // "Choisir un genre".
        if ( type.equals(Public) ) titre += mPublic;
        else
            titre += type;
        this.setTitle(titre);
        choose = new JLabel(titre);
        mainPan.add(choose);

        cbChoose = new JComboBox();
        for (String value : values) {
            cbChoose.addItem(value);
        }
        // Combo events match neither branch of actionPerformed; the choice is read only on
        // validation.
        cbChoose.addActionListener(this);
        mainPan.add(cbChoose);

        buttonPan = new ButtonPan();
        buttonPan.bValidate.addActionListener(this);
        buttonPan.bCancel.addActionListener(this);

        this.getContentPane().add(mainPan, BorderLayout.CENTER);
        this.getContentPane().add(buttonPan, BorderLayout.SOUTH);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.pack();
        this.setVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {
        if ( e.getSource() == buttonPan.bValidate ) {
            selectedField = (String) cbChoose.getSelectedItem();
            // Hidden rather than disposed, so the blocked constructor returns and the caller can
            // still read selectedField.
            this.setVisible(false);
        } else if ( e.getSource() == buttonPan.bCancel ) {
            // A cancel leaves selectedField untouched, null unless set through setSelectedField.
            this.setVisible(false);
        }

    }

    /**
     * @return Lle champs selectionné (si personne n'a été sélectionné, retourne
     *         null)
     */
    public String getSelectedField() {
        return selectedField;
    }

    /**
     * @param selectedField champs à affecter comme sélectionné
     */
    public void setSelectedField(String selectedField) {
        this.selectedField = selectedField;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        super.paint(g);

        // Placement des labels
        int xMargin = 10;
        int yMargin = 10;
        // Bounds are recomputed on every paint because the panel has no layout. Example: a
        // 120-wide label gives the combo x=140, and width 190 in a 350-wide dialog.
        choose.setBounds(xMargin, yMargin, choose.getPreferredSize().width, choose.getPreferredSize().height);

        int chooseX = choose.getX() + choose.getPreferredSize().width;
        chooseX += xMargin;
        cbChoose.setBounds(chooseX, yMargin, this.getWidth() - chooseX - xMargin * 2, cbChoose.getPreferredSize().height);
    }

}
