package model.sqlParsers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;

/**
 * Lecture et écriture des fiches, des marques et de la liste noire d'une vidéothèque dans la base SQLite
 */
public class ParserDatabaseSQL
{
	/**
	 * Le chemin de la base
	 */
	private String path;

	/**
	 * Le constructeur
	 * 
	 * @param path le chemin de la base (telsaZo.db)
	 */
	public ParserDatabaseSQL(String path)
	{
		// Only stores the path. Nothing is opened until connect.
		this.path = path;
	}

	/**
	 * Ouvre la connexion à la base
	 * 
	 * @return les outils de connexion
	 */
	public SQLTools connect()
	{
		// Each call returns new connection tools. The caller must hand them back to close.
		return new SQLTools(path);
	}

	/**
	 * Ferme la connexion à la base
	 * 
	 * @param tools les outils de connexion
	 */
	public void close(SQLTools tools)
	{
		tools.close();
	}

	/**
	 * Construit la fiche de la ligne courante
	 */
	private InfoArchitecture readInfos(ResultSet rs) throws SQLException
	{
		InfoArchitecture infos = new InfoArchitecture();
		// Null columns become "", keeping the no-null rule of InfoArchitecture.
		infos.titre = notNull(rs.getString("titre"));
		infos.titreOriginal = notNull(rs.getString("titreOriginal"));
		infos.movieLink = notNull(rs.getString("movieLink"));
		infos.dateDeSortie = notNull(rs.getString("dateDeSortie"));
		infos.anneeDeSortie = notNull(rs.getString("anneeDeSortie"));
		infos.publicType = notNull(rs.getString("publicType"));
		infos.duree = notNull(rs.getString("duree"));
		infos.genre = notNull(rs.getString("genre"));
		infos.realisateur = notNull(rs.getString("realisateur"));
		infos.acteurs = notNull(rs.getString("acteurs"));
		infos.synopsis = notNull(rs.getString("synopsis"));
		infos.affiche = notNull(rs.getString("affiche"));
		infos.notePresse = notNull(rs.getString("notePresse"));
		infos.noteSpec = notNull(rs.getString("noteSpec"));
		return infos;
	}

	/**
	 * Remplace null par ""
	 */
	private static String notNull(String s)
	{
		return s == null ? "" : s;
	}

	/**
	 * Exécute une requête de modification avec des paramètres texte
	 */
	private void update(SQLTools tools, String sql, String... params)
	{
		try
		{
			// Parameters are bound as text, starting at index 1. SQL errors are printed and
			// swallowed, so callers get no sign of failure.
			PreparedStatement ps = tools.connection.prepareStatement(sql);
			try
			{
				for (int i = 0; i < params.length; i++)
					ps.setString(i + 1, params[i]);
				ps.executeUpdate();
			}
			finally
			{
				// Runs even when the execution throws, so the statement is always released.
				// Closing it also closes its result set.
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
	}

	/**
	 * Exécute une requête qui retourne une liste de textes (première colonne)
	 */
	private ArrayList<String> list(SQLTools tools, String sql, String... params)
	{
		ArrayList<String> result = new ArrayList<String>();
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement(sql);
			try
			{
				for (int i = 0; i < params.length; i++)
					ps.setString(i + 1, params[i]);
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					result.add(rs.getString(1));
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		// On error, returns whatever rows were read, possibly none.
		return result;
	}

	/**
	 * Retourne la fiche d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @return la fiche, vide si le film n'en a pas
	 */
	public InfoArchitecture getInfosOf(SQLTools tools, String filename)
	{
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement("SELECT * FROM films WHERE filename = ?");
			try
			{
				ps.setString(1, filename);
				ResultSet rs = ps.executeQuery();
				// Only the first matching row is read.
				if (rs.next())
					return readInfos(rs);
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		// A missing row and a SQL error both give an empty fiche (isEmpty true).
		return new InfoArchitecture();
	}

	/**
	 * Ajoute (ou remplace) la fiche d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @param titleKey le titre recherché
	 * @param infos la fiche
	 */
	public void addFilm(SQLTools tools, String filename, String titleKey, InfoArchitecture infos)
	{
		// INSERT OR REPLACE swaps the whole row on a unique-key conflict, so fields not given here
		// are not kept. A null titleKey or field is stored as "".
		update(tools, "INSERT OR REPLACE INTO films (filename, titleKey, titre, titreOriginal, movieLink, dateDeSortie, "
				+ "anneeDeSortie, publicType, duree, genre, realisateur, acteurs, synopsis, affiche, notePresse, noteSpec) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				filename, notNull(titleKey), notNull(infos.titre), notNull(infos.titreOriginal), notNull(infos.movieLink),
				notNull(infos.dateDeSortie), notNull(infos.anneeDeSortie), notNull(infos.publicType), notNull(infos.duree),
				notNull(infos.genre), notNull(infos.realisateur), notNull(infos.acteurs), notNull(infos.synopsis),
				notNull(infos.affiche), notNull(infos.notePresse), notNull(infos.noteSpec));
	}

	/**
	 * Retourne le titre recherché enregistré avec la fiche d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @return le titre recherché, le nom du fichier si le film n'a pas de fiche
	 */
	public String getTitleKey(SQLTools tools, String filename)
	{
		ArrayList<String> keys = list(tools, "SELECT titleKey FROM films WHERE filename = ?", filename);
		// With no row, the file name stands in as the title key.
		return keys.isEmpty() ? filename : keys.get(0);
	}

	/**
	 * Supprime la fiche, les marques et les propriétés d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 */
	public void removeAllOf(SQLTools tools, String filename)
	{
		update(tools, "DELETE FROM films WHERE filename = ?", filename);
		update(tools, "DELETE FROM marks WHERE filename = ?", filename);
		update(tools, "DELETE FROM properties WHERE filename = ?", filename);
	}

	/**
	 * Retourne toutes les fiches de la base
	 * 
	 * @param tools les outils de connexion
	 * @return les fiches, par nom de fichier
	 */
	public LinkedHashMap<String, InfoArchitecture> getAllFilms(SQLTools tools)
	{
		LinkedHashMap<String, InfoArchitecture> films = new LinkedHashMap<String, InfoArchitecture>();
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement("SELECT * FROM films");
			try
			{
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					films.put(rs.getString("filename"), readInfos(rs));
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		return films;
	}

	/**
	 * Retourne les valeurs distinctes et non vides d'une colonne des fiches, triées
	 * 
	 * @param tools les outils de connexion
	 * @param column le nom de la colonne
	 * @return les valeurs
	 */
	public ArrayList<String> listColumn(SQLTools tools, String column)
	{
		// The column name is spliced into the SQL, not bound. Only column names of films may be
		// passed.
		return GlobalUtils.sortAlphabet(list(tools,
				"SELECT DISTINCT " + column + " FROM films WHERE " + column + " IS NOT NULL AND " + column + " <> ''"));
	}

	/**
	 * Retourne une marque d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @param mark la marque ("vu", "fav" ou "aVoir")
	 * @return vrai si le film porte la marque
	 */
	public boolean getMark(SQLTools tools, String filename, String mark)
	{
		try
		{
			// The mark is spliced into the SQL as a column name. Only "vu", "fav" or "aVoir" fit.
			PreparedStatement ps = tools.connection.prepareStatement("SELECT " + mark + " FROM marks WHERE filename = ?");
			try
			{
				ps.setString(1, filename);
				ResultSet rs = ps.executeQuery();
				// A film with no marks row reads as unmarked.
				return rs.next() && rs.getInt(1) != 0;
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		return false;
	}

	/**
	 * Modifie une marque d'un film
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 * @param mark la marque ("vu", "fav" ou "aVoir")
	 * @param value la nouvelle valeur
	 */
	public void setMark(SQLTools tools, String filename, String mark, boolean value)
	{
		// Creates a zeroed row when none exists, so the UPDATE always has a row to change. OR
		// IGNORE keeps marks already set.
		update(tools, "INSERT OR IGNORE INTO marks (filename, vu, fav, aVoir) VALUES (?, 0, 0, 0)", filename);
		update(tools, "UPDATE marks SET " + mark + " = ? WHERE filename = ?", value ? "1" : "0", filename);
	}

	/**
	 * Retourne les films qui portent une marque
	 * 
	 * @param tools les outils de connexion
	 * @param mark la marque ("vu", "fav" ou "aVoir")
	 * @return les noms des fichiers
	 */
	public ArrayList<String> getFilmsMarked(SQLTools tools, String mark)
	{
		// The mark is spliced as a column name, same rule as getMark.
		return list(tools, "SELECT filename FROM marks WHERE " + mark + " <> 0");
	}

	/**
	 * Retourne la liste noire
	 * 
	 * @param tools les outils de connexion
	 * @return les noms des fichiers de la liste noire
	 */
	public ArrayList<String> getBlacklist(SQLTools tools)
	{
		return list(tools, "SELECT filename FROM blacklist");
	}

	/**
	 * Ajoute un fichier à la liste noire
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 */
	public void addToBlacklist(SQLTools tools, String filename)
	{
		update(tools, "INSERT OR IGNORE INTO blacklist (filename) VALUES (?)", filename);
	}

	/**
	 * Retire un fichier de la liste noire
	 * 
	 * @param tools les outils de connexion
	 * @param filename le nom du fichier
	 */
	public void removeFromBlacklist(SQLTools tools, String filename)
	{
		update(tools, "DELETE FROM blacklist WHERE filename = ?", filename);
	}

	/**
	 * Déplace la fiche, les marques et les propriétés d'un film sous un nouveau nom
	 * 
	 * @param tools les outils de connexion
	 * @param oldName l'ancien nom du fichier
	 * @param newName le nouveau nom du fichier
	 */
	public void renameFilm(SQLTools tools, String oldName, String newName)
	{
		// UPDATE OR REPLACE deletes any row already under newName in that table before moving the
		// old one onto it.
		for (String table : new String[] { "films", "marks", "properties" })
			update(tools, "UPDATE OR REPLACE " + table + " SET filename = ? WHERE filename = ?", newName, oldName);
	}

	/**
	 * Fait pointer les affiches vers un nouveau dossier d'images (après l'import d'une vidéothèque)
	 * 
	 * @param tools les outils de connexion
	 * @param imgFolder le nouveau dossier des images (terminé par un séparateur)
	 */
	public void relocateAffiches(SQLTools tools, String imgFolder)
	{
		// All paths are collected first, so the updates run only after the reading statement is
		// closed.
		LinkedHashMap<String, String> affiches = new LinkedHashMap<String, String>();
		try
		{
			PreparedStatement ps = tools.connection.prepareStatement(
					"SELECT filename, affiche FROM films WHERE affiche IS NOT NULL AND affiche <> ''");
			try
			{
				ResultSet rs = ps.executeQuery();
				while (rs.next())
				{
					String old = rs.getString(2);
					// Cuts after the last "/" or "\". With neither, i is -1 and the whole value is
					// kept. "C:\img\alien.jpg" with "/data/img/" gives "/data/img/alien.jpg".
					int i = Math.max(old.lastIndexOf('/'), old.lastIndexOf('\\'));
					affiches.put(rs.getString(1), imgFolder + old.substring(i + 1));
				}
			}
			finally
			{
				ps.close();
			}
		} catch (SQLException e) { e.printStackTrace(); }
		for (String filename : affiches.keySet())
			update(tools, "UPDATE films SET affiche = ? WHERE filename = ?", affiches.get(filename), filename);
	}
}
