/*
 * Plain data holder for a community notice: its ID, title, text, type, attachment, the community
 * it belongs to and the user it concerns. Each field is a String, stored as given by its setter
 * and returned by its getter, and a field never set stays null. toString prints every field for
 * logging.
 */
package com.smart.community.cloudtalk.bean;

public class NotificationBean {

    private String attachment;
    private String communityId;
    private String noticeId;
    private String noticeText;
    private String noticeTitle;
    private String noticeType;
    private String noticeUserId;

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeUserId(String noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public String getNoticeUserId() {
        return noticeUserId;
    }

    @Override
    public String toString() {
        // The printed prefix is Value rather than the class name. Each field is wrapped in single
        // quotes, so a missing title prints as noticeTitle='null', and an empty title prints as
        // noticeTitle=''.
        return "Value{" +
                "attachment='" + attachment + '\'' +
                ", communityId='" + communityId + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", noticeText='" + noticeText + '\'' +
                ", noticeTitle='" + noticeTitle + '\'' +
                ", noticeType='" + noticeType + '\'' +
                ", noticeUserId='" + noticeUserId + '\'' +
                '}';
    }
}
