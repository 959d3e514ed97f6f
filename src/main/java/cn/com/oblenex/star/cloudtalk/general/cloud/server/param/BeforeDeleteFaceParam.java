package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for removing an uploaded face file before it is replaced.
 */
public class BeforeDeleteFaceParam extends BaseParam {
    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
