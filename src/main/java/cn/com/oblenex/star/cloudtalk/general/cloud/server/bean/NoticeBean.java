/*
 * Holds one page of notices under the result code from BaseRet as a list of the nested Items, each
 * made of four strings. The list is stored and returned as given, so it is null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Community notice page.
 */
public class NoticeBean extends BaseRet {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * A static nested class, so an Items can be built without a NoticeBean; unlike the contact
     * records, it is not Serializable.
     */
    public static class Items {
        private String noticeTitle;
        private String noticeText;
        private String createTime;
        private String attachment;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeText() {
            return noticeText;
        }

        public void setNoticeText(String noticeText) {
            this.noticeText = noticeText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }
    }
}
