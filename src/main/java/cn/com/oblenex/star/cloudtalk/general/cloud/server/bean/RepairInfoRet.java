/*
 * Holds one repair under BaseRet's result code as a single nested Items, not a list. Items carries
 * a creation time and two lists: RepairProcessPoList entries, each with a time, text and role, and
 * Pics entries, each with an image path. Every level is null until set, so a reader walks getItems
 * and then each list, testing for null at each step.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Repair detail with its replies and photos.
 */
public class RepairInfoRet extends BaseRet {
    private Items items;

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    /**
     * Static nested classes, so each can be built on its own; none of the three implements
     * Serializable.
     */
    public static class Items {
        private String createTime;
        private List<RepairProcessPoList> repairProcessPoList;
        private List<Pics> pics;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<RepairProcessPoList> getRepairProcessPoList() {
            return repairProcessPoList;
        }

        public void setRepairProcessPoList(List<RepairProcessPoList> repairProcessPoList) {
            this.repairProcessPoList = repairProcessPoList;
        }

        public List<Pics> getPics() {
            return pics;
        }

        public void setPics(List<Pics> pics) {
            this.pics = pics;
        }
    }

    public static class RepairProcessPoList {
        private String createTime;
        private String repairInfo;
        /**
         * role is a free String, with no set of allowed values here.
         */
        private String role;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRepairInfo() {
            return repairInfo;
        }

        public void setRepairInfo(String repairInfo) {
            this.repairInfo = repairInfo;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    public static class Pics {
        /**
         * imgPath is kept exactly as given; nothing here builds or checks a full path from it.
         */
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
