/*
 * Holds a page's result code, page total and item list; each item's location is a raw string to be
 * parsed separately into an AddressBean.
 */
package com.smart.community.health.bean;

import java.util.List;

/**
 * One page of a watch's alarms and notices.
 */
public class AlarmRoot {

    /**
     * Kept as a string, not a number.
     */
    private String resultCode;
    private int pageTotal;
    private List<Items> items;

    public String getResultCode() {
        return resultCode;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        /** "3" SOS, "4" health. */
        private String noticeType;
        private String noticeText;
        private String createTime;
        /** JSON of an AddressBean. */
        private String location;

        public String getNoticeType() {
            return noticeType;
        }

        public String getNoticeText() {
            return noticeText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLocation() {
            return location;
        }
    }
}
