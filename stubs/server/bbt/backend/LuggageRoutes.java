package bbt.backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths: Luggage catalogue and editing. */
class LuggageRoutes {

	static void register(Backend b) {
		b.route("/api/luggages/getStaticList", r -> new JSONObject().put("luggages", b.db.getJSONArray("staticLuggages")));
		b.route("/api/luggages/edit", r -> {
			if (!owner(b, r.param("planSid"), r.param("token"))) {
				return Backend.error("没有修改这个方案的权限");
			}
			// data is the app's list [{"type":"T","name":"N"},...].
			JSONArray data = new JSONArray(r.param("data"));
			JSONObject byPlan = b.db.getJSONObject("luggages");
			int id = 0;
			for (Iterator<String> keys = byPlan.keys(); keys.hasNext();) {
				JSONArray list = byPlan.getJSONArray(keys.next());
				for (int i = 0; i < list.length(); i++) {
					id = Math.max(id, list.getJSONObject(i).getInt("id"));
				}
			}
			JSONArray luggages = new JSONArray();
			for (int i = 0; i < data.length(); i++) {
				luggages.put(new JSONObject().put("type", data.getJSONObject(i).getString("type")).put("id", ++id)
						.put("name", data.getJSONObject(i).getString("name")));
			}
			byPlan.put(r.param("planSid"), luggages);
			return new JSONObject().put("planSid", r.param("planSid")).put("updateTime", Backend.now());
		});
	}

	/** Whether the token's user owns the plan, as plans/update checks it. */
	static boolean owner(Backend b, String planSid, String token) throws Exception {
		JSONObject plan = b.plan(planSid);
		JSONObject user = b.userByToken(token);
		return plan != null && user != null && user.getString("sid").equals(plan.getString("userSid"));
	}
}
