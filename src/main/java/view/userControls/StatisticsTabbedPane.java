/*
 * Builds a tabbed pane of 3D pie charts that summarise one video library, which is looked up by
 * index through the controller's tree controller. Each tab gets a title and a map of labels to
 * values from the statistics controller, either grouped by a field of the library or split by
 * found and seen status. The inner Camembert panel copies that map into a JFreeChart pie dataset
 * and creates the chart without a legend and with tooltips. Slices that are zero or null are
 * hidden.
 */
package view.userControls;

import controller.MyCinemaController;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import model.collections.MyVideotheque;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

public class StatisticsTabbedPane extends JTabbedPane {
	public StatisticsTabbedPane(MyCinemaController controller, int videothequeIndex) {
		super();
		
		MyVideotheque v = controller.treeController.getVideotheque(videothequeIndex);
		
		addTab("Genre", new Camembert("Répartition des films par genre", controller.statisticsController.getStats(v, v.genre)));
		addTab("Notes de la presse", new Camembert("Répartition des films selon les notes de la presse", controller.statisticsController.getStats(v, v.notePresse)));
		addTab("Notes des spectateurs", new Camembert("Répartition des films selon les notes des spectateurs", controller.statisticsController.getStats(v, v.noteSpec)));
		addTab("Trouvés / Introuvés", new Camembert("Rapport entre les films trouvés et introuvés", controller.statisticsController.getStatsTrouves(v)));
		// Unlike the other tabs, the seen statistics are requested with the library index rather
		// than the library object.
		addTab("Vus / Pas vus", new Camembert("Rapport entre les films vus et pas vus", controller.statisticsController.getStatsVu(videothequeIndex)));
		addTab("Durée", new Camembert("Répartition des films par durée", controller.statisticsController.getStats(v, v.duree)));
		addTab("Type de public", new Camembert("Répartition des films par type de public", controller.statisticsController.getStats(v, v.publicType)));
	}
	
	class Camembert extends JPanel {
		public Camembert(String title, Map<String, Double> data) {
			DefaultPieDataset pieData = new DefaultPieDataset();
			
			// The slices follow the map's iteration order.
			Iterator<Map.Entry<String, Double>> it = data.entrySet().iterator();
		    while (it.hasNext()) {
		    	Map.Entry<String, Double> one = it.next();
		    	pieData.setValue(one.getKey(), one.getValue());
		    }
			
			JFreeChart chart = ChartFactory.createPieChart3D(title, pieData, false, true, false);
			((PiePlot) chart.getPlot()).setIgnoreZeroValues(true);
			((PiePlot) chart.getPlot()).setIgnoreNullValues(true);
			
			ChartPanel chartPanel = new ChartPanel(chart);
			add(chartPanel);
		}
	}
}
