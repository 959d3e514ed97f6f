/*
 * Plain holder for a phone number, password, verification code and type. It does not extend
 * BaseParam, so it has no userId or token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Registration or password-change payload; it is RSA-encrypted before it is sent.
 */
public class ForgetPwdParam {
    private String phoneNo;
    /**
     * The password is kept as a plain String until the payload is encrypted, and nothing here
     * clears it.
     */
    private String password;
    private String verifyCode;
    private String type;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
