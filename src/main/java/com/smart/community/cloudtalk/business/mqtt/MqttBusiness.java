/*
 * Lazily created singleton that subscribes its base-class handler to the RabbitMqConnect instance
 * and fans incoming messages out to registered handlers. Each message's obj is parsed as JSON, and
 * its "code" string is compared with the function code of every HandlerBean in registration order.
 * Each match receives the full raw text. Registration, removal and dispatch all work on one plain
 * ArrayList that has no locking of its own.
 */
package com.smart.community.cloudtalk.business.mqtt;

import android.os.Message;
import android.util.Log;

import com.smart.community.cloudtalk.business.BaseBusiness;
import com.smart.community.cloudtalk.mqtt.RabbitMqConnect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
*mqtt业务处理类，分发消息
* */
public class MqttBusiness extends BaseBusiness {
    /**
     * Cleared by close(), so the next getInstance() builds a new instance, and that constructor
     * subscribes to the connection again.
     */
    private static MqttBusiness mMqttBusiness=null;
    private RabbitMqConnect mRabbitMqConnect;
    private List<HandlerBean> mqttHandlers=new ArrayList<>();

    private MqttBusiness()
    {
        mRabbitMqConnect=RabbitMqConnect.getInstance();
        mRabbitMqConnect.subscribe(getHandler());
    }
    public static MqttBusiness getInstance()
    {
        // Locking on the class object makes the null check and the construction one step, so
        // concurrent first calls create only one instance.
        synchronized (MqttBusiness.class)
        {
            if(mMqttBusiness==null)
                mMqttBusiness=new MqttBusiness();
        }
        return mMqttBusiness;
    }
    @Override
    protected void messageDeal(Message msg) {
        String message = (String)msg.obj;
        Log.v("MqttBusiness","收到消息"+message);
        try {
            JSONObject obj=new JSONObject(message);
            // A message without "code", one that is not valid JSON or an obj that is not a String
            // throws here; it lands in the catch block and reaches no handler.
            String code = obj.getString("code");
            //分发消息
            for(int i = 0; i<mqttHandlers.size(); i++)
            {
                HandlerBean bean=mqttHandlers.get(i);
                // Duplicate code and handler pairs are never stored, so a handler runs at most
                // once per message even if it is registered under several codes.
                if(bean!=null&&code.equals(bean.functionCode))
                {
                    bean.mIHanldeMqttMessage.hadleMqttMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean registerHandler(String functionCode, IMqttMessageHandler mIHanldeMqttMessage)
    {
        // A handler already registered for this functionCode is not added again, and true is
        // still returned; one handler may be registered under several codes.
        if(containsHandler(functionCode, mIHanldeMqttMessage))
        {
          return true;
        }
         HandlerBean bean=new HandlerBean(functionCode,mIHanldeMqttMessage);
        mqttHandlers.add(bean);
        return true;
    }
    /**
     * Walking from the end keeps the remaining indices valid after each remove(i); true is
     * returned even when nothing matched.
     */
    public boolean unregisterHandler( IMqttMessageHandler mIHanldeMqttMessage)
    {
        // 移除该处理器对应的所有注册项
        for(int i = mqttHandlers.size()-1; i>=0; i--)
        {
            HandlerBean bean=mqttHandlers.get(i);
            if(bean!=null&&bean.mIHanldeMqttMessage==mIHanldeMqttMessage)
            {
                mqttHandlers.remove(i);
            }
        }
        return true;
    }

    /**
     * Handlers are compared by reference (==), not equals(), while codes are compared by string
     * equality.
     */
    private boolean containsHandler(String functionCode, IMqttMessageHandler mIHanldeMqttMessage)
    {
        for(int i = 0; i<mqttHandlers.size(); i++)
        {
            HandlerBean bean=mqttHandlers.get(i);
            if(bean!=null&&bean.mIHanldeMqttMessage==mIHanldeMqttMessage&&bean.functionCode.equals(functionCode))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only drops the static reference; the handler list and the subscription on the connection are
     * not touched.
     */
    public void close()
    {
        mMqttBusiness=null;
    }
    /**
     * One entry of mqttHandlers, pairing a function code with the handler that receives messages
     * for it.
     */
    private class HandlerBean{
        private String functionCode;
        private IMqttMessageHandler mIHanldeMqttMessage;

        public HandlerBean(String functionCode,IMqttMessageHandler mIHanldeMqttMessage)
        {
          this.functionCode=functionCode;
          this.mIHanldeMqttMessage=mIHanldeMqttMessage;
        }
    }
}
