package model.siteParsers;

import java.text.DecimalFormat;

import model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Classe permettant le parsing JSON d'une fiche film sur l'API Allociné
 */
public class ParserMovieAllocineJSON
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
	 * L'objet movie (film) JSON
	 */
	private JSONObject movie;
	
	/**
	 * Le constructeur
	 * 
	 * @param text le texte en JSON
	 */
	public ParserMovieAllocineJSON(String text)
	{
		parser = new JSONParser();
		try
		{
			// On a parse error jsonObject and movie stay null, and isInitialized returns false.
			jsonObject = (JSONObject) parser.parse(text);
			movie  = (JSONObject) jsonObject.get("movie");
		} catch (ParseException e) { e.printStackTrace(); }
	}
	
	/**
	 * Retourne vrai si l'objet JSON film est correctement créé, faux sinon
	 * 
	 * @return vrai si l'objet JSON film est correctement créé, faux sinon
	 */
	public boolean isInitialized()
	{
		// Every getter reads movie directly, so this must be true before any of them is called.
		if (jsonObject != null && movie != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Retourne le titre du film
	 * 
	 * @return le titre du film
	 */
	public String getTitle()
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
	 * @return le titre original du film
	 */
	public String getOriginalTitle()
	{
		String retour = (String) movie.get("originalTitle");
		if (retour != null)
			return retour;
		else
			return "Titre original inconnu";
	}
	
	/**
	 * Retourne la date de sortie du film
	 * 
	 * @return la date de sortie du film
	 */
	public String getReleaseDate()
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
	 * Retourne la durée du film
	 * 
	 * @return la durée du film
	 */
	public String getDuree()
	{
		try
		{
			// Runtime is in seconds, and the integer division drops leftover seconds: 6300 gives
			// 105 minutes. A missing or non-Long runtime gives "Durée inconnue".
			int seconds = Integer.parseInt(((Long) movie.get("runtime")).toString());
			int minutes = seconds/60;
			return GlobalUtils.getMinutesInHeures(minutes);
		} catch (Exception e) { return "Durée inconnue"; }
	}
	
	/**
	 * Retourne le genre du film
	 * 
	 * @return le genre du film
	 */
	public String getGenre()
	{
		JSONArray genre = (JSONArray) movie.get("genre");
		if (genre != null && !genre.isEmpty())
		{
			JSONObject obj = (JSONObject) genre.get(0);
			// Only the first genre is returned; its text is stored under the "$" key.
			String retour = (String) obj.get("$");
			if (retour != null)
				return retour;
		}
		return "Genre inconnu";
	}
	
	/**
	 * Retourne le synopsis du film
	 * 
	 * @return le synopsis du film
	 */
	public String getSynopsis()
	{
		String retour = (String) movie.get("synopsis");
		if (retour != null)
			return retour;
		else
			return "Synopsis indisponible";
	}
	
	/**
	 * Retourne le réalisateur du film
	 * 
	 * @return le réalisateur du film
	 */
	public String getRealisateur()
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
	 * @return les acteurs du film
	 */
	public String getActeurs()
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
	 * Retourne le public type du film
	 * 
	 * @return le public type du film
	 */
	public String getPublicType()
	{
		JSONObject certificate = (JSONObject) movie.get("movieCertificate");
		if (certificate != null)
		{
			JSONObject cert = (JSONObject) certificate.get("certificate");
			if (cert != null)
				return (String) cert.get("$");
		}
		return "Tous publics";
	}
	
	/**
	 * Retourne le lien de l'affiche du film
	 * 
	 * @return l'affiche du film
	 */
	public String getAffiche()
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
	 * Retourne le lien de la bande annonce
	 * 
	 * @return la bande annonce
	 */
	public String getBA()
	{
		JSONObject link = (JSONObject) movie.get("trailer");
		if (link == null)
			return null;
		
		String href = (String) link.get("href");
		if (href != null)
			return href;
		else
			return null;
	}

	/**
	 * Retourne la note allociné du film
	 * 
	 * @return la note spectateur du film
	 */
	public String getNoteSpec()
	{
		JSONObject stats = (JSONObject) movie.get("statistics");
		if (stats == null)
			return "Pas de notes";
		try
		{
			String retour = stats.get("userRating").toString();
			double note = -1;
			// Ratings are doubled to fit a scale of 10: 3.6 gives "7.2 / 10", with the default
			// locale's decimal separator.
			note = Double.parseDouble(retour);
			note *= 2;
			retour = new DecimalFormat("0.0").format(note)+" / 10";
			return retour;
		} catch (Exception e) { return "Pas de notes"; }
	}
	
	/**
	 * Retourne la note allociné de la presse du film
	 * 
	 * @return la note presse du film
	 */
	public String getNotePresse()
	{
		JSONObject stats = (JSONObject) movie.get("statistics");
		if (stats == null)
			return "Pas de notes";
		try
		{
			String retour = stats.get("pressRating").toString();
			double note = -1;
			// Same doubling as the spectator rating; a missing pressRating makes toString throw
			// and gives "Pas de notes".
			note = Double.parseDouble(retour);
			note *= 2;
			retour = new DecimalFormat("0.0").format(note)+" / 10";
			return retour;
		} catch (Exception e) { return "Pas de notes"; }
	}

	/**
	 * Retourne l'identifiant Allociné du film
	 * 
	 * @return l'identifiant Allociné
	 */
	public String getMovieId()
	{
		// Le code peut être un nombre dans le JSON
		Object code = movie.get("code");
		// Returns null when the code is absent.
		return code != null ? code.toString() : null;
	}
}
