package model.sqlParsers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.collections.PropertiesArchitecture;

/**
 * Lecture et écriture des propriétés des films dans la base SQLite
 */
public class ParserPropertiesSQL extends ParserDatabaseSQL
{
	/**
	 * Le constructeur
	 * 
	 * @param path le chemin de la base
	 */
	public ParserPropertiesSQL(String path)
	{
		super(path);
	}

	/**
	 * Retourne les propriétés d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @return les propriétés, ou null si le film n'en a pas
	 */
	public PropertiesArchitecture getProperties(SQLTools tools, String filename)
	{
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement(
					"SELECT video, audio, langue, sousTitres, other FROM properties WHERE filename = ?");
			try
			{
				ps.setString(1, filename);
				ResultSet rs = ps.executeQuery();
				// No row means the film has no properties. Callers get null, the same result as a
				// SQL error.
				if (!rs.next())
					return null;
				ArrayList<String> props = new ArrayList<String>();
				// Columns 1 to 5 follow the SELECT order. SQL NULLs become empty strings, so each
				// of the five entries is a non-null string.
				for (int i = 1; i <= 5; i++)
					props.add(rs.getString(i) == null ? "" : rs.getString(i));
				return new PropertiesArchitecture(props);
			}
			finally
			{
				// Closing the statement also closes its result set, including after the early
				// return when no row exists.
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * Supprime les propriétés d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 */
	public void removeFilm(SQLTools tools, String filename)
	{
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement("DELETE FROM properties WHERE filename = ?");
			try
			{
				ps.setString(1, filename);
				// Deleting a film that has no row is not an error; no row is affected.
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
	}

	/**
	 * Ajoute (ou remplace) les propriétés d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @param props les propriétés
	 */
	public void AddFilm(SQLTools tools, String filename, PropertiesArchitecture props)
	{
		try
		{
			// INSERT OR REPLACE relies on filename being the primary key. A second save for the
			// same file overwrites its row instead of failing.
			PreparedStatement ps = tools.connection.prepareStatement(
					"INSERT OR REPLACE INTO properties (filename, video, audio, langue, sousTitres, other) VALUES (?, ?, ?, ?, ?, ?)");
			try
			{
				ps.setString(1, filename);
				ps.setString(2, props.video);
				ps.setString(3, props.audio);
				ps.setString(4, props.langue);
				ps.setString(5, props.sousTitres);
				ps.setString(6, props.other);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
	}
}
