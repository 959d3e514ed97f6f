/*
 * Holds one page of repairs under BaseRet's result code as a list of the nested Items, stored and
 * returned as given and null until set. Each Items is eight strings with plain accessors and
 * implements Serializable, so one entry can be serialized on its own while the page around it
 * cannot.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Repair page.
 */
public class RepairListRet extends BaseRet {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items implements Serializable {
        private String repairId;
        private String communityId;
        /**
         * state is a String, so any check of it must use string equality.
         */
        private String state;
        private String area;
        private String name;
        /**
         * Named phoneNumber here, while the contact and house classes use phoneNo, so copying
         * between them needs explicit field mapping.
         */
        private String phoneNumber;
        private String info;
        /**
         * createTime stays a String; no parsing or ordering happens here.
         */
        private String createTime;

        public String getRepairId() {
            return repairId;
        }

        public void setRepairId(String repairId) {
            this.repairId = repairId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
