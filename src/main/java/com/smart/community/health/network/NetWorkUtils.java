/*
 * Wraps one OkHttpClient that has 3-second connect and read timeouts and connection retries turned
 * off. Each request method builds an OkHttp Request with a JSON, form-encoded or multipart body
 * and enqueues it. The call therefore returns at once, and the result reaches the NetCall.Callback
 * later on OkHttp's worker thread, not on the caller's thread.
 */
package com.smart.community.health.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class NetWorkUtils {

    private OkHttpClient client;

    NetWorkUtils() {
        client = new OkHttpClient();
        // A connect or read that takes longer than 3000 ms fails the call, and the failure reaches
        // the callback.
        client.setConnectTimeout(3000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(3000, TimeUnit.MILLISECONDS);
        // With retries off, a failed connection attempt is reported once instead of being tried
        // again silently.
        client.setRetryOnConnectionFailure(false);
    }

    public void doGet(String host, NetCall.Callback callback) {

    }

    public void doPost(String url, Map<String, String> map, NetCall.Callback callback) {
        Log.e("网络请求发送 ：", "doPost: " + url);
        for (String key : map.keySet()) {
            Log.e("参数 ：", key + " , 值 ： " + map.get(key));
        }
        postBody(url, map, callback);
    }

    public void deoDelete(String host, Map<String, String> map, NetCall.Callback callback) {
        // Sends a DELETE whose body is form-encoded from every map entry, unlike doPost, which
        // sends JSON.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String s : map.keySet()) {
            builder.add(s, map.get(s));
        }
        Request request = new Request.Builder().url(host).
                delete(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    private void postBody(String url, Map<String, String> param, NetCall.Callback callback) {

        // fastjson turns the flat string map into one JSON object, e.g.
        // {"token":"t","familyId":"5"}, which is sent as the raw request body.
        String ser = JSON.toJSONString(param);
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json;charset=utf-8"), ser);
        Request request = new Request.Builder().post(body).
                url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Sends the caller's string as the body unchanged, so it must already be valid JSON;
     * parameters are not logged here.
     */
    public void doPostJson(String URL, String string, NetCall.Callback callback) {
        Log.e("网络请求发送 ：", "doPost: " + URL);
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json;charset=utf-8"), string);
        Request request = new Request.Builder().post(body).
                url(URL).build();
        client.newCall(request).enqueue(callback);
    }

    public void postMultyBody(String url, File file, String fileType, NetCall.Callback callback) {

        Log.e("网络请求发送 ：", "postMultyBody: " + url);
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        // The file is read when OkHttp writes the request, not at this point, so it must still
        // exist when the call runs.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The server receives two form fields: "file", carrying the content under the file's own
        // name, and "fileType" as plain text.
        builder.addFormDataPart("file", file.getName(), body);
        builder.addFormDataPart("fileType", fileType);
        Request request = new Request.Builder().post(builder.build())
                .url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * The caller's builder must already have its type and parts set; it is built exactly as given.
     */
    public void postMultyBody(String url, MultipartBuilder builder, NetCall.Callback callback) {
        Request request = new Request.Builder().post(builder.build())
                .url(url).build();
        client.newCall(request).enqueue(callback);
    }

    private void post(String url, Map<String, String> map, NetCall.Callback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String s : map.keySet()) {
            builder = builder.add(s, map.get(s));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

}
