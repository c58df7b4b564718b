package model.utils;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de fichiers par extension pour les JFileChooser
 */
public class ExtensionFileFilter extends FileFilter
{
	/**
	 * La description du filtre
	 */
	private String description;

	/**
	 * Les extensions acceptées (en minuscules, sans le point)
	 */
	private ArrayList<String> extensions;

	/**
	 * Le constructeur
	 * 
	 * @param description la description du filtre
	 * @param extensions les extensions acceptées
	 */
	public ExtensionFileFilter(String description, String[] extensions)
	{
		this.description = description;
		this.extensions = new ArrayList<String>();
		// Extensions are stored in lowercase without a leading dot, so ".AVI" and "avi" both
		// become "avi".
		for (String ext : extensions)
			this.extensions.add(ext.toLowerCase().replaceFirst("^\\.", ""));
	}

	@Override
	public boolean accept(File f)
	{
		// Directories always pass, so the chooser can still move through folders.
		if (f.isDirectory())
			return true;
		String ext = FileUtils.getExtension(f);
		// getExtension keeps the dot, hence substring(1). Lowercasing makes the match
		// case-insensitive.
		return !ext.equals("") && extensions.contains(ext.substring(1).toLowerCase());
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
