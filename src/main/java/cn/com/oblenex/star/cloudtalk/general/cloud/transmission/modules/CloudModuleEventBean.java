package cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules;

/**
 * A call event of the cloud module ("onAnswer", "onAlerting"), posted on EventBus so it is handled
 * on the main thread.
 */
public class CloudModuleEventBean {
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
