/*
 * Holds one family card's name, id, member list and manager id as plain fields set by callers;
 * nothing here checks them, and each getter returns what its setter stored, null before that.
 */
package com.smart.community.health.bean;

import com.smart.community.health.bean.netresult.FamilyListBean;

import java.util.List;

/**
 * One family card on the family management screen.
 */
public class FamilyItemBean {

    private String fname;
    private String familyId;
    private List<FamilyListBean.ObjectBean.MembersBean> menbers;
    /** userId of the family's manager. */
    private String manager;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public List<FamilyListBean.ObjectBean.MembersBean> getMenbers() {
        return menbers;
    }

    /**
     * The list is kept as the very object passed in, not copied, so later changes to it elsewhere
     * show through getMenbers.
     */
    public void setMenbers(List<FamilyListBean.ObjectBean.MembersBean> menbers) {
        this.menbers = menbers;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
