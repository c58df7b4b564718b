/*
 * Shows a modal dialog with the names of all videotheques in a single-selection list on the left
 * and a StatisticsTabbedPane for the selected one in the center. Both constructors only set the
 * starting index, 0 by default, before init builds and shows the dialog, which blocks until it is
 * disposed. Selecting another name replaces the tabbed pane with one built for the new index while
 * keeping the same tab open.
 */
package view.dialogs;

import controller.MyCinemaController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import view.userControls.StatisticsTabbedPane;

/**
 * <h1>Dialog affichant les statistiques des vidéothéques</h1>
 */
public class StatisticsDialog extends JDialog implements ListSelectionListener {

    private MyCinemaController controller;
    private StatisticsTabbedPane stats;
    private JScrollPane scroll;
    private JList list;
    private DefaultListModel mList;
    /**
     * Index of the videotheque whose statistics are shown. The list position is passed as this
     * index, so the list order from getAllVideothequesNames must match it.
     */
    private int selectedIndex;

    public StatisticsDialog(MyCinemaController telsaZoController) {
        super(telsaZoController.telsaZoView, "myStatistics", true);
        controller = telsaZoController;
        selectedIndex = 0;
        this.init();
    }

    public StatisticsDialog(MyCinemaController telsaZoController, int videothequeIndex) {
        super(telsaZoController.telsaZoView, "myStatistics", true);
        controller = telsaZoController;
        selectedIndex = videothequeIndex;
        this.init();
    }

    public void init() {
        this.setPreferredSize(new Dimension(700, 490));
        // Centers by preferred size because the dialog is not packed yet: with a parent 1000 wide
        // at x 0, x = 500 - 350 + 0 = 150.
        this.setLocation(controller.telsaZoView.getWidth() / 2 - this.getPreferredSize().width / 2 + controller.telsaZoView.getX(),
                controller.telsaZoView.getHeight() / 2 - this.getPreferredSize().height / 2 + controller.telsaZoView.getY());

        stats = new StatisticsTabbedPane(controller, selectedIndex);

        mList = new DefaultListModel();
        for (String v : controller.treeController.getAllVideothequesNames()) {
            mList.addElement(v);
        }

        list = new JList(mList);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(this);
        // The listener is already attached, but valueChanged sees the same index as selectedIndex
        // and so does not rebuild the pane created above.
        list.setSelectedIndex(selectedIndex);

        scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(list.getPreferredSize().width + 5, this.getContentPane().getSize().height));

        this.getContentPane().add(scroll, BorderLayout.WEST);
        this.getContentPane().add(stats, BorderLayout.CENTER);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.pack();
        this.setVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {

        super.paint(g);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // The comparison skips events that report the index already shown, so repeated
        // notifications for one selection do not rebuild the pane twice.
        if ( selectedIndex != list.getSelectedIndex() ) {
            selectedIndex = list.getSelectedIndex();

            // The open tab index is saved before the pane is discarded and reapplied to the new
            // one. validate then re-lays out the content pane after the swap.
            int tabIndex = stats.getSelectedIndex();

            this.getContentPane().remove(stats);
            stats = new StatisticsTabbedPane(controller, selectedIndex);
            this.getContentPane().add(stats, BorderLayout.CENTER);
            stats.setSelectedIndex(tabIndex);
            this.validate();
        }
    }

}
