/*
 * Mutable holder for one parsed talk-back message: session id, source, action, result and random
 * fields, with the JSON object kept in arg. Each value is set separately through its setter.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import org.json.JSONObject;

/**
 * One received talk-back message (CloudTalkBackProtocol keys), with the raw JSON kept as arg.
 */
public class CloudTalkBackDataBean {
    private String sessionId;
    private String source;
    private String action;
    private String result;
    private String random;
    /**
     * Stored by reference, so later changes to the JSONObject passed to setArg show up here.
     */
    private JSONObject arg;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * Passing null simply clears arg.
     */
    public void setArg(JSONObject arg) {
        this.arg = arg;
    }
}
