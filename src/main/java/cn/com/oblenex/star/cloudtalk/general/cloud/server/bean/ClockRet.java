package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply to the clock request; the clock goes into the SMS request.
 */
public class ClockRet extends BaseRet {
    private String clock;

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }
}
