package bbt.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths: update check, cover plans, a plan's detail, luggage and costs, plan update. */
class PlanRoutes {

	static void register(Backend b) {
		b.route("/api/update/android", r -> b.db.getJSONObject("update"));
		b.route("/api/plans/getCoverPlanList", r -> {
			JSONArray plans = b.db.getJSONArray("plans");
			JSONArray out = new JSONArray();
			for (int i = 0; i < plans.length(); i++) {
				if (plans.getJSONObject(i).optBoolean("cover")) {
					out.put(b.planSummary(plans.getJSONObject(i)));
				}
			}
			return new JSONObject().put("updateTime", Backend.now()).put("plans", out);
		});
		b.route("/api/plans/getPlan", r -> {
			JSONObject plan = b.plan(r.param("planSid"));
			return plan == null ? Backend.error("方案不存在") : b.planDetail(plan);
		});
		b.route("/api/luggages/get", r -> new JSONObject().put("planSid", r.param("planSid"))
				.put("luggages", list(b.db.getJSONObject("luggages"), r.param("planSid"))));
		b.route("/api/costs/get", r -> new JSONObject().put("planSid", r.param("planSid"))
				.put("costs", list(b.db.getJSONObject("costs"), r.param("planSid"))));
		b.route("/api/plans/update", r -> {
			JSONObject plan = b.plan(r.param("planSid"));
			JSONObject user = b.userByToken(r.param("token"));
			if (plan == null || user == null || !user.getString("sid").equals(plan.getString("userSid"))) {
				return Backend.error("没有修改这个方案的权限");
			}
			String[][] fields = {{"planName", "planName"}, {"planIntro", "planIntro"}, {"planCurrency", "currency"},
					{"planTravelNotes", "travelNotes"}};
			for (String[] f : fields) {
				if (r.params.containsKey(f[0])) {
					plan.put(f[1], r.param(f[0]));
				}
			}
			return new JSONObject().put("planSid", plan.getString("planSid")).put("updateTime", Backend.now());
		});
	}

	/** The array kept for a plan in a map of plan sid to array, made empty when missing. */
	static JSONArray list(JSONObject byPlan, String planSid) throws Exception {
		if (!byPlan.has(planSid)) {
			byPlan.put(planSid, new JSONArray());
		}
		return byPlan.getJSONArray(planSid);
	}
}
