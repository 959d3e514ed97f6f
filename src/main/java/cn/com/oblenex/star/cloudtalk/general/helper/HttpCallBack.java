/*
 * Receives the outcome of an asynchronous HTTP request: response text or an integer error code.
 */
package cn.com.oblenex.star.cloudtalk.general.helper;

public interface HttpCallBack {
    void onComplete(String result);
    void onError(int result);
}
