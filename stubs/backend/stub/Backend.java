// Stand-in for the app's REST backend, which can't be had here: a small HTTP server on this
// machine that serves the tutorials and app versions of its data file (tutorials.txt beside it),
// filtered for real. Run alone from the project's root: java stubs/backend/stub/Backend.java
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {

	public static final int PORT = 8765;
	public static final String CONTEXT = "/tutos/";
	public static final String DATA = "stubs/backend/stub/tutorials.txt";
	/** Field names of a tutorial, in the data file's order after its "tuto" tag. */
	private static final String[] KEYS = {"YTID", "Title", "Artist", "Style", "Difficulty", "chords", "Date"};

	private final List<String[]> tutorials = new ArrayList<String[]>();
	private final Map<String, String> versionEndDates = new HashMap<String, String>();
	private final HttpServer server;

	public Backend(Path data, int port) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] fields = line.split("\\|", -1);
			if (fields[0].equals("tuto")) {
				tutorials.add(Arrays.copyOfRange(fields, 1, fields.length));
			} else if (fields[0].equals("version")) {
				versionEndDates.put(fields[1], fields[2]);
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(CONTEXT, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new Backend(Paths.get(args.length > 0 ? args[0] : DATA), PORT);
		System.out.println("Backend stand-in on http://localhost:" + PORT + CONTEXT);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String service = exchange.getRequestURI().getPath().substring(CONTEXT.length());
		int status = 200;
		String body;
		if (service.equals("version")) {
			String endDate = versionEndDates.get(query.get("code"));
			if (endDate == null) {
				status = 404;
				body = "{\"error\":\"unknown version\"}";
			} else {
				body = "{\"end_date\":" + quote(endDate) + "}";
			}
		} else if (!service.isEmpty()) {
			status = 404;
			body = "{\"error\":\"unknown service\"}";
		} else if ("style".equals(query.get("query"))) {
			Set<String> styles = new LinkedHashSet<String>();
			for (String[] tuto : tutorials) {
				styles.add(tuto[3]);
			}
			List<String> quoted = new ArrayList<String>();
			for (String style : styles) {
				quoted.add(quote(style));
			}
			body = "[" + String.join(",", quoted) + "]";
		} else {
			List<String> rows = new ArrayList<String>();
			for (String[] tuto : tutorials) {
				if (contains(tuto[1], query.get("title")) && contains(tuto[2], query.get("artist"))
						&& oneOf(tuto[4], query.get("difficulty")) && oneOf(tuto[3], query.get("style"))) {
					List<String> members = new ArrayList<String>();
					for (int i = 0; i < KEYS.length; i++) {
						members.add(quote(KEYS[i]) + ":" + quote(tuto[i]));
					}
					rows.add("{" + String.join(",", members) + "}");
				}
			}
			body = "[" + String.join(",", rows) + "]";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** An absent filter accepts all; else a case-insensitive substring match. */
	private static boolean contains(String value, String filter) {
		return filter == null || value.toLowerCase().contains(filter.toLowerCase());
	}

	/** An absent filter accepts all; else the value must be one of the comma list. */
	private static boolean oneOf(String value, String filter) {
		return filter == null || Arrays.asList(filter.split(",")).contains(value);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
