package backend;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend (config/AppURL.java), which does not exist here.
 * Serves POST /iys/<path> with form-encoded parameters and answers in the app's JSON convention:
 * {"status":{"code":1,"message":...},"result":...,"page":...}. State lives in memory and is seeded
 * from stubs/data/seed.json. Runs in-process (tests, the start) or alone: main(port).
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
	private final Map<String, String> indexConfigs = new HashMap<>();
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
