package telsazo;

import controller.MyCinemaController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.collections.InfoArchitecture;
import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;

import org.junit.After;
import org.junit.Before;

/**
 * Base des tests : un dossier ./TelsaZoData neuf (les tests tournent dans target/test-run), un dossier de films
 * temporaire, le programme lancé comme TelsaZo le fait, et de quoi répondre aux dialogues modaux
 */
public abstract class TelsaZoTestSupport
{
	protected File films;
	protected MyCinemaController controller;
	/**
	 * Shared by all tests of the JVM. 0 means the server is not started yet.
	 */
	private static int standInPort;

	@Before
	public void newData() throws Exception
	{
		// Deleting the data folder makes every test start without a database or config, as a first
		// launch.
		FileUtils.deleteDirectory(new File(FileUtils.DATA_FOLDER));
		films = Files.createTempDirectory("films").toFile();
	}

	@After
	public void closeWindows() throws Exception
	{
		// Disposes every window, so the next test's lookups never find a window left over from
		// this one.
		SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		controller = null;
	}

	/**
	 * Ecrit config.properties : le dossier de films synchronisé, puis les réglages donnés ("clef=valeur")
	 */
	protected void writeConfig(String... settings) throws Exception
	{
		Properties p = new Properties();
		p.setProperty("mappedDirs", films.getAbsolutePath());
		for (String s : settings)
			p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
		new File(FileUtils.DATA_FOLDER).mkdirs();
		try (OutputStream out = new FileOutputStream(FileUtils.DATA_FOLDER + "config.properties")) { p.store(out, null); }
	}

	/**
	 * Crée un fichier vide dans le dossier de films
	 */
	protected File film(String path) throws Exception
	{
		File f = new File(films, path);
		// Creates intermediate folders, e.g. "sub/deep".
		f.getParentFile().mkdirs();
		// Leaves an existing file as it is.
		f.createNewFile();
		return f;
	}

	/**
	 * Enregistre une fiche dans la base de la vidéothèque 0
	 */
	protected void sheet(String filename, String titre, String genre) throws Exception
	{
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = titre;
		infos.genre = genre;
		sheet(filename, infos);
	}

	protected void sheet(String filename, InfoArchitecture infos) throws Exception
	{
		ParserDatabaseSQL db = new ParserDatabaseSQL(FileUtils.DATA_FOLDER + "telsaZo.db");
		SQLTools tools = db.connect();
		db.addFilm(tools, filename, filename, infos);
		db.close(tools);
	}

	/**
	 * Enregistre les propriétés d'un film de la vidéothèque 0 : vidéo, audio, langue, sous-titres, commentaire
	 */
	protected void properties(String filename, String... props) throws Exception
	{
		ParserPropertiesSQL parser = new ParserPropertiesSQL(FileUtils.DATA_FOLDER + "telsaZo.db");
		SQLTools tools = parser.connect();
		parser.AddFilm(tools, filename, new PropertiesArchitecture(new ArrayList<String>(List.of(props))));
		parser.close(tools);
	}

	protected MyCinemaController start() throws Exception
	{
		controller = TelsaZo.start();
		return controller;
	}

	protected void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Déclenche l'action d'un menu ou d'un bouton comme un clic de l'utilisateur
	 */
	protected void click(Object source) throws Exception
	{
		// The command string is empty, so only the source tells which action runs.
		onEdt(() -> controller.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
	}

	/**
	 * Dès qu'une fenêtre de ce type s'affiche, lui applique l'action (sur le thread Swing)
	 */
	protected <W extends Window> void whenShown(Class<W> type, Consumer<W> action)
	{
		// Polls every 50 ms for up to 20 s and acts once, on the first showing window of that
		// type. It is a daemon, so a window that never shows does not keep the JVM alive.
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end)
			{
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing())
					{
						// Queued with invokeLater, so the polling thread never blocks on a modal
						// dialog.
						SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
						return;
					}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Répond à la prochaine boîte JOptionPane
	 */
	protected void answer(int value)
	{
		// Goes to the first JDialog that shows, whatever its kind.
		whenShown(javax.swing.JDialog.class, d -> find(d, JOptionPane.class, null).setValue(value));
	}

	/**
	 * Le premier composant de ce type (et de ce texte pour un bouton) dans un conteneur
	 */
	@SuppressWarnings("unchecked")
	protected static <C extends Component> C find(Container parent, Class<C> type, String text)
	{
		for (Component c : parent.getComponents())
		{
			// With a text given, the match is cast to AbstractButton, so type must be a button
			// type.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return (C) c;
			if (c instanceof Container)
			{
				C found = find((Container) c, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static void waitFor(BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		// Checked on the calling thread every 50 ms. Fails after 20 s.
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("attente trop longue");
			Thread.sleep(50);
		}
	}

	/**
	 * Démarre (une fois) le remplaçant des sites de stubs/ sur un port libre et le règle comme proxy
	 */
	protected static synchronized String standInProxy() throws Exception
	{
		if (standInPort == 0)
		{
			// Port 0 gets a free port. The socket is closed before the server binds it.
			try (ServerSocket s = new ServerSocket(0)) { standInPort = s.getLocalPort(); }
			// Runs WebStandIn.java from the folder given by the telsazo.stubs system property.
			Process p = new ProcessBuilder("java", System.getProperty("telsazo.stubs") + "/WebStandIn.java", String.valueOf(standInPort))
					.redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// Blocks until the server prints "ready", or until its output ends.
			for (String line = out.readLine(); line != null && !line.contains("ready"); line = out.readLine()) {}
		}
		return "proxyPort=" + standInPort;
	}
}
