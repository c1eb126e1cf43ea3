package bbt.backend;

/** Backend replacement paths: Feedback. */
class MenuRoutes {

	static void register(Backend b) {
	}
}
