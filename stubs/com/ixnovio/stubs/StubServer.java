package com.ixnovio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's server, which is not rebuilt here: a small HTTP server on
 * 127.0.0.1:47109 (the address in the k9_server_* string resources) that answers from its own
 * in-memory state. Requests are GET "/action/name/value/...": sign-in, poll, user info, role
 * info, balance, direct charge, purchase, the user-centre pages and the ad's image. Billing
 * answers unpaid: only a test's own call (creditCoins, setChargesPay) credits coins or lets a
 * charge pay.
 */
public class StubServer {
	public static final int PORT = 47109;
	private static final String[] ROLE_KEYS = { "gameRoleId", "gameRoleName", "gameRoleLevel", "gameServerId", "gameServerName" };

	private static HttpServer server;
	private static final Map<String, User> usersByDevice = new HashMap<String, User>();
	private static final Map<String, User> usersById = new HashMap<String, User>();
	private static int nextUserId = 10001;
	private static int nextTransactionId = 1;
	private static boolean chargesPay;

	private static class User {
		String id, nickname, token;
		long systemMessages, serviceMessages, coins;
		Map<String, String> role = new LinkedHashMap<String, String>();
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets every user and sets charges back to unpaid. */
	public static synchronized void reset() {
		usersByDevice.clear();
		usersById.clear();
		chargesPay = false;
	}

	/** Adds unread system and customer-service messages for a user. */
	public static synchronized void addMessages(String userId, long system, long service) {
		User user = usersById.get(userId);
		user.systemMessages += system;
		user.serviceMessages += service;
	}

	/** A test's own call: credits a user's coins. */
	public static synchronized void creditCoins(String userId, long coins) {
		usersById.get(userId).coins += coins;
	}

	/** A test's own call: lets direct charges pay (true) or answer unpaid (false). */
	public static synchronized void setChargesPay(boolean pay) {
		chargesPay = pay;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String[] segments = exchange.getRequestURI().getRawPath().substring(1).split("/", -1);
		String action = segments[0];
		boolean page = action.equals("page");
		Map<String, String> params = new HashMap<String, String>();
		for (int i = page ? 2 : 1; i + 1 < segments.length; i += 2) {
			params.put(segments[i], decode(segments[i + 1]));
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (action.equals("ad.png")) {
				body = adImage();
				type = "image/png";
			} else if (page || action.equals("adlink")) {
				body = html(page ? segments[1] : "ad", page ? params : null);
				type = "text/html; charset=utf-8";
			} else {
				body = answer(action, params, base).toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static synchronized JSONObject answer(String action, Map<String, String> params, String base) throws JSONException {
		if (action.equals("login")) {
			return login(params);
		}
		User user = usersById.get(params.get("uid"));
		if (user == null || !user.token.equals(params.get("token"))) {
			return error(11, "invalid user or token");
		}
		if (action.equals("poll")) {
			JSONObject xp = new JSONObject().put("id", 1).put("img", base + "/ad.png").put("link", base + "/adlink");
			return ok().put("sys_msg_count", String.valueOf(user.systemMessages))
					.put("cs_msg_count", String.valueOf(user.serviceMessages)).put("xp", xp);
		} else if (action.equals("user")) {
			User target = usersById.get(params.get("userid"));
			return target == null ? error(40, "unknown user") : ok().put("user", userJson(target));
		} else if (action.equals("extras")) {
			for (String key : ROLE_KEYS) {
				user.role.put(key, params.get(key));
			}
			return ok();
		} else if (action.equals("balance")) {
			return ok().put("balance", user.coins);
		} else if (action.equals("charge")) {
			return chargesPay ? ok().put("thirdorderid", params.get("thirdorderid")) : error(30, "unpaid");
		} else if (action.equals("purchase")) {
			long total = parse(params.get("unitprice")) * parse(params.get("quantity"));
			if (total > user.coins) {
				return error(31, "balance too low");
			}
			user.coins -= total;
			return ok().put("transactionid", "T" + nextTransactionId++);
		}
		return error(404, "unknown action " + action);
	}

	/** Signs a device in by device id (or Android id, or MAC): the same device finds the same user. */
	private static JSONObject login(Map<String, String> params) throws JSONException {
		String device = params.get("deviceid");
		if (device == null || device.equals("null")) {
			device = "aid:" + params.get("aid");
		}
		if (device.equals("aid:null")) {
			device = "mac:" + params.get("mac");
		}
		User user = usersByDevice.get(device);
		if (user == null) {
			user = new User();
			user.id = String.valueOf(nextUserId++);
			user.nickname = "player" + user.id;
			usersByDevice.put(device, user);
			usersById.put(user.id, user);
		}
		user.token = UUID.randomUUID().toString().replace("-", "");
		return ok().put("uid", user.id).put("nickname", user.nickname).put("token", user.token);
	}

	private static JSONObject userJson(User user) throws JSONException {
		JSONObject json = new JSONObject().put("userid", user.id).put("nickname", user.nickname);
		for (Map.Entry<String, String> role : user.role.entrySet()) {
			json.put(role.getKey(), role.getValue());
		}
		return json;
	}

	private static synchronized byte[] html(String name, Map<String, String> params) throws UnsupportedEncodingException {
		String who = "";
		if (params != null) {
			User user = usersById.get(params.get("uid"));
			who = user != null && user.token.equals(params.get("token")) ? "<p>user " + user.id + " " + user.nickname + "</p>"
					: "<p>not signed in</p>";
		}
		return ("<html><body><h1>" + name + "</h1>" + who + "</body></html>").getBytes("UTF-8");
	}

	/** A plain placeholder ad: a solid blue 320x50 PNG. */
	private static byte[] adImage() throws IOException {
		BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 320; x++) {
			for (int y = 0; y < 50; y++) {
				image.setRGB(x, y, Color.BLUE.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("error", 0);
	}

	private static JSONObject error(int code, String msg) throws JSONException {
		return new JSONObject().put("error", code).put("msg", msg);
	}

	private static long parse(String number) {
		try {
			return Long.parseLong(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String decode(String value) throws UnsupportedEncodingException {
		return URLDecoder.decode(value, "UTF-8");
	}
}
