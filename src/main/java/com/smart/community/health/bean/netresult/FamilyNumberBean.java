/*
 * Maps a watch's family-number list into ItemsBean rows. Unlike most beans here, every field of a
 * row has a setter, so a row can be edited in place. Its values are then turned into the strings
 * that NetCall.updateFamilyNumberList takes, one row per call.
 */
package com.smart.community.health.bean.netresult;

import java.util.List;

/**
 * The family (SOS) numbers stored on a watch.
 */
public class FamilyNumberBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Identifies the row's slot on the watch. updateFamilyNumberList takes it as a String, so
         * pass String.valueOf(seqid); an int missing from the JSON reads as 0.
         */
        private int seqid;
        private String name;
        private String phoneNumber;
        /** Whether the watch dials this number on SOS. */
        private boolean dialFlag;

        public int getSeqid() {
            return seqid;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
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

        public boolean isDialFlag() {
            return dialFlag;
        }

        public void setDialFlag(boolean dialFlag) {
            this.dialFlag = dialFlag;
        }
    }
}
