package model.collections;

import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Une vidéothèque : le noeud de l'arbre qui la représente, ses catégories et ses films
 */
@SuppressWarnings("serial")
public class MyVideotheque extends DefaultMutableTreeNode
{
	/**
	 * Les noeuds des catégories (un fils par valeur, les films en dessous)
	 */
	public DefaultMutableTreeNode genre, notePresse, noteSpec, duree, publicType;

	/**
	 * Les noeuds des films vus, favoris, à voir et introuvés
	 */
	public DefaultMutableTreeNode vus, favoris, aVoir, introuves;

	/**
	 * Les films de la vidéothèque : nom du fichier -> chemin complet (null pour une vidéothèque importée)
	 */
	public LinkedHashMap<String, String> films;

	/**
	 * Le constructeur
	 * 
	 * @param name le nom de la vidéothèque
	 */
	public MyVideotheque(String name)
	{
		// The name becomes the node's user object, which is what the tree shows for this node.
		super(name);
		// LinkedHashMap keeps films in insertion order, so iteration follows the order they were
		// added.
		films = new LinkedHashMap<String, String>();
	}
}
