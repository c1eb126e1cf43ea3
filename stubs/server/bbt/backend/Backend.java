// Backend replacement for the tests and the start command (see the class comment).
package bbt.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement: a small working stand-in for the app's server, for the tests and the start
 * command. It listens on 127.0.0.1 (port 0), keeps its state in memory, seeded from
 * stubs/server/backend-data.json, and answers the paths the app calls with the replies the app's
 * parsers read. Uploads are stored and served back by the URL it hands out; the seeded pictures
 * are plain PNG files made at start.
 */
public class Backend {

	/** One request: path, the query, form and multipart fields, and the uploaded files. */
	public static class Request {
		public String method;
		public String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	public interface Route {
		/** Returns the reply: a String or JSONObject (text), or byte[] (a file); null answers 404. */
		Object handle(Request request) throws Exception;
	}

	public static final String FILES = "http://s.tripsite.example/files/";

	public final JSONObject db;
	final Map<String, Route> routes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final HttpServer server;
	int uploadCount = 0;

	public Backend() throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		route("/files/", r -> files.get(r.path.substring("/files/".length())));
		PlanRoutes.register(this);
		AccountRoutes.register(this);
		TripRoutes.register(this);
		HotRoutes.register(this);
		LuggageRoutes.register(this);
		CostRoutes.register(this);
		MemoRoutes.register(this);
		MenuRoutes.register(this);
		SocialRoutes.register(this);
		makeImages();
	}

	/** Starts a backend seeded from the data file. */
	public static Backend start() throws Exception {
		Backend b = new Backend();
		b.server.start();
		return b;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void route(String path, Route r) {
		routes.put(path, r);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("msg", msg));
	}

	/** Stores uploaded bytes and returns the URL that serves them. */
	public synchronized String store(byte[] data, String name) {
		String key = "up" + (++uploadCount) + "_" + name;
		files.put(key, data);
		return FILES + key;
	}

	public JSONObject find(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).optString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	public JSONObject user(String sid) throws Exception {
		return find(db.getJSONArray("users"), "sid", sid);
	}

	public JSONObject userByToken(String token) throws Exception {
		return token.length() == 0 ? null : find(db.getJSONArray("users"), "token", token);
	}

	public JSONObject plan(String sid) throws Exception {
		return find(db.getJSONArray("plans"), "planSid", sid);
	}

	/** A photo entry as the app reads it: a seeded id gets three sizes, an uploaded URL stands for all. */
	public static JSONObject image(String id) throws Exception {
		boolean url = id.startsWith("http");
		return new JSONObject().put("smallSrc", url ? id : FILES + id + "_s.png")
				.put("middleSrc", url ? id : FILES + id + "_m.png").put("bigSrc", url ? id : FILES + id + "_b.png")
				.put("alt", "").put("title", "");
	}

	public String cover(JSONObject plan) throws Exception {
		return plan.has("planCover") ? plan.getString("planCover") : FILES + plan.getString("planSid") + "_cover.png";
	}

	/** The getPlan reply of a plan. */
	public JSONObject planDetail(JSONObject plan) throws Exception {
		JSONArray days = plan.getJSONArray("days");
		JSONArray detail = new JSONArray();
		for (int i = 0; i < days.length(); i++) {
			JSONObject d = days.getJSONObject(i);
			JSONArray stocks = d.getJSONArray("stocks");
			JSONArray stockDetail = new JSONArray();
			for (int j = 0; j < stocks.length(); j++) {
				JSONObject s = stocks.getJSONObject(j);
				String next = j + 1 < stocks.length() ? stocks.getJSONObject(j + 1).getString("itemName") : "";
				stockDetail.put(new JSONObject().put("stockId", s.getString("stockId"))
						.put("itemName", s.getString("itemName")).put("itemMemo", s.getString("itemMemo"))
						.put("itemPrivacyMemo", s.getString("itemPrivacyMemo")).put("routeToItemName", next)
						.put("itemMemoImgs", images(s.getJSONArray("itemMemoImgs"))));
			}
			JSONObject day = new JSONObject().put("dayth", d.getString("dayth")).put("dayMemo", d.getString("dayMemo"))
					.put("dayPrivacyMemo", d.getString("dayPrivacyMemo")).put("stockDetail", stockDetail);
			if ((d.getString("dayMemo") + d.getString("dayPrivacyMemo")).length() > 0 || d.getJSONArray("dayMemoImgs").length() > 0) {
				day.put("dayMemoImgs", images(d.getJSONArray("dayMemoImgs")));
			}
			if (d.getString("date").length() > 0) {
				day.put("date", d.getString("date"));
			}
			if (stocks.length() > 0) {
				day.put("firstItemName", stocks.getJSONObject(0).getString("itemName"));
			}
			detail.put(day);
		}
		return new JSONObject().put("updateTime", now()).put("planSid", plan.getString("planSid"))
				.put("planName", plan.getString("planName")).put("currency", plan.getString("currency"))
				.put("dayCount", String.valueOf(days.length())).put("daysDetail", detail);
	}

	static JSONArray images(JSONArray ids) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			out.put(image(ids.getString(i)));
		}
		return out;
	}

	/** A plan as the list replies carry it. */
	public JSONObject planSummary(JSONObject plan) throws Exception {
		JSONObject owner = user(plan.getString("userSid"));
		return new JSONObject().put("planSid", plan.getString("planSid")).put("planName", plan.getString("planName"))
				.put("planBigCover", cover(plan)).put("planSmallCover", cover(plan)).put("planCover", cover(plan))
				.put("userName", owner.getString("nickname")).put("userImage", owner.getString("avatar"))
				.put("planIntro", plan.getString("planIntro")).put("intro", plan.getString("planIntro"));
	}

	void makeImages() throws Exception {
		JSONArray users = db.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			files.put(users.getJSONObject(i).getString("sid").replace("u", "avatar_u") + ".png", png(80, 80, 0x3366cc));
		}
		files.put("avatar_default.png", png(80, 80, 0x999999));
		JSONArray plans = db.getJSONArray("plans");
		for (int i = 0; i < plans.length(); i++) {
			JSONObject p = plans.getJSONObject(i);
			files.put(p.getString("planSid") + "_cover.png", png(320, 200, 0x4488aa + i * 0x101010));
			JSONArray days = p.getJSONArray("days");
			for (int d = 0; d < days.length(); d++) {
				addPhotos(days.getJSONObject(d).getJSONArray("dayMemoImgs"));
				JSONArray stocks = days.getJSONObject(d).getJSONArray("stocks");
				for (int s = 0; s < stocks.length(); s++) {
					addPhotos(stocks.getJSONObject(s).getJSONArray("itemMemoImgs"));
				}
			}
		}
		files.put("bbtClient.apk", new byte[2048]);
	}

	void addPhotos(JSONArray ids) throws Exception {
		for (int i = 0; i < ids.length(); i++) {
			files.put(ids.getString(i) + "_s.png", png(60, 60, 0x66aa44));
			files.put(ids.getString(i) + "_m.png", png(200, 150, 0x66aa44));
			files.put(ids.getString(i) + "_b.png", png(400, 300, 0x66aa44));
		}
	}

	/** A PNG file of one solid colour. */
	static byte[] png(int w, int h, int rgb) throws Exception {
		byte[] raw = new byte[h * (w * 3 + 1)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int o = y * (w * 3 + 1) + 1 + x * 3;
				raw[o] = (byte) (rgb >> 16);
				raw[o + 1] = (byte) (rgb >> 8);
				raw[o + 2] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
	}

	void serve(HttpExchange ex) {
		try {
			Request r = new Request();
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getPath();
			parseForm(ex.getRequestURI().getRawQuery(), r);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), r);
			}
			Route route = routes.get(r.path);
			if (route == null && r.path.startsWith("/files/")) {
				route = routes.get("/files/");
			}
			Object reply;
			synchronized (this) {
				reply = route == null ? null : route.handle(r);
			}
			byte[] out = reply == null ? new byte[0]
					: reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void parseForm(String s, Request r) throws Exception {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			r.params.put(name, value);
		}
	}

	static void parseMultipart(byte[] body, String boundary, Request r) throws Exception {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String data = part.substring(split + 4, part.length() - 2);
			int n = head.indexOf("name=\"");
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			if (head.contains("filename=\"")) {
				r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
