/*
 * Carries one person ID string on top of BaseParam's fields, read and written with no validation.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class DeleteContactsParam extends BaseParam {
    //@required people_id 人员ID
    private String peopleId;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
