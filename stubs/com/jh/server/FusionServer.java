// Stand-in for the SDK's fusion server (can't be had here): an HTTP server at the address the game's
// settings name, answering each ACTIONG_* address from the request, with its state in memory.
package com.jh.server;

import com.jh.control.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FusionServer {
	private static FusionServer				running;
	public final List<Map<String, String>>	devices	= new ArrayList<>(), reports = new ArrayList<>();
	private final Map<String, String>		accounts	= new HashMap<>(), users = new HashMap<>();
	private final Map<String, Map<String, String>>	orders	= new HashMap<>();
	private final Properties				game	= new Properties();
	private final String					host;

	public static synchronized FusionServer start() throws IOException {
		if (running == null) {
			running = new FusionServer();
		}
		return running;
	}

	private FusionServer() throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream("src/main/assets/jh_sdk.properties"), StandardCharsets.UTF_8)) {
			game.load(reader);
		}
		host = game.getProperty(Boolean.parseBoolean(game.getProperty("IsTest")) ? "TestServer" : "Server");
		URI uri = URI.create(host);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<>();
		String form = query != null ? query : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] bytes;
		try {
			bytes = answer(exchange.getRequestURI().getPath(), params).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException {
		JSONObject ok = new JSONObject().put("statusCode", 200);
		switch (path) {
		case "/sdk/init":
			return ok.put("LoginLoading", "yes").put("UserAgreement", host + "/agreement").put("PrivacyProtection", host + "/privacy");
		case "/device/active":
			devices.add(p);
			return ok;
		case "/account":
			if (!game.getProperty("GAME_ID").equals(p.get("gameId")) || p.get("sid").isEmpty()) {
				return refuse("bad sid");
			}
			String accountId = accounts.computeIfAbsent(p.get("sid"), sid -> "uc" + (accounts.size() + 1));
			return ok.put("accountId", accountId).put("nickName", "player_" + accountId);
		case "/login/report":
			if (!accounts.containsValue(p.get("openUserId"))) {
				return refuse("unknown account");
			}
			return ok.put("uid", users.computeIfAbsent(p.get("openUserId"), id -> "JH" + (users.size() + 1)))
					.put("token", UUID.randomUUID().toString());
		case "/game/info":
			if (!users.containsValue(p.get("uid"))) {
				return refuse("unknown uid");
			}
			reports.add(p);
			return ok;
		case "/order/create":
			if (!users.containsValue(p.get("uid")) || !p.get("price").matches("[1-9][0-9]*")) {
				return refuse("bad order");
			}
			String orderNo = "JH" + (orders.size() + 1);
			orders.put(orderNo, p);
			JSONObject orderData = new JSONObject().put("sign", SignUtils.getSign(p.get("appId"), orderNo, p.get("price"), game.getProperty("JHOpenKey")))
					.put("amount", p.get("price")).put("callbackInfo", p.get("cpOrder")).put("signType", "HmacSHA256");
			return ok.put("orderNo", orderNo).put("notifyUrl", host + "/order/notify").put("orderData", orderData);
		case "/order/query":
			if (!SignUtils.getSign(p.get("appID"), p.get("orders"), p.get("nonceStr"), game.getProperty("JHOpenKey")).equals(p.get("sign"))) {
				return refuse("bad sign");
			}
			JSONArray list = new JSONArray();
			for (String no : p.get("orders").split(",")) {
				list.put(new JSONObject().put("orderNo", no).put("status", orders.containsKey(no) ? 0 : -1));
			}
			return ok.put("orders", list);
		default:
			return refuse("no such address");
		}
	}

	private JSONObject refuse(String message) throws JSONException {
		return new JSONObject().put("statusCode", 400).put("message", message);
	}
}
