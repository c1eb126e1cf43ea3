package bbt.backend;

/** Backend replacement paths: The user's own plans: list, rename, cover, start date, stop order. */
class TripRoutes {

	static void register(Backend b) {
	}
}
