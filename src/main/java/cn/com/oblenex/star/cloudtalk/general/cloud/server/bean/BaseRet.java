package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply of every cloud-server request; "10000" means success.
 */
public class BaseRet {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
