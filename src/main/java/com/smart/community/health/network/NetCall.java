/*
 * Exposes each health-server endpoint as one method. Each method builds an insertion-ordered map
 * of string fields and hands it, with a URL constant, to one shared NetWorkUtils. The singleton
 * means every caller uses the same NetWorkUtils. Per-watch calls start from device(), which gives
 * token, userId, communityId and deviceId, and the four history queries start from data(). Answers
 * come back through Callback: it reads the body on OkHttp's thread, moves to the main thread, and
 * passes the caller's anonymous subclass both the raw text and a parse into that subclass's type
 * argument. pref() lets getUserInfo read stored sign-in values without a Context.
 */
package com.smart.community.health.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool;

import static com.smart.community.health.network.NetHealthUrlConfig.*;

/**
 * The health server's API. Each call posts a flat JSON object of strings to its URL in
 * NetHealthUrlConfig and answers through a {@link Callback}.
 */
public class NetCall {

    private static final String TAG = "NetCall";
    /**
     * Created lazily by getInstance and never replaced, so every caller shares one NetWorkUtils.
     */
    private static NetCall instance;
    /**
     * One NetWorkUtils for every request this object makes. Any state NetWorkUtils keeps is shared
     * by all calls.
     */
    private final NetWorkUtils net = new NetWorkUtils();

    /**
     * Synchronized so that two threads making the first call still get one instance. Every later
     * call also takes the lock.
     */
    public static synchronized NetCall getInstance() {
        if (instance == null) {
            instance = new NetCall();
        }
        return instance;
    }

    /**
     * Answer of one request. onFailure comes on OkHttp's thread; the body comes on the main thread,
     * first as text to {@link #onResponse(String)}, then parsed with Gson into the subclass's type
     * argument to {@link #onResponse(Object)}: null when it does not parse, the text itself when
     * the callback is raw.
     */
    public static abstract class Callback<T> implements com.squareup.okhttp.Callback {

        /**
         * One Handler on the main looper, shared by all callbacks. Posting to it is what moves
         * both onResponse calls onto the UI thread.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        /**
         * The default only logs. An override runs on OkHttp's thread, not the main thread, so it
         * must post to the main thread itself before touching views.
         */
        @Override
        public void onFailure(Request request, IOException e) {
            Log.e(TAG, "onFailure: " + request.urlString(), e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Reads the whole body into memory here on OkHttp's thread, which keeps the network
            // read off the main thread. The string is read once and reused for both onResponse
            // calls.
            final String body = response.body().string();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The text form runs first, so an override of onResponse(String) sees the body
                    // before the typed call. If parsing fails, the typed call still runs, with
                    // null.
                    onResponse(body);
                    onResponse(parse(body));
                }
            });
        }

        /**
         * The default only logs the body. Override it to get the raw text even for answers that do
         * not parse into T.
         */
        public void onResponse(String response) {
            Log.i(TAG, "onResponse: " + response);
        }

        public abstract void onResponse(T bean);

        /**
         * Finds T by walking up from the runtime class until its direct superclass is Callback,
         * then reading that class's generic superclass. For example, new
         * Callback<WatchListBean>(){...} is an anonymous class that extends Callback directly, so
         * the loop does not run and the type argument is WatchListBean.
         */
        @SuppressWarnings("unchecked")
        private T parse(String body) {
            Class<?> c = getClass();
            while (c.getSuperclass() != Callback.class) {
                c = c.getSuperclass();
            }
            Type type = c.getGenericSuperclass();
            // A raw new Callback(){...} has a plain Class, not a ParameterizedType, as its generic
            // superclass. In that case the body text itself is returned, cast to T.
            if (!(type instanceof ParameterizedType)) {
                return (T) body;
            }
            try {
                // Callback has one type parameter, so index 0 is T. Gson returns null for an empty
                // body and throws a RuntimeException on malformed text, and both cases reach
                // onResponse(T) as null.
                return new Gson().fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]);
            } catch (RuntimeException e) {
                Log.e(TAG, "parse: " + body, e);
                return null;
            }
        }
    }

    /**
     * Pairs alternate arguments as key then value, keeping their order. A trailing odd argument is
     * dropped: params("a","1","b") gives {a=1}. A repeated key keeps its first position but takes
     * the later value. Null values are stored as given.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Stepping by two with i + 1 < length stops before a key that has no value after it.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A value the sign-in stores ("config" preferences, as general.utils.SharedPreferencesTool). */
    private static String pref(String key) {
        // Gets the Application through ActivityThread.currentApplication by reflection, so callers
        // need no Context. A failure in the reflection or in the read is logged and returns "",
        // the same default this call passes for a missing key.
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return SharedPreferencesTool.getString(app, key, "");
        } catch (Exception e) {
            Log.e(TAG, "pref: " + key, e);
            return "";
        }
    }

    // ---- user ----

    public void getUserInfo(Callback callback) {
        // Reads token and userId from stored preferences instead of taking them as arguments. It
        // therefore depends on sign-in having stored health_token and health_userId; otherwise the
        // "" default goes out for each.
        net.doPost(GETAPPUSER, params("token", pref("health_token"), "userId", pref("health_userId")), callback);
    }

    public void updateUserInfo(String token, String userId, String userName, String imgPath, Callback callback) {
        net.doPost(UPDATEUSER, params("token", token, "userId", userId, "userName", userName, "imgPath", imgPath), callback);
    }

    /** Uploads an avatar. */
    public void uploadImg(File file, Callback callback) {
        // Fixes fileType as "1"; other kinds of file need uploadFile with their own type value.
        uploadFile(file, "1", callback);
    }

    public void uploadFile(File file, String fileType, Callback callback) {
        // Uses postMultyBody's file-and-type form rather than doPost's field map, so the file goes
        // with the request itself.
        net.postMultyBody(FILE_UPLOAD, file, fileType, callback);
    }

    // ---- families and members ----

    public void getFamilyList(String token, String userId, String communityId, String startIndex, String maxNum, Callback callback) {
        // startIndex and maxNum are strings, so numeric paging values need String.valueOf before
        // the call.
        net.doPost(GETFAMILYLIST, params("token", token, "userId", userId, "communityId", communityId,
                "startIndex", startIndex, "maxNum", maxNum), callback);
    }

    public void addFamily(String token, String userId, String communityId, String familyName, Callback callback) {
        net.doPost(ADDFAMILY, params("token", token, "userId", userId, "communityId", communityId,
                "familyName", familyName), callback);
    }

    public void updateFamilyInfo(String token, String familyId, String familyName, String userId, String communityId, Callback callback) {
        net.doPost(UPDATEFAMILY, params("token", token, "familyId", familyId, "familyName", familyName,
                "userId", userId, "communityId", communityId), callback);
    }

    public void deleteFamily(String token, String userId, String communityId, String familyId, Callback callback) {
        net.doPost(DELETEFAMILY, params("token", token, "userId", userId, "communityId", communityId,
                "familyId", familyId), callback);
    }

    /** Invites members into a family; the answer lets the app draw the invitation's QR code. */
    public void addFamilyInvitation(String token, String userId, String familyId, String communityId, String createBy, Callback callback) {
        net.doPost(ADDFAMILYINVITATION, params("token", token, "userId", userId, "familyId", familyId,
                "communityId", communityId, "createBy", createBy), callback);
    }

    /**
     * Request fields follow argument order, because params keeps insertion order. Unlike
     * updateFamilyMember, this call sends idCard and no userId.
     */
    public void addFamilyMenber(String token, String familyId, String userName, String sex, String birthday, String height,
                                String weight, String phoneNo, String idCard, String relation, String address, String remark,
                                Callback callback) {
        net.doPost(ADDFAMILYMEMBER, params("token", token, "familyId", familyId, "userName", userName, "sex", sex,
                "birthday", birthday, "height", height, "weight", weight, "phoneNo", phoneNo, "idCard", idCard,
                "relation", relation, "address", address, "remark", remark), callback);
    }

    /**
     * Sends relation but no idCard, unlike userjoinfamily, which sends idCard but no relation.
     */
    public void updateFamilyMember(String token, String familyId, String userId, String userName, String sex, String birthday,
                                   String height, String weight, String phoneNo, String relation, String address, String remark,
                                   Callback callback) {
        net.doPost(UPDATEFAMILYMEMBER, params("token", token, "familyId", familyId, "userId", userId, "userName", userName,
                "sex", sex, "birthday", birthday, "height", height, "weight", weight, "phoneNo", phoneNo,
                "relation", relation, "address", address, "remark", remark), callback);
    }

    /**
     * Sends both userId and memberId as separate fields. Pass the member's id from
     * FamilyListBean's getMemberId, not its userId.
     */
    public void deleteFamilyMember(String token, String userId, String familyId, String communityId, String memberId, Callback callback) {
        net.doPost(DELETEFAMILYMEMBER, params("token", token, "userId", userId, "familyId", familyId,
                "communityId", communityId, "memberId", memberId), callback);
    }

    public void userQuitFamily(String token, String userId, String familyId, String communityId, Callback callback) {
        net.doPost(USERQUITFAMILY, params("token", token, "userId", userId, "familyId", familyId,
                "communityId", communityId), callback);
    }

    public void userjoinfamily(String token, String familyId, String userId, String userName, String sex, String birthday,
                               String height, String weight, String phoneNo, String idCard, String address, String remark,
                               Callback callback) {
        net.doPost(USERJOINFAMILY, params("token", token, "familyId", familyId, "userId", userId, "userName", userName,
                "sex", sex, "birthday", birthday, "height", height, "weight", weight, "phoneNo", phoneNo,
                "idCard", idCard, "address", address, "remark", remark), callback);
    }

    // ---- watches ----

    /** Adds a watch with a new wearer to a family. */
    public void bind(String token, String userId, String communityId, String familyId, String imei, String sim,
                     String name, String sex, String age, String height, String weight, String medicalHistory,
                     String imgPath, String bloodType, Callback callback) {
        // Takes imei and sim rather than a deviceId, so it builds its own map instead of using
        // device(). The wearer's profile fields travel in the same request.
        net.doPost(ADD_WATCH_DEVICE, params("token", token, "userId", userId, "communityId", communityId,
                "familyId", familyId, "imei", imei, "sim", sim, "name", name, "sex", sex, "age", age,
                "height", height, "weight", weight, "medicalHistory", medicalHistory, "imgPath", imgPath,
                "bloodType", bloodType), callback);
    }

    /** Gives a watch to a member of a family. */
    public void addWatch(String token, String userId, String communityId, String buildingId, String unitId, String houseId,
                         String imei, String familyId, String memberId, String sim, Callback callback) {
        // Unlike bind, this also sends the house path (buildingId, unitId, houseId) together with
        // the family and the member that will hold the watch.
        net.doPost(DEVICEBINDFAMILY, params("token", token, "userId", userId, "communityId", communityId,
                "buildingId", buildingId, "unitId", unitId, "houseId", houseId, "imei", imei, "familyId", familyId,
                "memberId", memberId, "sim", sim), callback);
    }

    /** familyId empty: the watches of all the user's families. */
    public void queryWatchList(String token, String userId, String communityId, String familyId, String startIndex,
                               String maxNum, Callback callback) {
        net.doPost(QUERY_WATCH_LIST, params("token", token, "userId", userId, "communityId", communityId,
                "familyId", familyId, "startIndex", startIndex, "maxNum", maxNum), callback);
    }

    public void unBinWatch(String token, String userId, String communityId, String deviceId, String familyId,
                           String memberId, Callback callback) {
        net.doPost(UNBIN_WATCH_DEVICE, params("token", token, "userId", userId, "communityId", communityId,
                "deviceId", deviceId, "familyId", familyId, "memberId", memberId), callback);
    }

    public void getWatchSettingInfo(String token, String userId, String communityId, String deviceId, Callback callback) {
        // Using device() means the request holds exactly token, userId, communityId and deviceId,
        // in that order.
        net.doPost(GET_WATCH_SETTINFINFO, device(token, userId, communityId, deviceId), callback);
    }

    /** Sends the changed settings, named as in WatchSettingInfo. */
    public void updateWatchSettingInfo(String token, String userId, String communityId, String deviceId,
                                       Map<String, String> settings, Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // Settings are merged after the four device fields. A settings key named token, userId,
        // communityId or deviceId would replace the value passed in; any other key is appended.
        map.putAll(settings);
        net.doPost(UPDATE_WATCH_SETTINFINFO, map, callback);
    }

    public void watchReboot(String token, String userId, String communityId, String deviceId, Callback callback) {
        net.doPost(WATCH_REBOOT, device(token, userId, communityId, deviceId), callback);
    }

    public void watchReset(String token, String userId, String communityId, String deviceId, Callback callback) {
        net.doPost(WATCH_RESET, device(token, userId, communityId, deviceId), callback);
    }

    public void deviceBindHouse(String token, String userId, String communityId, String deviceId, String buildingId,
                                String unitId, String houseId, Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // The house path is appended after the device fields, the same way deviceBindHouse-style
        // extras are added elsewhere in this class.
        map.putAll(params("buildingId", buildingId, "unitId", unitId, "houseId", houseId));
        net.doPost(DEVICEBINDHOUSE, map, callback);
    }

    /** measureType: "heart_rate" or "blood_pressure". */
    public void remoteMeasure(String token, String userId, String communityId, String deviceId, String measureType,
                              Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // A single field added after the device fields; the value is sent exactly as given.
        map.put("measureType", measureType);
        net.doPost(REMOTEMEASURE, map, callback);
    }

    public void getFamilyNumberList(String token, String userId, String communityId, String deviceId, Callback callback) {
        net.doPost(GET_FAMILY_NUMBER, device(token, userId, communityId, deviceId), callback);
    }

    /** Saves one family number, or removes it when remove is "true". */
    public void updateFamilyNumberList(String token, String userId, String communityId, String deviceId, String seqid,
                                       String name, String phoneNumber, String dialFlag, String remark, String remove,
                                       Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // Every value is a string, so seqid and dialFlag from FamilyNumberBean.ItemsBean need
        // String.valueOf. One call changes one row, identified by seqid.
        map.putAll(params("seqid", seqid, "name", name, "phoneNumber", phoneNumber, "dialFlag", dialFlag,
                "remark", remark, "remove", remove));
        net.doPost(UPDATE_FAMILY_NUMBER, map, callback);
    }

    public void getHealthInfo(String token, String deviceId, String userId, String communityId, Callback callback) {
        // The arguments come in the order token, deviceId, userId, communityId, unlike the other
        // device calls. They are reordered into device()'s order here, so take care not to swap
        // them when calling.
        net.doPost(GET_WATCH_HEALTHINFO, device(token, userId, communityId, deviceId), callback);
    }

    /** The wearer's health profile. */
    public void updateHealthInfo(String token, String deviceId, String name, String sex, String age, String height,
                                 String weight, String relation, String phoneNo, String idCard, String address,
                                 String remark, Callback callback) {
        // Unlike getHealthInfo, this identifies the watch by token and deviceId only, with no
        // userId or communityId.
        net.doPost(UPDATE_WATCH_HEALTHINFO, params("token", token, "deviceId", deviceId, "name", name, "sex", sex,
                "age", age, "height", height, "weight", weight, "relation", relation, "phoneNo", phoneNo,
                "idCard", idCard, "address", address, "remark", remark), callback);
    }

    /**
     * The shared prefix of the per-watch requests. It returns a new map each time, so callers may
     * add to it without affecting other requests.
     */
    private static Map<String, String> device(String token, String userId, String communityId, String deviceId) {
        return params("token", token, "userId", userId, "communityId", communityId, "deviceId", deviceId);
    }

    // ---- data ----

    public void getBraceletDates(String token, String userId, String deviceId, String dateTime, Callback callback) {
        // Takes a single dateTime rather than a range, and sends no communityId.
        net.doPost(GETBRACELETDATE, params("token", token, "userId", userId, "deviceId", deviceId,
                "dateTime", dateTime), callback);
    }

    public void getLocation(String token, String userId, String communityId, String deviceId, String startTime,
                            String endTime, String startIndex, String maxNum, Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // Range and paging fields are appended after the device fields; all four are passed
        // through as given.
        map.putAll(params("startTime", startTime, "endTime", endTime, "startIndex", startIndex, "maxNum", maxNum));
        net.doPost(GETLOCATIONDATA, map, callback);
    }

    public void getPedometerData(String token, String userId, String deviceId, String startTime, String endTime, Callback callback) {
        net.doPost(GETPEDOMETERDATA, data(token, userId, deviceId, startTime, endTime), callback);
    }

    public void getSleepData(String token, String userId, String deviceId, String startTime, String endTime, Callback callback) {
        net.doPost(GETSLEEPDATA, data(token, userId, deviceId, startTime, endTime), callback);
    }

    public void getHeartrateData(String token, String userId, String deviceId, String startTime, String endTime, Callback callback) {
        net.doPost(GETHEARTRATEDATA, data(token, userId, deviceId, startTime, endTime), callback);
    }

    public void getBloodPressureData(String token, String userId, String deviceId, String startTime, String endTime, Callback callback) {
        net.doPost(GETBLOODPRESSUREDATA, data(token, userId, deviceId, startTime, endTime), callback);
    }

    /**
     * Unlike device(), this carries no communityId. The pedometer, sleep, heart-rate and
     * blood-pressure queries all build their requests from it.
     */
    private static Map<String, String> data(String token, String userId, String deviceId, String startTime, String endTime) {
        return params("token", token, "userId", userId, "deviceId", deviceId, "startTime", startTime, "endTime", endTime);
    }

    // ---- notices ----

    public void getAlarmList(int pageNo, int pageSize, String token, String userId, String deviceId, String communityId,
                             Callback callback) {
        Map<String, String> map = device(token, userId, communityId, deviceId);
        // pageNo and pageSize are ints here and are converted with String.valueOf, while the other
        // paged calls take strings directly.
        map.putAll(params("pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize)));
        net.doPost(GETWRISTNOTICE, map, callback);
    }

    public void getWristNoticeById(String token, String userId, String wristNoticeId, Callback callback) {
        net.doPost(GET_WRIST_NOTICE_BY_ID, params("token", token, "userId", userId, "wristNoticeId", wristNoticeId), callback);
    }

    // ---- voice reminders ----

    public void getWristAlert(String token, String userId, String deviceId, String familyId, Callback callback) {
        net.doPost(GET_WRIST_ALERT, params("token", token, "userId", userId, "deviceId", deviceId, "familyId", familyId), callback);
    }

    public void getWristAlertType(String token, String userId, Callback callback) {
        net.doPost(GET_WRIST_ALERT_TYPE, params("token", token, "userId", userId), callback);
    }

    public void deleteWristAlert(String token, String userId, String deviceId, String seqId, Callback callback) {
        net.doPost(DELETE_WRIST_ALERT, params("token", token, "userId", userId, "deviceId", deviceId, "seqId", seqId), callback);
    }

    /** The reminder's fields as form parts, with its recording (if any) as the file part. */
    public void addWristAlert(Map<String, String> fields, File amrFile, Callback callback) {
        // Sets the form type first so the parts are sent as multipart/form-data. The fields are
        // added in the passed map's iteration order.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        // With no recording, the reminder goes out as text parts only.
        if (amrFile != null) {
            // The part is named "file" and carries the file's own name. RequestBody.create with a
            // File reads the bytes when the request is written, so the file must still exist at
            // that point.
            builder.addFormDataPart("file", amrFile.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), amrFile));
        }
        // Uses the builder form of postMultyBody, not the file-and-type form that uploadFile uses.
        net.postMultyBody(ADD_WRIST_ALERT, builder, callback);
    }
}
