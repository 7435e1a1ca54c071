package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend (config/AppURL.java), which does not exist here.
 * Serves POST /iys/<path> with form-encoded parameters and answers in the app's JSON convention:
 * {"status":{"code":1,"message":...},"result":...,"page":...}. State lives in memory and is seeded
 * from stubs/data/seed.json. Runs in-process (tests, the start) or alone: main(port).
 *
 * Each area registers its endpoints from its own file beside this one. Tables are the seed's arrays
 * (members, babies, knowledge, questions, ...); rows that belong to a user carry "userId". Paged
 * lists take pageNo (1-based, default 1) and pageSize (default 10) and answer
 * "page":{number,size,firstPage,lastPage}, where number is the page served.
 */
public class BackendServer {
	/** One endpoint: form parameters in, reply object (with "status") out. */
	public interface Endpoint {
		JsonObject handle(Map<String, String> params);
	}

	private static final String ROOT = "/iys/";
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final JsonObject seed;
	/** Discover sections each user shows on the home tab (userId to "1,3,5"). */
	final Map<String, String> indexConfigs = new HashMap<>();
	/** Pictures uploaded as Base64, served at image/<index>. */
	private final List<byte[]> images = new ArrayList<>();
	private HttpServer server;

	public BackendServer() {
		seed = loadSeed();
		endpoints.put("indexToApp/fenleiToApp", params -> {
			JsonObject result = new JsonObject();
			result.add("dictionarieList", seed.get("categories"));
			return ok("成功", result);
		});
		endpoints.put("appIndexConfigToApp/addAppIndexConfig", params -> {
			indexConfigs.put(params.get("userId"), params.getOrDefault("configId", ""));
			return status(1, "保存成功");
		});
		endpoints.put("appIndexConfigToApp/getAppIndexConfig", params -> {
			JsonObject result = new JsonObject();
			result.addProperty("configId", indexConfigs.getOrDefault(params.get("userId"), ""));
			return ok("成功", result);
		});
		endpoints.put("praiseToApp/addPraise", params -> react("praises", params.get("praiseObjectId"), params, "点赞成功", "您已经赞过了"));
		endpoints.put("collectApp/addCollect", params -> react("collects", params.get("collectObjId"), params, "收藏成功", "您已经收藏过了"));
		AccountEndpoints.register(this);
		HomeEndpoints.register(this);
		HealthEndpoints.register(this);
		BabyEndpoints.register(this);
		CommunityEndpoints.register(this);
	}

	/** Registers an endpoint under its path in config/AppURL.java, without a leading slash. */
	void endpoint(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** The seed's array of that name, created empty when the seed has none; rows are changed in place. */
	public JsonArray table(String name) {
		if (!seed.has(name)) {
			seed.add(name, new JsonArray());
		}
		return seed.getAsJsonArray(name);
	}

	/** The seed's entry of that name, such as the "about" object. */
	JsonElement seed(String name) {
		return seed.get(name);
	}

	/** The first row whose field has that value (compared as text), or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement row : table(table)) {
			JsonElement cell = row.getAsJsonObject().get(field);
			if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/** The rows whose field has that value (compared as text), in table order. */
	public JsonArray where(String table, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : table(table)) {
			JsonElement cell = row.getAsJsonObject().get(field);
			if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** One more than the largest id the table holds in that field. */
	public long nextId(String table, String idField) {
		long max = 0;
		for (JsonElement row : table(table)) {
			max = Math.max(max, row.getAsJsonObject().get(idField).getAsLong());
		}
		return max + 1;
	}

	/** The rows of the requested page (pageNo, pageSize). */
	static JsonArray slice(JsonArray rows, Map<String, String> params) {
		int size = pageSize(params);
		JsonArray page = new JsonArray();
		for (int i = (pageNo(params) - 1) * size; i >= 0 && i < rows.size() && page.size() < size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	/** The "page" object for the requested page of rows. */
	static JsonObject page(JsonArray rows, Map<String, String> params) {
		int number = pageNo(params);
		int size = pageSize(params);
		JsonObject page = new JsonObject();
		page.addProperty("number", number);
		page.addProperty("size", size);
		page.addProperty("firstPage", number <= 1);
		page.addProperty("lastPage", (long) number * size >= rows.size());
		return page;
	}

	/** A paged list reply: result {listName: the requested page of rows} and its "page". */
	static JsonObject paged(String message, String listName, JsonArray rows, Map<String, String> params) {
		JsonObject result = new JsonObject();
		result.add(listName, slice(rows, params));
		JsonObject reply = ok(message, result);
		reply.add("page", page(rows, params));
		return reply;
	}

	/** The rows by that date field (ms), newest first; of two rows of the same time the later added first. */
	static JsonArray newestFirst(JsonArray rows, String dateField) {
		List<JsonElement> sorted = new ArrayList<>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			sorted.add(rows.get(i));
		}
		sorted.sort(Comparator.comparingLong((JsonElement row) -> row.getAsJsonObject().get(dateField).getAsLong()).reversed());
		JsonArray result = new JsonArray();
		sorted.forEach(result::add);
		return result;
	}

	private static int pageNo(Map<String, String> params) {
		return Integer.parseInt(params.getOrDefault("pageNo", "1"));
	}

	private static int pageSize(Map<String, String> params) {
		return Integer.parseInt(params.getOrDefault("pageSize", "10"));
	}

	/** How many users praised or collected ("praises", "collects") the object of that type. */
	int count(String reactions, String type, String objectId) {
		int count = 0;
		for (JsonElement row : where(reactions, "objectId", objectId)) {
			count += row.getAsJsonObject().get("type").getAsString().equals(type) ? 1 : 0;
		}
		return count;
	}

	/** Whether the user praised or collected the object of that type. */
	boolean reacted(String reactions, String type, String objectId, String userId) {
		for (JsonElement row : where(reactions, "userId", userId)) {
			JsonObject reaction = row.getAsJsonObject();
			if (reaction.get("type").getAsString().equals(type) && reaction.get("objectId").getAsString().equals(objectId)) {
				return true;
			}
		}
		return false;
	}

	/** Records the user's praise or collect of an object once (type 1 knowledge, 2 question, 3 post, 4 video). */
	private JsonObject react(String reactions, String objectId, Map<String, String> params, String done, String again) {
		String userId = params.get("userId");
		String type = params.get("type");
		if (reacted(reactions, type, objectId, userId)) {
			return status(0, again);
		}
		JsonObject reaction = new JsonObject();
		reaction.addProperty("userId", Long.parseLong(userId));
		reaction.addProperty("type", Integer.parseInt(type));
		reaction.addProperty("objectId", Long.parseLong(objectId));
		reaction.addProperty("date", System.currentTimeMillis());
		table(reactions).add(reaction);
		return status(1, done);
	}

	/** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(ROOT.length()).replaceAll("^/+", "");
		if (path.startsWith("image/")) {
			serveImage(exchange, path.substring("image/".length()));
			return;
		}
		Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
		params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		JsonObject reply = reply(path, params);
		int httpStatus = reply == null ? 404 : 200;
		if (reply == null) {
			reply = status(404, "no such path: " + path);
		}
		byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(httpStatus, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized void serveImage(HttpExchange exchange, String index) throws IOException {
		byte[] image = index.matches("\\d+") && Integer.parseInt(index) < images.size() ? images.get(Integer.parseInt(index)) : null;
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(image == null ? new byte[0] : image);
		}
	}

	/** Keeps a Base64 picture and gives the URL it is then served at. */
	String storeImage(String base64) {
		images.add(Base64.getMimeDecoder().decode(base64));
		return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT + "image/" + (images.size() - 1);
	}

	/** The reply of the endpoint at path, or null when there is none. */
	public synchronized JsonObject reply(String path, Map<String, String> params) {
		Endpoint endpoint = endpoints.get(path);
		return endpoint == null ? null : endpoint.handle(params);
	}

	static Map<String, String> parseForm(String form) {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	static JsonObject status(int code, String message) {
		JsonObject status = new JsonObject();
		status.addProperty("code", code);
		status.addProperty("message", message);
		JsonObject reply = new JsonObject();
		reply.add("status", status);
		return reply;
	}

	static JsonObject ok(String message, JsonElement result) {
		JsonObject reply = status(1, message);
		reply.add("result", result);
		return reply;
	}

	private static JsonObject loadSeed() {
		InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stubs/data/seed.json unreadable", e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in on http://127.0.0.1:" + port + ROOT);
	}
}
