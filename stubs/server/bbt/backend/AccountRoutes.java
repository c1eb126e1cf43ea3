package bbt.backend;

/** Backend replacement paths: password login, register, password recovery, avatar upload. */
class AccountRoutes {

	static void register(Backend b) {
	}
}
