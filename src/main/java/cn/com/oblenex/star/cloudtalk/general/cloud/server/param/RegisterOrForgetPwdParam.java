/*
 * Plain holder for an email, password, code and type. It does not extend BaseParam, so it carries
 * no userId or token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Email registration payload; it is RSA-encrypted before it is sent.
 */
public class RegisterOrForgetPwdParam {
    private String email;
    /**
     * The password stays in plain text in this object until the payload is encrypted.
     */
    private String password;
    private String code;
    private String type;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
