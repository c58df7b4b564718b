package model.siteParsers;

import model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Cette classe permet de parser les résultats JSON d'une recherche Allociné
 */
public class ParserResultAllocineJSON
{
	/**
	 * Le parser JSON
	 */
	private JSONParser parser;
	
	/**
	 * L'objet JSON
	 */
	private JSONObject jsonObject;

	/**
	 * L'objet feed JSON
	 */
	private JSONObject feed;
	
	/**
	 * L'array movie JSON
	 */
	private JSONArray movies;
	
	/**
	 * Le constructeur
	 * 
	 * @param text le texte en format JSON
	 */
	public ParserResultAllocineJSON(String text)
	{
		parser = new JSONParser();
		try
		{
			jsonObject = (JSONObject) parser.parse(text);
			feed  = (JSONObject) jsonObject.get("feed");
			// The movie array is read only when the feed exists; otherwise movies stays null.
			if (isInitialized())
				movies = (JSONArray) feed.get("movie");
		} catch (ParseException e) { e.printStackTrace(); }
	}
	
	/**
	 * Retourne vrai si l'objet JSON results est correctement créé, faux sinon
	 * 
	 * @return vrai si l'objet JSON results est correctement créé, faux sinon
	 */
	public boolean isInitialized()
	{
		if (jsonObject != null && feed != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Retourne le nombre de résultats trouvés
	 * 
	 * @return le nombre de résultats trouvés
	 */
	public int getNbResults()
	{
		// -1 means there is no movie array at all, which is distinct from a search that returned 0
		// results.
		if (movies != null)
			return movies.size();
		else
			return -1;
	}
	
	/**
	 * Retourne un objet JSON movie (film)
	 * 
	 * @param index l'index du JSON Movie à renvoyer
	 * @return un objet JSON movie
	 * 
	 * @see org.json.simple.JSONObject
	 */
	public JSONObject getMovie(int index)
	{
		// The index must be between 0 and getNbResults() - 1, and movies must not be null.
		return (JSONObject) movies.get(index);
	}
	
	/**
	 * Retourne le titre du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return le titre du film
	 */
	public String getTitle(JSONObject movie)
	{
		String retour = (String) movie.get("title");
		if (retour != null)
			return retour;
		else
			return "Titre inconnu";
	}
	
	/**
	 * Retourne le titre original du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return le titre original du film
	 */
	public String getOriginalTitle(JSONObject movie)
	{
		String retour = (String) movie.get("originalTitle");
		if (retour != null)
			return retour;
		else
			return "Titre original inconnu";
	}
	
	/**
	 * Retourne le lien de l'affiche du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return l'affiche du film
	 */
	public String getAffiche(JSONObject movie)
	{
		JSONObject link = (JSONObject) movie.get("poster");
		if (link == null)
			return null;
		
		String href = (String) link.get("href");
		if (href != null)
			return href;
		else
			return null;
	}
	
	/**
	 * Retourne l'année de production du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return l'année de production du film
	 */
	public String getProductionYear(JSONObject movie)
	{
		String retour = (String) movie.get("productionYear");
		if (retour != null)
			return retour;
		else
			return "Année de production inconnue";
	}
	
	/**
	 * Retourne la date de sortie du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return la date de sortie du film
	 */
	public String getReleaseDate(JSONObject movie)
	{
		JSONObject release = (JSONObject) movie.get("release");
		if (release != null)
		{
			String retour = (String) release.get("releaseDate");
			if (retour != null)
				return GlobalUtils.getReleaseDateToString(retour);
		}
		return "Date de sortie inconnue";
	}

	/**
	 * Retourne le réalisateur du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return le réalisateur du film
	 */
	public String getRealisateur(JSONObject movie)
	{
		JSONObject real = (JSONObject) movie.get("castingShort");
		if (real != null)
		{
			String retour = (String) real.get("directors");
			if (retour != null)
				return retour;
		}
		return "Realisateur inconnu";
	}

	/**
	 * Retourne les acteurs du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return les acteurs du film
	 */
	public String getActeurs(JSONObject movie)
	{
		JSONObject actors = (JSONObject) movie.get("castingShort");
		if (actors != null)
		{
			String retour = (String) actors.get("actors");
			if (retour != null)
				return retour;
		}
		return "Acteurs inconnus";
	}

	/**
	 * Retourne le code Allociné du film
	 * 
	 * @param movie l'objet JSON movie
	 * @return le code Allociné du film
	 */
	public String getMovieId(JSONObject movie)
	{
		// The code is read as a Long; when it is absent an empty string is returned rather than
		// null.
		Long code = (Long) movie.get("code");
		if (code != null)
			return code.toString();
		else
			return "";
	}
}
