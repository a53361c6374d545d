// Stand-in for the app's backend gateway (the real server can't be had): one HTTP server on this machine that answers
// the `service` calls the app posts (and paths such as mobile_media/publish) with JSON in the shape the app's beans
// parse. Every reply is computed from the request and the state kept here.
package com.talrizo.kanjian.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Gateway {

    /** One gateway operation: the request's fields in, the reply's fields out. */
    public interface Service {
        Map<String, Object> call(Map<String, String> params);
    }

    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Service> paths = new HashMap<>();
    /** Requests for other services sent to this address (e.g. OSS uploads, Host: oss-...): handlers by Host header. */
    private final Map<String, HttpHandler> hosts = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Accounts keyed by phone, each with the fields of the app's UserEntityBean plus what only the server keeps. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private int lastId = 1000;

    /*
     * Stores shared by several parts, each record in the JSON shape of the app's bean that lists it (field names as in
     * the bean classes), so that what one service stores another returns.
     */
    /** We-media posts (bean WeMediaListBean), newest last. */
    public final List<Map<String, Object>> posts = new ArrayList<>();
    /** Mall products. */
    public final List<Map<String, Object>> products = new ArrayList<>();
    /** Orders of every kind (goods, numbers, service fees, ads). */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Delivery addresses. */
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    /** Wallet records (top-ups, payments, transfers, withdrawals). */
    public final List<Map<String, Object>> trades = new ArrayList<>();
    /** Follows, oldest first: userId (the follower's id), byUserId (the followed user's id), isPay ("1".."4" when paid, else absent). */
    public final List<Map<String, Object>> follows = new ArrayList<>();
    /** Likes of posts, oldest first: userId (who liked), mediaId (the post's id). */
    public final List<Map<String, Object>> likes = new ArrayList<>();

    /** Open-screen ads, newest last: linkId, linkType, linkUrlAndroid, displayUrl. */
    public final List<Map<String, Object>> openAds = new ArrayList<>();
    /** Every request received, in order, for the record. */
    public final List<Map<String, String>> requests = new ArrayList<>();

    public Gateway() {
        service("query_open_advertising", p -> openAds.isEmpty() ? fail("-1", "暂无广告")
                : ok().with("advertisingEntity", openAds.get(openAds.size() - 1)));
        // each part of the backend registers its services on this gateway; a later part may hand on to an earlier one
        new Accounts(this);
        new Feed(this);
        new Publish(this);
        new People(this);
        new Wallet(this);
        new Biometrics(this);
        new Places(this);
        new Mall(this);
        new Orders(this);
        new Numbers(this);
        new Certification(this);
        new Ads(this);
        new Chat(this);
        new Live(this);
        new LiveHost(this);
        new LiveRoom(this);
    }

    /** A new id, unique across everything the gateway stores. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** Creates the account of this phone with a fresh id and login uuid. */
    public synchronized Map<String, Object> newUser(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        int id = nextId();
        user.put("id", id);
        user.put("uuid", java.util.UUID.randomUUID().toString());
        user.put("phone", phone);
        user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("beautifulCoin", 0.0);
        user.put("specialFundExtend", 0.0);
        user.put("role", "1");
        user.put("isCertification", "1");
        user.put("beautifulType", Numbers.of(this).vanity(phone));
        users.put(phone, user);
        return user;
    }

    /** The account that this login uuid belongs to, or null. */
    public synchronized Map<String, Object> userByUuid(String uuid) {
        for (Map<String, Object> user : users.values()) {
            if (uuid != null && uuid.equals(user.get("uuid"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userById(Object id) {
        for (Map<String, Object> user : users.values()) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(id))) {
                return user;
            }
        }
        return null;
    }

    /** The reply every service gives a call whose uuid is no longer valid: the app goes back to login. */
    public static Reply expired() {
        return fail("1000", "登录失效");
    }

    public void service(String name, Service service) {
        services.put(name, service);
    }

    /** The service registered under this name so far (a part registered before), or null. */
    public Service service(String name) {
        return services.get(name);
    }

    public void path(String path, Service service) {
        paths.put(path, service);
    }

    public void host(String host, HttpHandler handler) {
        hosts.put(host, handler);
    }

    /** Starts on a free port of the loopback address; base() is what the app's gateway setting points at. */
    public Gateway start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        HttpHandler other = hosts.get(exchange.getRequestHeaders().getFirst("Host"));
        if (other != null) {
            other.handle(exchange);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, Object> reply;
        synchronized (this) {
            requests.add(params);
            Service service = path.equals("base/gateway/") || path.equals("base/gateway")
                    ? services.get(params.get("service")) : paths.get(path);
            reply = service == null ? fail("-404", "unknown service " + params.get("service") + " at /" + path) : service.call(params);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void decode(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A reply's fields, built fluently. */
    public static class Reply extends LinkedHashMap<String, Object> {
        public Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    public static Reply ok() {
        return new Reply().with("is_success", "S").with("status", "0").with("message", "成功");
    }

    public static Reply fail(String status, String message) {
        return new Reply().with("is_success", "F").with("status", status).with("message", message);
    }
}
