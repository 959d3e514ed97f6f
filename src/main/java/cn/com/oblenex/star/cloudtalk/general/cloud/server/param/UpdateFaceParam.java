/*
 * Holds a person ID and a face image path as strings on top of BaseParam's fields. Each is read
 * and written through a plain accessor with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class UpdateFaceParam extends BaseParam {
    //@required people_id 人员ID
    //@required face_path 修改图片数据

    private String peopleId;
    private String facePath;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }
}
