/*
 * Single-field wrapper for an already encrypted payload string; unlike the BaseParam subclasses it
 * carries no userId or token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Carries an RSA-encrypted payload under "authorize".
 */
public class AuthorizeParam {
    private String authorize;

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }
}
