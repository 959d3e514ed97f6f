package com.smart.community.stub.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the intercom cloud server (the real one can't be had): a small HTTP server on
 * 127.0.0.1 that answers each path CloudServerRequest posts to (it goes by the last path segment),
 * from an in-memory store that the requests fill and change. Result codes are the ones the app
 * checks: 10000 ok, -10001 token expired, -10000, 10002 (not cipher text), 10003, 10004, 10006, 10007, 10008, 10009, 10010, 10014.
 *
 * Sign-in: login, registration and password payloads are RSA-encrypted under a public key whose
 * private half is not here, so they are not read. The accounts are the ones it was given in plain
 * text (registerAppUser's mobile/email, the email of the last verifyCode request, the command
 * line); login signs in the last of them and hands out a new token.
 *
 * The property and device side has no app request, so POST /admin/{store} appends one JSON
 * object to a store (communities, buildings, units, houses, devices, notices, payments, talkLogs,
 * unlockLogs, warnLogs, snaps), and POST /icloud/file/{path} stores a file. GET /icloud/file/{path}
 * serves stored files (repair photos, snapshots). One small community is there from the start.
 *
 * Run: CloudServerStandIn [port] [phone or email to register ...]
 */
public class CloudServerStandIn {
    public static final int DEFAULT_PORT = 18003;
    private static final String FILE_PREFIX = "/icloud/file/";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<JSONObject> accounts = new ArrayList<>();
    private final Map<String, List<JSONObject>> stores = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String verifyEmail;
    private int nextId = 1;

    private CloudServerStandIn(int port) throws IOException {
        for (String name : new String[]{"communities", "buildings", "units", "houses", "devices", "houseUsers",
                "contacts", "repairs", "suggestions", "notices", "payments", "talkLogs", "unlockLogs", "warnLogs",
                "snaps", "passwords", "commands"}) {
            stores.put(name, new ArrayList<JSONObject>());
        }
        add("communities", "id", "c1", "name", "Garden Court");
        add("buildings", "id", "b1", "communityId", "c1", "name", "1栋");
        add("units", "id", "u1", "buildId", "b1", "name", "1单元");
        add("houses", "id", "h101", "unitId", "u1", "name", "101");
        add("houses", "id", "h102", "unitId", "u1", "name", "102");
        add("devices", "deviceId", "d1", "userId", "door1", "communityId", "c1", "buildingName", "1栋",
                "unitName", "1单元", "deviceName", "1号", "deviceTypeName", "门口机", "productName", "door station");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static CloudServerStandIn start(int port) throws IOException {
        return new CloudServerStandIn(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** What a store holds now (e.g. the "commands" the app sent to the MQ function). */
    public synchronized List<JSONObject> store(String name) {
        return new ArrayList<>(stores.get(name));
    }

    public static void main(String[] args) throws IOException {
        CloudServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        for (int i = 1; i < args.length; i++) {
            standIn.register(args[i].contains("@") ? null : args[i], args[i].contains("@") ? args[i] : null);
        }
        System.out.println("cloud server stand-in on http://127.0.0.1:" + standIn.server.getAddress().getPort());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json;charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith(FILE_PREFIX) && !path.endsWith("/get-file")) {
                String name = path.substring(FILE_PREFIX.length());
                if ("GET".equals(exchange.getRequestMethod())) {
                    reply = files.get(name);
                    type = "application/octet-stream";
                    if (reply == null) {
                        reply = new byte[0];
                        status = 404;
                    }
                } else {
                    files.put(name, body);
                    reply = ok().toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("/admin/") && stores.containsKey(path.substring(7))) {
                stores.get(path.substring(7)).add(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                reply = ok().toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject request = contentType != null && contentType.startsWith("multipart/form-data")
                        ? multipart(body, contentType) : parse(body);
                JSONObject answer;
                try {
                    answer = handle(path.substring(path.lastIndexOf('/') + 1), request);
                } catch (RuntimeException e) {
                    answer = code("-10000");
                }
                if (answer == null) {
                    status = 404;
                    answer = code("10003");
                }
                reply = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject handle(String name, JSONObject p) {
        switch (name) {
            case "login":
                if (!isCipher(p.getString("authorize"))) {
                    return code("10002");
                }
                return login(accounts.isEmpty() ? null : last(accounts));
            case "loginByAppId": {
                JSONObject account = findAccount(p.getString("customerId"));
                return login(account != null && (account.getString("password") == null
                        || account.getString("password").equals(p.getString("customerPwd"))) ? account : null);
            }
            case "registerAppUser":
                if (findAccount(p.getString("mobile")) != null || findAccount(p.getString("email")) != null) {
                    return code("10014");
                }
                return ok().fluentPut("userId", register(p.getString("mobile"), p.getString("email")).getString("userId"));
            case "authorize":
            case "regist":
                // An encrypted registration or password change: a first account is made, a known one stays.
                if (!isCipher(p.getString("authorize"))) {
                    return code("10002");
                }
                if (accounts.isEmpty()) {
                    register(null, null);
                }
                return ok();
            case "sendRegisterSMS":
                return isCipher(p.getString("authorize")) ? ok() : code("10002");
            case "clock":
                return ok().fluentPut("clock", String.valueOf(System.currentTimeMillis()));
            case "verifyCode":
                if (isEmpty(p.getString("email"))) {
                    return code("10004");
                }
                verifyEmail = p.getString("email");
                System.out.println("verify code for " + verifyEmail + ": " + (100000 + random.nextInt(900000)));
                return ok();
            case "emailRegist":
                if (!isCipher(p.getString("authorize"))) {
                    return code("10002");
                }
                if (verifyEmail == null) {
                    return code("10006");
                }
                if (findAccount(verifyEmail) == null) {
                    register(null, verifyEmail);
                }
                verifyEmail = null;
                return ok();
            case "getDeviceInfoByUserId": {
                if (tokenAccount(p.getString("token")) == null) {
                    return code("-10001");
                }
                JSONObject device = find("devices", "userId", p.getString("userId"));
                return device == null ? code("10009") : ok().fluentPut("userDevice", deviceInfo(device));
            }
            default:
                break;
        }
        JSONObject user = tokenAccount(p.getString("token"));
        if (user == null || !user.getString("userId").equals(p.getString("userId"))) {
            return code("-10001");
        }
        String userId = user.getString("userId");
        switch (name) {
            case "loginOut":
                user.remove("token");
                return ok();
            case "deleteAccount":
                accounts.remove(user);
                removeWhere("houseUsers", "appUserId", userId);
                removeWhere("contacts", "appUserId", userId);
                return ok();
            case "getDeviceList":
            case "getDeviceListWithNoLimite": {
                JSONArray list = new JSONArray();
                for (JSONObject device : stores.get("devices")) {
                    if (userCommunity(userId, device.getString("communityId"))
                            || user.getJSONArray("devices").contains(device.getString("deviceId"))) {
                        list.add(deviceInfo(device).fluentPut("deviceId", device.getString("deviceId"))
                                .fluentPut("userId", device.getString("userId")));
                    }
                }
                return ok().fluentPut("deviceList", list);
            }
            case "getDeviceInfoById":
            case "getDeviceInfoByIdWithNoLimite": {
                JSONObject device = find("devices", "deviceId", p.getString("deviceId"));
                return device == null ? code("10009") : ok().fluentPut("userDevice", deviceInfo(device));
            }
            case "bindDevice":
                if (find("devices", "deviceId", p.getString("deviceId")) == null) {
                    return code("10009");
                }
                user.getJSONArray("devices").add(p.getString("deviceId"));
                return ok();
            case "deleteDevice":
                return user.getJSONArray("devices").remove(p.getString("deviceUserId")) ? ok() : code("10009");
            case "getHouseListForPwd": {
                JSONArray list = new JSONArray();
                String ids = "," + p.getString("deviceId") + ",";
                for (JSONObject houseUser : mine(userId)) {
                    for (JSONObject device : stores.get("devices")) {
                        if (ids.contains("," + device.getString("deviceId") + ",")
                                && device.getString("communityId").equals(houseInfo(houseUser).getString("communityId"))) {
                            list.add(houseInfo(houseUser));
                            break;
                        }
                    }
                }
                return ok().fluentPut("list", list);
            }
            case "saveRandomPwd": {
                String pwd = String.valueOf(100000 + random.nextInt(900000));
                stores.get("passwords").add(copy(p).fluentPut("randomPwd", pwd).fluentRemove("token"));
                return ok().fluentPut("randomPwd", pwd);
            }
            case "function":
                stores.get("commands").add(copy(p).fluentRemove("token"));
                return ok();
            case "getAllHouseList":
            case "getAllHouseListNewUrl": {
                JSONArray list = new JSONArray();
                for (JSONObject houseUser : mine(userId)) {
                    list.add(houseInfo(houseUser));
                }
                return ok().fluentPut(name.equals("getAllHouseList") ? "list" : "object", list);
            }
            case "getGroupHouseList":
                return ok().fluentPut("list", stores.get("communities"));
            case "getBuildInfo":
                return ok().fluentPut("list", where("buildings", "communityId", p.getString("communitieId")));
            case "getUnitInfo":
                return ok().fluentPut("list", where("units", "buildId", p.getString("buildId")));
            case "getHouseInfo":
                return ok().fluentPut("list", where("houses", "unitId", p.getString("unitId")));
            case "bindHouse":
            case "houseBind": {
                if (find("houses", "id", p.getString("houseId")) == null) {
                    return code("10008");
                }
                JSONObject houseUser = copy(p).fluentRemove("token").fluentRemove("userId")
                        .fluentPut("houseUserId", newId("hu")).fluentPut("ownerId", userId).fluentPut("state", "1");
                if (isEmpty(houseUser.getString("personId"))) {
                    houseUser.put("personId", newId("p"));
                }
                if (!"1".equals(p.getString("userFlag"))) {
                    houseUser.put("appUserId", userId);
                }
                stores.get("houseUsers").add(houseUser);
                return ok().fluentPut("message", houseUser.getString("houseUserId"));
            }
            case "saveHouse":
            case "housePersonUpdate": {
                JSONObject houseUser = find("houseUsers", "houseUserId", p.getString("houseUserId"));
                if (houseUser == null) {
                    return code("10010");
                }
                for (String key : new String[]{"userName", "sex", "cardId", "phoneNo", "email", "userTypeId", "facePath"}) {
                    if (p.getString(key) != null) {
                        houseUser.put(key, p.getString(key));
                    }
                }
                return ok().fluentPut("message", "ok");
            }
            case "deleteHouse":
            case "housePersonDelete":
                return removeWhere("houseUsers", "houseUserId", p.getString("houseUserId")) ? ok().fluentPut("message", "ok") : code("10010");
            case "housePersonList": {
                JSONArray list = new JSONArray();
                for (JSONObject houseUser : where("houseUsers", "houseId", p.getString("houseId"))) {
                    list.add(person(houseUser));
                }
                return ok().fluentPut("object", list);
            }
            case "housePersonInfo": {
                JSONObject houseUser = find("houseUsers", "houseUserId", p.getString("houseUserId"));
                return houseUser == null ? code("10010") : ok().fluentPut("object", person(houseUser));
            }
            case "findpersonInfo":
                for (JSONObject houseUser : mine(userId)) {
                    if (houseInfo(houseUser).getString("communityId").equals(p.getString("communityId"))) {
                        return ok().fluentPut("object", person(houseUser));
                    }
                }
                return code("10010");
            case "contactsList":
                return ok().fluentPut("object", where("contacts", "appUserId", userId));
            case "addContacts":
                stores.get("contacts").add(copy(p).fluentRemove("token").fluentRemove("userId")
                        .fluentPut("appUserId", userId).fluentPut("peopleId", newId("pp")));
                return ok();
            case "contactsInfo":
            case "updateCommonPeople":
            case "updateFace":
            case "deleteFace":
            case "deleteCommonPeople": {
                JSONObject contact = find("contacts", "peopleId", p.getString("peopleId"));
                if (contact == null || !userId.equals(contact.getString("appUserId"))) {
                    return code("10010");
                }
                if (name.equals("contactsInfo")) {
                    return ok().fluentPut("object", contact);
                } else if (name.equals("deleteCommonPeople")) {
                    stores.get("contacts").remove(contact);
                } else if (name.equals("deleteFace")) {
                    contact.remove("facePath");
                } else {
                    contact.putAll(copy(p).fluentRemove("token").fluentRemove("userId"));
                }
                return ok();
            }
            case "beforeDelete":
                files.remove(p.getString("fileId"));
                return ok();
            case "getTalkLogList":
            case "getUnlockLogList":
            case "getWarnLogList": {
                JSONArray list = new JSONArray();
                String store = name.substring(3, name.length() - 4);
                for (JSONObject log : stores.get(Character.toLowerCase(store.charAt(0)) + store.substring(1) + "s")) {
                    String date = log.getString("unlockDt");
                    if ((log.getString("appAccount") == null || log.getString("appAccount").equals(p.getString("appAccount")))
                            && (isEmpty(p.getString("startDate")) || date.compareTo(p.getString("startDate")) >= 0)
                            && (isEmpty(p.getString("endDate")) || date.substring(0, Math.min(date.length(),
                            p.getString("endDate").length())).compareTo(p.getString("endDate")) <= 0)) {
                        list.add(log);
                    }
                }
                return ok().fluentPut("list", list);
            }
            case "get-file": {
                JSONArray list = new JSONArray();
                for (JSONObject snap : where("snaps", "unlock_log_id", p.getString("unlock_log_id"))) {
                    if (snap.getString("file_type").equals(p.getString("file_type"))) {
                        list.add(new JSONObject().fluentPut("file_path", snap.getString("file_path")));
                    }
                }
                return ok().fluentPut("listFile", list);
            }
            case "getAppNoticeList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject notice : where("notices", "communityId", p.getString("communityId"))) {
                    if (p.getString("isDeleted") == null || p.getString("isDeleted").equals(notice.getString("isDeleted"))) {
                        list.add(notice);
                    }
                }
                return ok().fluentPut("items", page(list, p));
            }
            case "getPaymentInfo":
                return ok().fluentPut("items", page(filter(where("payments", "communityId", p.getString("communityId")), "state", p.getString("state")), p));
            case "addRepairInfo": {
                JSONObject repair = copy(p).fluentRemove("token").fluentRemove("userId").fluentRemove("files")
                        .fluentPut("repairId", newId("r")).fluentPut("appUserId", userId).fluentPut("state", "0")
                        .fluentPut("createTime", now()).fluentPut("process", new JSONArray());
                JSONArray pics = new JSONArray();
                for (Map.Entry<String, Object> file : p.getJSONObject("files").entrySet()) {
                    String path = "repair/" + repair.getString("repairId") + "_" + file.getKey() + ".jpg";
                    files.put(path, (byte[]) file.getValue());
                    pics.add(new JSONObject().fluentPut("imgPath", path));
                }
                stores.get("repairs").add(repair.fluentPut("pics", pics));
                return ok();
            }
            case "getRepairList":
                return ok().fluentPut("items", page(filter(filter(where("repairs", "communityId", p.getString("communityId")),
                        "state", p.getString("state")), "appUserId", userId), p));
            case "getRepairReplyInfo":
            case "submitRepairProcess":
            case "submitRepairFinish": {
                JSONObject repair = find("repairs", "repairId", p.getString("repairId"));
                if (repair == null) {
                    return code("10003");
                }
                if (name.equals("getRepairReplyInfo")) {
                    return ok().fluentPut("items", new JSONObject().fluentPut("createTime", repair.getString("createTime"))
                            .fluentPut("repairProcessPoList", repair.getJSONArray("process")).fluentPut("pics", repair.getJSONArray("pics")));
                } else if (name.equals("submitRepairFinish")) {
                    repair.put("state", "2");
                } else {
                    repair.getJSONArray("process").add(new JSONObject().fluentPut("createTime", now())
                            .fluentPut("repairInfo", p.getString("repairInfo")).fluentPut("role", p.getString("role")));
                    if ("0".equals(repair.getString("state")) && !"1".equals(p.getString("role"))) {
                        repair.put("state", "1");
                    }
                }
                return ok();
            }
            case "addSuggestionInfo":
                stores.get("suggestions").add(copy(p).fluentRemove("token").fluentRemove("userId")
                        .fluentPut("suggestionId", newId("s")).fluentPut("appUserId", userId)
                        .fluentPut("createTime", now()).fluentPut("replies", new JSONArray()));
                return ok();
            case "getSuggestionList":
                return ok().fluentPut("items", page(filter(filter(where("suggestions", "communityId", p.getString("communityId")),
                        "type", p.getString("type")), "appUserId", userId), p));
            case "getSuggestionReplyInfo":
            case "submitSuggestionReply": {
                JSONObject suggestion = find("suggestions", "suggestionId", p.getString("suggestionId"));
                if (suggestion == null) {
                    return code("10003");
                }
                if (name.equals("submitSuggestionReply")) {
                    suggestion.getJSONArray("replies").add(new JSONObject().fluentPut("time", now())
                            .fluentPut("info", p.getString("info")).fluentPut("role", p.getString("role")));
                    return ok();
                }
                return ok().fluentPut("items", new JSONObject().fluentPut("createTime", suggestion.getString("createTime"))
                        .fluentPut("suggestionReplyPoList", suggestion.getJSONArray("replies")));
            }
            default:
                return null;
        }
    }

    private JSONObject register(String phoneNo, String email) {
        JSONObject account = new JSONObject().fluentPut("userId", newId("u")).fluentPut("phoneNo", phoneNo)
                .fluentPut("email", email).fluentPut("devices", new JSONArray());
        accounts.add(account);
        return account;
    }

    private JSONObject login(JSONObject account) {
        if (account == null) {
            return code("10007");
        }
        account.put("token", UUID.randomUUID().toString());
        return ok().fluentPut("userId", account.getString("userId")).fluentPut("token", account.getString("token"))
                .fluentPut("loginToken", UUID.randomUUID().toString());
    }

    private JSONObject findAccount(String phoneOrEmail) {
        for (JSONObject account : accounts) {
            if (!isEmpty(phoneOrEmail) && (phoneOrEmail.equals(account.getString("phoneNo")) || phoneOrEmail.equals(account.getString("email")))) {
                return account;
            }
        }
        return null;
    }

    private JSONObject tokenAccount(String token) {
        for (JSONObject account : accounts) {
            if (token != null && token.equals(account.getString("token"))) {
                return account;
            }
        }
        return null;
    }

    /** The house bindings of the user himself. */
    private List<JSONObject> mine(String userId) {
        return where("houseUsers", "appUserId", userId);
    }

    private boolean userCommunity(String userId, String communityId) {
        for (JSONObject houseUser : mine(userId)) {
            if (houseInfo(houseUser).getString("communityId").equals(communityId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject houseInfo(JSONObject houseUser) {
        JSONObject house = find("houses", "id", houseUser.getString("houseId"));
        JSONObject unit = find("units", "id", house.getString("unitId"));
        JSONObject building = find("buildings", "id", unit.getString("buildId"));
        JSONObject community = find("communities", "id", building.getString("communityId"));
        return copy(houseUser).fluentPut("communityId", community.getString("id"))
                .fluentPut("communityName", community.getString("name")).fluentPut("buildingName", building.getString("name"))
                .fluentPut("unitName", unit.getString("name")).fluentPut("houseName", house.getString("name"))
                .fluentPut("buildingId", building.getString("id")).fluentPut("unitId", unit.getString("id"));
    }

    private JSONObject deviceInfo(JSONObject device) {
        JSONObject community = find("communities", "id", device.getString("communityId"));
        return copy(device).fluentRemove("communityId").fluentRemove("userId")
                .fluentRemove("deviceId").fluentPut("communityName", community == null ? null : community.getString("name"));
    }

    private static JSONObject person(JSONObject houseUser) {
        return new JSONObject().fluentPut("houseUserId", houseUser.getString("houseUserId"))
                .fluentPut("personId", houseUser.getString("personId")).fluentPut("appUserId", houseUser.getString("appUserId"))
                .fluentPut("name", houseUser.getString("userName")).fluentPut("sex", houseUser.getString("sex"))
                .fluentPut("idCard", houseUser.getString("cardId")).fluentPut("phoneNo", houseUser.getString("phoneNo"))
                .fluentPut("telephone", houseUser.getString("phoneNo")).fluentPut("email", houseUser.getString("email"))
                .fluentPut("facePath", houseUser.getString("facePath")).fluentPut("type", houseUser.getString("userTypeId"))
                .fluentPut("state", houseUser.getString("state"));
    }

    private void add(String store, String... keyValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.put(keyValues[i], keyValues[i + 1]);
        }
        stores.get(store).add(object);
    }

    private JSONObject find(String store, String key, String value) {
        List<JSONObject> list = where(store, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<JSONObject> where(String store, String key, String value) {
        return filter(stores.get(store), key, value);
    }

    private static List<JSONObject> filter(List<JSONObject> list, String key, String value) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject object : list) {
            if (value != null && value.equals(object.getString(key))) {
                result.add(object);
            }
        }
        return result;
    }

    private boolean removeWhere(String store, String key, String value) {
        boolean removed = false;
        for (Iterator<JSONObject> it = stores.get(store).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(it.next().getString(key))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** Newest first, pageIndex counted from 1. */
    private static List<JSONObject> page(List<JSONObject> list, JSONObject p) {
        int size = p.getString("pageSize") == null ? 20 : Integer.parseInt(p.getString("pageSize"));
        int index = p.getString("pageIndex") == null ? 1 : Integer.parseInt(p.getString("pageIndex"));
        List<JSONObject> newest = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        int from = Math.min((index - 1) * size, newest.size());
        return newest.subList(from, Math.min(from + size, newest.size()));
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether text is Base64 of whole blocks of the 4096-bit key, as RSA cipher text is. */
    private static boolean isCipher(String text) {
        try {
            int length = java.util.Base64.getDecoder().decode(isEmpty(text) ? "" : text).length;
            return length > 0 && length % 512 == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject copy(JSONObject object) {
        return object.clone();
    }

    private static JSONObject code(String resultCode) {
        return new JSONObject().fluentPut("resultCode", resultCode);
    }

    private static JSONObject ok() {
        return code("10000");
    }

    private static JSONObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    /** Form fields become strings, file parts go under "files" as name -> bytes. */
    private static JSONObject multipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject fields = new JSONObject();
        JSONObject files = new JSONObject();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.lastIndexOf("\r\n"));
            int nameAt = headers.indexOf("name=\"") + 6;
            String fieldName = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=")) {
                files.put(fieldName, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(fieldName, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields.fluentPut("files", files);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
