/*
 * Holds one complaint or suggestion under BaseRet's result code as a single nested Items, not a
 * list. Items has a creation time and a list of SuggestionReplyPoList entries, each with a time,
 * text and role. Every level is null until set, so readers test getItems and the list before use.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Complaint or suggestion detail with its replies.
 */
public class SuggestionReplyInfoRet extends BaseRet {
    private Items items;

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public static class Items {
        private String createTime;
        private List<SuggestionReplyPoList> suggestionReplyPoList;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<SuggestionReplyPoList> getSuggestionReplyPoList() {
            return suggestionReplyPoList;
        }

        public void setSuggestionReplyPoList(List<SuggestionReplyPoList> suggestionReplyPoList) {
            this.suggestionReplyPoList = suggestionReplyPoList;
        }
    }

    public static class SuggestionReplyPoList {
        /**
         * This reply entry names its timestamp time, while the repair reply entry uses createTime;
         * the two are otherwise alike but are separate types.
         */
        private String time;
        private String info;
        private String role;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
