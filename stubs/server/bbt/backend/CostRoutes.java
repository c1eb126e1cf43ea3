package bbt.backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths: Costs: create, update, delete. */
class CostRoutes {

	static void register(Backend b) {
		b.route("/api/costs/create", r -> {
			if (!LuggageRoutes.owner(b, r.param("planSid"), r.param("token"))) {
				return Backend.error("没有修改这个方案的权限");
			}
			JSONObject byPlan = b.db.getJSONObject("costs");
			int id = 0;
			for (Iterator<String> keys = byPlan.keys(); keys.hasNext();) {
				JSONArray list = byPlan.getJSONArray(keys.next());
				for (int i = 0; i < list.length(); i++) {
					id = Math.max(id, Integer.parseInt(list.getJSONObject(i).getString("id").substring(1)));
				}
			}
			JSONObject cost = new JSONObject().put("id", "c" + (id + 1)).put("dayth", r.param("dayth"))
					.put("name", r.param("name")).put("money", r.param("money"));
			PlanRoutes.list(byPlan, r.param("planSid")).put(cost);
			return new JSONObject().put("planSid", r.param("planSid")).put("id", cost.getString("id"));
		});
		b.route("/api/costs/update", r -> {
			if (!LuggageRoutes.owner(b, r.param("planSid"), r.param("token"))) {
				return Backend.error("没有修改这个方案的权限");
			}
			JSONObject cost = b.find(PlanRoutes.list(b.db.getJSONObject("costs"), r.param("planSid")), "id", r.param("id"));
			if (cost == null) {
				return Backend.error("花费不存在");
			}
			cost.put("dayth", r.param("dayth")).put("name", r.param("name")).put("money", r.param("money"));
			return new JSONObject().put("planSid", r.param("planSid")).put("id", r.param("id"));
		});
		b.route("/api/costs/delete", r -> {
			JSONObject byPlan = b.db.getJSONObject("costs");
			for (Iterator<String> keys = byPlan.keys(); keys.hasNext();) {
				String planSid = keys.next();
				JSONArray list = byPlan.getJSONArray(planSid);
				for (int i = 0; i < list.length(); i++) {
					if (list.getJSONObject(i).getString("id").equals(r.param("id"))) {
						if (!LuggageRoutes.owner(b, planSid, r.param("token"))) {
							return Backend.error("没有修改这个方案的权限");
						}
						list.remove(i);
						return new JSONObject().put("planSid", planSid).put("id", r.param("id"));
					}
				}
			}
			return Backend.error("花费不存在");
		});
	}
}
