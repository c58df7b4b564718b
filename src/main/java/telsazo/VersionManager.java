/*
 * Holds the application version string and the display strings built from it.
 */
package telsazo;

public class VersionManager
{
	public static String Version = "1.10.2";
	public static String DisplayedName = "telsaZo v" + Version;
	public static String VersionNumber = Version;
	public static String AboutVersion = Version;
}
