package backend;

import com.google.gson.JsonArray;

/** The account tests' access to the stand-in's tables (BackendServer keeps table/nextId package-private). */
public final class AccountTables {
	private AccountTables() {
	}

	public static JsonArray table(BackendServer server, String name) {
		return server.table(name);
	}

	public static long nextId(BackendServer server, String table) {
		return server.nextId(table, "objectId");
	}
}
