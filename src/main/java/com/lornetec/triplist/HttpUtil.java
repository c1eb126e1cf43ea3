/*
 * Every request goes through open, which applies target and the stored session cookie, and then
 * through read. read stores any new session cookie on the application and returns the body bytes,
 * or null for a status other than 200. get and the form post turn the bytes into UTF-8 text and
 * getBitmap decodes them; each catches its own exceptions, so callers never see one. The
 * application's sessionCookie is the state shared across calls. The many one-line public methods
 * only forward to get, the two posts and getBitmap.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornetec.bbtclient.BbtApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * The app's HTTP calls: GET text, form POST, multipart POST and bitmap GET. Text calls return ""
 * when the request fails, bitmap calls null. With the system property bbt.server set (for example
 * http://127.0.0.1:43210), every request goes to that server, keeping path and query.
 */
public class HttpUtil {

	/**
	 * Separates the parts of a multipart body, so it must not occur inside any field value or file
	 * content.
	 */
	static final String BOUNDARY = "----bbtclientboundary";

	/** Points the URL at bbt.server when set, and percent-encodes non-ASCII characters and spaces. */
	static String target(String url) {
		String server = System.getProperty("bbt.server");
		if (server != null && server.length() > 0) {
			int start = url.indexOf("://");
			// Finds the first slash after the scheme. For a URL whose part after the host is
			// /plans/7?x=1, the result is the bbt.server value followed by /plans/7?x=1. With no
			// slash after the host, the result is that value plus /.
			int slash = start < 0 ? -1 : url.indexOf('/', start + 3);
			url = server + (slash < 0 ? "/" : url.substring(slash));
		}
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Only characters above 127 and spaces are encoded, each as UTF-8 percent escapes: a
			// space becomes %20 and é becomes %C3%A9. Other ASCII such as ? & = passes through, so
			// a valid query is kept as it is.
			if (c > 127 || c == ' ') {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} catch (Exception e) {
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static HttpURLConnection open(String url, BbtApplication app) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
		// Connecting gives up after 10 seconds and reading after 30. A timeout throws, and the
		// public callers turn that into an empty string or null.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		// Only the single stored cookie is sent, as name=value. Without an application, or before
		// any cookie was received, no Cookie header is added.
		if (app != null && app.sessionCookie != null) {
			conn.setRequestProperty("Cookie", app.sessionCookie.getName() + "=" + app.sessionCookie.getValue());
		}
		return conn;
	}

	static byte[] read(HttpURLConnection conn, BbtApplication app) throws Exception {
		// The cookie is taken before the status check, so a non-200 reply can still replace the
		// session.
		String setCookie = conn.getHeaderField("Set-Cookie");
		if (app != null && setCookie != null && setCookie.indexOf('=') > 0) {
			// Only the name=value part before the first ; is kept, so sid=abc; Path=/ gives name
			// sid and value abc. The position check above requires a non-empty name.
			String pair = setCookie.split(";")[0];
			app.sessionCookie = new BasicClientCookie(pair.substring(0, pair.indexOf('=')).trim(),
					pair.substring(pair.indexOf('=') + 1).trim());
		}
		// Any status but 200, other 2xx codes included, yields null; text turns that into an empty
		// string and getBitmap into null.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(conn.getInputStream(), out);
		return out.toByteArray();
	}

	/** Copies the stream into out and closes it. */
	static void copy(InputStream in, OutputStream out) throws Exception {
		// Reads 8 KB at a time until read returns no bytes. Only the input is closed; the caller
		// closes out.
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	static String text(byte[] body) throws Exception {
		// The null from a non-200 reply becomes an empty string, the same result as a failed
		// request.
		return body == null ? "" : new String(body, "UTF-8");
	}

	/**
	 * Builds an application/x-www-form-urlencoded body, encoding names and values as UTF-8 and
	 * treating a null value as empty. Pairs a=1 and b=x y give a=1&b=x+y; a null or empty list
	 * gives an empty body.
	 */
	static String form(List<? extends NameValuePair> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** GET; the reply text, or "" on failure. */
	public static String get(String url, BbtApplication app) {
		try {
			return text(read(open(url, app), app));
		} catch (Exception e) {
			return "";
		}
	}

	/** Form POST; the reply text, or "" on failure. */
	public static String post(String url, List<? extends NameValuePair> params, BbtApplication app) {
		try {
			HttpURLConnection conn = open(url, app);
			// Output and method must be set before getOutputStream, which opens the connection.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is written in full and the stream closed before read asks for the reply.
			out.write(form(params).getBytes("UTF-8"));
			out.close();
			return text(read(conn, app));
		} catch (Exception e) {
			return "";
		}
	}

	/** Multipart POST of the text fields and the files; the reply text, or "" on failure. */
	public static String post(String url, List<? extends NameValuePair> params, Map<String, File> files) {
		try {
			// No application is passed, so this request sends no session cookie and stores none
			// from the reply.
			HttpURLConnection conn = open(url, null);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (NameValuePair p : params) {
					// Each text field becomes one part: a boundary line, Content-Disposition with
					// the field name, a blank line, then the value and CRLF. Null values are sent
					// empty.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
							+ "\"\r\n\r\n" + (p.getValue() == null ? "" : p.getValue()) + "\r\n").getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> f : files.entrySet()) {
					// File parts carry the map key as the field name and the file's own name as
					// filename, typed application/octet-stream. The map's iteration order sets the
					// order of the parts.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
							+ "\"; filename=\"" + f.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					// The file bytes go raw into the body. copy closes the file stream but leaves
					// out open for the next part.
					copy(new FileInputStream(f.getValue()), out);
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing boundary ends with two extra dashes, which marks the last part.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return text(read(conn, null));
		} catch (Exception e) {
			return "";
		}
	}

	/** GET of an image; the bitmap, or null on failure. */
	public static Bitmap getBitmap(String url, BbtApplication app) {
		try {
			byte[] body = read(open(url, app), app);
			// Bytes that do not form an image make decodeByteArray return null, the same result as
			// a failed request.
			return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Forwards to get unchanged, as do httpGet, getString and requestText when called with a URL
	 * and an application.
	 */
	public static String fetchText(String url, BbtApplication app) {
		return get(url, app);
	}

	public static String httpGet(String url, BbtApplication app) {
		return get(url, app);
	}

	public static String getString(String url, BbtApplication app) {
		return get(url, app);
	}

	public static String requestText(String url, BbtApplication app) {
		return get(url, app);
	}

	/**
	 * This requestText overload takes a parameter list and an application and is a form POST. It
	 * differs from the GET overload above and from the multipart one that takes files.
	 */
	public static String requestText(String url, List<? extends NameValuePair> params, BbtApplication app) {
		return post(url, params, app);
	}

	/**
	 * Forwards to the form post, as do sendRequest, httpPost and postForm.
	 */
	public static String request(String url, List<? extends NameValuePair> params, BbtApplication app) {
		return post(url, params, app);
	}

	public static String sendRequest(String url, List<? extends NameValuePair> params, BbtApplication app) {
		return post(url, params, app);
	}

	public static String httpPost(String url, List<? extends NameValuePair> params, BbtApplication app) {
		return post(url, params, app);
	}

	public static String postForm(String url, List<? extends NameValuePair> params, BbtApplication app) {
		return post(url, params, app);
	}

	/**
	 * With a file map instead of an application, this overload is the multipart upload and sends
	 * no session cookie.
	 */
	public static String requestText(String url, List<? extends NameValuePair> params, Map<String, File> files) {
		return post(url, params, files);
	}

	public static String uploadFile(String url, List<? extends NameValuePair> params, Map<String, File> files) {
		return post(url, params, files);
	}

	public static String postFiles(String url, List<? extends NameValuePair> params, Map<String, File> files) {
		return post(url, params, files);
	}

	/**
	 * Forwards to getBitmap; the five methods below do the same.
	 */
	public static Bitmap downloadBitmap(String url, BbtApplication app) {
		return getBitmap(url, app);
	}

	public static Bitmap loadBitmap(String url, BbtApplication app) {
		return getBitmap(url, app);
	}

	public static Bitmap fetchUserImage(String url, BbtApplication app) {
		return getBitmap(url, app);
	}

	public static Bitmap fetchBitmap(String url, BbtApplication app) {
		return getBitmap(url, app);
	}

	public static Bitmap downloadImage(String url, BbtApplication app) {
		return getBitmap(url, app);
	}

	public static Bitmap downloadAvatar(String url, BbtApplication app) {
		return getBitmap(url, app);
	}
}
