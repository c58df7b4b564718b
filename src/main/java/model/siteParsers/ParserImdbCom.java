/*
 * Runs as a polling worker that turns queued MovieSearch requests into film details scraped from
 * IMDb HTML. Every half second it empties the inherited lifo. For each request it gets a page,
 * either by searching with the basic and then the advanced filtered title key, or by loading the
 * direct URL. If the page contains " - IMDb", it fills a new InfoArchitecture by running each get*
 * extractor on the same string. Each extractor finds a fixed marker, cuts the text up to the next
 * delimiter and falls back to a default French label. The fields movieSearch and infos carry the
 * current request from run to the listener notifications.
 */
package model.siteParsers;

import controller.MyCinemaController;

import model.MovieSearch;
import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

/**
 * Cette classe va parser le fichier HTML de la recherche et va stocker les informations dans un élément des collections
 */
public class ParserImdbCom extends ParserInformation implements ParserInformationInterface
{
	/**
	 * Le pointeur sur l'objet MyCinemaController (non-graphique)
	 */
	private MyCinemaController controller;
	
	/**
	 * La recherche de film liée au parser
	 */
	private MovieSearch movieSearch;
	
	/**
	 * Le pointeur sur les informations trouvées
	 */
	protected InfoArchitecture infos;

	/**
	 * Le constructeur
	 * 
	 * @param controller
	 */
	public ParserImdbCom(MyCinemaController controller)
	{
		// The controller is only read in run, to get the image resize setting from
		// configController.
		this.controller = controller;
	}
	
	@Override
	public void run()
	{
		// An InterruptedException during the sleep is printed and the loop keeps polling, so this
		// thread never leaves run.
		while (true)
		{
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e1) { e1.printStackTrace(); }
			while (!lifo.empty())
			{
				movieSearch = lifo.pop();
				// Reset for each request so that a request that is skipped or fails to parse
				// reaches listeners with null, not the previous film's details.
				infos = null;
				// State listeners get false here and true at the end of each request, which
				// brackets the work on one file.
				notifySearchStateListeners(false, movieSearch.getFilename());
				// Search mode needs a non-empty original title key and direct-link mode needs a
				// non-empty URL. For example, search mode with an empty key skips all parsing, but
				// listeners are still notified with null infos.
				if ((!movieSearch.getOriginalTitleKey().equals("") || movieSearch.isDirectLink()) && (!movieSearch.getURL().equals("") || !movieSearch.isDirectLink()))
				{
					String chaine = null;
					if (!movieSearch.isDirectLink())
					{
						// The basic key is tried first. The title key is set to whichever key
						// returned a page, and is left unchanged if both return null.
						chaine = WebUtils.getImdbComPageOf(movieSearch.getBasicFilteredTitleKey(), random);
						if (chaine == null)
						{
							chaine = WebUtils.getImdbComPageOf(movieSearch.getAdvancedFilteredTitleKey(), random);
							if (chaine != null)
								movieSearch.setTitleKey(movieSearch.getAdvancedFilteredTitleKey());
						}
						else
							movieSearch.setTitleKey(movieSearch.getBasicFilteredTitleKey());
					}
					else
						chaine = WebUtils.getStringFrom(movieSearch.getURL());
					if (chaine != null)
					{
						chaine = replaceCharSet(chaine);
						// A page without this title suffix is not parsed, so infos stays null for
						// this request.
						if (chaine.contains(" - IMDb"))
						{
							infos = new InfoArchitecture();
							infos.titre = getTitreFilm(chaine);
							infos.movieLink = getLien(chaine);
							infos.titreOriginal = getTitreOriginal(chaine);
							infos.dateDeSortie  = getDateDeSortie(chaine);
							// The year is derived from whatever getDateDeSortie returned,
							// including its default label when no date was found.
							infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
							infos.publicType = getPublicType(chaine);
							infos.duree      = getDuree(chaine);
	
							infos.genre        = getGenre(chaine);
							infos.realisateur  = getRealisateur(chaine);
							infos.acteurs      = getActeurs(chaine);
	
							infos.synopsis   = getSynopsis(chaine);
							String img = getLienImage(chaine);
							if (img != null)
							{
								// Index 0 saves with a null folder argument; any other index
								// passes the videotheque node's label after removeNbElements.
								if (movieSearch.getVideothequeIndex() == 0)
									infos.affiche = WebUtils.saveImage(img, null, controller.configController.getResizeImage());
								else
									infos.affiche = WebUtils.saveImage(img, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
							}
							else
							{
								// With no poster link, the shared ParserAllocine.EMPTY_AFFICHE
								// image is saved instead, so affiche is still filled.
								if (movieSearch.getVideothequeIndex() == 0)
									infos.affiche = WebUtils.saveImage(ParserAllocine.EMPTY_AFFICHE, null, controller.configController.getResizeImage());
								else
									infos.affiche = WebUtils.saveImage(ParserAllocine.EMPTY_AFFICHE, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
							}
							infos.notePresse = getNotePresse(chaine);
							infos.noteSpec   = getNoteSpec(chaine);
							// The search only receives infos when the page was parsed. Failed
							// requests leave the MovieSearch untouched.
							movieSearch.setInfos(infos);
						}
					}
				}
				// This runs for every popped request, whether or not parsing succeeded.
				notifySearchStateListeners(true, null);
				notifyInformationListeners(infos, movieSearch);
			}
		}
	}

	@Override
	public void notifyListenersFinished()
	{
		// This repeats the last notification using the current field values, so infos may be null.
		notifySearchStateListeners(true, null);
		notifyInformationListeners(infos, movieSearch);
	}
	
	@Override
	public void findInfosWithChoice()
	{
		
	}

	@Override
	public void findInfosWithoutChoice()
	{
		
	}

	@Override
	public String getTitreFilm(String chaine)
	{
		String recherche = "<title>";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// The title runs up to the first '<'. For example "<title>Heat (1995) - IMDb</title>"
			// gives "Heat (1995)" once the suffix is dropped.
			retour = retour.substring(0, retour.indexOf("<"));
			if (retour.contains(" - IMDb"))
				return retour.substring(0, retour.indexOf(" - IMDb"));
			else
				return retour;
		}
		return "Titre indisponible";
	}

	@Override
	public String getLien(String chaine)
	{
		String recherche = "<link rel=\"canonical\" href=\"";
		// An empty string, not null, is returned when the page has no canonical link.
		if (!chaine.contains(recherche))
			return "";
		int indexRecherche = chaine.indexOf(recherche) + recherche.length();
		String retour = chaine.substring(indexRecherche);
		retour = retour.substring(0, retour.indexOf("\""));
		return retour;
	}

	@Override
	public String getTitreOriginal(String chaine)
	{
		String recherche = "<span class=\"title-extra\">";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// The original title ends at the first " <", so the space before the next tag is
			// dropped.
			retour = retour.substring(0, retour.indexOf(" <"));
			if (retour.contains("PUBLIC"))
				return "-";
			else
				return retour;
		}
		return "-";
	}

	@Override
	public String getDateDeSortie(String chaine)
	{
		String recherche = "<time itemprop=\"datePublished\" datetime=\"";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// This skips past the tag's closing '>' to take the displayed text, not the datetime
			// attribute value.
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0, retour.indexOf("<"));
			return retour;
		}
		
		// The fallback takes the text of the first year link after this marker.
		recherche = "<a href=\"/year";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0, retour.indexOf("<"));
			return retour;
		}
		return "Date de sortie inconnue";
	}

	@Override
	public String getPublicType(String chaine)
	{
		String recherche = "class=\"absmiddle\" title=\"";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			retour = retour.substring(0, retour.indexOf("\""));
			// Known rating codes are expanded. For example, "PG_13" becomes "PG-13 (Parents
			// Strongly Cautioned)". Any other value is returned as found.
			if (retour.equals("G"))
				retour = "G (General Audiences)";
			else if (retour.equals("PG"))
				retour = "PG (Parental Guidance)";
			else if (retour.equals("PG_13"))
				retour = "PG-13 (Parents Strongly Cautioned)";
			else if (retour.equals("R"))
				retour = "R (Restricted)";
			else if (retour.equals("NC_17") || retour.equals("NC-17"))
				retour = "NC-17 (No One Under 17 Admitted)";
			return retour;
		}
		return "Tous publics";
	}

	@Override
	public String getDuree(String chaine)
	{
		String recherche = "<time itemprop=\"duration\" datetime=\"";
		String retour;
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			retour = chaine.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0, retour.indexOf("<"));
			// With spaces removed, "142 min" becomes "142min". Parsing gives 142, so h=2 and
			// min=22, which produces "2h22min". %n adds a line separator that the next line
			// removes. A missing "min" or a non-number ends in the catch.
			retour = retour.replaceAll(" ", "");
			try
			{
				int min = Integer.parseInt(retour.substring(0, retour.indexOf("min")));
				int h   = min/60;
				min = min % 60;
				retour = h+"h"+String.format("%02d%n", min)+"min";
				retour = retour.replace(System.getProperty("line.separator"),"");
			} catch (Exception e) { return "Durée inconnue"; }
		}
		else
		{
			// The fallback reads the first text after the next '>' following the infobar div, and
			// uses the same minute conversion.
			recherche = "<div class=\"infobar\">";
			if (chaine.contains(recherche))
			{
				int indexRecherche = chaine.indexOf(recherche) + recherche.length();
				retour = chaine.substring(indexRecherche);
				retour = retour.substring(retour.indexOf(">")+1);
				retour = retour.substring(0, retour.indexOf("<"));
				retour = retour.replaceAll(" ", "");
				try
				{
					int min = Integer.parseInt(retour.substring(0, retour.indexOf("min")));
					int h   = min/60;
					min = min % 60;
					retour = h+"h"+String.format("%02d%n", min)+"min";
					retour = retour.replace(System.getProperty("line.separator"),"");
				} catch (Exception e) { return "Durée inconnue"; }
			}
			else
				return "Durée inconnue";
		}
		return retour;
	}

	@Override
	public String getGenre(String chaine)
	{
		String recherche = "<h4 class=\"inline\">Genres:</h4>";
		String retour;
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			retour = chaine.substring(indexRecherche);
			// Only the text of the first element after the label is kept, so at most one genre is
			// returned.
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0, retour.indexOf("<"));
		}
		else
			return "Genre inconnu";
		return retour;
	}

	@Override
	public String getRealisateur(String chaine)
	{
		// Only the first element marked as director is read.
		String recherche = "itemprop=\"director\"";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0, retour.indexOf("<"));
			return retour;
		}
		return "Réalisateur inconnu";
	}

	@Override
	public String getActeurs(String chaine)
	{
		String recherche = "itemprop=\"actors\"";
		String acteur    = "";
		String acteurs   = "";
		if (chaine.contains(recherche))
		{
			String retour = chaine;
			// Each pass moves to the next marker and past its '>', so the loop ends after the last
			// marker. For example, actors A and B give "A, B, ", which is trimmed to "A, B".
			while (retour.contains(recherche))
			{
				retour = retour.substring(retour.indexOf(recherche));
				retour = retour.substring(retour.indexOf(">")+1);
				acteur = retour.substring(0, retour.indexOf("<"));
				acteurs = acteurs + acteur + ", ";
			}
			return acteurs.substring(0, acteurs.length()-2);
		}
		return "Acteurs inconnus";
	}

	@Override
	public String getSynopsis(String chaine)
	{
		String recherche = "<h2>Storyline</h2>";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// The Storyline text is only used when the heading is directly followed by "<span>".
			// Otherwise the description paragraph is tried.
			if (retour.startsWith("<span>"))
			{
				retour = retour.substring(retour.indexOf("<p>")+3);
				retour = retour.substring(0, retour.indexOf("<"));
				retour = retour.replaceAll("<[^>]+>", "");
				return retour;
			}
		}
		recherche = "<p itemprop=\"description\">";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// The text is kept up to the closing </p>, with any tags inside it left as they are.
			retour = retour.substring(0, retour.indexOf("</p>"));
			return retour;
		}
		return "Synopsis indisponible";
	}

	@Override
	public String getNotePresse(String chaine)
	{
		// IMDb press ratings are not extracted, so this always returns the no-rating label.
		return "Pas de notes";
	}

	@Override
	public String getNoteSpec(String chaine)
	{
		String retour = "Pas de notes";
		
		String recherche = "<span itemprop=\"ratingValue\">";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			retour = chaine.substring(indexRecherche);
			retour = retour.substring(0, retour.indexOf("</span>"));
			// For example, a rating value of "7.8" gives "7.8 / 10".
			retour = retour+" / 10";
		}
		return retour;
	}
	
	@Override
	public String getLienImage(String chaine)
	{
		String recherche = "<td rowspan=\"2\" id=\"img_primary\">";
		String img = "<img src=\"";
		String endTd = "</td>";
		if (chaine.contains(recherche))
		{
			int indexRecherche = chaine.indexOf(recherche) + recherche.length();
			String retour = chaine.substring(indexRecherche);
			// The image is accepted only if its tag comes before the cell's first </td>, which
			// stops a later image on the page from being taken. Otherwise null is returned and run
			// saves EMPTY_AFFICHE.
			if (retour.contains(img) && retour.indexOf(img) < retour.indexOf(endTd))
			{
				retour = retour.substring(retour.indexOf(img)+img.length());
				retour = retour.substring(0, retour.indexOf("\""));
				return retour;
			}
			else
				return null;
		}
		else
			return null;
	}

}
