/*
 * Plain holder for an app id and customer credentials. It does not extend BaseParam, so it carries
 * no userId or token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for signing in with an app id.
 */
public class UserLoginParam {
    private String appId;
    private String customerId;
    /**
     * The password is held as a plain String with no masking.
     */
    private String customerPwd;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPwd() {
        return customerPwd;
    }

    public void setCustomerPwd(String customerPwd) {
        this.customerPwd = customerPwd;
    }
}
