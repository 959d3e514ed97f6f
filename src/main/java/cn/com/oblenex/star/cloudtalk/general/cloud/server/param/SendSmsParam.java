/*
 * Plain holder for a phone number, its prefix, the phoneNo_t field, a type and a clock value. It
 * does not extend BaseParam, so it has no userId or token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * SMS verification request payload; it is RSA-encrypted before it is sent.
 */
public class SendSmsParam {
    private String type;
    /**
     * clock starts null like the other fields; only setClock assigns it.
     */
    private String clock;
    private String phoneNo;
    private String prefix;
    /**
     * phoneNo_t is stored apart from phoneNo; nothing here keeps the two in step.
     */
    private String phoneNo_t;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPhoneNo_t() {
        return phoneNo_t;
    }

    public void setPhoneNo_t(String phoneNo_t) {
        this.phoneNo_t = phoneNo_t;
    }
}
