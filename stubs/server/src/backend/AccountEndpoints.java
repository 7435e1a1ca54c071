package backend;

/** The account area's endpoints of the backend stand-in. */
final class AccountEndpoints {
	private AccountEndpoints() {
	}

	static void register(BackendServer server) {
	}
}
