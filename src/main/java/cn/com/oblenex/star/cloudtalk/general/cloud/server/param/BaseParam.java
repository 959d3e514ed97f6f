package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Fields every signed-in request carries: the user id and the token from login.
 */
public class BaseParam {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
