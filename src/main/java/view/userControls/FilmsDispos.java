package view.userControls;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Scrollable tree of the folders that hold a video library's films.
 */
public class FilmsDispos extends JScrollPane {

	public JTree tree;

	/**
	 * Constructeur de la FilmsDispos. Une FilmsDispos a pour tache d'afficher
	 * un tree contenant une hierarchie de repertoires representant les
	 * emplacements lies aux films d'une videotheque.
	 * @param model DefaultTreeModel contenue dans la MyVideotheque associee.
	 */
	public FilmsDispos(DefaultTreeModel model) {
		tree = new JTree(model);
		// Only one node can be selected at a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		setViewportView(tree);
		// Assumes the model root is a DefaultMutableTreeNode. Expanding it shows the first level
		// right away.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		tree.expandPath(new TreePath(root.getPath()));
	}
}
