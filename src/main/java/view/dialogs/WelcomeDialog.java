/*
 * Builds a modal welcome dialog: a vertical stack of centered labels and two YoutubeThumbnail
 * entries, each with a title and two description lines, placed inside a vertical-only scroll pane
 * and centered over the main view. The two setCentered overloads cap each component's width at 500
 * so the stack stays within the 540-wide dialog, and they center each component's content. The
 * constructor shows the dialog and returns only once it is disposed.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import view.userControls.YoutubeThumbnail;

public class WelcomeDialog extends JDialog {

    /**
     * Shared fonts: bold1 for the greeting, bold2 for section titles and italic for the
     * description lines.
     */
    private Font bold1 = new Font("Calibri", Font.BOLD, 17);
    private Font bold2 = new Font("Calibri", Font.BOLD, 15);
    private Font italic = new Font("Calibri", Font.ITALIC, 13);

    public WelcomeDialog(MyCinemaController telsaZoController) {
        super(telsaZoController.telsaZoView, "Bienvenue dans telsaZo ...", true);

        this.setPreferredSize(new Dimension(540, 630));

        // The scroll pane takes the dialog's preferred size and becomes the content pane. Each
        // wheel or arrow step moves 30 pixels, and with no horizontal bar, content wider than the
        // viewport cannot be scrolled sideways.
        JScrollPane scroller = new JScrollPane();
        scroller.setPreferredSize(this.getPreferredSize());
        scroller.getVerticalScrollBar().setUnitIncrement(30);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JPanel cont = new JPanel();

        cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));

        JLabel bonjour = setCentered(new JLabel("Bonjour, et bienvenue dans telsaZo"));
        bonjour.setFont(bold1);
        JLabel bonjour2 = setCentered(new JLabel("Afin d'utiliser au mieux telsaZo, des vidéos sont là pour vous faire découvrir le logiciel."));
        JLabel bonjour3 = setCentered(new JLabel("Un rapide tour d'horizon, qui transformera votre collection de vidéos en véritable vidéothèque."));

        JLabel video2_title = setCentered(new JLabel("Construire sa vidéothèque"));
        video2_title.setFont(bold2);
        // The thumbnail must already have an icon when setCentered runs, since its maximum height
        // is read from getIcon().
        YoutubeThumbnail video2_thumb = setCentered(new YoutubeThumbnail("2.png", "Construire sa vidéothèque", "http://www.youtube.com/watch?v=Zbh9LV2Cni4"));
        JLabel video2_desc = setCentered(new JLabel("Cette vidéo vous aidera à découvrir les principales fonctionnalité du logiciel."));
        JLabel video2_desc2 = setCentered(new JLabel("Construire vos fiches, consulter votre vidéothèque, choisir un film."));
        video2_desc.setFont(italic);
        video2_desc2.setFont(italic);

        JLabel video3_title = setCentered(new JLabel("Profiter pleinement de telsaZo"));
        video3_title.setFont(bold2);
        YoutubeThumbnail video3_thumb = setCentered(new YoutubeThumbnail("3.png", "Profiter pleinement de telsaZo", "http://www.youtube.com/watch?v=HbCmfSuqluQ"));
        JLabel video3_desc = setCentered(new JLabel("Ici, vous y verrez les fonctionnalités avancées, qui vous permettront"));
        JLabel video3_desc2 = setCentered(new JLabel("d'explorer plus en détail le logiciel afin d'en exploiter toutes les possibilités."));
        video3_desc.setFont(italic);
        video3_desc2.setFont(italic);
        
        // Unlike the other labels, this one skips setCentered and keeps its own default maximum
        // size and alignment.
        JLabel copyright = new JLabel("Copyright © 2011-2012  |  telsaZo. Tous droits réservés.");

        cont.add(Box.createRigidArea(new Dimension(20, 20)));
        cont.add(bonjour);
        cont.add(bonjour2);
        cont.add(bonjour3);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));

        // A 10-pixel area ending one section plus this 25-pixel area puts 35 pixels between
        // sections.
        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(video2_title);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(video2_thumb);
        cont.add(video2_desc);
        cont.add(video2_desc2);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));

        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(video3_title);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(video3_thumb);
        cont.add(video3_desc);
        cont.add(video3_desc2);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));

        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(copyright);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));

        scroller.setViewportView(cont);
        this.setContentPane(scroller);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // pack runs before setCenteredDialog so the centering uses the final size.
        this.pack();

        this.setCenteredDialog(telsaZoController.telsaZoView);
        this.setVisible(true);
    }

    /**
     * The fixed 28-pixel height keeps the BoxLayout from stretching the label vertically, and the
     * 500-pixel width cap with CENTER alignment centers the text within that width.
     */
    private JLabel setCentered(JLabel l) {
        l.setMaximumSize(new Dimension(500, 28));
        l.setHorizontalAlignment(SwingConstants.CENTER);
        return l;
    }

    /**
     * Works like the label version, but the height cap follows the icon, so the thumbnail can grow
     * no taller than its image.
     */
    private YoutubeThumbnail setCentered(YoutubeThumbnail l) {
        l.setMaximumSize(new Dimension(500, l.getIcon().getIconHeight()));
        l.setHorizontalAlignment(SwingConstants.CENTER);
        return l;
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

        // When the dialog is narrower than the parent, x = (parent width - dialog width) / 2 +
        // parent x; for example, widths 800 and 540 at x 0 give 130. Otherwise the dialog's left
        // edge meets the parent's, and the same rule sets y.
        if ( parentSize.width > mySize.width ) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        else x = topLeft.x;

        if ( parentSize.height > mySize.height ) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        else y = topLeft.y;

        this.setLocation(x, y);
    }

}
