/*
 * Holds a face image path and a house user ID as strings on top of BaseParam's fields. Each is
 * read and written through a plain accessor with no validation.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class UpdatePersonParam extends BaseParam {
    //@required face_path 修改图片数据
    //@required 人员ID

    private String facePath;
    private String houseUserId;

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
