/*
 * Holds one page of complaints and suggestions under BaseRet's result code as a list of the nested
 * Items, stored and returned by reference and null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Complaint and suggestion page.
 */
public class SuggestionBean extends BaseRet {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Four strings with plain accessors. Unlike RepairListRet.Items, this class is not
     * Serializable, so an entry cannot go through Java serialization.
     */
    public static class Items {
        private String suggestionId;
        private String communityId;
        private String info;
        /**
         * createTime is kept as unparsed text.
         */
        private String createTime;

        public String getSuggestionId() {
            return suggestionId;
        }

        public void setSuggestionId(String suggestionId) {
            this.suggestionId = suggestionId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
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
