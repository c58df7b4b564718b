package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

import view.panels.ButtonPan;
import view.panels.RenamePan;

/**
 * <h1>Dialog d'edition des propriétés du renomage</h1>
 * Cette classe s'occupe d'afficher le dialog d'edition des proprietes du
 * renomage (nom du fichier, extension du fichier, etc)
 */
public class RenameDialog extends JDialog implements ActionListener, KeyListener {

    /** JPanel s'occupant de l'affichage des proprietes du renomage */
    private RenamePan renamePan;
    /** JPanel s'occupant d'afficher les boutons de validation / annulation */
    private ButtonPan buttonPan;
    /** Le nom du fichier à renommer */
    private String filename;
    /** L'extension du fichier à renommer */
    private String extension;
    /** La vidéothéque du fichier à renommer */
    private MyVideotheque v;
    /** L'index de la vidéothéque du fichier à renommer */
    private int videothequeIndex;
    /** Une association vers la classe principale de l'application */
    private MyCinemaController telsaZoController;

    /**
     * Constructeur du dialog de renomage - Cette fonction s'occupe de
     * construire les objets à afficher, puis de les afficher
     * 
     * @param telsaZoController controleur de la vue
     * @param v la vidéothéque où se trouve le fichier à renommer
     * @param videothequeIndex l'index de la vidéothéque où se trouve le fichier
     *            à renommer
     * @param filename le nom du fichier à renommer
     * @param extension l'extension du fichier à renommer
     */
    public RenameDialog(MyCinemaController telsaZoController, MyVideotheque v, int videothequeIndex, String filename, String extension) {
        // Modal, so setVisible(true) at the end of this constructor blocks until the dialog is
        // disposed.
        super(telsaZoController.telsaZoView, "Renommer le fichier ...", true);
        setPreferredSize(new Dimension(360, 200));
        // The size is set now because setCenteredDialog reads getSize(). Centering therefore uses
        // 360x200, not the later packed size. Example: a 1000x700 parent at (100,50) puts the
        // dialog at (420,300).
        this.setSize(this.getPreferredSize());
        this.telsaZoController = telsaZoController;
        this.filename = filename;
        this.extension = extension;
        this.v = v;
        this.videothequeIndex = videothequeIndex;

        this.setCenteredDialog(this.telsaZoController.telsaZoView);

        // prepareName reads telsaZoController and videothequeIndex, so it must run after both
        // fields are assigned above.
        renamePan = new RenamePan(this.prepareName(filename), this.extension);
        buttonPan = new ButtonPan();
        buttonPan.bValidate.addActionListener(this);
        buttonPan.bValidate.setText("Renommer le fichier");
        renamePan.bPattern.addActionListener(this);
        buttonPan.bCancel.addActionListener(this);
        // Enter in the name field renames, through keyPressed.
        renamePan.tNewName.addKeyListener(this);

        this.getContentPane().add(renamePan, BorderLayout.CENTER);
        this.getContentPane().add(buttonPan, BorderLayout.SOUTH);

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.pack();
        this.setVisible(true);
    }

    /**
     * Cette fonction s'occupe de généré un nouveau nom pour le fichier à
     * renommer (prend en compte les propiétés de la vidéothéque du fichier). Il
     * s'occupe aussi de verifier qu'un fichier ne porte pas deja le nouveau
     * nom. 
     * 
     * @param filename Le nom du fichier à renommer
     * @return le nouveau nom du fichier
     */
    private String prepareName(String filename) {
        // Only the base name is looked up in the database, while findNewName below receives the
        // full path.
        String name = new File(filename).getName();
        ParserDatabaseSQL db = new ParserDatabaseSQL(telsaZoController.telsaZoModel.parserDatabase.get(videothequeIndex));
        SQLTools tools = db.connect();        
        InfoArchitecture infos = db.getInfosOf(tools, name);
        // The connection is closed before the name is built; only infos is used after this point.
        db.close(tools);
        String newFilename = "";
        
        // With no record for this file, the proposal is derived from the file's own name.
        if ( infos.isEmpty() ) {
       
            newFilename = FileUtils.findNewName(filename, filename);
        } else {
            // The pattern is read from the configuration on every call, so a pattern saved in
            // RenamePatternDialog is picked up by the next call.
            String renamed = GlobalUtils.makeRenamedString(telsaZoController.configController.getRenamePattern(), infos);
            newFilename = FileUtils.findNewName(filename, renamed);

        }
        return newFilename;
    }

    /**
     * Cette fonction s'occupe d'effectuer le renommage du nom du fichier. Si
     * une erreur se produit, il affiche un message d'erreur. S'il n'y en a pas,
     * le dialog de renommage se ferme
     */
    private void rename() {

        // tryToRename returns null on success and a message otherwise. On error the dialog stays
        // open so the name can be corrected.
        String error = telsaZoController.tryToRename(filename, renamePan.tNewName.getText(), videothequeIndex, v);

        if ( error != null ) {
            renamePan.setErrorMessage(error);
        } else {
            this.dispose();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {
        if ( e.getSource() == buttonPan.bValidate ) {
            this.rename();
        } else if ( e.getSource() == renamePan.bPattern ) {
            // The pattern dialog is modal, so this call returns only after it closes. The next
            // line therefore sees any newly saved pattern; after a cancel it recomputes with the
            // old one.
            new RenamePatternDialog(telsaZoController);
            renamePan.tNewName.setText(FileUtils.removeExtension(new File(this.prepareName(filename))));
        } else {
            // Any other source, in practice bCancel, closes without renaming.
            this.dispose();
        }

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
        if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
            if ( e.getSource() == renamePan.tNewName ) {
                this.rename();
            }
        }

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e) {

    }

    /**
     * Place la boite de dialog au centre du logiciel
     * 
     * @param frame
     */
    private void setCenteredDialog(JFrame frame) {
        // getLocationOnScreen needs the frame to be showing on screen, otherwise AWT throws.
        Point topLeft = frame.getLocationOnScreen();
        Dimension parentSize = frame.getSize();
        Dimension mySize = this.getSize();

        int x, y;

        // When the dialog is wider than the parent, it aligns with the parent's left edge instead
        // of centering.
        if ( parentSize.width > mySize.width ) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        else x = topLeft.x;

        if ( parentSize.height > mySize.height ) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        else y = topLeft.y;

        this.setLocation(x, y);
    }
}
