package model.collections;

/**
 * Un lecteur vidéo : un nom et le chemin de son exécutable
 */
public class Player
{
	private int id;
	private String name;
	private String path;

	/**
	 * There are no setters, so a Player keeps these values for its lifetime.
	 */
	public Player(int id, String name, String path)
	{
		this.id = id;
		this.name = name;
		this.path = path;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public String getPath() { return path; }
}
