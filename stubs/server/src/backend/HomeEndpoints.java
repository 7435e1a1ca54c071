package backend;

/** The home area's endpoints of the backend stand-in. */
final class HomeEndpoints {
	private HomeEndpoints() {
	}

	static void register(BackendServer server) {
	}
}
