package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Login reply: the session token, the user id and the token for the call service.
 */
public class LoginRet extends BaseRet {
    private String token;
    private String userId;
    private String loginToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
