package backend;

/** The health area's endpoints of the backend stand-in. */
final class HealthEndpoints {
	private HealthEndpoints() {
	}

	static void register(BackendServer server) {
	}
}
