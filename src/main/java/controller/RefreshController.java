/*
 * Rebuilds the shared videotheque tree from the database files and then restores the user's
 * selection. The full refreshTree resets the model's database and properties path lists. It adds
 * the own videotheque as child 0 and one child per import in the same order, so a child's index is
 * also its database index, then rebuilds each child through TreeController.buildVideotheque. Both
 * refreshTree forms remember the selected film and its videotheque index before rebuilding, and
 * call reselect once the model has changed. refreshFilmProperties fills the properties panel and
 * blanks every field when no properties are given.
 */
package controller;

import javax.swing.tree.TreePath;

import model.collections.MyVideotheque;
import model.collections.PropertiesArchitecture;
import model.utils.FileUtils;

import view.panels.PropertiesPan;

/**
 * Remet à jour l'arbre et l'affichage
 */
public class RefreshController
{
	private MyCinemaController controller;

	public RefreshController(MyCinemaController controller)
	{
		this.controller = controller;
	}

	/**
	 * Relit les vidéothèques (la sienne et les imports) et reconstruit tout l'arbre
	 */
	public void refreshTree(MyCinemaController controller)
	{
		TreeController tree = controller.treeController;
		String selected = controller.getSelectedFilename();
		// Read before the children are removed, since it depends on the current selection path.
		int index = tree.getVideothequeIndexOfSelected(controller.telsaZoView);
		controller.telsaZoModel.parserDatabase.clear();
		controller.telsaZoModel.parserProperties.clear();
		tree.root.removeAllChildren();
		// The own database goes first so that index 0 matches the first child, which
		// buildVideotheque fills by scanning folders.
		controller.telsaZoModel.parserDatabase.add(FileUtils.DATA_FOLDER + "telsaZo.db");
		tree.root.add(new MyVideotheque("Ma vid\u00e9oth\u00e8que"));
		for (String name : controller.configController.getImportedVideotheques())
		{
			controller.telsaZoModel.parserDatabase.add(FileUtils.DATA_FOLDER + "imports/" + name + "/TelsaZoData/telsaZo.db");
			tree.root.add(new MyVideotheque(name));
		}
		// The properties list gets the same paths in the same order, so index i in both lists
		// refers to the same videotheque.
		controller.telsaZoModel.parserProperties.addAll(controller.telsaZoModel.parserDatabase);
		for (int i = 0; i < tree.root.getChildCount(); i++)
			tree.buildVideotheque(tree.getVideotheque(i), i);
		// Tells the JTree that the whole structure changed; without it the view keeps showing the
		// old nodes.
		tree.treeModel.reload();
		reselect(controller, index, selected);
	}

	/**
	 * Reconstruit une vidéothèque de l'arbre
	 */
	public void refreshTree(MyCinemaController controller, MyVideotheque v, int index)
	{
		String selected = controller.getSelectedFilename();
		int selectedIndex = controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView);
		controller.treeController.buildVideotheque(v, index);
		// Only v's subtree is reported as changed, so the other videotheques keep their expanded
		// state.
		controller.treeController.treeModel.nodeStructureChanged(v);
		reselect(controller, selectedIndex, selected);
	}

	/**
	 * Expands every videotheque, then selects the remembered film again. The bound check skips
	 * this when the old index no longer exists, e.g. index 2 after a rebuild that leaves only 2
	 * children. controller.reselecting is true only while selectFilm runs.
	 */
	private void reselect(MyCinemaController controller, int index, String selected)
	{
		for (int i = 0; i < controller.treeController.root.getChildCount(); i++)
			controller.telsaZoView.filmsDisposPan.filmsDispos.tree.expandPath(new TreePath(controller.treeController.getVideotheque(i).getPath()));
		if (selected != null && index < controller.treeController.root.getChildCount())
		{
			controller.reselecting = true;
			controller.treeController.selectFilm(controller.telsaZoView, index, selected);
			controller.reselecting = false;
		}
	}

	/**
	 * Affiche les propriétés du film sous son synopsis
	 */
	public void refreshFilmProperties(PropertiesArchitecture props)
	{
		PropertiesPan pan = controller.telsaZoView.descPan.getAffSynPan().getPropertiesPan();
		// A null props writes "" into every field, clearing what the previous film showed.
		pan.setVideo(props == null ? "" : props.video);
		pan.setAudio(props == null ? "" : props.audio);
		pan.setLangue(props == null ? "" : props.langue);
		pan.setSubtitles(props == null ? "" : props.sousTitres);
		pan.setCommentaires(props == null ? "" : props.other);
	}
}
