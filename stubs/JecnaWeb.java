/*
 * Stand-in for the school's web site, which this program's machines can't reach. It is not that
 * site: it answers only the requests that xyz.valrania.JecnaParse makes, with the markup that its
 * selectors read, and renders every page from a plain data file (stubs/jecna.txt). It runs with
 * the JDK alone and listens on loopback:
 *
 *     java stubs/JecnaWeb.java <port> <data file>
 *
 * The program is pointed at it with -Djecna.url=http://127.0.0.1:<port>. The tests start it
 * in-process through start().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JecnaWeb {

	private static final String PROMPT = "Pro pokračování se přihlaste do systému";

	/** The data file's records, each split into its keyword and fields. */
	private final List<String[]> records = new ArrayList<>();
	/** Each session id and the login token of its last login form (null before one). */
	private final Map<String, String> sessions = new HashMap<>();
	private final Set<String> loggedIn = new HashSet<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Stand-in for the school's site on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Serves the data file on the port (0 picks a free one) until the server is stopped.
	 */
	public static HttpServer start(int port, Path data) throws IOException {
		JecnaWeb web = new JecnaWeb();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				web.records.add(line.split("\\|", -1));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", web::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String session = cookie(ex, "JSESSIONID");
		if (ex.getRequestMethod().equals("HEAD") || !sessions.containsKey(session)) {
			session = UUID.randomUUID().toString().replace("-", "");
			sessions.put(session, null);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
		}
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(200, -1);
			ex.close();
			return;
		}
		if (path.equals("/user/role")) {
			String token = UUID.randomUUID().toString();
			sessions.put(session, token);
			send(ex, 200, "<form method=\"post\" action=\"/user/login\">"
					+ "<input type=\"hidden\" name=\"token3\" value=\"" + token + "\">"
					+ "<input name=\"user\"><input name=\"pass\" type=\"password\"></form>");
			return;
		}
		if (path.equals("/user/login") && ex.getRequestMethod().equals("POST")) {
			Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String[] account = first("account");
			String token = sessions.get(session);
			if (token != null && token.equals(form.get("token3"))
					&& account[1].equals(form.get("user")) && account[2].equals(form.get("pass")))
				loggedIn.add(session);
			ex.getResponseHeaders().add("Location", "/");
			send(ex, 302, "");
			return;
		}
		if (!loggedIn.contains(session)) {
			send(ex, 200, "<p>" + PROMPT + "</p>");
			return;
		}
		switch (path) {
			case "/" -> send(ex, 200, "<p>Přihlášen: " + esc(first("account")[1]) + "</p>");
			case "/score/student" -> send(ex, 200, score());
			case "/timetable/class" -> send(ex, 200, timetable());
			case "/user-student/record-list" -> send(ex, 200, recordList());
			case "/absence/student" -> send(ex, 200, absenceList());
			default -> send(ex, 404, "<p>Not found</p>");
		}
	}

	/** One row a subject: "Name (ABBR)", then an a.score a grade; a trailing "s" is half weight. */
	private String score() {
		StringBuilder html = new StringBuilder("<table class=\"score\"><tr><th>Předmět</th><th>Známky</th></tr>");
		for (String[] r : all("grades")) {
			html.append("<tr><th>").append(esc(r[1])).append("</th><td>");
			for (String grade : r[2].trim().split(" +")) {
				if (grade.isEmpty())
					continue;
				boolean small = grade.endsWith("s");
				html.append("<a class=\"score").append(small ? " scoreSmall" : "").append("\" href=\"#\">")
					.append("<span class=\"value\">").append(esc(small ? grade.substring(0, grade.length() - 1) : grade))
					.append("</span></a>");
			}
			html.append("</td></tr>");
		}
		return html.append("</table>").toString();
	}

	/** A header row, then a row a day: its label and ten lessons. */
	private String timetable() {
		StringBuilder html = new StringBuilder("<table class=\"timetable\"><tr><th></th>");
		for (int i = 1; i <= 10; i++)
			html.append("<th>").append(i).append("</th>");
		html.append("</tr>");
		for (String[] r : all("day")) {
			html.append("<tr><th>").append(esc(r[1])).append("</th>");
			for (int i = 2; i < 12; i++) {
				String lesson = i < r.length ? r[i].trim() : "";
				html.append(lesson.isEmpty() ? "<td></td>" : "<td><span class=\"subject\">" + esc(lesson) + "</span></td>");
			}
			html.append("</tr>");
		}
		return html.append("</table>").toString();
	}

	private String recordList() {
		StringBuilder html = new StringBuilder("<ul class=\"list\">");
		for (String[] r : all("record"))
			html.append("<li><a class=\"item\" href=\"#\"><span class=\"")
				.append(r[1].equals("+") ? "sprite-icon-tick-16" : "sprite-icon-cross-16")
				.append("\"></span><span>").append(esc(r[2])).append("</span></a></li>");
		return html.append("</ul>").toString();
	}

	private String absenceList() {
		StringBuilder html = new StringBuilder("<table class=\"absence-list\">");
		for (String[] r : all("excuse"))
			html.append("<tr><td>").append(esc(r[1])).append("</td><td>").append(esc(r[2])).append("</td></tr>");
		return html.append("</table>").toString();
	}

	private List<String[]> all(String keyword) {
		List<String[]> found = new ArrayList<>();
		for (String[] r : records)
			if (r[0].equals(keyword))
				found.add(r);
		return found;
	}

	private String[] first(String keyword) {
		return all(keyword).get(0);
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name))
					return kv[1];
			}
		return null;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String field : body.split("&")) {
			String[] kv = field.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
