/*
 * Holds the Swing tree model whose root children are the videotheques, and rebuilds each one from
 * its database. buildVideotheque fills v.films, either by scanning the configured folders for
 * index 0 or from the database's film list otherwise. It then adds fixed category nodes and groups
 * films under the values read from their sheets; films without a sheet go to the not-found
 * category. Index arguments must match positions in telsaZoModel.parserDatabase, which
 * RefreshController keeps aligned with the root's children. selectFilm and
 * getVideothequeIndexOfSelected work on the view's JTree selection.
 */
package controller;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.GlobalUtils;

import view.MyCinemaView;

/**
 * L'arbre des vidéothèques : leurs films par dossier, puis par catégorie
 */
public class TreeController
{
	private MyCinemaController controller;
	/**
	 * Public because RefreshController empties it, adds the videotheques and asks treeModel to
	 * reload.
	 */
	public DefaultMutableTreeNode root;
	public DefaultTreeModel treeModel;

	public TreeController(MyCinemaController controller)
	{
		this.controller = controller;
		root = new DefaultMutableTreeNode("Vid\u00e9oth\u00e8ques");
		treeModel = new DefaultTreeModel(root);
	}

	public MyVideotheque getVideotheque(int index)
	{
		return (MyVideotheque) root.getChildAt(index);
	}

	/**
	 * @return l'index de la vidéothèque de l'élément sélectionné, 0 si rien n'est sélectionné
	 */
	public int getVideothequeIndexOfSelected(MyCinemaView view)
	{
		TreePath path = view.filmsDisposPan.filmsDispos.tree.getSelectionPath();
		// Fewer than two path elements means only the root is selected. Math.max turns the -1 of a
		// node that is not a root child into 0.
		if (path == null || path.getPathCount() < 2)
			return 0;
		return Math.max(0, root.getIndex((TreeNode) path.getPathComponent(1)));
	}

	public ArrayList<String> getAllVideothequesNames()
	{
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++)
			retour.add(GlobalUtils.removeNbElements(getVideotheque(i).getUserObject().toString()));
		return retour;
	}

	public ArrayList<String> getAllFilmsWithoutBlacklisted(MyVideotheque v)
	{
		// For index 0, blacklisted files never enter v.films during the scan, so they are absent
		// here.
		return new ArrayList<String>(v.films.keySet());
	}

	public ArrayList<String> getAllBlacklistedFilms(int index)
	{
		// Opens a connection for this single query and closes it afterwards.
		ParserDatabaseSQL db = new ParserDatabaseSQL(controller.telsaZoModel.parserDatabase.get(index));
		SQLTools tools = db.connect();
		ArrayList<String> retour = db.getBlacklist(tools);
		db.close(tools);
		return retour;
	}

	public ArrayList<String> getAllFilmsIntrouves(MyVideotheque v, int index)
	{
		ArrayList<String> retour = new ArrayList<String>();
		// The null test covers a videotheque that has not been built yet.
		for (int i = 0; v.introuves != null && i < v.introuves.getChildCount(); i++)
			retour.add(v.introuves.getChildAt(i).toString());
		return retour;
	}

	/**
	 * Vrai si le noeud est un film de la vidéothèque
	 */
	public boolean isFilm(MyVideotheque v, DefaultMutableTreeNode node)
	{
		// The leaf test excludes folder and value nodes. A childless category node is a leaf too,
		// but its name is not a key of v.films.
		return v != null && node.isLeaf() && v.films.containsKey(node.getUserObject().toString());
	}

	/**
	 * Reconstruit une vidéothèque : ses films (par dossier pour la vidéothèque 0) et ses catégories
	 */
	public void buildVideotheque(MyVideotheque v, int index)
	{
		// Both are emptied first so that a rebuild does not add films or nodes twice.
		v.removeAllChildren();
		v.films.clear();
		ParserDatabaseSQL db = new ParserDatabaseSQL(controller.telsaZoModel.parserDatabase.get(index));
		SQLTools tools = db.connect();
		LinkedHashMap<String, InfoArchitecture> sheets = db.getAllFilms(tools);
		// Only the own videotheque reads files from disk, keying v.films by file name with its
		// absolute path, and only there is the blacklist applied.
		if (index == 0)
		{
			ArrayList<String> blacklist = db.getBlacklist(tools);
			ArrayList<String> extensions = controller.configController.getExtensionsList();
			for (String dir : controller.configController.getMappedDirs())
			{
				DefaultMutableTreeNode node = scan(v, new File(dir), dir, extensions, blacklist);
				if (node != null) v.add(node);
			}
		}
		else
		{
			// Imported films come from the database's sheet keys and have no file path, so null is
			// stored.
			for (String film : GlobalUtils.sortAlphabet(new ArrayList<String>(sheets.keySet())))
			{
				v.films.put(film, null);
				v.add(new DefaultMutableTreeNode(film));
			}
		}

		// Category nodes come after the folder or film nodes, and each rebuild replaces the fields
		// with new nodes.
		v.genre = addCategory(v, "Genres");
		v.notePresse = addCategory(v, "Notes de la presse");
		v.noteSpec = addCategory(v, "Notes des spectateurs");
		v.duree = addCategory(v, "Dur\u00e9es");
		v.publicType = addCategory(v, "Types de public");
		v.vus = addCategory(v, "Films vus");
		v.favoris = addCategory(v, "Favoris");
		v.aVoir = addCategory(v, "Films \u00e0 voir");
		v.introuves = addCategory(v, "Films introuv\u00e9s");
		ArrayList<String> vus = db.getFilmsMarked(tools, "vu");
		ArrayList<String> favoris = db.getFilmsMarked(tools, "fav");
		ArrayList<String> aVoir = db.getFilmsMarked(tools, "aVoir");
		// Everything needed has been read, so the connection closes before the grouping work.
		db.close(tools);

		// names[i] is the key whose groups go under nodes[i] further down, so both orders must
		// stay the same.
		String[] names = { "genre", "notePresse", "noteSpec", "duree", "publicType" };
		TreeMap<String, TreeMap<String, ArrayList<String>>> values = new TreeMap<String, TreeMap<String, ArrayList<String>>>();
		for (String name : names)
			values.put(name, new TreeMap<String, ArrayList<String>>());
		for (String film : GlobalUtils.sortAlphabet(new ArrayList<String>(v.films.keySet())))
		{
			InfoArchitecture infos = sheets.get(film);
			// A film with no sheet, or an empty one, gets no category values and is listed only as
			// not found.
			if (infos == null || infos.isEmpty())
				v.introuves.add(new DefaultMutableTreeNode(film));
			else
			{
				String[][] categories = { { "genre", infos.genre }, { "notePresse", infos.notePresse }, { "noteSpec", infos.noteSpec },
						{ "duree", infos.duree }, { "publicType", infos.publicType } };
				for (String[] c : categories)
				{
					// An empty value is grouped under "Inconnu", e.g. a film whose duree is "".
					String value = c[1].equals("") ? "Inconnu" : c[1];
					if (!values.get(c[0]).containsKey(value))
						values.get(c[0]).put(value, new ArrayList<String>());
					values.get(c[0]).get(value).add(film);
				}
			}
			// Marks apply to found and not-found films alike.
			if (vus.contains(film)) v.vus.add(new DefaultMutableTreeNode(film));
			if (favoris.contains(film)) v.favoris.add(new DefaultMutableTreeNode(film));
			if (aVoir.contains(film)) v.aVoir.add(new DefaultMutableTreeNode(film));
		}
		DefaultMutableTreeNode[] nodes = { v.genre, v.notePresse, v.noteSpec, v.duree, v.publicType };
		for (int i = 0; i < nodes.length; i++)
			for (String value : GlobalUtils.sortAlphabet(new ArrayList<String>(values.get(names[i]).keySet())))
			{
				DefaultMutableTreeNode valueNode = new DefaultMutableTreeNode(value);
				for (String film : values.get(names[i]).get(value))
					valueNode.add(new DefaultMutableTreeNode(film));
				nodes[i].add(valueNode);
			}

		// For example, a Genres category with "Drame" holding 2 films and "Comédie" holding 1
		// becomes "Drame (2)", "Comédie (1)" and "Genres (3)". The isLeaf test gives 0 for an
		// empty category, since getLeafCount would count the empty node itself as one leaf.
		if (controller.telsaZoModel.printNbElements)
		{
			v.setUserObject(GlobalUtils.removeNbElements(v.getUserObject().toString()) + " (" + v.films.size() + ")");
			for (DefaultMutableTreeNode category : new DefaultMutableTreeNode[] { v.genre, v.notePresse, v.noteSpec, v.duree, v.publicType, v.vus, v.favoris, v.aVoir, v.introuves })
			{
				for (int i = 0; i < category.getChildCount(); i++)
				{
					DefaultMutableTreeNode child = (DefaultMutableTreeNode) category.getChildAt(i);
					if (!child.isLeaf()) child.setUserObject(child.getUserObject() + " (" + child.getChildCount() + ")");
				}
				category.setUserObject(category.getUserObject() + " (" + (category.isLeaf() ? 0 : category.getLeafCount()) + ")");
			}
		}
		else
			v.setUserObject(GlobalUtils.removeNbElements(v.getUserObject().toString()));
	}

	private DefaultMutableTreeNode addCategory(MyVideotheque v, String name)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		v.add(node);
		return node;
	}

	/**
	 * Parcourt un dossier : le noeud de ses films et de ses sous-dossiers, null s'il n'en contient aucun
	 */
	private DefaultMutableTreeNode scan(MyVideotheque v, File dir, String name, ArrayList<String> extensions, ArrayList<String> blacklist)
	{
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable folder, and that folder is then
		// skipped.
		if (files == null)
			return null;
		// Sorting by path keeps the order of the nodes the same from one rebuild to the next.
		Arrays.sort(files);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		for (File f : files)
		{
			if (f.isDirectory())
			{
				DefaultMutableTreeNode child = scan(v, f, f.getName(), extensions, blacklist);
				if (child != null) node.add(child);
			}
			else if (f.getName().lastIndexOf('.') > 0 && extensions.contains(f.getName().substring(f.getName().lastIndexOf('.')).toLowerCase())
					&& !blacklist.contains(f.getName()))
			{
				node.add(new DefaultMutableTreeNode(f.getName()));
				// Files with the same name in different folders share one key, and the one scanned
				// last keeps its path.
				v.films.put(f.getName(), f.getAbsolutePath());
			}
		}
		// Folders with no matching file at any depth are left out.
		return node.getChildCount() > 0 ? node : null;
	}

	/**
	 * Sélectionne un film dans l'arbre (sous ses dossiers) et le rend visible
	 */
	public void selectFilm(MyCinemaView view, int index, String filename)
	{
		// The enumeration visits children in order, and folder nodes are added before the
		// categories, so a film's folder leaf is found before its copies under the categories. If
		// no leaf matches, nothing is selected.
		Enumeration<TreeNode> e = getVideotheque(index).depthFirstEnumeration();
		while (e.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.isLeaf() && node.getUserObject().toString().equals(filename))
			{
				TreePath path = new TreePath(node.getPath());
				view.filmsDisposPan.filmsDispos.tree.setSelectionPath(path);
				view.filmsDisposPan.filmsDispos.tree.scrollPathToVisible(path);
				return;
			}
		}
	}
}
