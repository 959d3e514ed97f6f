package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

/**
 * A remote party of the talk-back: its address for display and its cloud user id for sending.
 */
public class CloudRemoteInfo {
    private String destAddr;
    private String userId;

    public CloudRemoteInfo(String destAddr, String userId) {
        this.destAddr = destAddr;
        this.userId = userId;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public String getUserId() {
        return userId;
    }
}
