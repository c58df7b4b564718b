package model;

import java.util.ArrayList;

import model.collections.Player;

/**
 * Le modèle : l'état d'affichage courant, les lecteurs et les bases de données des vidéothèques
 */
public class MyCinemaModel
{
	/**
	 * Display state only. The fields are read and written directly.
	 */
	public boolean resizeImage;
	public boolean paginatedView;
	/**
	 * Number of results per page in the paginated view. It is 50 by default.
	 */
	public int resultsPerPages = 50;
	public boolean proposalActivated;
	public boolean propertiesShowed;
	public boolean printNbElements;
	public boolean jaquettesFullScreen;

	/**
	 * Les lecteurs vidéo connus
	 */
	public ArrayList<Player> players = new ArrayList<Player>();

	/**
	 * Le chemin de la base de données de chaque vidéothèque (0 : la vidéothèque de l'utilisateur, 1... : les imports)
	 */
	public ArrayList<String> parserDatabase = new ArrayList<String>();

	/**
	 * Le chemin de la base des propriétés de chaque vidéothèque
	 */
	public ArrayList<String> parserProperties = new ArrayList<String>();
}
