package model.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.collections.InfoArchitecture;

/**
 * Outils divers sur les chaînes de caractères
 */
public class GlobalUtils
{
	/**
	 * Les noms des mois (ceux des listes de dates de la fiche)
	 */
	private static final String[] MOIS = { "Janvier", "F\u00e9vrier", "Mars", "Avril", "Mai", "Juin", "Juillet",
			"Aout", "Septembre", "Octobre", "Novembre", "D\u00e9cembre" };

	/**
	 * Les variables du modèle de renommage
	 */
	private static final Pattern VARIABLES = Pattern.compile(
			"%(titreOriginal|titre|dateDeSortie|anneeDeSortie|realisateur|genre|duree|publicType)%");

	/**
	 * Retire le nombre d'éléments " (N)" à la fin d'un nom
	 * 
	 * @param s le nom
	 * @return le nom sans le nombre d'éléments
	 */
	public static String removeNbElements(String s)
	{
		// Only one count at the very end is removed: "Drames (12)" gives "Drames", and a count
		// elsewhere is kept.
		return s.replaceFirst(" \\(\\d+\\)$", "");
	}

	/**
	 * Retourne l'année (le dernier nombre à 4 chiffres) d'une date
	 * 
	 * @param date la date
	 * @return l'année, ou "" si aucune
	 */
	public static String getFilmYear(String date)
	{
		String year = "";
		// The lookarounds reject longer digit runs, so "12345" yields nothing. The last match
		// wins: "9 Novembre 1994" gives "1994".
		Matcher m = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(date);
		while (m.find())
			year = m.group();
		return year;
	}

	/**
	 * Convertit une durée en minutes en heures (105 -> "1h45min")
	 * 
	 * @param minutes la durée en minutes
	 * @return la durée en heures et minutes
	 */
	public static String getMinutesInHeures(int minutes)
	{
		// 105 gives "1h45min" and 45 gives "0h45min"; minutes always take two digits.
		return String.format("%dh%02dmin", minutes / 60, minutes % 60);
	}

	/**
	 * Convertit une date "aaaa-mm-jj" en date française ("9 Novembre 1994")
	 * 
	 * @param isoDate la date
	 * @return la date en français, ou la date inchangée si elle n'est pas reconnue
	 */
	public static String getReleaseDateToString(String isoDate)
	{
		// The month group only accepts 1 to 12, so MOIS[mois - 1] stays in range. The day is not
		// checked, so "1994-11-45" gives "45 Novembre 1994".
		Matcher m = Pattern.compile("(\\d{4})-(0?[1-9]|1[0-2])-(\\d{1,2})").matcher(isoDate.trim());
		if (!m.matches())
			return isoDate;
		int mois = Integer.parseInt(m.group(2));
		int jour = Integer.parseInt(m.group(3));
		return jour + " " + MOIS[mois - 1] + " " + m.group(1);
	}

	/**
	 * Construit un nom de fichier à partir d'un modèle et de la fiche d'un film
	 * 
	 * @param pattern le modèle (avec les variables %titre%, %genre%, ...)
	 * @param infos la fiche du film
	 * @return le nom obtenu, sans les caractères interdits dans les noms de fichiers
	 */
	public static String makeRenamedString(String pattern, InfoArchitecture infos)
	{
		Matcher m = VARIABLES.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			// les variables portent le nom des champs de la fiche
			String value = "";
			try
			{
				// Each variable is read by reflection from the public field with the same name. A
				// renamed field throws, the error is printed, and the variable is left empty.
				value = (String) InfoArchitecture.class.getField(m.group(1)).get(infos);
			} catch (Exception e) { e.printStackTrace(); }
			// quoteReplacement keeps "$" and "\" in field values literal.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		// Characters forbidden in Windows file names are dropped after substitution, so they are
		// removed from field values too.
		return sb.toString().replaceAll("[*?\"/|\\\\:<>]", "").trim();
	}

	/**
	 * Met en majuscule la première lettre de chaque mot
	 * 
	 * @param s la chaîne
	 * @return la chaîne avec les initiales en majuscules
	 */
	public static String capitalizeString(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
			if (i == 0 || chars[i - 1] == ' ' || chars[i - 1] == '-')
				chars[i] = Character.toUpperCase(chars[i]);
		return new String(chars);
	}

	/**
	 * Retourne la somme MD5 d'une chaîne
	 * 
	 * @param s la chaîne
	 * @return les 32 caractères hexadécimaux de la somme MD5
	 */
	public static String getMD5SumOf(String s)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as a positive number. %032x restores the leading zeros,
			// giving exactly 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Trie une liste dans l'ordre alphabétique français
	 * 
	 * @param list la liste à trier
	 * @return une nouvelle liste triée
	 */
	public static ArrayList<String> sortAlphabet(ArrayList<String> list)
	{
		ArrayList<String> sorted = new ArrayList<String>(list);
		// The French collator puts accented letters next to their base letter instead of after
		// "z". The input list is left unchanged.
		sorted.sort(Collator.getInstance(Locale.FRENCH));
		return sorted;
	}
}
