package model.sqlParsers;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * La connexion à une base SQLite de telsaZo
 */
public class SQLTools
{
	/**
	 * La connexion à la base
	 */
	public Connection connection;

	/**
	 * Le constructeur : ouvre la base (en la créant si besoin) et crée les tables absentes
	 * 
	 * @param path le chemin de la base
	 */
	public SQLTools(String path)
	{
		// SQLite needs the parent folder to exist before it creates the file. getAbsoluteFile
		// keeps getParentFile from returning null for a bare file name.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try
		{
			// Any SQL failure while opening the base or creating its tables becomes an unchecked
			// IllegalStateException that carries the path.
			connection = DriverManager.getConnection("jdbc:sqlite:" + path);
			Statement st = connection.createStatement();
			try
			{
				// IF NOT EXISTS lets every opening run these statements while keeping existing
				// tables and rows. Columns added here do not reach a table that already exists.
				st.executeUpdate("CREATE TABLE IF NOT EXISTS films (filename TEXT PRIMARY KEY, titleKey TEXT, titre TEXT, "
						+ "titreOriginal TEXT, movieLink TEXT, dateDeSortie TEXT, anneeDeSortie TEXT, publicType TEXT, "
						+ "duree TEXT, genre TEXT, realisateur TEXT, acteurs TEXT, synopsis TEXT, affiche TEXT, "
						+ "notePresse TEXT, noteSpec TEXT)");
				st.executeUpdate("CREATE TABLE IF NOT EXISTS marks (filename TEXT PRIMARY KEY, vu INTEGER, fav INTEGER, aVoir INTEGER)");
				st.executeUpdate("CREATE TABLE IF NOT EXISTS blacklist (filename TEXT PRIMARY KEY)");
				st.executeUpdate("CREATE TABLE IF NOT EXISTS properties (filename TEXT PRIMARY KEY, video TEXT, audio TEXT, "
						+ "langue TEXT, sousTitres TEXT, other TEXT)");
			}
			finally
			{
				st.close();
			}
		} catch (SQLException e) { throw new IllegalStateException("Base inaccessible : " + path, e); }
	}

	/**
	 * Ferme la connexion
	 */
	public void close()
	{
		try
		{
			connection.close();
		} catch (SQLException e) { e.printStackTrace(); }
	}
}
