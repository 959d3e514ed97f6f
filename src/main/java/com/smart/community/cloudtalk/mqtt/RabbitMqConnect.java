/*
 * getInstance hands out one shared object; subscribe connects on a new thread and consumes the
 * user's queue until close shuts the connection and drops the shared instance. The connect step
 * and close take the same lock, and the closed flag makes a subscribe that reaches its connect
 * after close give up.
 */
package com.smart.community.cloudtalk.mqtt;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.AMQP;

import java.nio.charset.StandardCharsets;

/**
 * The community push channel: a RabbitMQ connection to the broker of the current server config
 * (mqHost, mqPort), consuming the signed-in user's queue (named after the user id). Each message
 * body, a JSON {code, value}, is handed to the subscribed handler as a String in Message.obj.
 */
public class RabbitMqConnect {
    private static final String TAG = "RabbitMqConnect";
    private static RabbitMqConnect instance;
    private Connection connection;
    private Channel channel;
    /**
     * Set by close and never cleared; a later getInstance call makes a fresh object with it false.
     */
    private boolean closed;

    public static synchronized RabbitMqConnect getInstance() {
        if (instance == null) {
            instance = new RabbitMqConnect();
        }
        return instance;
    }

    private String getQueueName() {
        return CloudServerManage.getInstance().getLoginInfoBean().getUserId();
    }

    /** Connects on its own thread (no network on the main thread) and delivers to handler. */
    public void subscribe(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ServerConfigBean config = ConfigManage.getInstance().getCurrentServerConfig();
                    ConnectionFactory factory = new ConnectionFactory();
                    factory.setHost(config.getMqHost());
                    // A port that is not a number throws here and ends in the catch below, so
                    // nothing connects.
                    factory.setPort(Integer.parseInt(config.getMqPort()));
                    String queue = getQueueName();
                    // Holding this lock, close cannot run while the connection and channel are
                    // half set up.
                    synchronized (RabbitMqConnect.this) {
                        if (closed) {
                            return;
                        }
                        connection = factory.newConnection();
                        channel = connection.createChannel();
                        // Durable, not exclusive and not auto-deleted, so the queue stays on the
                        // broker between connections.
                        channel.queueDeclare(queue, true, false, false, null);
                        // With auto-acknowledge on, the broker counts each message as handled once
                        // it is sent, whatever the handler then does with it.
                        channel.basicConsume(queue, true, new DefaultConsumer(channel) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope,
                                                       AMQP.BasicProperties properties, byte[] body) {
                                // This runs on the client's consumer thread; the Handler passes
                                // the text on to its own looper thread.
                                Message msg = handler.obtainMessage();
                                msg.obj = new String(body, StandardCharsets.UTF_8);
                                handler.sendMessage(msg);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "subscribe failed", e);
                }
            }
        }).start();
    }

    public synchronized void close() {
        closed = true;
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close", e);
        }
        connection = null;
        channel = null;
        // Cleared under the class lock that the static synchronized getInstance also takes.
        synchronized (RabbitMqConnect.class) {
            instance = null;
        }
    }
}
