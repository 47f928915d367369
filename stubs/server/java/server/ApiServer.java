/*
 * Stand-in for the app's own server, which is not available: one backend for the names the app calls
 * over plain http (alarm-api.example, api.alarmvendor.example, alarm-app.example, alarm-service.example,
 * news-api.example; map them with -Djdk.net.hosts.file=stubs/hosts). It hands out install ids, geocodes
 * places, gives today's weather and the news, and stands in for the SNS sign-in and posting: the sign-in
 * page links the account itself and posts are only recorded.
 * Data: places.csv and news.csv in stubs/server (from the working directory). Listens on 127.0.0.1:80,
 * the port of the app's URLs. Not served: https (RegWeibo's sign-in URL).
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * start() builds a single instance per JVM: the constructor loads the place and news rows from the
 * CSV files, and listen() returns once the daemon dispatcher thread has started the HttpServer.
 * Every request goes through handle(), which merges the URL query with any POST form body into one
 * map (body fields win) and picks a reply by path. /api/init issues ids and the allow page links
 * an (id, snsType) pair. /api/post then accepts only a known, linked pair and stores its fields,
 * so the n-th stored post is served at /post/n. Bad numbers in the request or the data give 400,
 * and other runtime failures give 500.
 */
public class ApiServer {
	private static ApiServer running;

	private final Set<String> ids = ConcurrentHashMap.newKeySet();       // install ids handed out by /api/init
	private final Set<String> links = ConcurrentHashMap.newKeySet();     // "id snsType" of linked accounts
	private final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>()); // form fields of every recorded post, in order
	private final List<String[]> places = new ArrayList<>();
	private final List<String[]> news = new ArrayList<>();

	private ApiServer() throws IOException {
		Path dir = Paths.get("stubs/server");
		read(dir.resolve("places.csv"), places, 9);
		read(dir.resolve("news.csv"), news, 4);
	}

	private static void read(Path file, List<String[]> rows, int fields) throws IOException {
		for (String line : Files.readAllLines(file, UTF_8))
			if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(",", fields));
	}

	/** Starts the server once per JVM (daemon threads) and returns it. */
	public static synchronized ApiServer start() {
		if (running == null) {
			try {
				ApiServer s = new ApiServer();
				s.listen();
				running = s;
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("ApiServer did not start: " + e, e);
			}
		}
		return running;
	}

	public static void main(String[] a) throws InterruptedException {
		start();
		System.out.println("ApiServer on 127.0.0.1:80");
		Thread.currentThread().join();
	}

	private void listen() throws IOException, InterruptedException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		}));
		Thread t = new Thread(http::start); // the dispatcher thread inherits daemon from its starter
		t.setDaemon(true);
		t.start();
		t.join();
	}

	/** A new install id, as /api/init hands out. */
	public String newId() {
		String id = UUID.randomUUID().toString().replace("-", "");
		ids.add(id);
		return id;
	}

	/** Links the account of id (taken as issued) for snsType, as the sign-in page does. */
	public void link(String id, String snsType) {
		ids.add(id);
		links.add(id + " " + snsType);
	}

	public boolean isLinked(String id, String snsType) {
		return links.contains(id + " " + snsType);
	}

	/** The recorded posts: the form fields of each successful /api/post, oldest first. */
	public List<Map<String, String>> posts() {
		synchronized (posts) {
			return new ArrayList<>(posts);
		}
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			Map<String, String> q = form(x.getRequestURI().getRawQuery());
			if ("POST".equals(x.getRequestMethod())) q.putAll(form(new String(x.getRequestBody().readAllBytes(), UTF_8)));
			String path = x.getRequestURI().getPath(), sns = q.getOrDefault("snsType", ""), id = q.getOrDefault("id", "");
			String[] p;
			switch (path) {
			case "/api/init":
				json(x, 200, "{\"id\":" + s(newId()) + "}");
				break;
			case "/api/location":
			case "/api/location/":
				if (q.containsKey("lat")) {
					p = nearest(q);
					json(x, 200, "{\"country\":" + s(p[0]) + ",\"state\":" + s(p[1]) + ",\"city\":" + s(p[2]) + ",\"lat\":"
							+ s(p[3]) + ",\"lon\":" + s(p[4]) + ",\"timezone\":" + s(p[5]) + "}");
					break;
				}
				p = places.stream().filter(r -> r[0].equals(q.get("country")) && r[1].equals(q.getOrDefault("state", ""))
						&& r[2].equals(q.get("city"))).findFirst().orElse(null);
				if (p == null) json(x, 404, "{\"error\":\"unknown place\"}");
				else json(x, 200, "{\"lat\":" + s(p[3]) + ",\"lon\":" + s(p[4]) + ",\"timezone\":" + s(p[5]) + "}");
				break;
			case "/api/weather":
				p = nearest(q);
				json(x, 200, "{\"conditions\":" + Integer.parseInt(p[6]) + ",\"temperature\":{\"high\":" + temp(p[7])
						+ ",\"low\":" + temp(p[8]) + "}}");
				break;
			case "/api/getnews":
				String lang = news.stream().anyMatch(r -> r[1].equals(q.get("lang"))) ? q.get("lang") : "en";
				p = news.stream().filter(r -> r[1].equals(lang))
						.max((a, b) -> Integer.compare(Integer.parseInt(a[0]), Integer.parseInt(b[0]))).orElseThrow();
				json(x, 200, "{\"data\":{\"id\":" + Integer.parseInt(p[0]) + ",\"url\":" + s(p[2]) + "}}");
				break;
			case "/api/post":
				if (!ids.contains(id)) json(x, 200, "{\"result\":\"failed\"}");
				else if (!isLinked(id, sns)) json(x, 200, "{\"result\":\"auth\"}");
				else {
					int n;
					synchronized (posts) {
						posts.add(q);
						n = posts.size();
					}
					json(x, 200, "{\"result\":\"success\",\"url\":" + s("http://alarm-app.example/post/" + n) + "}");
				}
				break;
			case "/api/auth":
				String back = "snsType=" + URLEncoder.encode(sns, UTF_8);
				html(x, "Sign in to " + sns, "<p>The alarm clock asks to post your wake-up on " + h(sns) + ".</p>"
						+ "<p><a href=\"/api/auth/allow?" + h(back) + "&amp;id=" + h(URLEncoder.encode(id, UTF_8)) + "\">Allow</a></p>"
						+ "<p><a href=\"/api/auth/failed?" + h(back) + "\">Cancel</a></p>");
				break;
			case "/api/auth/allow":
				boolean ok = ids.contains(id) && !sns.isEmpty();
				if (ok) link(id, sns);
				x.getResponseHeaders().set("Location", (ok ? "/api/auth/success?" : "/api/auth/failed?") + "snsType=" + URLEncoder.encode(sns, UTF_8));
				send(x, 302, "text/html", "");
				break;
			case "/api/auth/success":
				html(x, "Linked", "<p>Your " + h(sns) + " account is linked.</p>");
				break;
			case "/api/auth/failed":
				html(x, "Not linked", "<p>Your " + h(sns) + " account was not linked.</p>");
				break;
			default:
				p = news.stream().filter(r -> URI.create(r[2]).getPath().equals(path)).findFirst().orElse(null);
				if (p != null) html(x, p[3], "<h1>" + h(p[3]) + "</h1>");
				else if (path.matches("/post/\\d+") && Integer.parseInt(path.substring(6)) <= posts.size()) {
					Map<String, String> f = posts.get(Integer.parseInt(path.substring(6)) - 1);
					html(x, "Post", "<p>Woke up at " + h(f.get("time")) + " in " + h(f.get("city")) + ".</p><p>" + h(f.get("message")) + "</p>");
				}
				else send(x, 404, "text/plain", "not found");
			}
		} catch (NumberFormatException e) {
			send(x, 400, "text/plain", "bad number: " + e.getMessage());
		} catch (RuntimeException e) {
			send(x, 500, "text/plain", e.toString());
		}
	}

	/** The place of the data file nearest to the query's lat and lon (great-circle distance). */
	private String[] nearest(Map<String, String> q) {
		double la = Math.toRadians(Double.parseDouble(q.getOrDefault("lat", ""))),
				lo = Math.toRadians(Double.parseDouble(q.getOrDefault("lon", "")));
		String[] best = null;
		double min = Double.MAX_VALUE;
		for (String[] r : places) {
			double rla = Math.toRadians(Double.parseDouble(r[3])), rlo = Math.toRadians(Double.parseDouble(r[4]));
			double d = Math.pow(Math.sin((rla - la) / 2), 2) + Math.cos(la) * Math.cos(rla) * Math.pow(Math.sin((rlo - lo) / 2), 2);
			if (d < min) {
				min = d;
				best = r;
			}
		}
		return best;
	}

	private static String temp(String celsius) {
		int c = Integer.parseInt(celsius);
		return "{\"f\":" + Math.round(c * 9 / 5.0 + 32) + ",\"c\":" + c + "}";
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw != null && !raw.isEmpty())
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
			}
		return m;
	}

	private static String s(String v) {
		return "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String h(String v) {
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void json(HttpExchange x, int code, String body) throws IOException {
		send(x, code, "application/json", body);
	}

	private static void html(HttpExchange x, String title, String body) throws IOException {
		send(x, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + h(title) + "</title></head><body>" + body + "</body></html>");
	}

	private static void send(HttpExchange x, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}
}
