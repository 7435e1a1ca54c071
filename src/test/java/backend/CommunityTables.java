package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The community tests' view of the stand-in's tables (BackendServer keeps table/find/where package-private). */
public final class CommunityTables {
	private CommunityTables() {
	}

	public static JsonArray table(BackendServer server, String name) {
		return server.table(name);
	}

	public static JsonObject find(BackendServer server, String table, String field, String value) {
		return server.find(table, field, value);
	}

	public static JsonArray where(BackendServer server, String table, String field, String value) {
		return server.where(table, field, value);
	}
}
