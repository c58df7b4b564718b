package model.siteParsers;

import java.io.StringReader;
import java.text.DecimalFormat;

import model.utils.GlobalUtils;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Cette classe permet de parser un objet XML (documentXML) et de retourner les différentes informations du Movie
 */
public class ParserMovieAllocineXML
{
	/**
	 * Le NameSpace par défaut du fichier XML
	 */
	private Namespace NS;
	
	/**
	 * L'objet XML
	 */
	private Document document;
	
	/**
	 * Le pointeur sur la racine
	 */
	private Element racine;
	
	/**
	 * Le constructeur
	 * 
	 * @param text le texte en XML
	 */
	public ParserMovieAllocineXML(String text)
	{
		// Every child lookup uses this namespace, so elements outside it are treated as missing.
		NS = Namespace.getNamespace("http://www.allocine.net/v6/ns/");
		SAXBuilder sxb = new SAXBuilder();
		// Refuse les DOCTYPE pour éviter les entités externes
		sxb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try { document = sxb.build(new StringReader(text)); }
		catch(Exception e)
		{
			e.printStackTrace();
			// un film vide : chaque information prend sa valeur par défaut
			document = new Document(new Element("movie", NS));
		}
		racine = document.getRootElement();
	}

	/**
	 * Retourne le titre du film
	 * 
	 * @return le titre du film
	 */
	public String getTitle()
	{
		// A missing child makes getChild return null, and the resulting exception falls back to
		// the default text.
		try { return racine.getChild("title", NS).getText(); }
		catch (Exception e) { return "Titre inconnu"; }
	}
	
	/**
	 * Retourne le titre original du film
	 * 
	 * @return le titre original du film
	 */
	public String getOriginalTitle()
	{
		try { return racine.getChild("originalTitle", NS).getText(); }
		catch (Exception e) { return "Titre original inconnu"; }
	}
	
	/**
	 * Retourne la date de sortie du film
	 * 
	 * @return la date de sortie du film
	 */
	public String getReleaseDate()
	{
		try { return GlobalUtils.getReleaseDateToString((racine.getChild("release", NS).getChildText("releaseDate", NS))); }
		catch (Exception e) { return "Date de sortie inconnue"; }
	}
	
	/**
	 * Retourne la durée du film
	 * 
	 * @return la durée du film
	 */
	public String getDuree()
	{
		// A missing runtime passes null to parseInt, which throws NumberFormatException; seconds
		// are divided by 60, so 5400 gives 90 minutes.
		try { return GlobalUtils.getMinutesInHeures(Integer.parseInt(racine.getChildText("runtime", NS))/60); }
		catch (NumberFormatException e) { return "Durée inconnue"; }
	}
	
	/**
	 * Retourne le genre du film
	 * 
	 * @return le genre du film
	 */
	public String getGenre()
	{
		try
		{
			// Only the first genre element in the list is read.
			String retour = racine.getChild("genreList", NS).getChildText("genre", NS);
			// Dividing by zero throws, so a missing child element reaches the catch and gets the
			// default value, as in the methods below.
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return "Genre inconnu"; }
	}
	
	/**
	 * Retourne le synopsis du film
	 * 
	 * @return le synopsis du film
	 */
	public String getSynopsis()
	{
		try { return racine.getChild("synopsis", NS).getText(); }
		catch (Exception e) { return "Synopsis indisponible"; }
	}
	
	/**
	 * Retourne le réalisateur du film
	 * 
	 * @return le réalisateur du film
	 */
	public String getRealisateur()
	{
		try
		{
			String retour = racine.getChild("castingShort", NS).getChildText("directors", NS);
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return "Réalisateur inconnu"; }
	}

	/**
	 * Retourne les acteurs du film
	 * 
	 * @return les acteurs du film
	 */
	public String getActeurs()
	{
		try
		{
			String retour = racine.getChild("castingShort", NS).getChildText("actors", NS);
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return "Acteurs inconnus"; }
	}

	/**
	 * Retourne le public type du film
	 * 
	 * @return le public type du film
	 */
	public String getPublicType()
	{
		try
		{
			String retour = racine.getChild("movieCertificate", NS).getChildText("certificate", NS);
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return "Tous publics"; }
	}
	
	/**
	 * Retourne le lien de l'affiche du film
	 * 
	 * @return l'affiche du film
	 */
	public String getAffiche()
	{
		try
		{
			String retour = racine.getChild("poster", NS).getAttributeValue("href");
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return null; }
	}

	/**
	 * Retourne le lien de la bande annonce
	 * 
	 * @return la bande annonce
	 */
	public String getBA()
	{
		try
		{
			String retour = racine.getChild("trailer", NS).getAttributeValue("href");
			if (retour == null) { int i = 2/0; }
			return retour;
		} catch (Exception e) { return null; }
	}
	
	/**
	 * Retourne la note allociné du film
	 * 
	 * @return la note spectateur du film
	 */
	public String getNoteSpec()
	{
		try
		{
			String retour = racine.getChild("statistics", NS).getChildText("userRating", NS);
			double note = -1;
			// A missing rating makes parseDouble throw and gives "Pas de notes"; otherwise it is
			// doubled, so 3.6 becomes "7.2 / 10".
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
		try
		{
			String retour = racine.getChild("statistics", NS).getChildText("pressRating", NS);
			double note = -1;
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
		// Null when the root has no code attribute, as with the empty movie built after a parse
		// error.
		return racine.getAttributeValue("code");
	}
}
