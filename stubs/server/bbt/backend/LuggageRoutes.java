package bbt.backend;

/** Backend replacement paths: Luggage catalogue and editing. */
class LuggageRoutes {

	static void register(Backend b) {
	}
}
