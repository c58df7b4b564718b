package telsazo.listeners;

/**
 * Ecouteur de l'état des recherches en cours
 */
public interface SearchStateListener
{
	/**
	 * @param finished vrai si la recherche est terminée
	 * @param filename le fichier recherché (null à la fin)
	 */
	public void searchStateChanged(boolean finished, String filename);
}
