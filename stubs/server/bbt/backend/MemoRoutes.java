package bbt.backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement paths: day and stop memos, memo photos. A memo's text carries its photos as
 * {@code <img src=KEY></img>} tags; they are taken out of the text and kept as the day's or stop's
 * photo list, which the next getPlan returns.
 */
class MemoRoutes {

	static final Pattern IMG = Pattern.compile("<img src=([^>]*)></img>");

	static void register(Backend b) {
		b.route("/api/days/update", r -> {
			JSONObject plan = b.plan(r.param("planSID"));
			JSONObject user = b.userByToken(r.param("token"));
			if (plan == null || user == null || !user.getString("sid").equals(plan.getString("userSid"))) {
				return Backend.error("没有修改这个方案的权限");
			}
			JSONObject day = b.find(plan.getJSONArray("days"), "dayth", r.param("dayth"));
			if (day == null) {
				return Backend.error("这一天不存在");
			}
			day.put("dayMemo", text(r.param("memo"))).put("dayPrivacyMemo", r.param("privacyMemo"))
					.put("dayMemoImgs", keys(b, r.param("memo")));
			return new JSONObject().put("planSID", plan.getString("planSid")).put("dayth", day.getString("dayth"))
					.put("updateTime", Backend.now());
		});
		b.route("/api/stocks/update", r -> {
			JSONObject user = b.userByToken(r.param("token"));
			JSONObject stock = null;
			JSONArray plans = b.db.getJSONArray("plans");
			for (int i = 0; user != null && stock == null && i < plans.length(); i++) {
				if (plans.getJSONObject(i).getString("userSid").equals(user.getString("sid"))) {
					JSONArray days = plans.getJSONObject(i).getJSONArray("days");
					for (int d = 0; stock == null && d < days.length(); d++) {
						stock = b.find(days.getJSONObject(d).getJSONArray("stocks"), "stockId", r.param("id"));
					}
				}
			}
			if (stock == null) {
				return Backend.error("没有修改这个地点的权限");
			}
			stock.put("itemMemo", text(r.param("memo"))).put("itemPrivacyMemo", r.param("privacyMemo"))
					.put("itemMemoImgs", keys(b, r.param("memo")));
			return new JSONObject().put("id", stock.getString("stockId")).put("updateTime", Backend.now());
		});
		b.route("/api/upload/planRemark", r -> {
			if (b.userByToken(r.param("token")) == null) {
				return Backend.error("请先登录");
			}
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				return Backend.error("没有收到图片");
			}
			return new JSONObject().put("url", b.store(file, "remark.jpg"));
		});
	}

	/** The memo's text without its photo tags. */
	static String text(String memo) {
		return IMG.matcher(memo).replaceAll("");
	}

	/**
	 * The photo keys of a memo's tags. A seeded photo comes back as the URL of its middle size and
	 * is kept by its id again; an uploaded one stays its URL.
	 */
	static JSONArray keys(Backend b, String memo) {
		JSONArray out = new JSONArray();
		Matcher m = IMG.matcher(memo);
		while (m.find()) {
			String key = m.group(1);
			if (key.startsWith(Backend.FILES) && key.endsWith("_m.png")) {
				String id = key.substring(Backend.FILES.length(), key.length() - "_m.png".length());
				if (b.files.containsKey(id + "_b.png")) {
					key = id;
				}
			}
			out.put(key);
		}
		return out;
	}
}
