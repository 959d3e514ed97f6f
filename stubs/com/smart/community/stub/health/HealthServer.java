/*
 * Stand-in for the health server that the health part calls through
 * com.smart.community.health.network.NetCall (paths of NetHealthUrlConfig, flat JSON posts, multipart
 * uploads). A small HTTP server on 127.0.0.1 answering from an in-memory store that the requests fill
 * and change: app users and avatars, families, members and invitations, watches and their settings,
 * SOS numbers, alarms, locations, step/sleep/heart-rate/blood-pressure data, voice reminders and
 * uploaded files. resultCode 10000 is success. A request needs a non-empty token; the first token
 * seen for a userId (or the one given to signIn) is that user's, any other one is refused as expired.
 * The watches' own reports come in through report() or POST /stub/report. It also serves the chart
 * page at /chart/chart.html. Start it with: HealthServer [port] or -Dhealth.port (see README).
 */
package com.smart.community.stub.health;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HealthServer {

    public static final int OK = 10000;
    public static final int BAD_PARAMS = 10001;
    public static final int BAD_TOKEN = 10002;
    public static final int NOT_FOUND = 10003;
    public static final int DENIED = 10004;
    /** A manager cannot quit a family (the app then opens family management to dissolve it). */
    public static final int MANAGER_CANNOT_QUIT = 1000;

    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> families = new LinkedHashMap<>();
    private final Map<String, JsonObject> watches = new LinkedHashMap<>();
    private final Map<String, String> invitations = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    public HealthServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public HealthServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port/ : the value for NetHealthUrlConfig's setting health.base.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Tells the server the token a user signed in with. */
    public synchronized void signIn(String userId, String token) {
        tokens.put(userId, token);
    }

    /** A watch's own report: kind location, notice or one of the data kinds; fields as the app reads them. */
    public synchronized JsonObject report(String deviceId, String kind, JsonObject record) {
        JsonObject watch = watches.get(deviceId);
        if (watch == null) {
            return result(NOT_FOUND, "设备不存在");
        }
        if ("notice".equals(kind)) {
            record.addProperty("wristNoticeId", id("n"));
        }
        array(watch, kind).add(record);
        return result(OK, "成功");
    }

    public static void main(String[] args) throws IOException {
        HealthServer s = new HealthServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("health.port", 8003)).start();
        System.out.println("health stand-in on " + s.baseUrl() + "  (app: -Dhealth.base.url=" + s.baseUrl()
                + " -Dhealth.chart.url=" + s.baseUrl() + "chart/chart.html)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] data;
            String type = "application/octet-stream";
            synchronized (this) {
                data = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            }
            if ("/chart/chart.html".equals(path)) {
                data = CHART_PAGE.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            }
            send(ex, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
            return;
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject req = new JsonObject();
        Map<String, byte[]> fileParts = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), req, fileParts);
        } else if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                req = json.getAsJsonObject();
            }
        }
        JsonObject res;
        synchronized (this) {
            res = answer(path.substring(path.lastIndexOf('/') + 1), req, fileParts);
        }
        send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts go into fields, file parts into files under their file names. */
    private static void parseMultipart(byte[] body, String boundary, JsonObject fields, Map<String, byte[]> fileParts) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"");
            String fileName = between(head, "filename=\"");
            if (fileName != null) {
                fileParts.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
    }

    // ---- the API ----

    private JsonObject answer(String op, JsonObject req, Map<String, byte[]> fileParts) {
        if ("upload".equals(op)) {
            return upload(fileParts);
        }
        if ("report".equals(op)) {
            JsonObject record = req.deepCopy();
            record.remove("deviceId");
            record.remove("kind");
            return report(s(req, "deviceId"), s(req, "kind"), record);
        }
        if (!signedIn(s(req, "userId"), s(req, "token"))) {
            return result(BAD_TOKEN, "登录已失效，请重新登录");
        }
        String uid = s(req, "userId");
        JsonObject family = families.get(s(req, "familyId"));
        JsonObject watch = watches.get(s(req, "deviceId"));
        switch (op) {
            case "getAppUser":
                return result(OK, "成功", user(uid));
            case "updateUser":
                putIfGiven(user(uid), req, "userName", "imgPath");
                return result(OK, "成功");
            case "getFamilyList":
                return result(OK, "成功", familiesOf(uid));
            case "addFamily": {
                if (s(req, "familyName").isEmpty()) {
                    return result(BAD_PARAMS, "家庭名称不能为空");
                }
                JsonObject f = new JsonObject();
                f.addProperty("familyId", id("f"));
                f.addProperty("familyName", s(req, "familyName"));
                f.addProperty("createBy", uid);
                f.addProperty("communityId", s(req, "communityId"));
                f.add("members", new JsonArray());
                array(f, "members").add(appMember(uid, 2));
                families.put(s(f, "familyId"), f);
                JsonObject o = new JsonObject();
                o.addProperty("familyId", s(f, "familyId"));
                return result(OK, "成功", o);
            }
            case "getBraceletList":
                return result(OK, "成功", watchesOf(uid, s(req, "familyId")));
            case "userJoinFamily":
                if (family == null || !invitations.containsValue(s(family, "familyId"))) {
                    return result(NOT_FOUND, "邀请不存在");
                }
                if (member(family, "userId", uid) != null) {
                    return result(BAD_PARAMS, "已是家庭成员");
                }
                JsonObject joined = appMember(uid, 1);
                putIfGiven(joined, req, "userName", "phoneNo");
                array(family, "members").add(joined);
                return result(OK, "成功");
            case "getWristNoticeById":
                for (JsonObject w : watches.values()) {
                    for (JsonElement n : array(w, "notice")) {
                        if (s(n.getAsJsonObject(), "wristNoticeId").equals(s(req, "wristNoticeId"))) {
                            return result(OK, "成功", n);
                        }
                    }
                }
                return result(NOT_FOUND, "通知不存在");
            case "updateHealthInfo":
                if (watch == null) {
                    return result(NOT_FOUND, "设备不存在");
                }
                JsonObject wearer = wearer(watch);
                putIfGiven(health(wearer), req, "name", "sex", "age", "height", "weight", "relation", "phoneNo", "idCard", "address", "remark");
                return result(OK, "成功");
            case "getWristAlertType":
                return result(OK, "成功", alertTypes());
            default:
        }
        if (family != null && member(family, "userId", uid) == null && !uid.isEmpty()) {
            return result(DENIED, "不是该家庭的成员");
        }
        switch (op) {
            case "updateFamily":
                if (family == null || s(req, "familyName").isEmpty()) {
                    return result(family == null ? NOT_FOUND : BAD_PARAMS, family == null ? "家庭不存在" : "家庭名称不能为空");
                }
                family.addProperty("familyName", s(req, "familyName"));
                return result(OK, "成功");
            case "deleteFamily":
                if (family == null || !uid.equals(s(family, "createBy"))) {
                    return result(family == null ? NOT_FOUND : DENIED, family == null ? "家庭不存在" : "只有管理员可以解散家庭");
                }
                families.remove(s(family, "familyId"));
                watches.values().removeIf(w -> s(w, "familyId").equals(s(family, "familyId")));
                return result(OK, "成功");
            case "addFamilyInvitation": {
                if (family == null) {
                    return result(NOT_FOUND, "家庭不存在");
                }
                String invitationId = id("i");
                invitations.put(invitationId, s(family, "familyId"));
                JsonObject o = new JsonObject();
                o.addProperty("invitationId", invitationId);
                return result(OK, "成功", o);
            }
            case "addFamilyMember": {
                if (family == null || s(req, "userName").isEmpty()) {
                    return result(family == null ? NOT_FOUND : BAD_PARAMS, family == null ? "家庭不存在" : "请输入成员名称");
                }
                JsonObject m = appMember("", 1);
                putIfGiven(m, req, "userName", "phoneNo");
                putIfGiven(health(m), req, "sex", "birthday", "height", "weight", "idCard", "relation", "address", "remark");
                array(family, "members").add(m);
                return result(OK, "成功");
            }
            case "updateFamilyMember": {
                JsonObject m = family == null ? null : member(family, "userId", uid);
                if (m == null) {
                    return result(NOT_FOUND, "成员不存在");
                }
                putIfGiven(m, req, "userName", "phoneNo");
                putIfGiven(health(m), req, "sex", "birthday", "height", "weight", "relation", "address", "remark");
                return result(OK, "成功");
            }
            case "deleteFamilyMember": {
                JsonObject m = family == null ? null : member(family, "memberId", s(req, "memberId"));
                if (m == null) {
                    return result(NOT_FOUND, "成员不存在");
                }
                if (!uid.equals(s(family, "createBy")) || s(m, "userId").equals(s(family, "createBy"))) {
                    return result(DENIED, "只有管理员可以移除其他成员");
                }
                removeMember(family, m);
                return result(OK, "成功");
            }
            case "userQuitFamily": {
                if (family == null) {
                    return result(NOT_FOUND, "家庭不存在");
                }
                if (uid.equals(s(family, "createBy"))) {
                    return result(MANAGER_CANNOT_QUIT, "管理员不能退出，请解散家庭圈");
                }
                removeMember(family, member(family, "userId", uid));
                return result(OK, "成功");
            }
            case "addBracelet": {
                if (family == null || s(req, "imei").isEmpty()) {
                    return result(family == null ? NOT_FOUND : BAD_PARAMS, family == null ? "家庭不存在" : "IMEI不能为空");
                }
                JsonObject m = appMember("", 1);
                m.addProperty("userName", s(req, "name"));
                m.addProperty("imgPath", s(req, "imgPath"));
                putIfGiven(health(m), req, "name", "sex", "age", "height", "weight", "medicalHistory", "imgPath", "bloodType");
                array(family, "members").add(m);
                return newWatch(req, family, m);
            }
            case "deviceBindFamily": {
                JsonObject m = family == null ? null : member(family, "memberId", s(req, "memberId"));
                if (m == null || s(req, "imei").isEmpty()) {
                    return result(m == null ? NOT_FOUND : BAD_PARAMS, m == null ? "成员不存在" : "IMEI不能为空");
                }
                return newWatch(req, family, m);
            }
            default:
        }
        if (watch == null) {
            return result(NOT_FOUND, "设备不存在");
        }
        JsonObject settings = watch.getAsJsonObject("settings");
        switch (op) {
            case "unbindBracelet": {
                JsonObject f = families.get(s(watch, "familyId"));
                if (f != null && !uid.equals(s(f, "createBy"))) {
                    return result(DENIED, "只有管理员可以解绑");
                }
                watches.remove(s(watch, "deviceId"));
                JsonObject m = f == null ? null : member(f, "memberId", s(watch, "memberId"));
                if (m != null) {
                    m.remove("wristDevice");
                }
                return result(OK, "成功");
            }
            case "getBraceletSetting": {
                JsonObject o = settings.deepCopy();
                o.addProperty("imei", s(watch, "imei"));
                o.addProperty("sim", s(watch, "sim"));
                return result(OK, "成功", o);
            }
            case "updateBraceletSetting":
                for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                    if ("sim".equals(e.getKey())) {
                        watch.addProperty("sim", e.getValue().getAsString());
                    } else if (settings.has(e.getKey())) {
                        JsonElement old = settings.get(e.getKey());
                        String v = e.getValue().getAsString();
                        if (old.getAsJsonPrimitive().isBoolean()) {
                            settings.addProperty(e.getKey(), Boolean.parseBoolean(v));
                        } else if (old.getAsJsonPrimitive().isNumber()) {
                            settings.addProperty(e.getKey(), Integer.parseInt(v));
                        } else {
                            settings.addProperty(e.getKey(), v);
                        }
                    }
                }
                return result(OK, "成功");
            case "deviceReboot":
                watch.addProperty("reboots", watch.has("reboots") ? watch.get("reboots").getAsInt() + 1 : 1);
                return result(OK, "成功");
            case "deviceReset":
                watch.add("settings", defaultSettings());
                watch.add("numbers", new JsonArray());
                watch.add("alerts", new JsonArray());
                return result(OK, "成功");
            case "deviceBindHouse":
                putIfGiven(settings, req, "buildingId", "unitId", "houseId");
                return result(OK, "成功");
            case "remoteMeasure":
                if (!"heart_rate".equals(s(req, "measureType")) && !"blood_pressure".equals(s(req, "measureType"))) {
                    return result(BAD_PARAMS, "测量类型错误");
                }
                array(watch, "measureRequests").add(s(req, "measureType"));
                return result(OK, "成功");
            case "getFamilyNumber": {
                JsonObject o = result(OK, "成功");
                o.add("items", array(watch, "numbers"));
                return o;
            }
            case "updateFamilyNumber":
                return updateNumber(array(watch, "numbers"), req);
            case "getHealthInfo": {
                JsonObject m = wearer(watch);
                JsonObject o = new JsonObject();
                o.addProperty("familyId", s(watch, "familyId"));
                o.addProperty("deviceId", s(watch, "deviceId"));
                o.addProperty("memberName", m == null ? "" : s(m, "userName"));
                o.addProperty("imgPath", m == null ? "" : s(m, "imgPath"));
                o.add("health", m == null ? new JsonObject() : health(m));
                return result(OK, "成功", o);
            }
            case "getBraceletDates": {
                JsonObject o = new JsonObject();
                for (JsonElement l : array(watch, "location")) {
                    if (s(l.getAsJsonObject(), "locationTime").startsWith(s(req, "dateTime"))) {
                        JsonObject loc = l.getAsJsonObject().deepCopy();
                        loc.addProperty("createTime", s(loc, "locationTime"));
                        o.add("location", loc);
                    }
                }
                // each kind's latest reading of the day: steps, sleep minutes, beats a minute, sbp/dbp
                String[][] kinds = {{"pedometer", "step"}, {"sleep", "sleepTime"}, {"heartrate", "heartrate"}, {"bloodPressure", "sbp", "dbp"}};
                for (String[] kind : kinds) {
                    for (JsonElement e : array(watch, kind[0])) {
                        JsonObject r = e.getAsJsonObject();
                        String t = s(r, "measureTime");
                        if (t.startsWith(s(req, "dateTime")) && t.compareTo(s(o.getAsJsonObject(kind[0]), "measureTime")) >= 0) {
                            JsonObject reading = new JsonObject();
                            reading.addProperty("value", s(r, kind[1]) + (kind.length > 2 ? "/" + s(r, kind[2]) : ""));
                            reading.addProperty("measureTime", t);
                            o.add(kind[0], reading);
                        }
                    }
                }
                return result(OK, "成功", o);
            }
            case "getLocationData": {
                JsonArray found = inRange(array(watch, "location"), "locationTime", req);
                JsonArray page = new JsonArray();
                int start = num(req, "startIndex", 0);
                for (int i = start; i < found.size() && i < start + num(req, "maxNum", found.size()); i++) {
                    page.add(found.get(i));
                }
                JsonObject o = new JsonObject();
                o.add("location", page);
                return result(OK, "成功", o);
            }
            case "getPedometerData":
            case "getSleepData":
            case "getHeartrateData":
            case "getBloodPressureData":
                return result(OK, "成功", data(watch, op.substring(3, 4).toLowerCase() + op.substring(4, op.length() - 4), req));
            case "getWristNotice": {
                JsonArray all = array(watch, "notice");
                int size = Math.max(1, num(req, "pageSize", 10));
                int from = (Math.max(1, num(req, "pageNo", 1)) - 1) * size;
                JsonArray items = new JsonArray();
                for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--) {
                    items.add(all.get(i));
                }
                JsonObject o = result(OK, "成功");
                o.addProperty("pageTotal", (all.size() + size - 1) / size);
                o.add("items", items);
                return o;
            }
            case "getWristAlert":
                return result(OK, "成功", array(watch, "alerts"));
            case "addWristAlert": {
                JsonArray alerts = array(watch, "alerts");
                JsonObject alert = req.deepCopy();
                alert.remove("token");
                int seq = num(req, "seqId", 0);
                JsonObject old = seq > 0 ? find(alerts, "seqId", String.valueOf(seq)) : null;
                if (old == null && alerts.size() >= 3) {
                    return result(BAD_PARAMS, "最多三个提醒");
                }
                for (Map.Entry<String, byte[]> f : fileParts.entrySet()) {
                    String name = id("v") + "-" + f.getKey();
                    files.put(name, f.getValue());
                    alert.addProperty("soundPath", baseUrl() + "files/" + name);
                }
                alert.addProperty("seqId", old != null ? seq : nextSeq(alerts, "seqId"));
                if (old != null) {
                    alerts.remove(old);
                }
                alerts.add(alert);
                return result(OK, "成功");
            }
            case "deleteWristAlert": {
                JsonObject old = find(array(watch, "alerts"), "seqId", s(req, "seqId"));
                if (old == null) {
                    return result(NOT_FOUND, "提醒不存在");
                }
                array(watch, "alerts").remove(old);
                return result(OK, "成功");
            }
            default:
                return result(NOT_FOUND, "接口不存在: " + op);
        }
    }

    private boolean signedIn(String userId, String token) {
        if (token.isEmpty()) {
            return false;
        }
        if (userId.isEmpty()) {
            return tokens.containsValue(token);
        }
        String known = tokens.get(userId);
        if (known == null) {
            tokens.put(userId, token);
        }
        return known == null || known.equals(token);
    }

    private JsonObject upload(Map<String, byte[]> fileParts) {
        if (fileParts.isEmpty()) {
            return result(BAD_PARAMS, "没有文件");
        }
        Map.Entry<String, byte[]> f = fileParts.entrySet().iterator().next();
        String name = id("file") + "-" + f.getKey();
        files.put(name, f.getValue());
        JsonObject o = new JsonObject();
        o.addProperty("filePath", baseUrl() + "files/" + name);
        o.addProperty("halfPath", "files/" + name);
        return result(OK, "成功", o);
    }

    private JsonObject updateNumber(JsonArray numbers, JsonObject req) {
        JsonObject old = find(numbers, "seqid", s(req, "seqid"));
        if ("true".equals(s(req, "remove"))) {
            if (old == null) {
                return result(NOT_FOUND, "号码不存在");
            }
            numbers.remove(old);
            return result(OK, "成功");
        }
        if (s(req, "phoneNumber").isEmpty()) {
            return result(BAD_PARAMS, "号码不能为空");
        }
        if (old == null && numbers.size() >= 10) {
            return result(BAD_PARAMS, "最多10个号码");
        }
        JsonObject n = old != null ? old : new JsonObject();
        n.addProperty("seqid", num(req, "seqid", 0) > 0 ? num(req, "seqid", 0) : nextSeq(numbers, "seqid"));
        n.addProperty("name", s(req, "name"));
        n.addProperty("phoneNumber", s(req, "phoneNumber"));
        n.addProperty("dialFlag", Boolean.parseBoolean(s(req, "dialFlag")));
        if (old == null) {
            numbers.add(n);
        }
        return result(OK, "成功");
    }

    private JsonObject newWatch(JsonObject req, JsonObject family, JsonObject m) {
        for (JsonObject w : watches.values()) {
            if (s(w, "imei").equals(s(req, "imei"))) {
                return result(BAD_PARAMS, "该手表已被绑定");
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("deviceId", id("d"));
        w.addProperty("imei", s(req, "imei"));
        w.addProperty("sim", s(req, "sim"));
        w.addProperty("deviceVersion", "1.0");
        w.addProperty("deviceModel", "W1");
        w.addProperty("familyId", s(family, "familyId"));
        w.addProperty("memberId", s(m, "memberId"));
        w.add("settings", defaultSettings());
        putIfGiven(w.getAsJsonObject("settings"), req, "buildingId", "unitId", "houseId");
        watches.put(s(w, "deviceId"), w);
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", s(w, "deviceId"));
        m.add("wristDevice", device);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", s(w, "deviceId"));
        return result(OK, "成功", o);
    }

    private static JsonObject defaultSettings() {
        JsonObject s = new JsonObject();
        s.addProperty("houseId", "");
        s.addProperty("fallEnable", false);
        s.addProperty("communityHealthReport", false);
        s.addProperty("indoorMachineReport", false);
        s.addProperty("sbpH", "140");
        s.addProperty("dbpL", "60");
        s.addProperty("pedometerEnable", true);
        s.addProperty("frequencyStep", 60);
        s.addProperty("stepObjective", 6000);
        s.addProperty("sleepEnable", true);
        s.addProperty("sleepPeriodBegin", "00000000220000");
        s.addProperty("sleepPeriodEnd", "00000000070000");
        s.addProperty("heartrateEnable", true);
        s.addProperty("frequencyHeartRate", 60);
        s.addProperty("thesholdHeartrateH", 120);
        s.addProperty("thesholdHeartrateL", 50);
        return s;
    }

    /** The voice reminder kinds a watch offers: one fixed list. */
    private static JsonArray alertTypes() {
        JsonArray a = new JsonArray();
        String[][] types = {{"1", "吃药", "降压药#降糖药#维生素"}, {"2", "喝水", ""}, {"3", "运动", ""}, {"4", "休息", ""}};
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("alertId", t[0]);
            o.addProperty("alertName", t[1]);
            o.addProperty("alertValue", t[2]);
            a.add(o);
        }
        return a;
    }

    /** object.{kind}.{kind}Data["yyyy-MM-dd"].{kind}DayData[records], records in the time range. */
    private static JsonObject data(JsonObject watch, String kind, JsonObject req) {
        JsonObject byDate = new JsonObject();
        for (JsonElement e : inRange(array(watch, kind), "measureTime", req)) {
            String date = s(e.getAsJsonObject(), "measureTime").substring(0, 10);
            if (!byDate.has(date)) {
                JsonObject day = new JsonObject();
                day.add(kind + "DayData", new JsonArray());
                byDate.add(date, day);
            }
            byDate.getAsJsonObject(date).getAsJsonArray(kind + "DayData").add(e);
        }
        JsonObject inner = new JsonObject();
        inner.add(kind + "Data", byDate);
        JsonObject o = new JsonObject();
        o.add(kind, inner);
        return o;
    }

    /** Records whose time ("yyyy-MM-dd HH:mm:ss") lies within startTime..endTime; an empty bound is open. */
    private static JsonArray inRange(JsonArray records, String timeKey, JsonObject req) {
        JsonArray found = new JsonArray();
        String start = s(req, "startTime");
        String end = s(req, "endTime");
        for (JsonElement e : records) {
            String t = s(e.getAsJsonObject(), timeKey);
            if ((start.isEmpty() || t.compareTo(start) >= 0) && (end.isEmpty() || t.compareTo(end) <= 0)) {
                found.add(e);
            }
        }
        return found;
    }

    // ---- store helpers ----

    private JsonObject user(String userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", userId);
            u.addProperty("userName", userId);
            u.addProperty("imgPath", "");
            users.put(userId, u);
        }
        return u;
    }

    private JsonObject appMember(String userId, int userType) {
        JsonObject m = new JsonObject();
        m.addProperty("memberId", id("m"));
        m.addProperty("userId", userId);
        m.addProperty("userName", userId.isEmpty() ? "" : s(user(userId), "userName"));
        m.addProperty("phoneNo", "");
        m.addProperty("imgPath", userId.isEmpty() ? "" : s(user(userId), "imgPath"));
        m.addProperty("userType", userType);
        return m;
    }

    private JsonArray familiesOf(String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject f : families.values()) {
            if (member(f, "userId", userId) != null) {
                JsonObject copy = f.deepCopy();
                for (JsonElement m : array(copy, "members")) {
                    m.getAsJsonObject().addProperty("familyId", s(f, "familyId"));
                    m.getAsJsonObject().addProperty("createBy", s(f, "createBy"));
                }
                out.add(copy);
            }
        }
        return out;
    }

    private JsonArray watchesOf(String userId, String familyId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : familiesOf(userId)) {
            JsonObject f = e.getAsJsonObject();
            if (!familyId.isEmpty() && !familyId.equals(s(f, "familyId"))) {
                continue;
            }
            JsonArray members = new JsonArray();
            for (JsonObject w : watches.values()) {
                JsonObject m = s(w, "familyId").equals(s(f, "familyId")) ? member(f, "memberId", s(w, "memberId")) : null;
                if (m == null) {
                    continue;
                }
                JsonObject wm = new JsonObject();
                wm.addProperty("memberId", s(m, "memberId"));
                wm.addProperty("memberName", s(m, "userName"));
                wm.addProperty("imgPath", s(m, "imgPath"));
                wm.add("health", health(m));
                JsonObject device = new JsonObject();
                for (String k : new String[]{"deviceId", "deviceVersion", "deviceModel", "imei", "sim"}) {
                    device.addProperty(k, s(w, k));
                }
                wm.add("wristDevice", device);
                members.add(wm);
            }
            JsonObject o = new JsonObject();
            o.addProperty("familyId", s(f, "familyId"));
            o.addProperty("familyName", s(f, "familyName"));
            o.add("members", members);
            out.add(o);
        }
        return out;
    }

    private JsonObject wearer(JsonObject watch) {
        JsonObject f = families.get(s(watch, "familyId"));
        return f == null ? null : member(f, "memberId", s(watch, "memberId"));
    }

    private void removeMember(JsonObject family, JsonObject m) {
        array(family, "members").remove(m);
        watches.values().removeIf(w -> s(w, "memberId").equals(s(m, "memberId")));
    }

    private static JsonObject member(JsonObject family, String key, String value) {
        return find(array(family, "members"), key, value);
    }

    private static JsonObject health(JsonObject member) {
        if (!member.has("health")) {
            member.add("health", new JsonObject());
        }
        return member.getAsJsonObject("health");
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (!value.isEmpty() && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextSeq(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static void putIfGiven(JsonObject target, JsonObject req, String... keys) {
        for (String k : keys) {
            if (req.has(k) && !s(req, k).isEmpty()) {
                target.addProperty(k, s(req, k));
            }
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String id(String prefix) {
        return prefix + (nextId++);
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(int code, String message, JsonElement object) {
        JsonObject o = result(code, message);
        o.add("object", object);
        return o;
    }

    /** The chart page: HealthChartDetailActivity hands it the data through sendAgrs. */
    private static final String CHART_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>chart</title></head><body>"
            + "<div id=\"chart\">...</div><script>"
            + "function sendAgrs(chartType, dateType, json) {"
            + " var o = JSON.parse(json).object || {}, rows = [];"
            + " for (var kind in o) { var days = o[kind][kind + 'Data'] || {};"
            + "  for (var d in days) { var recs = days[d][kind + 'DayData'] || [];"
            + "   for (var i = 0; i < recs.length; i++) { var r = recs[i], v = [];"
            + "    for (var k in r) if (k != 'measureTime') v.push(r[k]);"
            + "    rows.push('<tr><td>' + r.measureTime + '</td><td>' + v.join(' / ') + '</td>'"
            + "     + '<td><div style=\"background:#3A8EE6;height:10px;width:' + Math.min(300, parseFloat(v[0]) || 0) + 'px\"></div></td></tr>'); } } }"
            + " document.getElementById('chart').innerHTML = rows.length ? '<table>' + rows.join('') + '</table>' : '-'; }"
            + "window.onload = function () { if (window.obj) obj.initPageComplete(); };"
            + "</script></body></html>";
}
