package bbt.backend;

/** Backend replacement paths: Hot plans, search and collections. */
class HotRoutes {

	static void register(Backend b) {
	}
}
