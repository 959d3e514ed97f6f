/*
 * Lists, deletes and adds a watch's voice reminders and fetches the reminder kinds through
 * NetCall, handing each outcome on only while the view is attached. Each answer is judged from its
 * raw JSON text: resultCode 10000 means success, and the list calls read its "object" member with
 * the FIELDS Gson. List and delete results go to mListener, which is cast to OnRefreshListener.
 * Add and kind results go to the callbacks set with the two setters; an answer that arrives before
 * its callback is set is dropped.
 */
package com.smart.community.health.presenter;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smart.community.health.bean.WristAlertBean;
import com.smart.community.health.bean.WristAlertTypeResultBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice reminders of a watch: list, add (with a recording) and delete, and the reminder kinds.
 */
public class WristAlertPresenter extends BasePresenter {

    /** The reminder's own fields, without its recording and parsed date. */
    private static final Gson FIELDS = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields declared as File or Date are left out both when a reminder is sent and when
            // one is read from the server, so the recording and the parsed date never pass through
            // JSON.
            return f.getDeclaredClass() == File.class || f.getDeclaredClass() == Date.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is skipped; only the per-field rule applies.
            return false;
        }
    }).create();

    private addWristAlertListener addWristAlertCallback;
    private getWristAlertTypeListener getWristAlertTypeCallback;

    public void setAddWristAlertCallback(addWristAlertListener callback) {
        this.addWristAlertCallback = callback;
    }

    public void setGetWristAlertTypeCallback(getWristAlertTypeListener callback) {
        this.getWristAlertTypeCallback = callback;
    }

    /**
     * True only when the text is a JSON object whose resultCode is the number 10000. Malformed
     * text, a missing resultCode (get gives null, so getAsInt throws) or a non-numeric one all
     * give false instead of an exception.
     */
    private static boolean ok(String raw) {
        try {
            return new JsonParser().parse(raw).getAsJsonObject().get("resultCode").getAsInt() == 10000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** "object" of a successful answer, or null. */
    private static JsonElement object(String raw) {
        // Parses the text again after ok. A success without an "object" member gives null, the
        // same as a failure.
        return ok(raw) ? new JsonParser().parse(raw).getAsJsonObject().get("object") : null;
    }

    private static <T> List<T> list(String raw, Type type) {
        JsonElement object = object(raw);
        // Null when the answer failed; otherwise FIELDS reads the object as a list of the element
        // type that the caller's TypeToken gives.
        return object == null ? null : FIELDS.<List<T>>fromJson(object, type);
    }

    public void getWristAlert(String deviceId, String familyId) {
        NetCall.getInstance().getWristAlert(token, userId, deviceId, familyId, new NetCall.Callback<Object>() {
            @Override
            public void onResponse(String raw) {
                List<WristAlertBean> alerts = list(raw, new TypeToken<List<WristAlertBean>>() {}.getType());
                // The loop test also covers a null list, so a failed answer skips initTime.
                for (int i = 0; alerts != null && i < alerts.size(); i++) {
                    alerts.get(i).initTime();
                }
                // A failed answer still reaches onRefresh, as a null list.
                if (isAttachedView() && mListener != null) {
                    ((OnRefreshListener) mListener).onRefresh(alerts);
                }
            }

            // All handling is in onResponse(String); this typed variant is left empty in each call
            // here.
            @Override
            public void onResponse(Object o) {
            }
        });
    }

    /**
     * position is not sent; it is only handed back to deleteWristAlertSuccess so the view knows
     * which row went.
     */
    public void deleteWristAlert(String deviceId, int seqId, final int position) {
        NetCall.getInstance().deleteWristAlert(token, userId, deviceId, String.valueOf(seqId), new NetCall.Callback<Object>() {
            @Override
            public void onResponse(String raw) {
                if (!isAttachedView() || mListener == null) {
                    return;
                }
                if (ok(raw)) {
                    ((OnRefreshListener) mListener).deleteWristAlertSuccess(position);
                } else {
                    ((OnRefreshListener) mListener).deleteWristAlertFail();
                }
            }

            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // The base handling runs first; then a network error is reported the same way as a
                // refused delete.
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((OnRefreshListener) mListener).deleteWristAlertFail();
                }
            }
        });
    }

    public void getWristAlertType() {
        NetCall.getInstance().getWristAlertType(token, userId, new NetCall.Callback<Object>() {
            @Override
            public void onResponse(String raw) {
                List<WristAlertTypeResultBean.WristAlertType> types = list(raw,
                        new TypeToken<List<WristAlertTypeResultBean.WristAlertType>>() {}.getType());
                if (isAttachedView() && getWristAlertTypeCallback != null) {
                    // Unlike getWristAlert, a failed answer (null list) goes to fail rather than
                    // to success with null.
                    if (types != null) {
                        getWristAlertTypeCallback.success(types);
                    } else {
                        getWristAlertTypeCallback.fail();
                    }
                }
            }

            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && getWristAlertTypeCallback != null) {
                    getWristAlertTypeCallback.fail();
                }
            }
        });
    }

    public void addWristAlert(WristAlertBean bean) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Each top-level field left after FIELDS' exclusions becomes one form value, in the order
        // Gson writes them. Null fields are omitted by Gson's default, so they are not sent.
        for (Map.Entry<String, JsonElement> e : FIELDS.toJsonTree(bean).getAsJsonObject().entrySet()) {
            // getAsString works only on primitives, so a nested object or array field in the bean
            // would throw here.
            fields.put(e.getKey(), e.getValue().getAsString());
        }
        // The recording, which FIELDS skips, is passed beside the form values.
        NetCall.getInstance().addWristAlert(fields, bean.getAmrFile(), new NetCall.Callback<Object>() {
            @Override
            public void onResponse(String raw) {
                if (isAttachedView() && addWristAlertCallback != null) {
                    if (ok(raw)) {
                        addWristAlertCallback.addWristAlertSuccess();
                    } else {
                        addWristAlertCallback.addWristAlertFail();
                    }
                }
            }

            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && addWristAlertCallback != null) {
                    addWristAlertCallback.addWristAlertFail();
                }
            }
        });
    }

    public interface OnRefreshListener extends OnNetResultListener {
        void onRefresh(List<WristAlertBean> list);

        void deleteWristAlertSuccess(int position);

        void deleteWristAlertFail();
    }

    public interface addWristAlertListener {
        void addWristAlertSuccess();

        void addWristAlertFail();
    }

    public interface getWristAlertTypeListener {
        void success(List<WristAlertTypeResultBean.WristAlertType> list);

        void fail();
    }
}
