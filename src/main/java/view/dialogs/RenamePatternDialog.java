/*
 * Shows a modal editor for the rename pattern: a text field holding the pattern, a read-only
 * preview produced by GlobalUtils.makeRenamedString from a fixed sample record, and a grid of
 * buttons that each insert a %...% variable at the caret. The constructor builds the sample, the
 * pattern panel and the variable grid in that order, then blocks in setVisible until the dialog is
 * disposed. Only the validate button writes the field's text back through
 * configController.setRenamePattern, so a caller can read the new pattern once the constructor
 * returns. Cancel or closing the window leaves the pattern unchanged.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;

import view.panels.ButtonPan;

public class RenamePatternDialog extends JDialog implements ActionListener {

    /**
     * Controller giving access to the parent view, used for modality and centering, and to
     * configController, which holds the saved pattern.
     */
    private MyCinemaController telsaZoController;

    /**
     * Fixed sample record fed to makeRenamedString so the preview shows what the pattern yields
     * for a filled-in movie.
     */
    private InfoArchitecture example;

    private JPanel struct;
    private JLabel lStruct;
    private JTextField tStruct;
    private JLabel lExample;
    private JTextField tExample;
    private JButton bTry;

    private JPanel variables;
    /**
     * Maps each variable button to the token it inserts. LinkedHashMap keeps insertion order, so
     * the grid shows the buttons in the order they are put, and lookups use the button instance
     * taken from the event source.
     */
    private LinkedHashMap<JButton, String> bVariables;

    private ButtonPan buttonPan;

    public RenamePatternDialog(MyCinemaController telsaZoController) {
        super(telsaZoController.telsaZoView, "Renommer le fichier ...", true);
        this.telsaZoController = telsaZoController;

        // initExample must run before initStructure, because initStructure renders the first
        // preview from example; initStructure also reads the current pattern from
        // configController.
        this.initExample();
        this.initStructure();
        this.initVariables();

        buttonPan = new ButtonPan();
        buttonPan.bCancel.addActionListener(this);
        buttonPan.bValidate.addActionListener(this);

        this.getContentPane().add(struct, BorderLayout.NORTH);
        this.getContentPane().add(variables, BorderLayout.CENTER);
        this.getContentPane().add(buttonPan, BorderLayout.SOUTH);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.repaint();

        this.pack();
        // Centering comes after pack so that getSize returns the laid-out size rather than the
        // size of the unsized dialog.
        this.setCenteredDialog(this.telsaZoController.telsaZoView);
        this.setVisible(true);

    }

    private void initExample() {
        example = new InfoArchitecture();
        example.titre = "Le roi lion";
        example.titreOriginal = "The lion king";
        example.dateDeSortie = "23 novembre 1994";
        example.anneeDeSortie = "1994";
        example.realisateur = "Roger Allers";
        example.genre = "Animation";
        example.publicType = "A partir de 3 ans";
    }

    private void initStructure() {

        // The oversized maximum size lets the labels and the button stretch to the panel width in
        // the vertical BoxLayout instead of staying at their preferred width.
        Dimension big = new Dimension(1000, 1000);

        struct = new JPanel();

        lStruct = new JLabel("Structure de renommage : ", JLabel.CENTER);
        tStruct = new JTextField(telsaZoController.configController.getRenamePattern());
        lExample = new JLabel("Exemple de rendu : ", JLabel.CENTER);
        tExample = new JTextField();
        bTry = new JButton("Essayer");
        bTry.addActionListener(this);

        // Disabled so the preview cannot be edited; its text changes only at construction and when
        // Try is pressed, not while the user types.
        tExample.setEnabled(false);
        tExample.setText(GlobalUtils.makeRenamedString(tStruct.getText(), example));

        lStruct.setMaximumSize(big);
        lExample.setMaximumSize(big);
        bTry.setMaximumSize(big);

        struct.setLayout(new BoxLayout(struct, BoxLayout.PAGE_AXIS));
        struct.add(Box.createRigidArea(new Dimension(5, 10)));
        struct.add(lStruct);
        struct.add(Box.createRigidArea(new Dimension(5, 5)));
        struct.add(tStruct);
        struct.add(Box.createRigidArea(new Dimension(5, 5)));
        struct.add(lExample);
        struct.add(Box.createRigidArea(new Dimension(5, 5)));
        struct.add(tExample);
        struct.add(Box.createRigidArea(new Dimension(5, 5)));
        struct.add(bTry);
        struct.add(Box.createRigidArea(new Dimension(5, 20)));
    }

    private void initVariables() {
        variables = new JPanel();

        variables.setLayout(new BoxLayout(variables, BoxLayout.PAGE_AXIS));
        JPanel inter = new JPanel();
        inter.setBorder(BorderFactory.createTitledBorder("  Variables  "));
        // Zero rows with four columns makes the grid add rows as needed, so the eight buttons
        // below fill two rows of four.
        inter.setLayout(new GridLayout(0, 4, 10, 10));

        bVariables = new LinkedHashMap<JButton, String>();
        bVariables.put(new JButton("Titre du film"), "%titre%");
        bVariables.put(new JButton("Titre original"), "%titreOriginal%");
        bVariables.put(new JButton("Date de sortie"), "%dateDeSortie%");
        bVariables.put(new JButton("Année de sortie"), "%anneeDeSortie%");
        bVariables.put(new JButton("Réalisateur"), "%realisateur%");
        bVariables.put(new JButton("Genre"), "%genre%");
        bVariables.put(new JButton("Durée"), "%duree%");
        bVariables.put(new JButton("Type de public"), "%publicType%");

        for (JButton b : bVariables.keySet()) {
            b.addActionListener(this);
            inter.add(b);
        }

        variables.add(inter);
        variables.add(Box.createRigidArea(new Dimension(10, 20)));

    }

    /**
     * Place la boite de dialog au centre du logiciel
     * 
     * @param frame
     */
    private void setCenteredDialog(JFrame frame) {
        Point topLeft = frame.getLocationOnScreen();
        Dimension parentSize = frame.getSize();
        Dimension mySize = this.getSize();

        int x, y;

        // Centers on the parent when the parent is larger: a 900-wide parent at x 100 and a
        // 500-wide dialog give x = (900 - 500) / 2 + 100 = 300. A dialog as wide as the parent or
        // wider is aligned to the parent's left edge instead, and the same rule sets y against the
        // top edge.
        if ( parentSize.width > mySize.width ) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        else x = topLeft.x;

        if ( parentSize.height > mySize.height ) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        else y = topLeft.y;

        this.setLocation(x, y);
    }

    public void actionPerformed(ActionEvent e) {
        // Every listener registered here is on a JButton, so the cast holds. Text and caret are
        // read before branching because the insert branch needs both.
        JButton b = (JButton) e.getSource();
        String text = tStruct.getText();
        int caret = tStruct.getCaretPosition();

        if ( b == buttonPan.bCancel ) this.dispose();
        else if ( b == buttonPan.bValidate ) {
            // Only this branch persists the pattern; bTry just refreshes the preview.
            telsaZoController.configController.setRenamePattern(tStruct.getText());
            this.dispose();
        } else if ( b == bTry ) {
            tExample.setText(GlobalUtils.makeRenamedString(tStruct.getText(), example));
        } else {
            // Insère la variable du bouton à la position du curseur
            String str = text.substring(0, caret) + bVariables.get(b) + text.substring(caret);
            // The token is spliced in at the caret: with text "AB", caret 1 and token "%genre%",
            // the result is "A%genre%B".
            tStruct.setText(str);
            // Focus returns to the field and the caret moves past the inserted token (1 + 7 = 8 in
            // the example above), so successive clicks chain tokens in order.
            tStruct.requestFocus();
            tStruct.setCaretPosition(caret + bVariables.get(b).length());

        }
    }

}
