/*
 * Callback that receives the raw JSON text of each message MqttBusiness dispatches to it.
 */
package com.smart.community.cloudtalk.business.mqtt;

public interface IMqttMessageHandler {
    void hadleMqttMessage(String message);
}
