/*
 * Turns an incoming JSON string into a CloudTalkBackDataBean with fastjson, attaches the same text
 * as an org.json JSONObject, and hands the bean to the registered CloudRecvCallback. One shared
 * instance is used. The callback must be set through setRecvCallback before handleMsg runs, or
 * parsed messages are dropped.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackDataParsing {

    private final String TAG = CloudTalkBackDataParsing.class.getSimpleName();
    private static CloudTalkBackDataParsing CloudTalkBackDataParsing;


    public static CloudTalkBackDataParsing getInstance(){
        synchronized (CloudTalkBackDataParsing.class){
            if(CloudTalkBackDataParsing == null){
                CloudTalkBackDataParsing = new CloudTalkBackDataParsing();
            }
        }
        return CloudTalkBackDataParsing;
    }

    private CloudTalkBackDataParsing(){
    }


    public void handleMsg(String json){
        CloudTalkBackDataBean talkbackBean = new CloudTalkBackDataBean();
        try {
             talkbackBean = JSON.parseObject(json,CloudTalkBackDataBean.class);
             // A null parse result ends handling without calling the callback.
             if (talkbackBean == null) {
                 return;
             }
             // Passes the whole message as a JSONObject, so the receiver also gets keys the bean
             // does not map.
             talkbackBean.setArg(new JSONObject(json));
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            // If the bean or the JSONObject cannot be built, this returns before the callback is called.
            return;
        }
        // The int returned by cloudRecvDeal is ignored here.
        if(cloudRecvCallback != null){
            cloudRecvCallback.cloudRecvDeal(talkbackBean);
        }
    }

    /**
     * Null until setRecvCallback is called. It is replaced, not added to, on each call.
     */
    private CloudRecvCallback cloudRecvCallback = null;
    public void setRecvCallback(CloudRecvCallback cloudRecvCallback){
        this.cloudRecvCallback = cloudRecvCallback;
    }
    public interface CloudRecvCallback{
        int cloudRecvDeal(CloudTalkBackDataBean talkbackBean);
    }


}
