package model.collections;

import java.util.ArrayList;

/**
 * Les propriétés d'un fichier vidéo saisies par l'utilisateur
 */
public class PropertiesArchitecture
{
	public String video;
	public String audio;
	public String langue;
	public String sousTitres;
	public String other;

	/**
	 * Le constructeur
	 * 
	 * @param props la vidéo, l'audio, la langue, les sous-titres et les commentaires, dans cet ordre
	 */
	public PropertiesArchitecture(ArrayList<String> props)
	{
		// props needs at least five entries, or get throws. Entries beyond the fifth are ignored.
		video = props.get(0);
		audio = props.get(1);
		langue = props.get(2);
		sousTitres = props.get(3);
		other = props.get(4);
	}
}
