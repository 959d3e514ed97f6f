/*
 * Holds five strings for one signed-in account, each read and written through a plain getter and
 * setter with no checks, so any field stays null until its setter runs, and a setter given null
 * stores null.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

/**
 * The signed-in account: what the user typed, and what the server handed back at login.
 */
public class LoginInfoBean {
    private String account;
    private String password;
    /**
     * token and userToken are two separate fields; neither setter fills in the other.
     */
    private String token;
    private String userId;
    private String userToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
