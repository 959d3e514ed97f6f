/*
 * Carries one person ID string on top of BaseParam's fields, through a plain getter and setter
 * with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class ContactsInfoParam extends BaseParam {
    //peopleId 人员ID
    private String peopleId;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
