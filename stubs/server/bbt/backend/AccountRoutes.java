package bbt.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths: password login, register, password recovery, avatar upload. */
class AccountRoutes {

	static void register(Backend b) {
		b.route("/api/login", r -> {
			JSONArray users = b.db.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if ((u.getString("email").equals(r.param("username")) || u.getString("nickname").equals(r.param("username")))
						&& u.getString("password").equals(r.param("password"))) {
					return reply(u);
				}
			}
			return Backend.error("账号或密码错误");
		});
		b.route("/api/register", r -> {
			JSONArray users = b.db.getJSONArray("users");
			if (b.find(users, "email", r.param("email")) != null) {
				return Backend.error("该邮箱已被注册");
			}
			String sid = "u" + (users.length() + 1);
			JSONObject u = new JSONObject().put("sid", sid).put("email", r.param("email"))
					.put("nickname", r.param("username")).put("password", r.param("password")).put("token", "tok-" + sid)
					.put("avatar", Backend.FILES + "avatar_default.png");
			users.put(u);
			return reply(u);
		});
		b.route("/api/findPassword", r -> b.find(b.db.getJSONArray("users"), "email", r.param("email")) == null
				? new JSONObject().put("status", "fail").put("desc", "该邮箱未注册")
				: new JSONObject().put("status", "success"));
		b.route("/api/upload/avatar", r -> {
			JSONObject u = b.userByToken(r.param("token"));
			if (u == null || !u.getString("sid").equals(r.param("sid"))) {
				return Backend.error("身份验证失败");
			}
			if (!r.files.containsKey("file")) {
				return Backend.error("没有收到头像文件");
			}
			u.put("avatar", b.store(r.files.get("file"), "avatar.jpg"));
			return new JSONObject().put("url", u.getString("avatar"));
		});
	}

	/** The reply of a login or a registration. */
	static JSONObject reply(JSONObject u) throws Exception {
		return new JSONObject().put("sid", u.getString("sid")).put("email", u.getString("email"))
				.put("nickname", u.getString("nickname")).put("token", u.getString("token"))
				.put("avatar", u.getString("avatar"));
	}
}
