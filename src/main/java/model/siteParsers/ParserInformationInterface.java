/*
 * Declares what a parser of film pages must offer: one getter per record field, each reading it
 * from the page text passed in, a search with and one without a user choice, and an end notice.
 */
package model.siteParsers;

/**
 * Les méthodes d'un parser de fiches lues dans une page HTML
 */
public interface ParserInformationInterface
{
	public void notifyListenersFinished();
	public void findInfosWithChoice();
	public void findInfosWithoutChoice();
	public String getTitreFilm(String chaine);
	public String getLien(String chaine);
	public String getTitreOriginal(String chaine);
	public String getDateDeSortie(String chaine);
	public String getPublicType(String chaine);
	public String getDuree(String chaine);
	public String getGenre(String chaine);
	public String getRealisateur(String chaine);
	public String getActeurs(String chaine);
	public String getSynopsis(String chaine);
	public String getNotePresse(String chaine);
	public String getNoteSpec(String chaine);
	public String getLienImage(String chaine);
}
