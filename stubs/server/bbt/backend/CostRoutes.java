package bbt.backend;

/** Backend replacement paths: Costs: create, update, delete. */
class CostRoutes {

	static void register(Backend b) {
	}
}
