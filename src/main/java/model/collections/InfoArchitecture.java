package model.collections;

/**
 * Les informations (la fiche) d'un film
 */
public class InfoArchitecture
{
	/**
	 * Every field starts as "", so a fiche built here never holds null.
	 */
	public String titre = "";
	public String titreOriginal = "";
	public String movieLink = "";
	public String dateDeSortie = "";
	public String anneeDeSortie = "";
	public String publicType = "";
	public String duree = "";
	public String genre = "";
	public String realisateur = "";
	public String acteurs = "";
	public String synopsis = "";
	public String affiche = "";
	public String notePresse = "";
	public String noteSpec = "";

	/**
	 * Retourne vrai si le film n'a pas de fiche
	 * 
	 * @return vrai si aucune information n'est présente
	 */
	public boolean isEmpty()
	{
		// Only the title counts. A fiche with other fields but no title is still empty.
		return titre == null || titre.equals("");
	}
}
