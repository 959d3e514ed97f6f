/*
 * Plain holder for an app id, a sign value, a timestamp and the user's email and mobile. It does
 * not extend BaseParam.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for registering a user under an app id.
 */
public class UserRegisterParam {
    private String appId;
    /**
     * sign is stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    /**
     * timestamp is a String with no format enforced.
     */
    private String timestamp;
    private String email;
    private String mobile;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
