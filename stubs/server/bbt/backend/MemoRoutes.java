package bbt.backend;

/** Backend replacement paths: Day and stop memos, memo photos. */
class MemoRoutes {

	static void register(Backend b) {
	}
}
