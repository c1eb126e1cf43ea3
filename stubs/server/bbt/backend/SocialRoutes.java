package bbt.backend;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement paths: QQ and Sina Weibo sign-in (the user of that open id, made on the first
 * sign-in) and bound accounts (db "connects": id, type, openId, openToken, userSid).
 */
class SocialRoutes {

	static int connects = 0;

	static void register(Backend b) {
		b.route("/api/loginFromQQ", r -> login(b, r, "qqOpenId"));
		b.route("/api/loginFromWeibo", r -> login(b, r, "weiboOpenId"));
		b.route("/api/connects/create", r -> {
			JSONObject u = b.userByToken(r.param("token"));
			if (u == null) {
				return Backend.error("请先登录");
			}
			if (r.param("openId").length() == 0 || r.param("type").length() == 0) {
				return Backend.error("绑定信息不完整");
			}
			JSONArray all = b.db.getJSONArray("connects");
			JSONObject c = null;
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				if (o.getString("userSid").equals(u.getString("sid")) && o.getString("type").equals(r.param("type"))
						&& o.getString("openId").equals(r.param("openId"))) {
					c = o;
				}
			}
			if (c == null) {
				c = new JSONObject().put("id", "c" + (++connects)).put("type", r.param("type"))
						.put("openId", r.param("openId")).put("userSid", u.getString("sid"));
				all.put(c);
			}
			c.put("openToken", r.param("openToken"));
			return new JSONObject().put("id", c.getString("id")).put("type", c.getString("type"));
		});
		b.route("/api/connects", r -> {
			JSONArray all = b.db.getJSONArray("connects");
			if (r.method.equals("POST")) {
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).getString("id").equals(r.param("id"))) {
						all.remove(i);
						return new JSONObject().put("id", r.param("id"));
					}
				}
				return Backend.error("绑定不存在");
			}
			JSONArray out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (c.getString("userSid").equals(r.param("userSid"))) {
					out.put(new JSONObject().put("type", c.getString("type")).put("id", c.getString("id")));
				}
			}
			return new JSONObject().put("connects", out);
		});
	}

	/**
	 * Signs in the user of the open id kept under the given key, making one on the first sign-in. A
	 * picture from elsewhere is not fetched: a new user gets the default avatar unless the given one
	 * is served here.
	 */
	static JSONObject login(Backend b, Backend.Request r, String key) throws Exception {
		if (r.param("openID").length() == 0 || r.param("token").length() == 0) {
			return Backend.error("授权信息不完整");
		}
		JSONArray users = b.db.getJSONArray("users");
		JSONObject u = b.find(users, key, r.param("openID"));
		if (u == null) {
			String sid = "u" + (users.length() + 1);
			String avatar = r.param("avatar").startsWith(Backend.FILES) ? r.param("avatar")
					: Backend.FILES + "avatar_default.png";
			String nickname = r.param("userName").length() > 0 ? r.param("userName") : sid;
			u = new JSONObject().put("sid", sid).put("email", "").put("nickname", nickname)
					.put("password", UUID.randomUUID().toString()).put("token", "tok-" + sid).put("avatar", avatar)
					.put(key, r.param("openID"));
			users.put(u);
		}
		return AccountRoutes.reply(u);
	}
}
