package bbt.backend;

/** Backend replacement paths: QQ and Sina Weibo sign-in, bound accounts. */
class SocialRoutes {

	static void register(Backend b) {
	}
}
