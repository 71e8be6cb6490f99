package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own servers, on one local port. The app reaches it through its
 * server-IP override (prefs "IP": isUseIp=true, setIP="127.0.0.1:port"), which sends
 * http(s)://host/path to http://setIP/host/path; so every route here is "/host/path".
 * Config, menus, online params, news and other fixed answers come from the data file
 * (api-data.json beside this class); users, SMS codes, tokens, coins, sign-in days, tasks,
 * guards, reports, shared passwords and connections live in a StubStore while it runs.
 * <p>
 * Start from a test with {@code new ApiStubServer(new File("stubs/server/api-data.json")).start(0)}
 * (0 picks a free port, see {@link #getPort()}), or from the command line with
 * {@code java -cp <classes:gson> server.ApiStubServer [port] [data file]}.
 */
public class ApiStubServer {

    public static final String DEFAULT_DATA = "stubs/server/api-data.json";

    /**
     * Answers one call; returns the reply object (JsonObject / JsonElement, String, or Reply).
     */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /**
     * A raw reply: body bytes and content type.
     */
    public static class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * One request: its host and path (from "/host/path"), decoded parameters and uploaded files.
     */
    public static class Call {
        public String method;
        public String host;
        public String path;
        public String serverAddress;
        public String remoteIp;
        public Map<String, String> raw = new LinkedHashMap<>();
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, byte[]> files = new LinkedHashMap<>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double getDouble(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public final JsonObject data;
    public final StubStore store = new StubStore();
    public final Map<String, Route> routes = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private HttpServer server;
    private byte[] placeholderImage;

    public ApiStubServer(File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text).getAsJsonObject();
        registerRoutes();
        JsonElement seeded = node("accounts");
        if (seeded != null && seeded.isJsonArray()) {
            for (JsonElement element : seeded.getAsJsonArray()) {
                JsonObject seed = element.getAsJsonObject();
                StubStore.Account account = store.createUser(seed.get("mobile").getAsString());
                account.password = seed.has("password") ? seed.get("password").getAsString() : "";
                if (seed.has("nickname")) {
                    account.nickname = seed.get("nickname").getAsString();
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        ApiStubServer stub = new ApiStubServer(file);
        stub.start(port);
        System.out.println("ApiStubServer on 127.0.0.1:" + stub.getPort() + " (data " + file + ")");
        System.out.println("Point the app at it: prefs IP/isUseIp=true, IP/setIP=127.0.0.1:" + stub.getPort());
    }

    /**
     * Starts on 127.0.0.1:port (0: a free port) and returns this.
     */
    public synchronized ApiStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value the app's IP override takes: "127.0.0.1:port".
     */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /**
     * The code last sent by SMS to mobile (the server only logs it).
     */
    public String lastSmsCode(String mobile) {
        return store.lastCode(mobile);
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String target = exchange.getRequestURI().getRawPath();
        try {
            Call call = parse(exchange);
            target = "/" + call.host + call.path;
            synchronized (log) {
                log.add(call.method + " " + target);
            }
            reply = toReply(dispatch(call));
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, envelope(500, "server error: " + e, null));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Object dispatch(Call call) throws Exception {
        String key = "/" + call.host + call.path;
        Route route = routes.get(key);
        if (route != null) {
            return route.handle(call);
        }
        if (call.path.startsWith("/avatar/api/avatar/") || call.path.startsWith("/avatar/api/img/")) {
            return image(call);
        }
        if (key.startsWith("/speedtest/")) {
            return speedFile(key);
        }
        if (call.path.endsWith("/generate_204")) {
            // The connectivity probe: 204 on an open internet; behind a captive portal (data
            // "captivePortal": true) every request gets the portal's sign-in page instead.
            return "true".equals(str("captivePortal")) ? new Reply(200, "text/html; charset=utf-8", str("page").getBytes(StandardCharsets.UTF_8))
                    : new Reply(204, "text/plain", new byte[0]);
        }
        if (call.path.endsWith("test-speed-upload")) {
            return envelope(200, "ok", null);
        }
        if (call.path.endsWith(".apk")) {
            return apk(key);
        }
        if (call.path.endsWith(".html") || call.path.endsWith(".htm")) {
            return new Reply(200, "text/html; charset=utf-8", str("page").getBytes(StandardCharsets.UTF_8));
        }
        return json(404, envelope(404, "no such endpoint: " + key, null));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof JsonElement) {
            return json(200, (JsonElement) result);
        }
        return new Reply(200, "text/plain; charset=utf-8", String.valueOf(result).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String[] parts = path.split("/", 3);
        call.host = parts.length > 1 ? parts[1] : "";
        call.path = parts.length > 2 ? "/" + parts[2] : "/";
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        call.serverAddress = hostHeader != null ? hostHeader : "127.0.0.1:" + getPort();
        call.remoteIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        call.raw.putAll(StubCodec.parseQuery(exchange.getRequestURI().getRawQuery(), true));
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, call);
        } else if (body.length > 0 && (contentType == null || contentType.contains("x-www-form-urlencoded"))) {
            call.raw.putAll(StubCodec.parseQuery(new String(body, StandardCharsets.UTF_8), true));
        }
        decodeParams(call);
        return call;
    }

    /**
     * Undoes the client's encodings: d/s/c (RequestHelper.signParams), appid/key/data (the Wi-Fi
     * key server), else the parameters stay as sent.
     */
    private void decodeParams(Call call) {
        Map<String, String> raw = call.raw;
        if (raw.containsKey("d") && raw.containsKey("s")) {
            String json = StubCodec.decodeSigned(raw.get("d"), raw.get("s"), raw.get("c"));
            if (json != null) {
                call.params.putAll(StubCodec.jsonToParams(json));
                return;
            }
        }
        if (raw.containsKey("appid") && raw.containsKey("data")) {
            String aesKey = str("wifiKey", "aesKey");
            String query = aesKey.isEmpty() ? null : StubCodec.decrypt(aesKey, raw.get("data"), false);
            if (query != null) {
                for (Map.Entry<String, String> entry : StubCodec.parseQuery(query, false).entrySet()) {
                    call.params.put(entry.getKey(), StubCodec.urlDecode(entry.getValue()));
                }
                call.params.put("_decoded", "1");
            }
            call.params.put("_appid", raw.get("appid"));
            call.params.put("_key", raw.containsKey("key") ? raw.get("key") : "");
            return;
        }
        call.params.putAll(raw);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String contentType, Call call) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2);
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    call.files.put(name, content);
                } else {
                    call.raw.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String lower = headers.toLowerCase(Locale.US);
        int at = lower.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- data file and reply helpers ----

    private JsonElement node(String... path) {
        JsonElement current = data;
        for (String key : path) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current;
    }

    private String str(String... path) {
        JsonElement value = node(path);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private double num(double fallback, String... path) {
        JsonElement value = node(path);
        return value == null || value.isJsonNull() ? fallback : value.getAsDouble();
    }

    private JsonElement copy(String... path) {
        JsonElement value = node(path);
        return value == null ? new JsonObject() : value.deepCopy();
    }

    public static JsonObject envelope(int status, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        if (payload != null) {
            out.add("data", payload);
        }
        return out;
    }

    private static JsonObject ok(JsonElement payload) {
        return envelope(200, "ok", payload);
    }

    /**
     * A reply whose data is signed as the client's DecryptInterceptor / ResponseDataDecoder read
     * it.
     */
    private static JsonObject okSigned(JsonElement payload) {
        JsonObject out = envelope(200, "ok", null);
        out.addProperty("data", StubCodec.encodeSigned(payload.toString()));
        return out;
    }

    private static JsonObject error(int status, String message) {
        return envelope(status, message, null);
    }

    /**
     * The caller's account from uid / token, or an error reply (403 no token, 210 token expired).
     */
    private Object account(Call call) {
        String token = call.get("token");
        if (token.isEmpty()) {
            // A device with no session yet is its own guest (the one 20031601 hands out).
            String device = deviceKey(call);
            return device.isEmpty() ? error(403, "未登录") : store.guestFor(device);
        }
        StubStore.Account account = store.byToken(token);
        if (account == null || (!call.get("uid").isEmpty() && !call.get("uid").equals(account.uid)
                && !"0".equals(call.get("uid")))) {
            return error(210, "登录已过期");
        }
        return account;
    }

    /**
     * The device a call comes from: device_id, else android_id, imei or oaid; "" if none.
     */
    private static String deviceKey(Call call) {
        for (String key : new String[]{"device_id", "android_id", "imei", "oaid"}) {
            if (!call.get(key).isEmpty()) {
                return call.get(key);
            }
        }
        return "";
    }

    private void route(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    // ---- endpoints ----

    private void registerRoutes() {
        registerUser();
        registerConfig();
        registerGuard();
        registerPeopleAndPasswords();
        registerWifiKeyServer();
        registerMedia();
        registerOthers();
    }

    private void registerUser() {
        String m = "/user.service.example/mobileapi/api/";
        String a = "/user.service.example/api/";

        route(m + "20031601", call -> {
            String device = deviceKey(call);
            if (device.isEmpty()) {
                return error(400, "缺少设备标识");
            }
            StubStore.Account guest = store.guestFor(device);
            JsonObject out = new JsonObject();
            out.addProperty("yid", guest.yid);
            out.addProperty("uid", guest.uid);
            out.addProperty("token", guest.token);
            out.addProperty("device_id", guest.deviceNo);
            return ok(out);
        });
        route(m + "11024", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            JsonObject out = new JsonObject();
            out.addProperty("uid", account.uid);
            out.addProperty("token", account.token);
            return ok(out);
        });
        route(a + "20022401", call -> {
            Object who = account(call);
            return who instanceof StubStore.Account ? ok(gold((StubStore.Account) who)) : who;
        });
        route(m + "1101", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            JsonObject out = new JsonObject();
            out.addProperty("uid", account.uid);
            out.addProperty("point", (int) account.coin);
            out.addProperty("isvip", false);
            out.addProperty("expirydate", "");
            out.addProperty("expirydays", 0);
            out.addProperty("zhuan", 0);
            return ok(out);
        });
        route(a + "20113001", call -> {
            Object who = account(call);
            return who instanceof StubStore.Account ? ok(signState((StubStore.Account) who)) : who;
        });
        route(m + "1008", call -> {
            Object who = account(call);
            return who instanceof StubStore.Account ? ok(signCheck((StubStore.Account) who)) : who;
        });
        route(a + "20113002", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            int day = store.sign(account);
            if (day == 0) {
                return error(422, "今日已签到");
            }
            store.addCoin(account, signCredit(day));
            // A plain sign-in also settles today's sign task (without its coins).
            if (store.claimTask(account, str("signState", "videoSign", "task_id"), true)) {
                countVideoSignDay(account);
            }
            return ok(signCheck(account));
        });
        route(a + "20061001", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            JsonElement tasks;
            try {
                tasks = JsonParser.parseString(call.get("task_data"));
            } catch (Exception e) {
                return error(400, "task_data 无效");
            }
            if (!tasks.isJsonArray() || tasks.getAsJsonArray().size() == 0) {
                return error(400, "没有可领取的任务");
            }
            double total = 0;
            for (JsonElement task : tasks.getAsJsonArray()) {
                JsonObject t = task.getAsJsonObject();
                double coin = t.has("coin") ? t.get("coin").getAsDouble() : 0;
                boolean twice = t.has("is_double") && t.get("is_double").getAsBoolean();
                total += twice ? coin * 2 : coin;
            }
            store.addCoin(account, total);
            JsonObject out = gold(account);
            out.addProperty("receive_coin", total);
            return ok(out);
        });
        route(a + "20061002", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            String taskId = call.get("task_id");
            if (taskId.isEmpty()) {
                return error(400, "缺少 task_id");
            }
            boolean daily = isDailyTask(taskId);
            if (!store.claimTask(account, taskId, daily)) {
                return error(422, "已领取");
            }
            if (taskId.equals(str("signState", "videoSign", "task_id"))) {
                // Claiming the sign task is the day's sign-in.
                countVideoSignDay(account);
                store.sign(account);
            }
            double coin = call.getDouble("coin");
            if (coin == 0 && taskId.equals(str("signState", "newUserPackets", "task_id"))) {
                coin = num(0, "signState", "newUserPackets", "coin");
            }
            store.addCoin(account, "1".equals(call.get("is_double")) ? coin * 2 : coin);
            JsonObject out = gold(account);
            out.addProperty("receive_coin", coin);
            return ok(out);
        });
        route(m + "11023", call -> {
            Object who = account(call);
            return who instanceof StubStore.Account ? ok(store.profile((StubStore.Account) who)) : who;
        });
        route(m + "11026", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            synchronized (store) {
                if (call.params.containsKey("birth")) {
                    account.birth = call.get("birth");
                }
                if (call.params.containsKey("gender")) {
                    account.gender = call.getInt("gender", account.gender);
                }
                if (call.params.containsKey("signature")) {
                    account.signature = call.get("signature");
                }
                if (!call.get("nickname").isEmpty()) {
                    account.nickname = call.get("nickname");
                }
                if (call.params.containsKey("province")) {
                    account.province = call.get("province");
                }
                if (call.params.containsKey("city")) {
                    account.city = call.get("city");
                }
            }
            return ok(store.profile(account));
        });
        route(m + "1054", call -> {
            JsonArray out = new JsonArray();
            for (String uid : call.get("uids").split(",")) {
                StubStore.Account account = store.accounts.get(uid.trim());
                if (account != null) {
                    out.add(store.baseUser(account));
                }
            }
            return out.size() == 0 ? error(404, "用户不存在") : ok(out);
        });
        route(m + "20052203", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            JsonObject out = new JsonObject();
            out.addProperty("uid", ((StubStore.Account) who).uid);
            out.addProperty("risk_level", str("risk", "risk_level"));
            out.addProperty("risk_level_factor", str("risk", "risk_level_factor"));
            return okSigned(out);
        });

        // SMS code and the logins
        route("/log.service.example/api/sms/send", call -> {
            String mobile = call.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return error(400, "手机号不正确");
            }
            String code = store.sendCode(mobile, str("sms", "fixedCode"), (int) num(10, "sms", "validMinutes"));
            System.out.println("ApiStubServer: SMS code for " + mobile + " is " + code);
            JsonObject out = new JsonObject();
            out.addProperty("type", call.getInt("type", 1));
            out.addProperty("no", mobile);
            return ok(out);
        });
        route(m + "1032", call -> {
            String mobile = call.get("mobile");
            if (!store.checkCode(mobile, call.get("code"))) {
                return error(401, "验证码错误");
            }
            StubStore.Account account = store.byMobile(mobile);
            if (account == null) {
                account = store.createUser(mobile);
            }
            store.issueToken(account);
            return ok(store.userInfo(account));
        });
        route(m + "1071", call -> {
            StubStore.Account account = store.byMobile(call.get("mobile"));
            if (account == null) {
                return error(404, "账号不存在");
            }
            if (account.password.isEmpty() || !account.password.equals(call.get("password"))) {
                return error(401, "密码错误");
            }
            store.issueToken(account);
            return ok(store.userInfo(account));
        });
        route(m + "200420", call -> {
            StubStore.Account account = store.byMobile(call.get("mobile"));
            if (account == null) {
                return error(404, "账号不存在");
            }
            store.issueToken(account);
            return ok(store.userInfo(account));
        });
        route(m + "11072", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Account account = (StubStore.Account) who;
            String mobile = call.get("mobile");
            if (!store.checkCode(mobile, call.get("code"))) {
                return error(401, "验证码错误");
            }
            StubStore.Account owner = store.byMobile(mobile);
            if (owner != null && owner != account) {
                return error(409, "该手机号已绑定其他账号");
            }
            account.mobile = mobile;
            return ok(store.userInfo(account));
        });
        route(m + "11001", call -> socialLogin(call, "qq", call.get("openid")));
        route(m + "1031", call -> socialLogin(call, "weibo", call.get("weibo_uid")));
        route(m + "1048", call -> socialLogin(call, "wechat",
                call.get("unionid").isEmpty() ? call.get("openid") : call.get("unionid")));
    }

    private Object socialLogin(Call call, String field, String id) {
        if (id.isEmpty()) {
            return error(400, "缺少账号标识");
        }
        StubStore.Account account = store.bySocialId(field, id, call.get("nickname"));
        store.issueToken(account);
        return ok(store.userInfo(account));
    }

    private static void countVideoSignDay(StubStore.Account account) {
        account.videoSignDays = StubStore.yesterday().equals(account.lastVideoSignDay)
                ? account.videoSignDays % 7 + 1 : 1;
        account.lastVideoSignDay = StubStore.today();
    }

    private boolean isDailyTask(String taskId) {
        return taskId.equals(str("signState", "videoSign", "task_id"))
                || taskId.equals(str("signState", "timeLimit", "task_id"));
    }

    private JsonObject gold(StubStore.Account account) {
        double rate = num(10000, "gold", "translateRate");
        JsonObject out = new JsonObject();
        out.addProperty("coin", account.coin);
        out.addProperty("translate_rate", rate);
        out.addProperty("money", Math.floor(account.coin / rate * 100) / 100);
        return out;
    }

    private double signCredit(int day) {
        JsonElement rules = node("signRules");
        if (rules != null && rules.isJsonArray()) {
            for (JsonElement rule : rules.getAsJsonArray()) {
                if (rule.getAsJsonObject().get("day").getAsInt() == day) {
                    return rule.getAsJsonObject().get("credit").getAsDouble();
                }
            }
        }
        return 0;
    }

    private JsonObject signCheck(StubStore.Account account) {
        int days = store.currentSignDays(account);
        boolean today = StubStore.today().equals(account.lastSignDay);
        JsonObject out = new JsonObject();
        out.addProperty("signed", today ? 1 : 0);
        out.addProperty("signeddays", days);
        out.addProperty("noneadsday", 0);
        out.addProperty("lastsignintime", account.lastSignTime);
        out.addProperty("award", (int) signCredit(today ? days : days % 7 + 1));
        JsonArray rules = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject rule = new JsonObject();
            rule.addProperty("isAlreadySign", day <= days);
            rule.addProperty("credit", (int) signCredit(day));
            rule.addProperty("day", day);
            rule.addProperty("todayIsSign", today && day == days);
            rules.add(rule);
        }
        out.add("signAwardRules", rules);
        return out;
    }

    private JsonObject signState(StubStore.Account account) {
        JsonObject out = new JsonObject();
        JsonObject packets = copy("signState", "newUserPackets").getAsJsonObject();
        String packetId = str("signState", "newUserPackets", "task_id");
        boolean packetTaken = store.taskClaimed(account, packetId, false);
        packets.addProperty("complete_count", packetTaken ? 1 : 0);
        packets.addProperty("receive", packetTaken);
        out.add("newUserPackets", packets);

        JsonObject video = copy("signState", "videoSign").getAsJsonObject();
        String videoId = str("signState", "videoSign", "task_id");
        boolean videoToday = store.taskClaimed(account, videoId, true);
        boolean continues = videoToday || StubStore.yesterday().equals(account.lastVideoSignDay);
        int streak = continues ? account.videoSignDays : 0;
        int day = videoToday ? streak : streak % 7 + 1;
        double coin = 0;
        if (video.has("coins")) {
            for (JsonElement c : video.getAsJsonArray("coins")) {
                if (c.getAsJsonObject().get("day").getAsInt() == day) {
                    coin = c.getAsJsonObject().get("coin").getAsDouble();
                }
            }
        }
        JsonObject todayCoin = new JsonObject();
        todayCoin.addProperty("day", day);
        todayCoin.addProperty("coin", coin);
        video.add("today_coin", todayCoin);
        video.addProperty("coin", coin);
        video.addProperty("continue_day", streak);
        video.addProperty("real_continue_day", streak);
        video.addProperty("receive", videoToday);
        out.add("videoSign", video);

        out.add("timeLimit", copy("signState", "timeLimit"));
        return out;
    }

    private void registerConfig() {
        route("/cfg-one.example/api/1008", call -> {
            JsonObject out = envelope(200, "ok", null);
            out.addProperty("data", str("serverIp"));
            out.addProperty("msg", "ok");
            return out;
        });
        String c = "/cfg-two.example/api/";
        route(c + "1001", call -> ok(copy("onlineParams")));
        route(c + "1007", call -> ok(copy("menus")));
        route(c + "1006", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("signature", str("speed", "signature"));
            JsonArray urls = new JsonArray();
            JsonElement files = node("speed", "files");
            if (files != null && files.isJsonArray()) {
                for (JsonElement file : files.getAsJsonArray()) {
                    JsonObject f = file.getAsJsonObject();
                    JsonObject url = new JsonObject();
                    url.addProperty("id", f.get("id").getAsInt());
                    url.addProperty("area", f.get("area").getAsString());
                    url.addProperty("url", "http://" + call.serverAddress + "/speedtest/" + f.get("id").getAsInt() + ".bin");
                    urls.add(url);
                }
            }
            out.add("urls", urls);
            return ok(out);
        });
        route(c + "1005", call -> {
            JsonObject out = copy("netIp").getAsJsonObject();
            out.addProperty("ip", call.remoteIp);
            return ok(out);
        });
        route(c + "20200707", call -> ok(copy("msgTypes")));
        route(c + "1004", call -> {
            int after = call.getInt("msg_id", 0);
            JsonArray out = new JsonArray();
            JsonElement all = node("messages");
            if (all != null && all.isJsonArray()) {
                for (JsonElement sender : all.getAsJsonArray()) {
                    JsonObject copy = sender.deepCopy().getAsJsonObject();
                    JsonArray fresh = new JsonArray();
                    for (JsonElement message : copy.getAsJsonArray("message")) {
                        if (message.getAsJsonObject().get("id").getAsInt() > after) {
                            fresh.add(message);
                        }
                    }
                    if (fresh.size() > 0) {
                        copy.add("message", fresh);
                        out.add(copy);
                    }
                }
            }
            return ok(out);
        });
    }

    private void registerGuard() {
        String g = "/sdk-one.example/api/";
        // switch the guard off
        route(g + "21040", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            return store.unguard((StubStore.Account) who) != null ? ok(null) : error(404, "未开启守护");
        });
        // put a hotspot under guard
        route(g + "21042", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            if (call.get("ssid").isEmpty() || call.get("bssid").isEmpty()) {
                return error(400, "缺少 ssid / bssid");
            }
            return store.guard((StubStore.Account) who, call.get("ssid"), call.get("bssid")) == null
                    ? error(422, "已在守护中") : ok(null);
        });
        // report a hotspot
        route(g + "21041", call -> {
            if (call.get("bssid").isEmpty()) {
                return error(400, "缺少 bssid");
            }
            Map<String, String> report = new HashMap<>();
            report.put("uid", call.get("uid"));
            report.put("ssid", call.get("ssid"));
            report.put("bssid", call.get("bssid"));
            report.put("type", call.get("type"));
            report.put("imei", call.get("imei"));
            store.report(report);
            return ok(null);
        });
        route(g + "21043", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Guard guard = store.guards.get(((StubStore.Account) who).uid);
            if (guard == null) {
                return error(404, "未开启守护");
            }
            JsonObject out = new JsonObject();
            out.addProperty("access_point_id", guard.accessPointId);
            out.addProperty("uid", ((StubStore.Account) who).uid);
            out.addProperty("interception_count", guard.interceptionCount);
            out.addProperty("created_at", guard.createdAt);
            return ok(out);
        });
        route(g + "21044", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            StubStore.Guard guard = store.guards.get(((StubStore.Account) who).uid);
            if (guard == null) {
                return error(404, "未开启守护");
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", String.valueOf(guard.accessPointId));
            out.addProperty("ssid", guard.ssid);
            out.addProperty("bssid", guard.bssid);
            out.addProperty("app_id", "");
            return ok(out);
        });
        // DNS check: "domain" is the URL-encoded JSON list of {domain, dnsRes}
        route(g + "29005", call -> {
            boolean hijacked = false;
            try {
                JsonElement list = JsonParser.parseString(StubCodec.urlDecode(call.get("domain")));
                for (JsonElement item : list.getAsJsonArray()) {
                    JsonElement res = item.getAsJsonObject().get("dnsRes");
                    String address = res == null || res.isJsonNull() ? "" : res.getAsString();
                    // The app's server-IP override sends every host to this server, so its own
                    // address is the genuine answer for any domain.
                    boolean self = address.equals(call.serverAddress.replaceAll(":\\d+$", ""));
                    if (address.isEmpty() || (isPrivate(address) && !self)) {
                        hijacked = true;
                    }
                }
            } catch (Exception e) {
                return error(400, "domain 无效");
            }
            JsonObject out = new JsonObject();
            out.addProperty("is_dns", hijacked);
            out.addProperty("is_fishing", store.reported(call.get("bssid"), "Phishing"));
            return ok(out);
        });
        route(g + "29004", call -> {
            JsonArray out = new JsonArray();
            JsonElement vendors = node("macVendors");
            for (String mac : call.get("macs").split(",")) {
                if (mac.trim().isEmpty()) {
                    continue;
                }
                String oui = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
                oui = oui.length() >= 6 ? oui.substring(0, 6) : oui;
                JsonObject row = new JsonObject();
                row.addProperty("mac", mac.trim());
                JsonElement vendor = vendors != null && vendors.isJsonObject() ? vendors.getAsJsonObject().get(oui) : null;
                row.addProperty("macname", vendor == null ? "Unknown" : vendor.getAsJsonObject().get("macname").getAsString());
                row.addProperty("macname_zh", vendor == null ? "未知设备" : vendor.getAsJsonObject().get("macname_zh").getAsString());
                row.addProperty("pic", vendor == null ? "" : vendor.getAsJsonObject().get("pic").getAsString());
                out.add(row);
            }
            return ok(out);
        });
    }

    private static boolean isPrivate(String address) {
        return address.startsWith("10.") || address.startsWith("192.168.") || address.startsWith("127.")
                || address.startsWith("0.") || address.matches("172\\.(1[6-9]|2\\d|3[01])\\..*");
    }

    private void registerPeopleAndPasswords() {
        // password upload after a connect
        route("/sdk-two.example/api/29006", call -> {
            if (call.get("ssid").isEmpty() || call.get("bssid").isEmpty()) {
                return error(400, "缺少 ssid / bssid");
            }
            StubStore.SharedPassword shared = store.share(call.get("uid"), call.get("ssid"), call.get("bssid"),
                    call.get("password"));
            store.connected(call.get("uid"), call.get("ssid"), call.get("bssid"),
                    call.getDouble("latitude"), call.getDouble("longitude"));
            JsonObject out = new JsonObject();
            out.addProperty("access_point_id", String.valueOf(shared.accessPointId));
            return ok(out);
        });
        // the cancel-share page (uid, token): lists the hotspots the user shared; with bssid it
        // first withdraws that one
        route("/feedback.partner.example/activity/feedback/cancel-share", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            String uid = ((StubStore.Account) who).uid;
            StringBuilder page = new StringBuilder("<html><body><h3>取消分享</h3><ul>");
            synchronized (store) {
                store.sharedPasswords.values().removeIf(shared -> uid.equals(shared.uid)
                        && shared.bssid.equalsIgnoreCase(call.get("bssid")));
                for (StubStore.SharedPassword shared : store.sharedPasswords.values()) {
                    if (uid.equals(shared.uid)) {
                        page.append("<li>").append(html(shared.ssid)).append(" <a href=\"?uid=").append(uid)
                                .append("&token=").append(java.net.URLEncoder.encode(call.get("token"), "UTF-8"))
                                .append("&bssid=").append(java.net.URLEncoder.encode(shared.bssid, "UTF-8")).append("\">取消</a></li>");
                    }
                }
            }
            page.append("</ul></body></html>");
            return new Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
        });
        // people connected to a hotspot / near a place (data signed as DecryptInterceptor reads it)
        route("/api.example/api/1003", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (StubStore.Connection connection : store.connectionsTo(call.get("bssid"))) {
                rows.add(store.person(connection));
            }
            return okSigned(StubStore.page(rows, call.getInt("page", 1), call.getInt("limit", 20)));
        });
        route("/api.example/api/1004", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (StubStore.Connection connection : store.connectionsNear(call.getDouble("latitude"),
                    call.getDouble("longitude"), num(5000, "nearbyRadiusMeters"))) {
                rows.add(store.person(connection));
            }
            return okSigned(StubStore.page(rows, call.getInt("page", 1), call.getInt("limit", 20)));
        });
    }

    /**
     * The Wi-Fi key server (ApiConfig hosts): scan reports, connect feedback, shared passwords.
     */
    private void registerWifiKeyServer() {
        String[] hosts = {"sdk-a.example", "sdk-b.example", "sdk-test.example", "www.host-c.example",
                "www.host-c-test.example", "opensdk.vendor.example"};
        for (String host : hosts) {
            route("/" + host + "/api/21015", call -> wifiKey(call, () -> {
                Map<String, String> report = new HashMap<>(call.params);
                synchronized (store) {
                    store.scanReports.add(report);
                }
                if ("Yes".equals(call.get("connected"))) {
                    store.connected(call.get("uid"), call.get("ssids"), call.get("bssids"),
                            call.getDouble("latitude"), call.getDouble("longitude"));
                }
                return "";
            }));
            // shared passwords of scanned networks (ApplyAccessPoint): one access point per
            // ssid/bssid pair someone has shared, in the order asked
            route("/" + host + "/api/21002", call -> {
                JsonObject out = (JsonObject) wifiKey(call, () -> "");
                out.add("data", new JsonArray());
                if (out.get("status").getAsInt() != 200) {
                    return out;
                }
                String[] ssids = call.get("ssids").split(",", -1);
                String[] bssids = call.get("bssids").split(",", -1);
                JsonArray aps = out.getAsJsonArray("data");
                for (int i = 0; i < Math.min(ssids.length, bssids.length); i++) {
                    StubStore.SharedPassword shared;
                    synchronized (store) {
                        shared = store.sharedPasswords.get(StubStore.key(ssids[i], bssids[i]));
                    }
                    if (shared == null) {
                        continue;
                    }
                    JsonObject ap = new JsonObject();
                    ap.addProperty("id", shared.accessPointId);
                    ap.addProperty("ssid", shared.ssid);
                    ap.addProperty("bssid", shared.bssid);
                    ap.addProperty("password", shared.password);
                    ap.addProperty("share", true);
                    ap.addProperty("uid", shared.uid);
                    aps.add(ap);
                }
                return out;
            });
            route("/" + host + "/api/21004", call -> wifiKey(call, () -> {
                synchronized (store) {
                    store.feedbacks.add(new HashMap<>(call.params));
                }
                store.connected(call.get("uid"), call.get("ssid"), call.get("bssid"),
                        call.getDouble("latitude"), call.getDouble("longitude"));
                if (!call.get("password").isEmpty()) {
                    store.share(call.get("uid"), call.get("ssid"), call.get("bssid"), call.get("password"));
                }
                return "";
            }));
            route("/" + host + "/api/21003", call -> wifiKey(call, () -> {
                if (call.get("ssid").isEmpty() || call.get("bssid").isEmpty()) {
                    return null;
                }
                StubStore.SharedPassword shared = store.share(call.get("uid"), call.get("ssid"),
                        call.get("bssid"), call.get("password"));
                store.connected(call.get("uid"), call.get("ssid"), call.get("bssid"),
                        call.getDouble("latitude"), call.getDouble("longitude"));
                return String.valueOf(shared.accessPointId);
            }));
        }
    }

    private interface WifiWork {
        String run() throws Exception;
    }

    private Object wifiKey(Call call, WifiWork work) throws Exception {
        JsonObject out = new JsonObject();
        if (!"1".equals(call.get("_decoded"))) {
            out.addProperty("status", 400);
            out.addProperty("message", "data 无法解密 (appid " + call.get("_appid") + ")");
            out.addProperty("data", "");
            return out;
        }
        String result = work.run();
        out.addProperty("status", result == null ? 400 : 200);
        out.addProperty("message", result == null ? "参数不完整" : "ok");
        out.addProperty("data", result == null ? "" : result);
        return out;
    }

    private void registerMedia() {
        String i = "/img.service.example/avatar/api/";
        route(i + "900u", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                return error(400, "没有图片");
            }
            StubStore.Account account = (StubStore.Account) who;
            account.avatar = file;
            JsonObject out = envelope(200, "ok", null);
            out.addProperty("data", "https://img.service.example/avatar/api/avatar/200/" + account.uid + ".jpg");
            return out;
        });
        route(i + "1003", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            ((StubStore.Account) who).album = call.get("album");
            JsonObject out = new JsonObject();
            out.addProperty("album", call.get("album"));
            return ok(out);
        });
    }

    /**
     * GET avatar/{size}/{uid}.jpg (the uploaded avatar) or img/{style}/{guid}.jpg.
     */
    private Object image(Call call) throws IOException {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (call.path.startsWith("/avatar/api/avatar/")) {
            StubStore.Account account = store.accounts.get(id);
            if (account != null && account.avatar != null) {
                return new Reply(200, "image/jpeg", account.avatar);
            }
        }
        return new Reply(200, "image/png", placeholderImage());
    }

    private synchronized byte[] placeholderImage() throws IOException {
        if (placeholderImage == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0xBDBDBD);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderImage = out.toByteArray();
        }
        return placeholderImage;
    }

    private Object speedFile(String key) {
        String name = key.substring("/speedtest/".length());
        int size = 1 << 20;
        JsonElement files = node("speed", "files");
        if (files != null && files.isJsonArray()) {
            for (JsonElement file : files.getAsJsonArray()) {
                if (name.equals(file.getAsJsonObject().get("id").getAsInt() + ".bin")) {
                    size = file.getAsJsonObject().get("size").getAsInt();
                }
            }
        }
        return new Reply(200, "application/octet-stream", new byte[size]);
    }

    /**
     * An app package offered for download: "apks" in the data file maps "/host/path.apk" to its
     * size; the body is a zip whose one entry pads it to that size.
     */
    private Object apk(String key) throws IOException {
        JsonElement size = node("apks", key);
        if (size == null || size.isJsonNull()) {
            return json(404, envelope(404, "no such package: " + key, null));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/payload.bin"));
            zip.write(new byte[Math.max(0, size.getAsInt())]);
            zip.closeEntry();
        }
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private void registerOthers() {
        // East news pool
        route("/newsapicom.dftoutiao.com/newskey/code", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", str("news", "keyCode"));
            return out;
        });
        route("/newsapicom.dftoutiao.com/newsapi/newspool", call -> {
            if (call.get("key").isEmpty()) {
                JsonObject out = new JsonObject();
                out.addProperty("stat", 0);
                out.addProperty("info", "key 无效");
                out.add("data", new JsonArray());
                return out;
            }
            String type = call.get("type").isEmpty() ? "toutiao" : call.get("type");
            List<JsonElement> pool = new ArrayList<>();
            JsonElement items = node("news", "items");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (type.equals(item.getAsJsonObject().get("type").getAsString())) {
                        pool.add(item);
                    }
                }
            }
            int pageSize = (int) num(6, "news", "pageSize");
            int index = Math.abs(call.getInt("idx", 0));
            JsonArray page = new JsonArray();
            for (int n = 0; n < pageSize && !pool.isEmpty(); n++) {
                JsonObject item = pool.get((index + n) % pool.size()).deepCopy().getAsJsonObject();
                item.addProperty("date", (int) (System.currentTimeMillis() / 1000));
                item.addProperty("rowkey", item.get("rowkey").getAsString() + "-" + (index + n));
                page.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("stat", 1);
            out.addProperty("info", "ok");
            out.addProperty("endkey", "end-" + (index + page.size()));
            out.addProperty("newkey", "new-" + index);
            out.add("data", page);
            return out;
        });
        // WeChat OAuth: a code gives a token for a stable openid, the token gives the profile
        route("/api.weixin.qq.com/sns/oauth2/access_token", call -> {
            if (call.get("code").isEmpty()) {
                JsonObject out = new JsonObject();
                out.addProperty("errcode", 40029);
                out.addProperty("errmsg", "invalid code");
                return out;
            }
            String openId = "wx" + StubCodec.md5Hex(call.get("code")).substring(0, 16).toLowerCase(Locale.US);
            String token = store.newToken();
            synchronized (store) {
                wxTokens.put(token, openId);
            }
            JsonObject out = new JsonObject();
            out.addProperty("access_token", token);
            out.addProperty("expires_in", "7200");
            out.addProperty("refresh_token", store.newToken());
            out.addProperty("openid", openId);
            out.addProperty("scope", "snsapi_userinfo");
            out.addProperty("unionid", "u" + openId);
            return out;
        });
        route("/api.weixin.qq.com/sns/userinfo", call -> {
            String openId;
            synchronized (store) {
                openId = wxTokens.get(call.get("access_token"));
            }
            if (openId == null || !openId.equals(call.get("openid"))) {
                JsonObject out = new JsonObject();
                out.addProperty("errcode", 40001);
                out.addProperty("errmsg", "invalid credential");
                return out;
            }
            JsonObject out = new JsonObject();
            out.addProperty("openid", openId);
            out.addProperty("nickname", "微信用户" + openId.substring(2, 6));
            out.addProperty("sex", "0");
            out.addProperty("province", "");
            out.addProperty("city", "");
            out.addProperty("country", "");
            out.addProperty("headimgurl", "");
            out.addProperty("unionid", "u" + openId);
            return out;
        });
        // behaviour logs, push registration, ad reports
        route("/log.service.example/api/app-log/dau-batch", call -> {
            String payload = StubCodec.urlDecode(call.get("data"));
            String json = StubCodec.decrypt(StubCodec.bodyKey(str("requestKeySeed")), payload, true);
            if (json == null) {
                return error(400, "data 无法解密");
            }
            synchronized (store) {
                store.uploadedLogBatches++;
            }
            return ok(null);
        });
        route("/push.service.example/api/1001", call -> {
            Object who = account(call);
            if (!(who instanceof StubStore.Account)) {
                return who;
            }
            ((StubStore.Account) who).pushToken = call.get("device_token");
            return ok(null);
        });
        route("/ad.service.example/api/ad/100010", call -> {
            if (call.get("type").isEmpty()) {
                return error(400, "缺少 type");
            }
            synchronized (store) {
                store.adActions.add(new LinkedHashMap<>(call.params));
            }
            return ok(null);
        });
        route("/ad.service.example/api/ad/100013", call -> {
            JsonElement events;
            try {
                events = JsonParser.parseString(StubCodec.urlDecode(call.get("events")));
            } catch (RuntimeException e) {
                return error(400, "events 无法解析");
            }
            if (!events.isJsonArray()) {
                return error(400, "events 无法解析");
            }
            synchronized (store) {
                for (JsonElement element : events.getAsJsonArray()) {
                    Map<String, String> event = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                        event.put(field.getKey(), field.getValue().getAsString());
                    }
                    store.adEvents.add(event);
                }
            }
            return ok(null);
        });
        // WSSP (own ad server): one ad of the unit named by the menu item's condition, rotating
        // with "times"; the last open_id seen for the device is echoed back
        route("/ad.adservice.example/ad/10001", call -> {
            JsonElement units = node("wssp", "units");
            JsonElement ads = units != null && units.isJsonObject() ? units.getAsJsonObject().get(call.get("unit")) : null;
            JsonArray results = new JsonArray();
            if (ads != null && ads.isJsonArray() && ads.getAsJsonArray().size() > 0) {
                JsonArray list = ads.getAsJsonArray();
                int times = Math.max(1, call.getInt("times", 1));
                results.add(list.get((times - 1) % list.size()).deepCopy());
            }
            JsonObject out = new JsonObject();
            out.add("results", results);
            out.addProperty("open_id", "open-" + StubCodec.md5Hex(call.remoteIp + call.get("unit")).substring(0, 12));
            return out;
        });
    }

    /**
     * "METHOD /host/path" of every call so far, oldest first.
     */
    public List<String> calls() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
