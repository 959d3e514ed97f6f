/*
 * Maps the numeric messageType codes found in health and community push payloads to named
 * constants with a description. CloudIntentService compares the parsed code against getType() to
 * choose the screen a tapped notification opens.
 */
package com.smart.community.cloudtalk.presenter;

/**
 * 推送消息类型
 */
public enum  PushMsgTypeEnum{

    /**
     * 发起紧急呼救
     * */
    SOS(3,"发起紧急呼救"),

    /**
     * 发生疑似姿态异常的情况，请及时确认！
     * */
    FALL(4,"发生疑似姿态异常的情况，请及时确认！"),

    /**
     * 心率偏高，请及时确认！
     * */
    HEART_RATE_OVER_LIMIT(5,"心率偏高，请及时确认！"),

    /***
     * 心率偏低，请及时确认！
     */
    HEART_RATE_BELOW_LOWER_LIMIT(6,"心率偏低，请及时确认！"),

    /***
     *
     * 收缩压偏高，请及时确认！
     */
    SBP_OVER_LIMIT(7,"收缩压偏高，请及时确认！"),

    /***
     *
     * 舒张压偏低，请及时确认！
     */
    DBP_OVER_LIMIT(8,"舒张压偏低，请及时确认！"),

    /***
     * 低电量通知，请尽快充电
     * */
    LOW_BATTERY(9,"低电量通知，请尽快充电"),

    /***
     * 语音提醒已确认
     * */
    ALERT_CONFIRM(10,"语音提醒已确认"),
    /***
     * 公告推送
     * */
    GEBERALA_ANNOUNCEMENT_PUSH(20,"收到一条公告，请查看"),
    /***
     * 缴费通知
     * */
    DEBIT_NOTE(21,"缴费通知"),
    /***
     * 保修状态改变
     * */
    WARRANTY_STATUS_CHANGE(22,"保修状态改变"),
    /***
     * 投诉回复
     * */
    COMPLAINT_REPLY_RCYEIVE(23,"收到投诉回复"),
    /***
     * 建议回复
     * */
    SUGGESTIONS_RECEIVED(24,"收到建议回复");

    /**
     * The codes are not contiguous: 3 to 10 cover wristband alerts and 20 to 24 community notices,
     * and the enum offers no lookup from code to constant.
     */
    private int type;
    private String desc;

    PushMsgTypeEnum(int type,String desc){
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
