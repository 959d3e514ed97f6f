/*
 * Sends a JSON POST, or a GET when no parameters are given, through one shared OkHttpClient and
 * returns the response body as text. doPostAsyn runs sendHttpPost on a new thread and turns the
 * outcome into an HttpCallBack call. A non-empty body goes to onComplete, a null or empty one to
 * onError(1), and any exception to onError(99). The callback therefore runs on that worker thread,
 * not on the caller's.
 */
package cn.com.oblenex.star.cloudtalk.general.helper;

import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class HttpHelper {
    private static final String TAG = "HttpHelper";
    // OkHttpClient
    private static OkHttpClient client = new OkHttpClient();
    // 请求数据类型
    private static MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * 异步-post
     *
     * @param urlStr
     * @param params
     * @param callBack
     */
    public static void doPostAsyn(final String urlStr, final String params, final HttpCallBack callBack) {
        new Thread() {
            public void run() {
                try {
                    LogUtil.v(TAG, "======urlStr======" + urlStr);
                    String result = sendHttpPost(urlStr, params);
                    LogUtil.v(TAG, "=======params=======" + params + "=====result=====" + result);
                    if (callBack != null) {
                        // sendHttpPost returns null after a socket error or timeout, so those
                        // cases arrive here as error code 1 rather than 99.
                        if (result != null && !result.equals("")) {
                            callBack.onComplete(result);
                        } else {
                            callBack.onError(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onError(99);
                    }
                }
            }
        }.start();
    }

    /**
     * post请求，参数为空时发GET请求
     *
     * @param url
     * @param params
     * @return
     */
    public static String sendHttpPost(String url, String params) throws IOException {
        try {
            Request request;
            // 构建请求体
            if (params != null && !params.equals("")) {
                RequestBody body = RequestBody.create(JSON, params);
                request = new Request.Builder().url(url).post(body).build();
            } else {
                request = new Request.Builder().url(url).build();
            }
            // execute() blocks until the response arrives, and the body is read in full. The body
            // is returned whatever the HTTP status code is.
            return client.newCall(request).execute().body().string();

        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "SocketException is error");
            return null;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "SocketTimeoutException is error");
            return null;
        }
    }
}
