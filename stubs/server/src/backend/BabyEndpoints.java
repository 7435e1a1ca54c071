package backend;

/** The baby area's endpoints of the backend stand-in. */
final class BabyEndpoints {
	private BabyEndpoints() {
	}

	static void register(BackendServer server) {
	}
}
