/*
 * Holds two picture path strings and a flag that the isUpdatePerson and setUpdatePerson pair
 * exposes as the boolean property updatePerson; nothing else uses or checks the data.
 */
package com.smart.community.cloudtalk.bean;

public class EventPicBean {
    private boolean isUpdatePerson;
    private String halfPath;
    private String path;

    public boolean isUpdatePerson() {
        return isUpdatePerson;
    }

    public void setUpdatePerson(boolean updatePerson) {
        isUpdatePerson = updatePerson;
    }

    public String getHalfPath() {
        return halfPath;
    }

    public void setHalfPath(String halfPath) {
        this.halfPath = halfPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
