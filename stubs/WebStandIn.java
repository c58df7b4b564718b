// WebStandIn : remplaçant, pour les essais et les tests, des sites que telsaZo interroge : api.allocine.fr,
// www.allocine.fr, images.allocine.fr, www.imdb.com et le site des mises à jour (www.telsazo.fr).
// C'est un proxy HTTP local (JDK seul, lancé depuis sa source) :
//     java stubs/WebStandIn.java PORT
// puis, dans telsaZo, Réglages > Paramètres du proxy : adresse 127.0.0.1, port PORT.
// Chaque réponse est calculée à partir de la requête et de catalogue.txt, posé à côté de ce fichier ;
// elle ne contient que ce que les parseurs de telsaZo en lisent.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class WebStandIn {
	/** Un film du catalogue */
	record Film(String code, String imdb, String title, String originalTitle, String releaseDate, int minutes, String genre,
			String directors, String actors, String certificate, String imdbCertificate, String synopsis, double press, double user) {
		String year() { return releaseDate.substring(0, 4); }
	}

	static final List<Film> films = new ArrayList<>();
	static String version = "";
	static byte[] poster;
	static final String[] MONTHS = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet",
			"août", "septembre", "octobre", "novembre", "décembre"};
	static final Pattern FICHE = Pattern.compile("www\\.allocine\\.fr/film/fichefilm_gen_cfilm=(\\d+)\\.html"),
			TITLE = Pattern.compile("www\\.imdb\\.com/title/(tt\\d+)/");

	public static void main(String[] args) throws Exception {
		// le catalogue : une ligne "version|X.Y.Z", puis un film par ligne
		Path catalogue = Path.of(WebStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("catalogue.txt");
		for (String line : Files.readAllLines(catalogue)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|");
			if (f[0].equals("version")) version = f[1];
			else films.add(new Film(f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), f[6], f[7], f[8], f[9], f[10], f[11],
					Double.parseDouble(f[12]), Double.parseDouble(f[13])));
		}
		// l'affiche de tous les films : une image grise de 160 x 240
		BufferedImage img = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, 160, 240);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		// These bytes are PNG even when the requested path ends in .jpg, and the same gray image
		// answers for every film, whereas the real image hosts serve each film's own poster.
		poster = png.toByteArray();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", WebStandIn::handle);
		server.start();
		System.out.println("WebStandIn ready on " + args[0]);
	}

	/** Répond à une requête reçue en proxy (adresse absolue : http://hôte/chemin?requête), 404 si rien ne correspond */
	static void handle(HttpExchange ex) throws IOException {
		try (ex) {
			URI uri = ex.getRequestURI();
			String site = uri.getHost() + uri.getPath(), query = String.valueOf(uri.getRawQuery());
			Matcher fiche = FICHE.matcher(site), title = TITLE.matcher(site);
			Film f = film(fiche.matches() ? fiche.group(1) : title.matches() ? title.group(1) : param(query, "code"));
			String text = null;
			byte[] body = null;
			if (site.equals("api.allocine.fr/rest/v3/search"))
				text = allocineSearch(param(query, "q"));
			else if (site.equals("api.allocine.fr/rest/v3/movie") && f != null)
				text = allocineMovie(f);
			else if (fiche.matches() && f != null)
				text = allocinePage(f);
			else if (site.equals("www.imdb.com/find"))
				text = imdbFind(param(query, "q"));
			else if (title.matches() && f != null)
				text = imdbPage(f);
			else if (site.equals("www.telsazo.fr/version.txt"))
				text = version;
			else if (site.startsWith("images.allocine.fr/") || site.startsWith("www.imdb.com/images/"))
				body = poster;
			if (text != null)
				body = text.getBytes(StandardCharsets.UTF_8);
			if (body == null)
				ex.sendResponseHeaders(404, -1);
			else {
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
		}
	}

	/** Le film de ce code Allociné ou de cet identifiant IMDb, null s'il n'y en a pas */
	static Film film(String id) {
		for (Film f : films)
			if (f.code().equals(id) || f.imdb().equals(id))
				return f;
		return null;
	}

	// ---------------------------------------------------------------- API Allociné (JSON)

	/** Les résultats d'une recherche, lus par ParserResultAllocineJSON */
	static String allocineSearch(String q) {
		List<String> movies = new ArrayList<>();
		for (Film f : search(q))
			movies.add("{\"code\":" + f.code() + ",\"productionYear\":" + js(f.year()) + "," + allocineCommon(f) + "}");
		return "{\"feed\":{\"movie\":[" + String.join(",", movies) + "]}}";
	}

	/** La fiche d'un film, lue par ParserMovieAllocineJSON */
	static String allocineMovie(Film f) {
		return "{\"movie\":{" + allocineCommon(f) + ",\"runtime\":" + f.minutes() * 60 + ",\"genre\":[{\"$\":" + js(f.genre()) + "}]"
				+ ",\"synopsis\":" + js(f.synopsis())
				+ (f.certificate().isEmpty() ? "" : ",\"movieCertificate\":{\"certificate\":{\"$\":" + js(f.certificate()) + "}}")
				+ ",\"statistics\":{\"pressRating\":" + num(f.press()) + ",\"userRating\":" + num(f.user()) + "}}}";
	}

	/** Les champs lus à la fois dans les résultats et dans la fiche */
	static String allocineCommon(Film f) {
		return "\"title\":" + js(f.title()) + ",\"originalTitle\":" + js(f.originalTitle())
				+ ",\"release\":{\"releaseDate\":" + js(f.releaseDate()) + "}"
				+ ",\"castingShort\":{\"directors\":" + js(f.directors()) + ",\"actors\":" + js(f.actors()) + "}"
				+ ",\"poster\":{\"href\":" + js("http://images.allocine.fr/pictures/" + f.code() + ".jpg") + "}";
	}

	/** La page du film sur www.allocine.fr : le bouton de la bande-annonce */
	static String allocinePage(Film f) {
		return "<div class=\"btn_trailer\"><a class=\"btn\" href='video/player_gen_cmedia=" + (19000000 + Integer.parseInt(f.code()))
				+ "&cfilm=" + f.code() + ".html'></a></div>\n";
	}

	// ---------------------------------------------------------------- IMDb (HTML)

	/** La page de recherche : un lien par film trouvé */
	static String imdbFind(String q) {
		String page = "";
		for (Film f : search(q))
			page += "<a href=\"/title/" + f.imdb() + "/\"></a>\n";
		return page;
	}

	/** La page d'un film, avec les marqueurs que lit ParserImdbCom */
	static String imdbPage(Film f) {
		String page = "<title>" + h(f.title()) + " (" + f.year() + ") - IMDb</title>\n"
				+ "<link rel=\"canonical\" href=\"http://www.imdb.com/title/" + f.imdb() + "/\">\n"
				+ "<td rowspan=\"2\" id=\"img_primary\"><img src=\"http://www.imdb.com/images/" + f.imdb() + ".jpg\"></td>\n"
				+ "<span class=\"title-extra\">" + h(f.originalTitle()) + " </span>\n";
		if (!f.imdbCertificate().isEmpty())
			page += "<img class=\"absmiddle\" title=\"" + f.imdbCertificate() + "\">\n";
		page += "<time itemprop=\"duration\" datetime=\"\">" + f.minutes() + " min</time>\n"
				+ "<time itemprop=\"datePublished\" datetime=\"\">" + frenchDate(f.releaseDate()) + "</time>\n"
				+ "<span itemprop=\"ratingValue\">" + num(f.user() * 2) + "</span>\n"
				+ "<p itemprop=\"description\">" + h(f.synopsis()) + "</p>\n"
				+ "<a itemprop=\"director\">" + h(f.directors().split(", ")[0]) + "</a>\n";
		for (String actor : f.actors().split(", "))
			page += "<a itemprop=\"actors\">" + h(actor) + "</a>\n";
		return page + "<h4 class=\"inline\">Genres:</h4><a>" + h(f.genre()) + "</a>\n";
	}

	// ---------------------------------------------------------------- outils

	/** Les films dont le titre, ou le titre original, contient tous les mots de q (sans tenir compte de la casse ni des accents) */
	static List<Film> search(String q) {
		List<String> w = words(q);
		return films.stream().filter(f -> !w.isEmpty() && (words(f.title()).containsAll(w) || words(f.originalTitle()).containsAll(w))).toList();
	}

	static List<String> words(String s) {
		String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
		return Arrays.stream(n.split("[^a-z0-9]+")).filter(w -> !w.isEmpty()).toList();
	}

	/** La valeur décodée du paramètre name de la requête, "" s'il n'y est pas */
	static String param(String query, String name) {
		for (String kv : query.split("&"))
			if (kv.startsWith(name + "="))
				return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	/** 2011-11-02 donne 2 novembre 2011 */
	static String frenchDate(String iso) {
		String[] p = iso.split("-");
		return Integer.parseInt(p[2]) + " " + MONTHS[Integer.parseInt(p[1]) - 1] + " " + p[0];
	}

	static String num(double d) { return String.format(Locale.ROOT, "%.1f", d); }

	static String h(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	static String js(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
