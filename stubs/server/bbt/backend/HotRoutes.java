package bbt.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement paths: hot plans (all plans, paged), hot keywords, plan search and suggestions
 * (the word in plan names and stop names), and collecting plans (db "collects": user sid to plan sids).
 */
class HotRoutes {

	static void register(Backend b) {
		b.route("/api/plans/getHotPlanList", r -> {
			JSONArray plans = b.db.getJSONArray("plans");
			JSONArray out = new JSONArray();
			boolean hasNext = page(plans, r, out);
			for (int i = 0; i < out.length(); i++) {
				out.put(i, b.planSummary(out.getJSONObject(i)));
			}
			return new JSONObject().put("updateTime", Backend.now()).put("hasNext", hasNext).put("plans", out);
		});
		b.route("/api/items/getHotItems", r -> new JSONObject().put("items", b.db.getJSONArray("hotItems")));
		b.route("/api/plans/searchSuggest", r -> {
			String key = r.param("key");
			int count = Integer.parseInt(r.param("count"));
			JSONArray items = new JSONArray();
			JSONArray plans = b.db.getJSONArray("plans");
			java.util.LinkedHashSet<String> words = new java.util.LinkedHashSet<>();
			for (int i = 0; i < plans.length(); i++) {
				for (String name : names(plans.getJSONObject(i))) {
					if (key.length() > 0 && name.contains(key)) {
						words.add(name);
					}
				}
			}
			for (String w : words) {
				if (items.length() < count) {
					items.put(w);
				}
			}
			return new JSONObject().put("items", items);
		});
		b.route("/api/plans/search", r -> {
			String key = r.param("key");
			JSONArray plans = b.db.getJSONArray("plans");
			JSONArray found = new JSONArray();
			for (int i = 0; i < plans.length(); i++) {
				for (String name : names(plans.getJSONObject(i))) {
					if (key.length() > 0 && name.contains(key)) {
						found.put(plans.getJSONObject(i));
						break;
					}
				}
			}
			JSONArray out = new JSONArray();
			boolean hasNext = page(found, r, out);
			for (int i = 0; i < out.length(); i++) {
				JSONObject c = MenuRoutes.collected(out.getJSONObject(i));
				out.put(i, new JSONObject().put("planSid", c.getString("planSid")).put("planName", c.getString("planName"))
						.put("planStocks", c.getString("planItems")).put("planDaysCount", c.getString("planDayCount")));
			}
			return new JSONObject().put("hasNext", hasNext).put("plans", out);
		});
		b.route("/api/collect/setCollectPlan", r -> {
			JSONObject user = b.userByToken(r.param("token"));
			if (user == null) {
				return Backend.error("请先登录");
			}
			if (b.plan(r.param("planSid")) == null) {
				return Backend.error("方案不存在");
			}
			JSONArray sids = collects(b, user.getString("sid"));
			synchronized (sids) {
				if (indexOf(sids, r.param("planSid")) < 0) {
					sids.put(r.param("planSid"));
				}
			}
			return new JSONObject().put("id", user.getString("sid") + "_" + r.param("planSid"));
		});
		b.route("/api/collect/deletePlan", r -> {
			JSONObject user = b.userByToken(r.param("token"));
			if (user == null) {
				return Backend.error("请先登录");
			}
			JSONArray sids = collects(b, user.getString("sid"));
			synchronized (sids) {
				int i = indexOf(sids, r.param("planSid"));
				if (i >= 0) {
					sids.remove(i);
				}
			}
			return new JSONObject().put("planSid", r.param("planSid"));
		});
		b.route("/api/collect/isCollect", r -> {
			JSONArray sids = b.db.getJSONObject("collects").optJSONArray(r.param("userSid"));
			return new JSONObject().put("isCollect", sids != null && indexOf(sids, r.param("planSid")) >= 0);
		});
	}

	/** Puts page pageIndex (from 1, pageNum a page) of the list into out; true when a later page exists. */
	static boolean page(JSONArray all, Backend.Request r, JSONArray out) throws Exception {
		int size = Integer.parseInt(r.param("pageNum"));
		int from = (Integer.parseInt(r.param("pageIndex")) - 1) * size;
		for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
			out.put(all.getJSONObject(i));
		}
		return from + size < all.length();
	}

	/** A plan's name and its stops' names. */
	static java.util.List<String> names(JSONObject plan) throws Exception {
		java.util.List<String> names = new java.util.ArrayList<>();
		names.add(plan.getString("planName"));
		JSONArray days = plan.getJSONArray("days");
		for (int d = 0; d < days.length(); d++) {
			JSONArray stocks = days.getJSONObject(d).getJSONArray("stocks");
			for (int s = 0; s < stocks.length(); s++) {
				names.add(stocks.getJSONObject(s).getString("itemName"));
			}
		}
		return names;
	}

	static JSONArray collects(Backend b, String userSid) throws Exception {
		JSONObject collects = b.db.getJSONObject("collects");
		synchronized (collects) {
			if (!collects.has(userSid)) {
				collects.put(userSid, new JSONArray());
			}
			return collects.getJSONArray(userSid);
		}
	}

	static int indexOf(JSONArray array, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return i;
			}
		}
		return -1;
	}
}
