package model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Outils de manipulation des fichiers et des dossiers
 */
public class FileUtils
{
	/**
	 * Le dossier des données de telsaZo
	 */
	public static final String DATA_FOLDER = "./TelsaZoData/";

	/**
	 * Retourne le nom du fichier sans son extension
	 * 
	 * @param f le fichier
	 * @return le nom du fichier sans son extension
	 */
	public static String removeExtension(File f)
	{
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// With i > 0, a leading dot belongs to the name: ".hidden" has no extension and is
		// returned whole.
		if (i > 0)
			return name.substring(0, i);
		return name;
	}

	/**
	 * Retourne l'extension du fichier (avec le point), ou "" s'il n'en a pas
	 * 
	 * @param f le fichier
	 * @return l'extension du fichier
	 */
	public static String getExtension(File f)
	{
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// Only the last dot counts: "a.tar.avi" gives ".avi", and ".avi" alone gives "".
		if (i > 0)
			return name.substring(i);
		return "";
	}

	/**
	 * Retourne un nouveau nom libre pour un fichier, dans son dossier et avec son extension
	 * 
	 * @param filename le chemin complet du fichier existant
	 * @param newName le nom voulu (nom seul ou chemin complet)
	 * @return le nouveau nom du fichier (sans le dossier)
	 */
	public static String findNewName(String filename, String newName)
	{
		File file = new File(filename);
		File folder = file.getParentFile();
		String ext = getExtension(file);
		String base = new File(newName).getName();
		// A wanted name that already ends with the file's extension, in any case, loses it. For
		// "a.avi", "Alien.AVI" gives "Alien.avi", not "Alien.AVI.avi".
		if (!ext.equals("") && base.toLowerCase().endsWith(ext.toLowerCase()))
			base = base.substring(0, base.length() - ext.length());
		String candidate = base + ext;
		int i = 2;
		// The file's own current name counts as free, so renaming to the same name returns it
		// unchanged. Otherwise " (2)", " (3)"... are tried in turn, e.g. "Alien (2).avi".
		while (new File(folder, candidate).exists() && !isSameFile(new File(folder, candidate), file))
		{
			candidate = base + " (" + i + ")" + ext;
			i++;
		}
		return candidate;
	}

	/**
	 * Retourne vrai si les deux chemins désignent le même fichier
	 */
	private static boolean isSameFile(File a, File b)
	{
		try
		{
			// Canonical paths resolve links and relative parts. If that fails, the absolute paths
			// are compared instead.
			return a.getCanonicalFile().equals(b.getCanonicalFile());
		} catch (IOException e) { return a.getAbsoluteFile().equals(b.getAbsoluteFile()); }
	}

	/**
	 * Copie un fichier (en remplaçant la destination), en créant les dossiers nécessaires
	 * 
	 * @param src le chemin du fichier source
	 * @param dst le chemin du fichier destination
	 * @return vrai si la copie a réussi
	 */
	public static boolean copyfile(String src, String dst)
	{
		try
		{
			File parent = new File(dst).getAbsoluteFile().getParentFile();
			if (parent != null)
				Files.createDirectories(parent.toPath());
			// The destination is overwritten. Any IO failure is printed and reported as false.
			Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Supprime un dossier et tout son contenu
	 * 
	 * @param dir le dossier à supprimer
	 */
	public static void deleteDirectory(File dir)
	{
		// listFiles returns null for a plain file or an unreadable folder, so the recursion stops
		// there and only delete runs.
		File[] children = dir.listFiles();
		if (children != null)
			for (File child : children)
				deleteDirectory(child);
		dir.delete();
	}

	/**
	 * Compresse le contenu d'un dossier dans une archive zip (le nom du dossier est le premier élément des chemins)
	 * 
	 * @param dir le dossier à compresser
	 * @param zipFile l'archive à créer
	 * @throws IOException en cas d'erreur d'écriture ou de lecture
	 */
	public static void zip(File dir, File zipFile) throws IOException
	{
		File zipParent = zipFile.getAbsoluteFile().getParentFile();
		if (zipParent != null)
			zipParent.mkdirs();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try
		{
			// The folder's own name prefixes every entry, e.g. "data/img/a.png".
			zip(zos, dir, dir.getName());
		}
		finally
		{
			zos.close();
		}
	}

	/**
	 * Ajoute un fichier, ou un dossier et tout son contenu, à une archive zip
	 * 
	 * @param zos l'archive
	 * @param f le fichier ou le dossier
	 * @param name son chemin dans l'archive
	 * @throws IOException en cas d'erreur d'écriture ou de lecture
	 */
	private static void zip(ZipOutputStream zos, File f, String name) throws IOException
	{
		if (f.isDirectory())
		{
			// Folders get their own entry ending in "/", so empty folders are kept in the archive.
			zos.putNextEntry(new ZipEntry(name + "/"));
			zos.closeEntry();
			File[] children = f.listFiles();
			// Sorting gives the same entry order on every run.
			Arrays.sort(children);
			for (File child : children)
				zip(zos, child, name + "/" + child.getName());
		}
		else
		{
			zos.putNextEntry(new ZipEntry(name));
			FileInputStream in = new FileInputStream(f);
			try
			{
				byte[] buffer = new byte[4096];
				int n;
				// read returns -1 at the end of the stream. The file is copied in chunks of up to
				// 4096 bytes.
				while ((n = in.read(buffer)) > 0)
					zos.write(buffer, 0, n);
			}
			finally
			{
				in.close();
			}
			zos.closeEntry();
		}
	}

	/**
	 * Décompresse une archive zip dans un dossier
	 * 
	 * @param zipFile l'archive à décompresser
	 * @param destDir le dossier de destination
	 * @throws IOException en cas d'erreur
	 */
	public static void unzip(File zipFile, File destDir) throws IOException
	{
		destDir.mkdirs();
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try
		{
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null)
			{
				// An entry holding ".." or an absolute path could resolve outside destDir. Adding
				// the separator to the prefix also rejects a sibling such as "dest2" next to
				// "dest".
				File out = new File(destDir, entry.getName());
				// chaque fichier reste dans le dossier de destination
				if (!out.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator))
					throw new IOException("Entr\u00e9e hors du dossier : " + entry.getName());
				if (entry.isDirectory())
					out.mkdirs();
				else
				{
					out.getParentFile().mkdirs();
					// Files.copy reads only the current entry from zis. closeEntry then moves on
					// to the next one.
					Files.copy(zis, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				zis.closeEntry();
			}
		}
		finally
		{
			zis.close();
		}
	}
}
