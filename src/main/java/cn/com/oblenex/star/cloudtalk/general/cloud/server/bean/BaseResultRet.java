package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply that carries a message besides the result code.
 */
public class BaseResultRet extends BaseRet {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
