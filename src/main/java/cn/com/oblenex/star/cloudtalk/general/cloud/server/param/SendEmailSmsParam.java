package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for sending an email verification code.
 */
public class SendEmailSmsParam {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
