/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * An HTTP server on 127.0.0.1: JSON services under /rest/ (registered by the *Routes classes), uploads
 * (loginUser/uploadFile), the store page VersionUpdateService reads (/store/apps/details?id=<package>), the
 * redirect to an additional service's page (/getAdditionalServiceUrl.html), and files for every other GET path:
 * an upload, a file under standin/files/, or a plain PNG of one colour chosen by its name for an image path that
 * the seed data names; any other path is not found.
 * The store is seed.json, loaded in memory at start; the services read and change it for the server's life.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {

	private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
	private static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();
	private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
	/** Every image path that a seed file names; these are answered with a plain PNG. */
	private static final Set<String> SEED_IMAGES = new HashSet<>();
	/** Ids handed out by nextId start above every id the seed files use. */
	private static final int FIRST_FREE_ID = 1000;
	private static int lastId;
	private static JSONObject store;
	/** The server that runs now, or null. */
	private static StandInServer running;

	private final HttpServer mHttp;
	private final ExecutorService mExecutor;

	private StandInServer(HttpServer http, ExecutorService executor) {
		mHttp = http;
		mExecutor = executor;
	}

	public static synchronized StandInServer start(int port) throws IOException {
		ENDPOINTS.clear();
		SESSIONS.clear();
		UPLOADS.clear();
		SEED_IMAGES.clear();
		lastId = FIRST_FREE_ID;
		try {
			store = new JSONObject(resource("/standin/seed.json"));
		} catch (JSONException e) {
			throw new IOException("Bad seed.json", e);
		}
		collectImages(store);
		for (String seed : new String[] {"committee.json", "epapers.json", "halls.json", "members.json"}) {
			collectImages(HallRoutes.seed(seed));
		}
		NewsRoutes.register();
		AccountRoutes.register();
		AuthoringRoutes.register();
		ReporterRoutes.register();
		HallRoutes.register();
		CommitteeRoutes.register();
		MemberRoutes.register();
		EpaperRoutes.register();
		on("loginUser/uploadFile", StandInServer::upload);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ExecutorService executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.createContext("/", StandInServer::handle);
		http.start();
		running = new StandInServer(http, executor);
		return running;
	}

	public int port() {
		return mHttp.getAddress().getPort();
	}

	public static StandInServer running() {
		return running;
	}

	public void stop() {
		running = null;
		mHttp.stop(0);
		mExecutor.shutdownNow();
	}

	/** Registers the service for the exact path after "/rest/". */
	public static void on(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	/** The in-memory store: seed.json as loaded, with every change made since. */
	public static JSONObject store() {
		return store;
	}

	public static String enterpriseId() {
		return String.valueOf(store.optJSONObject("enterprise").optInt("enterpriseId"));
	}

	public static synchronized int nextId() {
		return ++lastId;
	}

	/** The generic reply the app's BaseParser reads. */
	public static JSONObject result(int responseCode, String response) {
		try {
			return new JSONObject().put("responseCode", responseCode).put("response", response);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The logged-in user (an entry of the store's "users") for the call's AUTH_TOKEN, or null. */
	public static JSONObject userFor(Call call) {
		String token = call.header("AUTH_TOKEN");
		return token == null ? null : SESSIONS.get(token);
	}

	static String openSession(JSONObject user) {
		String token = UUID.randomUUID().toString();
		SESSIONS.put(token, user);
		return token;
	}

	static boolean closeSession(Call call) {
		String token = call.header("AUTH_TOKEN");
		return token != null && SESSIONS.remove(token) != null;
	}

	/** Finds the entry of an array whose key has the given numeric value, or null. */
	public static JSONObject find(JSONArray array, String key, long value) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null && item.optLong(key, Long.MIN_VALUE) == value) {
				return item;
			}
		}
		return null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String rawPath = exchange.getRequestURI().getRawPath();
			byte[] body = readAll(exchange.getRequestBody());
			String path = URLDecoder.decode(rawPath, "UTF-8");
			if (path.startsWith("/rest/")) {
				Call call = new Call(exchange.getRequestMethod(), path.substring(6),
						exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
				Endpoint endpoint = ENDPOINTS.get(call.path);
				Object answer;
				if (endpoint == null) {
					call.status = 404;
					answer = result(404, "No service " + call.path);
				} else {
					synchronized (StandInServer.class) {
						answer = endpoint.answer(call);
					}
				}
				if (answer instanceof byte[]) {
					send(exchange, call.status, "image/png", (byte[]) answer);
				} else {
					send(exchange, call.status, "application/json; charset=utf-8",
							String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.equals("/store/apps/details")) {
				Call call = new Call("GET", path, exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders(), body);
				String version = store.getJSONObject("storeVersions").optString(String.valueOf(call.query("id")), null);
				if (version == null) {
					notFound(exchange);
				} else {
					String page = "<html><head><title>" + call.query("id") + "</title></head><body>"
							+ "<div itemprop=\"softwareVersion\"> " + version + " </div></body></html>";
					send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.equals("/getAdditionalServiceUrl.html")) {
				Call call = new Call("GET", path, exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders(), body);
				String url = additionalServiceUrl(call);
				if (url == null) {
					send(exchange, 404, "text/html; charset=utf-8",
							"<html><body>No such service</body></html>".getBytes(StandardCharsets.UTF_8));
				} else {
					exchange.getResponseHeaders().set("Location", url);
					send(exchange, 302, "text/html; charset=utf-8", new byte[0]);
				}
			} else {
				String name = path.substring(1);
				byte[] data = UPLOADS.get(name);
				InputStream file = name.contains("..") ? null
						: StandInServer.class.getResourceAsStream("/standin/files/" + name);
				if (data == null && file != null) {
					data = readAll(file);
				}
				if (data != null) {
					String type = URLConnection.guessContentTypeFromName(name);
					send(exchange, 200, type == null ? "application/octet-stream" : type, data);
				} else if (SEED_IMAGES.contains(name)) {
					send(exchange, 200, "image/png", png(name));
				} else {
					notFound(exchange);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "application/json; charset=utf-8",
					result(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/**
	 * Where an additional service's page is on this server: the serviceUrl of the configuration's service entry
	 * with the query's serviceId and serviceType, or null when the enterprise or the service is not there.
	 */
	private static String additionalServiceUrl(Call call) throws JSONException {
		if (!NewsRoutes.ourEnterprise(call.query("enterpriseId"))) {
			return null;
		}
		JSONObject services = store.getJSONObject("configuration").getJSONObject("serviceBeans");
		for (Iterator<String> keys = services.keys(); keys.hasNext(); ) {
			JSONObject service = services.getJSONObject(keys.next());
			if (service.getInt("id") == call.queryLong("serviceId", -1)
					&& service.getInt("serviceType") == call.queryLong("serviceType", -1) && service.has("serviceUrl")) {
				return call.baseUrl() + service.getString("serviceUrl");
			}
		}
		return null;
	}

	/** loginUser/uploadFile: stores each multipart file and answers [{uuidName, fileName}] in the parts' order. */
	private static Object upload(Call call) throws JSONException {
		if (userFor(call) == null) {
			call.status = 401;
			return result(3009, "Session expired, please log in again");
		}
		JSONArray answer = new JSONArray();
		for (Call.Part part : call.parts()) {
			if (part.fileName == null) {
				continue;
			}
			int dot = part.fileName.lastIndexOf('.');
			String uuidName = UUID.randomUUID() + (dot >= 0 ? part.fileName.substring(dot).toLowerCase() : "");
			UPLOADS.put(uuidName, part.data);
			answer.put(new JSONObject().put("uuidName", uuidName).put("fileName", part.fileName));
		}
		return answer;
	}

	/** Adds each string in a seed file's JSON that names an image to SEED_IMAGES. */
	private static void collectImages(Object json) {
		if (json instanceof JSONObject) {
			for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
				collectImages(((JSONObject) json).opt(keys.next()));
			}
		} else if (json instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				collectImages(((JSONArray) json).opt(i));
			}
		} else if (json instanceof String) {
			String type = URLConnection.guessContentTypeFromName((String) json);
			if (type != null && type.startsWith("image/")) {
				SEED_IMAGES.add((String) json);
			}
		}
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		send(exchange, 404, "text/html; charset=utf-8",
				"<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static String resource(String name) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("Missing " + name);
		}
		return new String(readAll(in), StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	/** A 320x200 PNG of one colour taken from the name, so different pictures look different. */
	static byte[] png(String name) throws IOException {
		int width = 320, height = 200;
		int rgb = colour((name.hashCode() & 0xffff) * 6.0 / 65536);
		byte[] raw = new byte[height * (1 + width * 3)];
		for (int y = 0, i = 0; y < height; y++) {
			raw[i++] = 0;
			for (int x = 0; x < width; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			packed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
				.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/** A light colour on the colour wheel at the given sixth (0..6). */
	private static int colour(double sixth) {
		int section = (int) sixth, low = 110, high = 220;
		int rise = (int) (low + (high - low) * (sixth - section)), fall = high + low - rise;
		int[][] order = {{high, rise, low}, {fall, high, low}, {low, high, rise},
				{low, fall, high}, {rise, low, high}, {high, low, fall}};
		int[] c = order[section % 6];
		return c[0] << 16 | c[1] << 8 | c[2];
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(name);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** Starts the stand-in on the port given as the first argument and serves until the process ends. */
	public static void main(String[] args) throws Exception {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in server on 127.0.0.1:" + server.port());
		Thread.currentThread().join();
	}
}
