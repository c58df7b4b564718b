package telsazo.listeners;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

/**
 * Ecouteur de la fin d'une recherche d'informations en ligne
 */
public interface MyInformationListener
{
	/**
	 * Une recherche est terminée : infos vaut null si le film n'a pas été trouvé
	 */
	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque videotheque,
			int videothequeIndex, String filename, boolean directLink,
			String link, String titleKey, InfoArchitecture infos,
			boolean removeAffiche, boolean findAllContext);

	/**
	 * Le résultat d'une recherche a été enregistré (ou non)
	 */
	public void searchSucceeded(boolean succeeded, String affiche);
}
