/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * One request as the endpoints see it: method, path after "/rest/", query, headers, body, and the status to answer.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.Headers;

public final class Call {

	public final String method, path;
	public final byte[] body;
	public int status = 200;
	private final Map<String, String> mQuery = new HashMap<>();
	private final Headers mHeaders;

	Call(String method, String path, String rawQuery, Headers headers, byte[] body) {
		this.method = method;
		this.path = path;
		this.mHeaders = headers;
		this.body = body;
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				mQuery.put(decode(name), decode(value));
			}
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** The URL-decoded query parameter, or null. */
	public String query(String name) {
		return mQuery.get(name);
	}

	/** A query parameter as a long, or the fallback when absent or not a number. */
	public long queryLong(String name, long fallback) {
		try {
			return Long.parseLong(query(name).trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** A header, looked up case-insensitively. */
	public String header(String name) {
		return mHeaders.getFirst(name);
	}

	/** "http://host:port/" as the app addressed this server; relative paths under it are served as files. */
	public String baseUrl() {
		return "http://" + header("Host") + "/";
	}

	public String text() {
		return body == null ? "" : new String(body, StandardCharsets.UTF_8);
	}

	/** The body parsed as a JSON object, or an empty object. */
	public JSONObject json() {
		try {
			return new JSONObject(text());
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The body parsed as a JSON array, or an empty array. */
	public JSONArray jsonArray() {
		try {
			return new JSONArray(text());
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/** One part of a multipart/form-data body. */
	public static final class Part {
		public final String name, fileName;
		public final byte[] data;

		Part(String name, String fileName, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** The parts of a multipart/form-data body, in order; empty when the body is not multipart. */
	public List<Part> parts() {
		List<Part> parts = new ArrayList<>();
		String type = header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0 || body == null) {
			return parts;
		}
		String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, marker, 0);
		while (start >= 0) {
			int headStart = start + marker.length;
			if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
				break;
			}
			headStart += 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			int next = indexOf(body, marker, headStart);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
			parts.add(new Part(param(head, "name"), param(head, "filename"), data.toByteArray()));
			start = next;
		}
		return parts;
	}

	private static String param(String head, String name) {
		for (String line : head.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition")) {
				for (String item : line.split(";")) {
					String[] pair = item.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equalsIgnoreCase(name)) {
						return pair[1].replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
