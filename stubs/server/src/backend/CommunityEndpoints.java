package backend;

/** The community area's endpoints of the backend stand-in. */
final class CommunityEndpoints {
	private CommunityEndpoints() {
	}

	static void register(BackendServer server) {
	}
}
