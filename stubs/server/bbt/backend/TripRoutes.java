package bbt.backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths: The user's own plans: list, rename, cover, start date, stop order. */
class TripRoutes {

	static void register(Backend b) {
		b.route("/api/plans/getUserPlanList", r -> {
			if (b.user(r.param("userSid")) == null) {
				return Backend.error("用户不存在");
			}
			JSONArray plans = b.db.getJSONArray("plans");
			JSONArray out = new JSONArray();
			for (int i = 0; i < plans.length(); i++) {
				if (plans.getJSONObject(i).getString("userSid").equals(r.param("userSid"))) {
					out.put(b.planSummary(plans.getJSONObject(i)));
				}
			}
			return new JSONObject().put("updateTime", Backend.now()).put("plans", out);
		});
		// Day n of the plan is dated startedAt plus n - 1 days.
		b.route("/api/plans/updateStartedAt", r -> {
			JSONObject plan = own(b, r.param("planSid"), r.param("token"));
			if (plan == null) {
				return Backend.error("没有修改这个方案的权限");
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setLenient(false);
			Calendar day = Calendar.getInstance();
			try {
				day.setTime(format.parse(r.param("startedAt")));
			} catch (java.text.ParseException e) {
				return Backend.error("日期格式不对");
			}
			JSONArray days = plan.getJSONArray("days");
			for (int i = 0; i < days.length(); i++) {
				days.getJSONObject(i).put("date", new SimpleDateFormat("yyyy/MM/dd").format(day.getTime()));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			return new JSONObject().put("planSid", plan.getString("planSid")).put("updateTime", Backend.now());
		});
		// data lists, day by day, the stops of that day in their new order: [{"1":["s11","s12"]},...].
		b.route("/api/plans/updateAssignedStocks", r -> {
			JSONObject plan = own(b, r.param("planSID"), r.param("token"));
			if (plan == null) {
				return Backend.error("没有修改这个方案的权限");
			}
			JSONArray days = plan.getJSONArray("days");
			Map<String, JSONObject> stocks = new HashMap<>();
			for (int i = 0; i < days.length(); i++) {
				JSONArray s = days.getJSONObject(i).getJSONArray("stocks");
				for (int j = 0; j < s.length(); j++) {
					stocks.put(s.getJSONObject(j).getString("stockId"), s.getJSONObject(j));
				}
			}
			JSONArray data = new JSONArray(r.param("data"));
			Map<String, JSONArray> order = new HashMap<>();
			int listed = 0;
			for (int i = 0; i < data.length(); i++) {
				JSONObject entry = data.getJSONObject(i);
				for (java.util.Iterator<String> keys = entry.keys(); keys.hasNext();) {
					String dayth = keys.next();
					JSONArray ids = entry.getJSONArray(dayth);
					JSONArray moved = new JSONArray();
					for (int j = 0; j < ids.length(); j++) {
						JSONObject stock = stocks.get(ids.getString(j));
						if (stock == null || b.find(days, "dayth", dayth) == null) {
							return Backend.error("行程点不属于这个方案");
						}
						moved.put(stock);
						listed++;
					}
					order.put(dayth, moved);
				}
			}
			if (listed != stocks.size()) {
				return Backend.error("行程点不全");
			}
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				day.put("stocks", order.containsKey(day.getString("dayth")) ? order.get(day.getString("dayth"))
						: new JSONArray());
			}
			return new JSONObject().put("planSID", plan.getString("planSid")).put("updateTime", Backend.now());
		});
		b.route("/api/upload/planCover", r -> {
			JSONObject plan = own(b, r.param("planSID"), r.param("token"));
			if (plan == null) {
				return Backend.error("没有修改这个方案的权限");
			}
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				return Backend.error("没有收到图片");
			}
			String url = b.store(file, plan.getString("planSid") + "_cover.png");
			plan.put("planCover", url);
			return new JSONObject().put("url", url);
		});
	}

	/** The plan when the token's user owns it, else null. */
	static JSONObject own(Backend b, String planSid, String token) throws Exception {
		JSONObject plan = b.plan(planSid);
		JSONObject user = b.userByToken(token);
		return plan == null || user == null || !user.getString("sid").equals(plan.getString("userSid")) ? null : plan;
	}
}
