package cn.com.p2m.mornstar.jtjy.fragment.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer;

import java.lang.reflect.Method;

/** What the backend stand-in holds, for the home tests (its table and find are package-private). */
public final class HomeBackend {
	private HomeBackend() {
	}

	public static JsonArray table(BackendServer backend, String name) {
		return (JsonArray) call(backend, "table", new Class<?>[] { String.class }, name);
	}

	public static JsonObject find(BackendServer backend, String table, String field, String value) {
		return (JsonObject) call(backend, "find", new Class<?>[] { String.class, String.class, String.class }, table, field, value);
	}

	private static Object call(BackendServer backend, String name, Class<?>[] types, Object... args) {
		try {
			Method method = BackendServer.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(backend, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
