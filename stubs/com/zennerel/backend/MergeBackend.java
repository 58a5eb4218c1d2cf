// Stand-in for the aggregator's backend (a game's server, not rebuilt): a plain HTTP server on
// loopback that answers the aggregator's JSON requests from its own small config (stubs/backend.properties).
package com.zennerel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request body is parsed as JSON and answered with HTTP 200. The answer is either code 0 with
 * a data object, or code 1 with only a message; an unreadable body or an unknown path also gets
 * code 1. The gameId must match the config before any path is served. /init also checks gameKey
 * and returns every channel.* property with that prefix cut off. /login needs a uid and a sign in
 * the extension. It keeps each uid's first login time in memory until the server stops, so
 * isRegister marks the login that recorded it.
 */
public final class MergeBackend {
    private final HttpServer server;
    private final Properties config;
    private final Map<String, Long> registered = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();

    private MergeBackend(Properties config) throws IOException {
        this.config = config;
        int port = Integer.parseInt(config.getProperty("port", "18766"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static MergeBackend start() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("stubs/backend.properties")) {
            config.load(in);
        }
        return start(config);
    }

    public static MergeBackend start(Properties config) throws IOException {
        return new MergeBackend(config);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = answer(path, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            answer = refuse("bad request : " + e.getMessage());
        }
        System.out.println("Backend: " + path + " -> " + answer);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws Exception {
        if (!config.getProperty("gameId").equals(request.optString("gameId"))) {
            return refuse("unknown game : " + request.optString("gameId"));
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "/init":
                if (!config.getProperty("gameKey").equals(request.optString("gameKey"))) {
                    return refuse("wrong game key");
                }
                JSONObject params = new JSONObject();
                for (String name : config.stringPropertyNames()) {
                    if (name.startsWith("channel.")) params.put(name.substring(8), config.getProperty(name));
                }
                data.put("params", params);
                data.put("extension", config.getProperty("extension", ""));
                return ok(data, "init");
            case "/login":
                JSONObject channel = request.optJSONObject("extension");
                String uid = channel == null ? "" : channel.optString("uid");
                if (uid.isEmpty() || channel.optString("sign").isEmpty()) {
                    return refuse("channel login not verified");
                }
                long now = System.currentTimeMillis();
                long registerTime = registered.computeIfAbsent(uid, k -> now);
                data.put("userId", request.optString("gameId") + uid);
                data.put("channelId", request.optString("channelId"));
                data.put("sdkUserId", uid);
                data.put("userName", "player" + uid);
                data.put("sdkUserName", uid);
                data.put("token", UUID.nameUUIDFromBytes((uid + now).getBytes(StandardCharsets.UTF_8)).toString());
                data.put("loginTime", now);
                data.put("registerTime", registerTime);
                data.put("isRegister", registerTime == now);
                data.put("isNextDayLogin", !day(registerTime).equals(day(now)));
                data.put("extension", channel.toString());
                return ok(data, "login");
            case "/order":
                if (request.optDouble("price", 0) <= 0) {
                    return refuse("invalid price");
                }
                data.put("orderId", "M" + request.optString("gameId") + System.currentTimeMillis() + orders.incrementAndGet());
                return ok(data, "order");
            case "/role":
                if (request.optString("roleId").isEmpty()) {
                    return refuse("no role id");
                }
                return ok(data, request.optString("dataType") + " saved for role " + request.optString("roleId"));
            case "/realname":
                return ok(data, "real name saved for user " + request.optString("userId"));
            default:
                return refuse("no such path : " + path);
        }
    }

    private static Object day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JSONObject ok(JSONObject data, String message) throws Exception {
        return new JSONObject().put("code", 0).put("message", message).put("data", data);
    }

    private static JSONObject refuse(String message) {
        try {
            return new JSONObject().put("code", 1).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
