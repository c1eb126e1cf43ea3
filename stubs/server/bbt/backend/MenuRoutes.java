package bbt.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths of the side menu's screens: feedback and the collected plans list. */
class MenuRoutes {

	static void register(Backend b) {
		b.route("/api/feedback/create", r -> {
			JSONArray feedback = b.db.getJSONArray("feedback");
			synchronized (feedback) {
				feedback.put(new JSONObject().put("content", r.param("content")).put("contact", r.param("contact"))
						.put("from", r.param("from")).put("time", Backend.now()));
				return new JSONObject().put("feedbackId", String.valueOf(feedback.length()));
			}
		});
		b.route("/api/collect/getCollectPlanList", r -> {
			if (b.user(r.param("userSid")) == null) {
				return Backend.error("用户不存在");
			}
			JSONArray sids = b.db.getJSONObject("collects").optJSONArray(r.param("userSid"));
			JSONArray out = new JSONArray();
			for (int i = 0; sids != null && i < sids.length(); i++) {
				JSONObject plan = b.plan(sids.getString(i));
				if (plan != null) {
					out.put(collected(plan));
				}
			}
			return new JSONObject().put("updateTime", Backend.now()).put("plans", out);
		});
	}

	/** A collected plan as StoreUpActivity reads it: sid, name, the stops' names and the day count. */
	static JSONObject collected(JSONObject plan) throws Exception {
		JSONArray days = plan.getJSONArray("days");
		StringBuilder items = new StringBuilder();
		for (int d = 0; d < days.length(); d++) {
			JSONArray stocks = days.getJSONObject(d).getJSONArray("stocks");
			for (int s = 0; s < stocks.length(); s++) {
				items.append(items.length() > 0 ? "、" : "").append(stocks.getJSONObject(s).getString("itemName"));
			}
		}
		return new JSONObject().put("planSid", plan.getString("planSid")).put("planName", plan.getString("planName"))
				.put("planItems", items.toString()).put("planDayCount", String.valueOf(days.length()));
	}
}
