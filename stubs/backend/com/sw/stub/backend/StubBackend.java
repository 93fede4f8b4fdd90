// Stands in for the app's remote backend (the real one can't be had here): https on 127.0.0.1:443 and http on
// :80 for every host of stubs/hosts, routed by path only. Data from stub-data.json, state in memory.
package com.sw.stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubBackend {
    private static final Gson GSON = new Gson();
    private static final String[] LIMITS = {"countLimit", "aiLimit", "assistLimit"};
    private static final int CHAT = 0, CREATE = 1, ASSIST = 2;
    private static HttpServer https, http;
    private static ExecutorService pool;
    private static boolean running;
    private static JsonObject data;
    private static final Map<String, int[]> counts = new HashMap<>();          // token -> free counts (LIMITS order)
    private static final Map<String, Integer> violations = new HashMap<>();
    private static final Map<String, Long> unpaid = new HashMap<>();           // token -> order creation time, -1 = none
    private static final Map<String, List<JsonObject>> records = new HashMap<>();
    private static final Map<String, JsonObject> orders = new HashMap<>();     // prepayId -> OrderBean
    private static final Map<String, String> orderTokens = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static int nextRecordId;

    public static synchronized void start() {
        if (running) return;
        try {
            data = JsonParser.parseString(Files.readString(Paths.get(
                    System.getProperty("backend.data", "stubs/backend/stub-data.json")))).getAsJsonObject();
            reset();
            SSLContext ctx = sslContext();
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, port("backend.httpsPort", 443)), 0);
            try {
                http = HttpServer.create(new InetSocketAddress(lo, port("backend.httpPort", 80)), 0);
            } catch (BindException e) {
                s.stop(0);
                throw e;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https = s;
            pool = Executors.newCachedThreadPool();
            for (HttpServer srv : new HttpServer[]{https, http}) {
                srv.createContext("/", StubBackend::handle);
                srv.setExecutor(pool);
                srv.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub backend: " + e, e);
        }
        running = true;
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            https = http = null;
        }
        running = false;
    }

    /** Clears counts, violations, unpaid-order clocks, records and orders. */
    public static synchronized void reset() {
        counts.clear(); violations.clear(); unpaid.clear(); records.clear(); orders.clear(); orderTokens.clear(); paid.clear();
        nextRecordId = 1;
    }

    /** queryWxOrder answers this order as paid from now on; its token has no unpaid order any more. */
    public static synchronized void markPaid(String prepayId) {
        paid.add(prepayId);
        String token = orderTokens.get(prepayId);
        if (token != null) unpaid.put(token, -1L);
    }

    private static int port(String prop, int def) {
        return Integer.parseInt(System.getProperty(prop, String.valueOf(def)));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        // under Robolectric Conscrypt is the first provider and SunJSSE's server handshake fails there
        SSLContext ctx = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            JsonObject b = body(ex);
            String token = Objects.toString(ex.getRequestHeaders().getFirst("token"), "");
            String p = path.startsWith("/miniapp/") ? path.substring(9) : path;
            if (path.endsWith("static/word/word.json")) {
                write(ex, 200, "application/json", obj("data",
                        Base64.getEncoder().encodeToString(data.get("words").toString().getBytes(UTF_8))));
            } else if (p.startsWith("chat/stream/")) {
                stream(ex, token, p.endsWith("sendMsg") ? CHAT : p.endsWith("aiAssistant") ? ASSIST : CREATE, b);
            } else {
                JsonObject r = answer(p, token, q, b);
                write(ex, r == null ? 404 : 200, "application/json", r == null ? result(0, "no such path: " + p) : r);
            }
        } catch (Exception e) {
            write(ex, 200, "application/json", result(0, "bad request: " + e));
        }
    }

    private static synchronized JsonObject answer(String p, String token, Map<String, List<String>> q, JsonObject b) throws Exception {
        long now = System.currentTimeMillis();
        switch (p) {
            case "chat/getHotWords": {
                JsonArray l = new JsonArray();
                for (JsonElement w : data.getAsJsonArray("hotWords")) l.add(obj("content", w));
                return ok(obj("list", l));
            }
            case "chat/getChatMarquee": return ok(obj("content", data.get("marquee")));
            case "chat/getUnpayOrder": {   // counts down from the token's first ask
                JsonObject o = data.getAsJsonObject("unpaidOrder").deepCopy();
                long created = unpaid.computeIfAbsent(token, k -> now);
                long left = created + o.remove("validMinutes").getAsLong() * 60_000 - now;
                if (created < 0 || left <= 0) return result(0, "无未支付订单");
                o.addProperty("outDate", left);
                return ok(o);
            }
            case "chat/getLimitCount": {
                int[] c = counts(token);
                return ok(obj(LIMITS[0], c[0], LIMITS[1], c[1], LIMITS[2], c[2]));
            }
            case "chat/verifyWord": {
                String c = Objects.toString(first(q, b, "content"), "");
                for (JsonElement w : data.getAsJsonArray("words"))
                    if (c.contains(w.getAsString())) return result(0, "内容包含敏感词");
                return ok(null);
            }
            case "chat/sendViolationInfo": {   // past banAfter violations: banned for a day from now
                int n = violations.merge(token, 1, Integer::sum);
                boolean ban = n > data.get("banAfter").getAsInt();
                return ok(obj("violationCount", n, "violationStartTime", ban ? time(now) : "",
                        "violationEndTime", ban ? time(now + 86_400_000L) : ""));
            }
            case "chat/getAICreateTypes": return ok(obj("list", data.get("types")));
            case "chat/getAICreateListsByType": {   // id -1: all templates, filtered by title when given
                int id = num(first(q, b, "id"), -1);
                String title = Objects.toString(first(q, b, "title"), "");
                JsonArray l = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("templates")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    if (id == -1 ? t.get("title").getAsString().contains(title) : t.get("type").getAsInt() == id) {
                        t.remove("items");
                        t.remove("defaultList");
                        l.add(t);
                    }
                }
                return ok(obj("list", l));
            }
            case "chat/getAICreateItems": {
                JsonObject t = template(num(first(q, b, "id"), 0));
                return t == null ? result(0, "模板不存在") : ok(obj("list", t.get("items"), "defaultList", t.get("defaultList")));
            }
            case "chat/getUserAICreateLists": {   // newest first
                List<JsonObject> rs = new ArrayList<>(records.getOrDefault(token, List.of()));
                Collections.reverse(rs);
                return ok(obj("list", rs));
            }
            case "chat/deleteAICreate": {
                Set<Integer> ids = new HashSet<>();
                for (String s : values(q, b, "ids")) ids.add(num(s, 0));
                records.getOrDefault(token, new ArrayList<>()).removeIf(r -> ids.contains(r.get("id").getAsInt()));
                return ok(null);
            }
            case "chat/createWxOrder": {
                String id = "wx" + UUID.randomUUID().toString().replace("-", ""), nonce = UUID.randomUUID().toString().replace("-", "");
                String ts = String.valueOf(now / 1000);
                String sign = String.format("%064x", new BigInteger(1,
                        MessageDigest.getInstance("SHA-256").digest((id + nonce + ts).getBytes(UTF_8))));
                JsonObject o = obj("prepayId", id, "nonceStr", nonce, "timestamp", ts, "sign", sign);
                orders.put(id, o);
                orderTokens.put(id, token);
                return ok(o);
            }
            case "chat/queryWxOrder": {
                String id = first(q, b, "prepayId");
                return orders.containsKey(id) && paid.contains(id) ? ok(orders.get(id)) : result(0, "未支付");
            }
            case "chat/login": {   // code (or wxId) -> that user's LoginBean; the token keys its counts
                String wx = Objects.toString(first(q, b, "code"), Objects.toString(first(q, b, "wxId"), ""));
                if (wx.isEmpty()) return result(0, "登录失败");
                String tk = "token-" + wx;
                int[] c = counts(tk);
                return ok(obj("wxId", wx, "name", wx, "userId", "u-" + wx, "token", tk, "status", 1, "type", 1,
                        LIMITS[0], c[0], LIMITS[1], c[1], LIMITS[2], c[2],
                        "violationCount", violations.getOrDefault(tk, 0),
                        "violationStartTime", null, "violationEndTime", null));   // ban times are not kept
            }
            default: return null;
        }
    }

    // text/event-stream: the answer restates the request in several StreamTextBean events, or one -3 event
    private static void stream(HttpExchange ex, String token, int kind, JsonObject b) throws IOException {
        String content = Objects.toString(first(Map.of(), b, "content"), "").trim(), answer = null, title;
        int id = num(first(Map.of(), b, "id"), 0);
        JsonObject t = template(id);
        title = t != null ? t.get("title").getAsString() : "创作";
        synchronized (StubBackend.class) {
            int[] c = counts(token);
            if (c[kind] > 0) {
                c[kind]--;
                answer = "关于「" + content + "」：" + (kind == CHAT ? "聊天" : kind == ASSIST ? "助手" + id : title)
                        + "的回答，问题共" + content.codePointCount(0, content.length()) + "字。本地替身后端没有模型，只复述问题。";
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            if (answer == null) {
                event(os, result(-3, "免费次数已用完"), "", true);
                return;
            }
            for (int i = 0, n = answer.codePointCount(0, answer.length()); i < n; i += 8)   // 8 characters an event
                event(os, ok(null), answer.substring(answer.offsetByCodePoints(0, i),
                        answer.offsetByCodePoints(0, Math.min(n, i + 8))), i + 8 >= n);
            if (kind == CREATE) synchronized (StubBackend.class) {
                records.computeIfAbsent(token, k -> new ArrayList<>()).add(obj("id", nextRecordId++, "title", title,
                        "content", answer, "createTime", time(System.currentTimeMillis())));
            }
        }
    }

    private static void event(OutputStream os, JsonObject e, String text, boolean end) throws IOException {
        e.addProperty("messageType", "text");
        e.addProperty("message", text);
        e.addProperty("end", end);
        os.write(("data: " + e + "\n\n").getBytes(UTF_8));
        os.flush();
    }

    private static int[] counts(String token) {
        int n = data.get("freeCount").getAsInt();
        return counts.computeIfAbsent(token, k -> new int[]{n, n, n});
    }

    private static JsonObject template(int id) {
        for (JsonElement e : data.getAsJsonArray("templates"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    // request body: plain JSON, or {"data": Base64(iv16 + AES/CBC/PKCS5Padding(json))} with the key crypto.key
    private static JsonObject body(HttpExchange ex) throws Exception {
        String s = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        JsonObject o = s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
        if (o.size() != 1 || !o.has("data") || !o.get("data").isJsonPrimitive()) return o;
        byte[] raw = Base64.getDecoder().decode(o.get("data").getAsString());
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty("crypto.key").getBytes(UTF_8), "AES"),
                new IvParameterSpec(raw, 0, 16));
        return JsonParser.parseString(new String(c.doFinal(raw, 16, raw.length - 16), UTF_8)).getAsJsonObject();
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.computeIfAbsent(URLDecoder.decode(kv.substring(0, i), UTF_8), k -> new ArrayList<>())
                    .add(URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    // a parameter's values: from the query, else from the body (a value or an array)
    private static List<String> values(Map<String, List<String>> q, JsonObject b, String name) {
        List<String> l = new ArrayList<>(q.getOrDefault(name, List.of()));
        JsonElement e = b.get(name);
        if (l.isEmpty() && e != null && !e.isJsonNull()) for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) l.add(x.getAsString());
        return l;
    }

    private static String first(Map<String, List<String>> q, JsonObject b, String name) {
        return values(q, b, name).stream().findFirst().orElse(null);
    }

    private static int num(String s, int def) {
        return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject result(int code, String msg) {
        return obj("resultCode", code, "resultMsg", msg);
    }

    private static JsonObject ok(JsonElement body) {
        JsonObject o = result(200, "ok");
        if (body != null) o.add("resultBody", body);
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void write(HttpExchange ex, int status, String type, Object text) throws IOException {
        byte[] out = text.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
