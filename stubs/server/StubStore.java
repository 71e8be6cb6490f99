package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the stand-in server keeps while it runs: accounts (users and guests) with tokens, coins,
 * sign-in days and claimed tasks, SMS codes, guards, reports, shared passwords and the
 * connections people made (for the connected / nearby lists).
 */
public class StubStore {

    /**
     * A user or a guest of one device.
     */
    public static class Account {
        public String uid;
        public boolean guest;
        public String yid;
        public long deviceNo;
        public String deviceKey;
        public String mobile = "";
        public String password = "";
        public String nickname = "";
        public String signature = "";
        public int gender;
        public String birth = "";
        public String province = "";
        public String city = "";
        public String qq = "";
        public String weibo = "";
        public String wechat = "";
        public String token;
        public long regtime;
        public double coin;
        public int signDays;
        public String lastSignDay = "";
        public long lastSignTime;
        public int videoSignDays;
        public String lastVideoSignDay = "";
        public final Set<String> tasksOnce = new HashSet<>();
        public final Map<String, String> tasksDaily = new HashMap<>();
        public String album = "";
        public byte[] avatar;
        /** The push token the device last registered for this account. */
        public String pushToken = "";
    }

    public static class Guard {
        public int accessPointId;
        public String ssid;
        public String bssid;
        public String createdAt;
        public int interceptionCount;
    }

    public static class Connection {
        public String uid;
        public String ssid;
        public String bssid;
        public double latitude;
        public double longitude;
        public long time;
    }

    public static class SharedPassword {
        public int accessPointId;
        public String ssid;
        public String bssid;
        public String password;
        public String uid;
        public long time;
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private int nextGuestUid = 90000001;
    private int nextApId = 1;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> byToken = new HashMap<>();
    public final Map<String, String[]> smsCodes = new HashMap<>();
    public final Map<String, Guard> guards = new HashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final Map<String, SharedPassword> sharedPasswords = new LinkedHashMap<>();
    public final List<Connection> connections = new ArrayList<>();
    public final List<Map<String, String>> scanReports = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public int uploadedLogBatches;
    /**
     * App actions reported to the ad server (100010): type (1 login, 2 activation, 3 start), os,
     * time and the device fields.
     */
    public final List<Map<String, String>> adActions = new ArrayList<>();
    /**
     * Ad events uploaded in batches (100013): key (ad_codebit_show / ad_codebit_click), name,
     * param (the ad's code id) and time.
     */
    public final List<Map<String, String>> adEvents = new ArrayList<>();

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String yesterday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
    }

    public static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public synchronized String newToken() {
        return StubCodec.md5Hex(System.nanoTime() + ":" + random.nextLong()).toLowerCase();
    }

    // ---- accounts ----

    public synchronized Account createUser(String mobile) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.mobile = mobile == null ? "" : mobile;
        account.nickname = account.mobile.length() >= 4
                ? "用户" + account.mobile.substring(account.mobile.length() - 4) : "用户" + account.uid;
        account.regtime = System.currentTimeMillis() / 1000;
        accounts.put(account.uid, account);
        return account;
    }

    public synchronized Account guestFor(String deviceKey) {
        for (Account account : accounts.values()) {
            if (account.guest && deviceKey.equals(account.deviceKey)) {
                return account;
            }
        }
        Account account = new Account();
        account.guest = true;
        account.uid = String.valueOf(nextGuestUid++);
        account.yid = "Y" + account.uid;
        account.deviceNo = Long.parseLong(account.uid);
        account.deviceKey = deviceKey;
        account.nickname = "游客" + account.uid;
        account.regtime = System.currentTimeMillis() / 1000;
        accounts.put(account.uid, account);
        issueToken(account);
        return account;
    }

    public synchronized String issueToken(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = newToken();
        byToken.put(account.token, account);
        return account.token;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public synchronized Account byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (!account.guest && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The account with this third-party id (field "qq", "weibo" or "wechat"), made on first login.
     */
    public synchronized Account bySocialId(String field, String id, String nickname) {
        for (Account account : accounts.values()) {
            String value = "qq".equals(field) ? account.qq : "weibo".equals(field) ? account.weibo : account.wechat;
            if (!account.guest && id.equals(value)) {
                return account;
            }
        }
        Account account = createUser("");
        if ("qq".equals(field)) {
            account.qq = id;
        } else if ("weibo".equals(field)) {
            account.weibo = id;
        } else {
            account.wechat = id;
        }
        if (nickname != null && !nickname.isEmpty()) {
            account.nickname = nickname;
        }
        return account;
    }

    // ---- SMS codes ----

    public synchronized String sendCode(String mobile, String fixedCode, int validMinutes) {
        String code = fixedCode != null && !fixedCode.isEmpty()
                ? fixedCode : String.format(Locale.US, "%06d", random.nextInt(1000000));
        long expires = System.currentTimeMillis() + validMinutes * 60000L;
        smsCodes.put(mobile, new String[]{code, String.valueOf(expires)});
        return code;
    }

    /**
     * True once for the code last sent to mobile, within its time.
     */
    public synchronized boolean checkCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || code == null || !sent[0].equals(code)
                || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    public synchronized String lastCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    // ---- sign-in and tasks ----

    /**
     * Records today's sign-in; the streak continues from yesterday, else restarts at day 1 (a
     * week wraps to day 1). Returns the streak day, or 0 when already signed today.
     */
    public synchronized int sign(Account account) {
        String today = today();
        if (today.equals(account.lastSignDay)) {
            return 0;
        }
        account.signDays = yesterday().equals(account.lastSignDay) ? account.signDays % 7 + 1 : 1;
        account.lastSignDay = today;
        account.lastSignTime = System.currentTimeMillis() / 1000;
        return account.signDays;
    }

    /**
     * The streak shown today: the current one while it can still continue, else 0.
     */
    public synchronized int currentSignDays(Account account) {
        return today().equals(account.lastSignDay) || yesterday().equals(account.lastSignDay) ? account.signDays : 0;
    }

    /**
     * Marks a task claimed (daily: once a day, else once ever); false when it already is.
     */
    public synchronized boolean claimTask(Account account, String taskId, boolean daily) {
        if (daily) {
            if (today().equals(account.tasksDaily.get(taskId))) {
                return false;
            }
            account.tasksDaily.put(taskId, today());
            return true;
        }
        return account.tasksOnce.add(taskId);
    }

    public synchronized boolean taskClaimed(Account account, String taskId, boolean daily) {
        return daily ? today().equals(account.tasksDaily.get(taskId)) : account.tasksOnce.contains(taskId);
    }

    public synchronized void addCoin(Account account, double coin) {
        account.coin += coin;
    }

    // ---- guard, reports ----

    /**
     * Puts a hotspot under the account's guard; null when that hotspot already is.
     */
    public synchronized Guard guard(Account account, String ssid, String bssid) {
        Guard current = guards.get(account.uid);
        if (current != null && current.bssid.equalsIgnoreCase(bssid)) {
            return null;
        }
        Guard guard = new Guard();
        guard.accessPointId = accessPointId(ssid, bssid);
        guard.ssid = ssid;
        guard.bssid = bssid;
        guard.createdAt = dateTime(System.currentTimeMillis());
        guards.put(account.uid, guard);
        return guard;
    }

    public synchronized Guard unguard(Account account) {
        return guards.remove(account.uid);
    }

    public synchronized void report(Map<String, String> report) {
        reports.add(report);
        String bssid = report.get("bssid");
        for (Guard guard : guards.values()) {
            if (bssid != null && bssid.equalsIgnoreCase(guard.bssid)) {
                guard.interceptionCount++;
            }
        }
    }

    public synchronized boolean reported(String bssid, String type) {
        for (Map<String, String> report : reports) {
            if (bssid != null && bssid.equalsIgnoreCase(report.get("bssid"))
                    && (type == null || type.equalsIgnoreCase(report.get("type")))) {
                return true;
            }
        }
        return false;
    }

    // ---- shared passwords, connections ----

    public synchronized int accessPointId(String ssid, String bssid) {
        SharedPassword shared = sharedPasswords.get(key(ssid, bssid));
        if (shared != null) {
            return shared.accessPointId;
        }
        for (Guard guard : guards.values()) {
            if (guard.bssid != null && guard.bssid.equalsIgnoreCase(bssid)) {
                return guard.accessPointId;
            }
        }
        return nextApId++;
    }

    public static String key(String ssid, String bssid) {
        return (ssid == null ? "" : ssid) + "|" + (bssid == null ? "" : bssid.toLowerCase(Locale.US));
    }

    public synchronized SharedPassword share(String uid, String ssid, String bssid, String password) {
        String key = key(ssid, bssid);
        SharedPassword shared = sharedPasswords.get(key);
        if (shared == null) {
            shared = new SharedPassword();
            shared.accessPointId = accessPointId(ssid, bssid);
            shared.ssid = ssid;
            shared.bssid = bssid;
            sharedPasswords.put(key, shared);
        }
        shared.password = password;
        shared.uid = uid;
        shared.time = System.currentTimeMillis();
        return shared;
    }

    public synchronized void connected(String uid, String ssid, String bssid, double latitude, double longitude) {
        Connection connection = new Connection();
        connection.uid = uid == null || uid.isEmpty() ? "0" : uid;
        connection.ssid = ssid;
        connection.bssid = bssid;
        connection.latitude = latitude;
        connection.longitude = longitude;
        connection.time = System.currentTimeMillis();
        connections.add(connection);
    }

    /**
     * The latest connection of each person to a hotspot (by bssid), newest first.
     */
    public synchronized List<Connection> connectionsTo(String bssid) {
        Map<String, Connection> latest = new LinkedHashMap<>();
        for (int i = connections.size() - 1; i >= 0; i--) {
            Connection connection = connections.get(i);
            if (bssid != null && bssid.equalsIgnoreCase(connection.bssid) && !latest.containsKey(connection.uid)) {
                latest.put(connection.uid, connection);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /**
     * The latest located connection of each person within radius metres, nearest first.
     */
    public synchronized List<Connection> connectionsNear(final double latitude, final double longitude, double radius) {
        Map<String, Connection> latest = new LinkedHashMap<>();
        for (int i = connections.size() - 1; i >= 0; i--) {
            Connection connection = connections.get(i);
            if ((connection.latitude != 0 || connection.longitude != 0) && !latest.containsKey(connection.uid)
                    && distance(latitude, longitude, connection.latitude, connection.longitude) <= radius) {
                latest.put(connection.uid, connection);
            }
        }
        List<Connection> out = new ArrayList<>(latest.values());
        out.sort((a, b) -> Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                distance(latitude, longitude, b.latitude, b.longitude)));
        return out;
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- JSON views ----

    public JsonObject userInfo(Account account) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", Long.parseLong(account.uid));
        out.addProperty("username", account.mobile.isEmpty() ? account.uid : account.mobile);
        out.addProperty("nickname", account.nickname);
        out.addProperty("email", "");
        out.addProperty("zhuan", "0");
        out.addProperty("credits", String.valueOf((long) account.coin));
        out.addProperty("isvip", false);
        out.addProperty("expirydate", "");
        out.addProperty("expirydays", 0);
        out.addProperty("token", account.token);
        out.addProperty("mobile", account.mobile);
        out.addProperty("qq", account.qq);
        out.addProperty("weibo", account.weibo);
        out.addProperty("baidu", "");
        out.addProperty("wechat", account.wechat);
        out.addProperty("password", "");
        return out;
    }

    public JsonObject profile(Account account) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", account.uid);
        out.addProperty("username", account.mobile.isEmpty() ? account.uid : account.mobile);
        out.addProperty("nickname", account.nickname);
        out.addProperty("email", "");
        out.addProperty("gender", account.gender);
        out.addProperty("province", account.province);
        out.addProperty("city", account.city);
        out.addProperty("birth", account.birth);
        out.addProperty("signature", account.signature);
        out.addProperty("regtime", String.valueOf(account.regtime));
        return out;
    }

    public JsonObject baseUser(Account account) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", account.uid);
        out.addProperty("username", account.nickname);
        out.addProperty("signature", account.signature);
        return out;
    }

    /**
     * A person row of the connected / nearby lists.
     */
    public JsonObject person(Connection connection) {
        Account account;
        synchronized (this) {
            account = accounts.get(connection.uid);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", connection.uid);
        user.addProperty("username", account == null ? connection.uid : account.nickname);
        user.addProperty("signature", account == null ? "" : account.signature);
        user.addProperty("age", account == null || account.birth.length() < 4 ? "" : age(account.birth));
        JsonObject out = new JsonObject();
        out.addProperty("uid", connection.uid);
        out.addProperty("ssid", connection.ssid);
        out.addProperty("bssid", connection.bssid);
        out.addProperty("gender", account == null ? "" : String.valueOf(account.gender));
        out.addProperty("datetime", dateTime(connection.time));
        out.addProperty("longitude", connection.longitude);
        out.addProperty("latitude", connection.latitude);
        out.addProperty("description", "");
        out.add("user", user);
        return out;
    }

    private static String age(String birth) {
        try {
            int year = Integer.parseInt(birth.substring(0, 4));
            int now = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.US).format(new Date()));
            return String.valueOf(Math.max(0, now - year));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static JsonArray page(List<JsonElement> rows, int page, int limit) {
        JsonArray out = new JsonArray();
        int size = limit <= 0 ? 20 : limit;
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
