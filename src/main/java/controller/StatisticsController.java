/*
 * Turns counts read from a videotheque's tree into maps of label to count, stored as doubles. Each
 * map is a LinkedHashMap, so entries keep the order in which they were put. getStatsTrouves and
 * getStatsVu each split a videotheque's films into two counts that add up to v.films.size().
 */
package controller;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

/**
 * Les chiffres des statistiques d'une vidéothèque, lus dans son arbre
 */
public class StatisticsController
{
	private MyCinemaController controller;

	public StatisticsController(MyCinemaController controller)
	{
		this.controller = controller;
	}

	/**
	 * @return le nombre de films de chaque valeur d'une catégorie
	 */
	public Map<String, Double> getStats(MyVideotheque v, DefaultMutableTreeNode category)
	{
		Map<String, Double> retour = new LinkedHashMap<String, Double>();
		for (int i = 0; i < category.getChildCount(); i++)
		{
			DefaultMutableTreeNode value = (DefaultMutableTreeNode) category.getChildAt(i);
			// The count is the number of film nodes under each value node. The label goes through
			// GlobalUtils.removeNbElements, the same call buildVideotheque uses before appending
			// its " (count)" suffix.
			retour.put(GlobalUtils.removeNbElements(value.getUserObject().toString()), (double) value.getChildCount());
		}
		return retour;
	}

	public Map<String, Double> getStatsTrouves(MyVideotheque v)
	{
		Map<String, Double> retour = new LinkedHashMap<String, Double>();
		// Found is everything not under the not-found category, e.g. 10 films with 3 not found
		// gives 7 and 3.
		retour.put("Trouv\u00e9s", (double) (v.films.size() - v.introuves.getChildCount()));
		retour.put("Introuv\u00e9s", (double) v.introuves.getChildCount());
		return retour;
	}

	public Map<String, Double> getStatsVu(int videothequeIndex)
	{
		// Looks the videotheque up by its position under the tree root.
		MyVideotheque v = controller.treeController.getVideotheque(videothequeIndex);
		Map<String, Double> retour = new LinkedHashMap<String, Double>();
		retour.put("Vus", (double) v.vus.getChildCount());
		retour.put("Pas vus", (double) (v.films.size() - v.vus.getChildCount()));
		return retour;
	}
}
