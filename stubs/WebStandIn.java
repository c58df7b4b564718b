// WebStandIn: a stand-in, for local runs and tests, for api.allocine.fr, www.allocine.fr,
// images.allocine.fr, www.imdb.com and the telsaZo update site (www.telsazo.fr).
// It answers requests that reach it as an HTTP PROXY: start telsaZo with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so requests arrive in absolute form
// (GET http://api.allocine.fr/rest/v3/search?q=... HTTP/1.1); the host is taken from the
// absolute URI, or else from the Host header. Every answer is computed from the catalogue
// (see catalogue.txt) and the request; nothing is canned.
// Run: java stubs/WebStandIn.java PORT [CATALOGUE]   (JDK only, single-file source launch)
// CATALOGUE defaults to catalogue.txt beside this source file (else ./stubs/catalogue.txt).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class WebStandIn {
	/** One film of the catalogue. */
	record Film(long code, String imdb, String title, String originalTitle, String releaseDate, int minutes,
			String genre, String directors, String actors, String certificate, String imdbCertificate,
			String synopsis, double press, double user) {
		String year() { return releaseDate.substring(0, 4); }
		long trailerMedia() { return 19000000L + code; }
	}

	static String version = "";
	static final List<Film> films = new ArrayList<>();
	static final String[] MONTHS = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet",
			"août", "septembre", "octobre", "novembre", "décembre"};

	public static void main(String[] args) throws Exception {
		if (args.length < 1) { System.err.println("usage: java WebStandIn.java PORT [CATALOGUE]"); System.exit(2); }
		int port = Integer.parseInt(args[0]);
		File catalogue = args.length > 1 ? new File(args[1]) : defaultCatalogue();
		load(catalogue);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebStandIn::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("WebStandIn ready on " + port);
		System.out.flush();
	}

	static File defaultCatalogue() {
		try {
			File src = new File(WebStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			File beside = new File(src.getParentFile(), "catalogue.txt");
			if (beside.isFile()) return beside;
		} catch (Exception e) { /* not launched from a source file: use the working dir */ }
		File f = new File("stubs/catalogue.txt");
		return f.isFile() ? f : new File("catalogue.txt");
	}

	/** Reads the catalogue: '#' comments, one "version|X.Y.Z" line, then one film per line ('|'-separated). */
	static void load(File file) throws Exception {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			if (f[0].trim().equals("version")) { version = f[1].trim(); continue; }
			if (f.length != 14) throw new IllegalArgumentException("bad catalogue line (" + f.length + " fields): " + line);
			for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
			films.add(new Film(Long.parseLong(f[0]), f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), f[6], f[7], f[8],
					f[9], f[10], f[11], Double.parseDouble(f[12]), Double.parseDouble(f[13])));
		}
	}

	static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
	static final Pattern FICHE = Pattern.compile("/film/fichefilm_gen_cfilm=(\\d+)\\.html"), TITLE = Pattern.compile("/title/(tt\\d+)/?");

	static void handle(HttpExchange ex) {
		try (ex) {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
			String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
			Matcher fiche = FICHE.matcher(path), title = TITLE.matcher(path);
			if (host.equals("api.allocine.fr") && path.equals("/rest/v3/search"))
				send(ex, 200, JSON, allocineSearch(param(query, "q")));
			else if (host.equals("api.allocine.fr") && path.equals("/rest/v3/movie"))
				page(ex, find(f -> String.valueOf(f.code()).equals(param(query, "code"))), JSON, WebStandIn::allocineMovie);
			else if (host.equals("www.allocine.fr") && fiche.matches())
				page(ex, find(f -> String.valueOf(f.code()).equals(fiche.group(1))), HTML, WebStandIn::allocinePage);
			else if (host.equals("images.allocine.fr") || (host.equals("www.imdb.com") && path.startsWith("/images/")))
				send(ex, 200, "image/png", poster(host + path));
			else if (host.equals("www.imdb.com") && path.equals("/find"))
				send(ex, 200, HTML, imdbFind(param(query, "q")));
			else if (host.equals("www.imdb.com") && title.matches())
				page(ex, find(f -> f.imdb().equals(title.group(1))), HTML, WebStandIn::imdbPage);
			else if (host.equals("www.telsazo.fr") && path.equals("/version.txt"))
				send(ex, 200, "text/plain; charset=utf-8", version);
			else
				send(ex, 404, "text/plain; charset=utf-8", "404 Not Found: " + uri + "\n");
		} catch (Exception e) { e.printStackTrace(); }
	}

	/** Answers the film's page rendered by render, or 404 when there is no such film. */
	static void page(HttpExchange ex, Film f, String type, Function<Film, String> render) throws Exception {
		if (f == null) send(ex, 404, "text/plain; charset=utf-8", "404 Not Found: " + ex.getRequestURI() + "\n");
		else send(ex, 200, type, render.apply(f));
	}

	static Film find(Predicate<Film> p) { return films.stream().filter(p).findFirst().orElse(null); }

	// ---------------------------------------------------------------- Allociné API (JSON)

	static String allocineSearch(String q) {
		List<Film> found = search(q);
		if (found.isEmpty()) return "{\"feed\":{\"totalResults\":0}}";
		List<String> movies = found.stream().map(f -> "{\"code\":" + f.code() + ",\"title\":" + js(f.title()) + ",\"originalTitle\":" + js(f.originalTitle())
					+ ",\"productionYear\":" + js(f.year()) + ",\"release\":{\"releaseDate\":" + js(f.releaseDate()) + "}"
					+ ",\"castingShort\":" + casting(f) + ",\"poster\":{\"href\":" + js(allocinePoster(f)) + "}}").toList();
		return "{\"feed\":{\"totalResults\":" + found.size() + ",\"movie\":[" + String.join(",", movies) + "]}}";
	}

	static String allocineMovie(Film f) {
		return "{\"movie\":{\"code\":" + f.code() + ",\"title\":" + js(f.title()) + ",\"originalTitle\":" + js(f.originalTitle())
				+ ",\"productionYear\":" + js(f.year()) + ",\"release\":{\"releaseDate\":" + js(f.releaseDate()) + "}"
				+ ",\"runtime\":" + f.minutes() * 60 + ",\"genre\":[{\"$\":" + js(f.genre()) + "}]"
				+ ",\"synopsis\":" + js(f.synopsis()) + ",\"castingShort\":" + casting(f)
				+ (f.certificate().isEmpty() ? "" : ",\"movieCertificate\":{\"certificate\":{\"$\":" + js(f.certificate()) + "}}")
				+ ",\"poster\":{\"href\":" + js(allocinePoster(f)) + "}"
				+ ",\"trailer\":{\"href\":" + js("http://www.allocine.fr/" + trailerPath(f)) + "}"
				+ ",\"statistics\":{\"pressRating\":" + num(f.press()) + ",\"userRating\":" + num(f.user()) + "}}}";
	}

	static String casting(Film f) { return "{\"directors\":" + js(f.directors()) + ",\"actors\":" + js(f.actors()) + "}"; }
	static String allocinePoster(Film f) { return "http://images.allocine.fr/pictures/" + f.code() + ".jpg"; }
	static String trailerPath(Film f) { return "video/player_gen_cmedia=" + f.trailerMedia() + "&cfilm=" + f.code() + ".html"; }

	/** The Allociné film page (www.allocine.fr/film/fichefilm_gen_cfilm=CODE.html) with its trailer button. */
	static String allocinePage(Film f) {
		return "<!DOCTYPE html>\n<html lang=\"fr\">\n<head><meta charset=\"utf-8\">\n<title>" + h(f.title()) + "</title></head>\n<body>\n"
				+ "<h1>" + h(f.title()) + "</h1>\n<p>Date de sortie : " + frenchDate(f.releaseDate()) + " (" + f.minutes() + " min)</p>\n"
				+ "<p>De " + h(f.directors()) + " avec " + h(f.actors()) + "</p>\n"
				+ "<div class=\"btn_trailer\"><a class=\"btn\" href='" + trailerPath(f) + "'>Bande-annonce</a></div>\n"
				+ "<p>" + h(f.synopsis()) + "</p>\n</body>\n</html>\n";
	}

	// ---------------------------------------------------------------- IMDb (HTML)

	static String imdbFind(String q) {
		StringBuilder s = new StringBuilder("<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>Find - IMDb</title></head>\n<body>\n");
		List<Film> found = search(q);
		s.append("<h1 class=\"findHeader\">Results for \"").append(h(q)).append("\"</h1>\n<table class=\"findList\">\n");
		for (Film f : found)
			s.append("<tr><td class=\"result_text\"><a href=\"/title/").append(f.imdb()).append("/\">")
					.append(h(f.title())).append(" (").append(f.year()).append(")</a></td></tr>\n");
		if (found.isEmpty()) s.append("<tr><td class=\"findNoResults\">No results found.</td></tr>\n");
		return s.append("</table>\n</body>\n</html>\n").toString();
	}

	/** The IMDb title page, with the markers read by ParserImdbCom. */
	static String imdbPage(Film f) {
		String link = "http://www.imdb.com/title/" + f.imdb() + "/";
		StringBuilder s = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n");
		s.append("<title>").append(h(f.title())).append(" (").append(f.year()).append(") - IMDb</title>\n");
		s.append("<link rel=\"canonical\" href=\"").append(link).append("\" />\n</head>\n<body>\n<table><tr>\n");
		s.append("<td rowspan=\"2\" id=\"img_primary\"> <img src=\"http://www.imdb.com/images/").append(f.imdb())
				.append(".jpg\" height=\"240\" width=\"160\" alt=\"").append(h(f.title())).append(" Poster\" /></td>\n<td>\n");
		s.append("<h1 class=\"header\"><span itemprop=\"name\">").append(h(f.title())).append("</span></h1>\n");
		s.append("<span class=\"title-extra\">").append(h(f.originalTitle())).append(" <i>(original title)</i></span>\n");
		s.append("<div class=\"infobar\">\n");
		if (!f.imdbCertificate().isEmpty())
			s.append("<span class=\"us_cert\"><img src=\"http://www.imdb.com/images/cert.png\" class=\"absmiddle\" title=\"")
					.append(h(f.imdbCertificate())).append("\" alt=\"").append(h(f.imdbCertificate())).append("\" /></span>\n");
		s.append("<time itemprop=\"duration\" datetime=\"PT").append(f.minutes()).append("M\">").append(f.minutes()).append(" min</time>\n");
		s.append("<time itemprop=\"datePublished\" datetime=\"").append(f.releaseDate()).append("\">")
				.append(frenchDate(f.releaseDate())).append("</time>\n</div>\n");
		s.append("<div class=\"star-box\"><span itemprop=\"ratingValue\">").append(String.format(Locale.ROOT, "%.1f", f.user() * 2))
				.append("</span>/10</div>\n");
		s.append("<p itemprop=\"description\">").append(h(f.synopsis())).append("</p>\n");
		s.append("<div class=\"txt-block\"><h4 class=\"inline\">Director:</h4>\n");
		for (String d : names(f.directors()))
			s.append("<a href=\"/name/").append(slug(d)).append("/\" itemprop=\"director\">").append(h(d)).append("</a>\n");
		s.append("</div>\n<div class=\"txt-block\"><h4 class=\"inline\">Stars:</h4>\n");
		for (String a : names(f.actors()))
			s.append("<a href=\"/name/").append(slug(a)).append("/\" itemprop=\"actors\">").append(h(a)).append("</a>\n");
		s.append("</div>\n</td></tr></table>\n<div class=\"see-more inline canwrap\"><h4 class=\"inline\">Genres:</h4> <a href=\"/genre/")
				.append(slug(f.genre())).append("\">").append(h(f.genre())).append("</a></div>\n");
		return s.append("</body>\n</html>\n").toString();
	}

	// ---------------------------------------------------------------- shared helpers

	/** Films whose title, or whose original title, contains every word of q (case- and accent-insensitive). */
	static List<Film> search(String q) {
		List<String> w = words(q);
		return films.stream().filter(f -> !w.isEmpty() && (words(f.title()).containsAll(w) || words(f.originalTitle()).containsAll(w))).toList();
	}

	static List<String> words(String s) {
		String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
				.toLowerCase(Locale.ROOT).replace("œ", "oe").replace("æ", "ae");
		return Arrays.stream(n.split("[^a-z0-9]+")).filter(w -> !w.isEmpty()).toList();
	}

	static String param(String rawQuery, String name) {
		for (String kv : rawQuery.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			if (k.equals(name)) return i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
		}
		return "";
	}

	static List<String> names(String list) { return Arrays.stream(list.split(",")).map(String::trim).filter(n -> !n.isEmpty()).toList(); }

	static String frenchDate(String iso) {
		String[] p = iso.split("-");
		return Integer.parseInt(p[2]) + " " + MONTHS[Integer.parseInt(p[1]) - 1] + " " + p[0];
	}

	static String slug(String s) { return String.join("_", words(s)); }
	static String num(double d) { return String.format(Locale.ROOT, "%.1f", d); }

	static String h(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	static String js(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	/** A flat 160x240 PNG whose colour is derived from the requested host and path. */
	static byte[] poster(String key) throws Exception {
		BufferedImage img = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[160 * 240];
		Arrays.fill(pixels, 0x404040 | (key.hashCode() & 0xBFBFBF));
		img.setRGB(0, 0, 160, 240, pixels, 0, 160);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, String text) throws Exception {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
	}
}
