/*
 * Holds the health module's server endpoint URLs as static strings. Each URL is built by appending
 * a fixed path to BASE_URL. The paths fall under "icloud/app/pension", "icloud/app/family",
 * "icloud/app/notice", "icloud/app/user" and "icloud/files". Every path is appended without a
 * leading slash, so the base must end in "/". Because BASE_URL is not final, none of these URLs
 * are compile-time constants. They are all computed once, when the class is initialized, and keep
 * that value from then on.
 */
package com.smart.community.health.network;

/**
 * Has only static fields and no methods, so callers read the constants directly, for example
 * NetHealthUrlConfig.QUERY_WATCH_LIST.
 */
public class NetHealthUrlConfig {

    /**
     * The "health.base.url" system property is read during class initialization, so it must be set
     * before the first reference to any member of this class; setting it later changes nothing.
     * BASE_URL is public and non-final, so it can be reassigned at runtime, but the derived URLs
     * below keep the value they captured. For example, if BASE_URL is later pointed at another
     * host, QUERY_WATCH_LIST still uses the first one. An override without a trailing "/" would
     * run its last segment straight into "icloud".
     */
    public static String BASE_URL = System.getProperty("health.base.url", "http://www.health-cloud.example:8003/");
    /**
     * 查询关联的所有手表
     */
    public static final String QUERY_WATCH_LIST = BASE_URL + "icloud/app/pension/getBraceletList";

    /**
     * 添加关联设备
     */
    public static final String ADD_WATCH_DEVICE = BASE_URL + "icloud/app/pension/addBracelet";

    /**
     * 解绑手表
     */
    public static final String UNBIN_WATCH_DEVICE = BASE_URL + "icloud/app/pension/unbindBracelet";

    /**
     * 更新手表参数
     */
    public static final String UPDATE_WATCH_INFO = BASE_URL + "icloud/app/pension/updateBracelet";

    /**
     * 查询手表健康数据设置参数
     */
    public static final String GET_WATCH_HEALTHINFO = BASE_URL + "icloud/app/pension/getHealthInfo";

    /**
     * 更新手表健康数据设置参数
     */

    public static final String UPDATE_WATCH_HEALTHINFO = BASE_URL + "icloud/app/pension/updateHealthInfo";


    /**
     * 查询手表设置参数
     */
    public static final String GET_WATCH_SETTINFINFO = BASE_URL + "icloud/app/pension/getBraceletSetting";


    /**
     * 更新手表设置参数
     */
    public static final String UPDATE_WATCH_SETTINFINFO = BASE_URL + "icloud/app/pension/updateBraceletSetting";

    /**
     * 设备重启
     */

    public static final String WATCH_REBOOT = BASE_URL + "icloud/app/pension/deviceReboot";

    /**
     * 设备重置
     */
    public static final String WATCH_RESET = BASE_URL + "icloud/app/pension/deviceReset";

    /**
     * 获取家庭拨号
     */
    public static final String GET_FAMILY_NUMBER = BASE_URL + "icloud/app/pension/getFamilyNumber";

    /**
     * 设置家庭拨号
     */
    public static final String UPDATE_FAMILY_NUMBER = BASE_URL + "icloud/app/pension/updateFamilyNumber";

    /**
     * 获取家庭成员
     */
    public static final String GETFAMILYLIST = BASE_URL + "icloud/app/family/getFamilyList";

    /**
     * 新增家庭成员
     */
    public static final String ADDFAMILY = BASE_URL + "icloud/app/family/addFamily";

    /**
     * 修改 家庭成员
     */
    public static final String UPDATEFAMILY = BASE_URL + "icloud/app/family/updateFamily";

    /**
     * 删除家庭成员
     */
    public static final String DELETEFAMILY = BASE_URL + "icloud/app/family/deleteFamily";


    /**
     * 绑定设备与家庭
     */
    public static final String DEVICEBINDFAMILY = BASE_URL + "icloud/app/pension/deviceBindFamily";
    /**
     * 设备解除与家庭的绑定关系
     */
    public static final String DEVICEUNBINDFAMILY = BASE_URL + "icloud/app/pension/deviceUnBindFamily";

    /**
     * 获取日期列表请求
     */
    public static final String GETBRACELETDATE = BASE_URL + "icloud/app/pension/getBraceletDates";

    /**
     * 获取计步数据
     */
    public static final String GETPEDOMETERDATA = BASE_URL + "icloud/app/pension/getPedometerData";

    /**
     * 获取心率数据
     */
    public static final String GETHEARTRATEDATA = BASE_URL + "icloud/app/pension/getHeartrateData";

    /**
     * 获取血压数据
     */
    public static final String GETBLOODPRESSUREDATA = BASE_URL + "icloud/app/pension/getBloodPressureData";

    /**
     * 获取睡眠数据
     */
    public static final String GETSLEEPDATA = BASE_URL + "icloud/app/pension/getSleepData";

    /**
     * 获取定位数据
     */
    public static final String GETLOCATIONDATA = BASE_URL + "icloud/app/pension/getLocationData";

    /**
     * 添加家庭成员邀请码接口
     */
    public static final String ADDFAMILYINVITATION = BASE_URL + "icloud/app/family/addFamilyInvitation";

    /**
     * 添加家庭成员 用户接口
     */
    public static final String ADDFAMILYMEMBER = BASE_URL + "icloud/app/family/addFamilyMember";

    /**
     * 删除家庭成员（用户）
     */
    public static final String DELETEFAMILYMEMBER = BASE_URL + "icloud/app/family/deleteFamilyMember";
    /**
     * 修改家庭成员(用户)
     */
    public static final String UPDATEFAMILYMEMBER = BASE_URL + "icloud/app/family/updateFamilyMember";

    /**
     * 退出家庭
     */
    public static final String USERQUITFAMILY = BASE_URL + "icloud/app/family/userQuitFamily";

    /**
     * 用户加入家庭
     */
    public static final String USERJOINFAMILY = BASE_URL + "icloud/app/family/userJoinFamily";
    /**
     * 打开远程测量
     */
    public static final String REMOTEMEASURE = BASE_URL + "icloud/app/pension/remoteMeasure";

    /**
     * 上传文件
     */
    public static final String FILE_UPLOAD = BASE_URL + "icloud/files/upload";

    /**
     * 公告消息
     */

    public static final String PUBLIC_MESSAGE = BASE_URL + "icloud/app/notice/getAllNotice";

    /**
     * 获取用户信息
     */
    public static final String GETAPPUSER = BASE_URL + "icloud/app/user/getAppUser";

    /**
     * 修改用户信息
     */
    public static final String UPDATEUSER = BASE_URL + "icloud/app/user/updateUser";

    /**
     * 绑定室牌
     */

    public static final String DEVICEBINDHOUSE = BASE_URL + "icloud/app/pension/deviceBindHouse";

    /**
     * 根据条件获取通知记录
     */
    public static final String GETWRISTNOTICE = BASE_URL + "icloud/app/notice/getWristNotice";
    /**
     * 手表-App查询通知详情
     */
    public static final String GET_WRIST_NOTICE_BY_ID = BASE_URL + "icloud/app/notice/getWristNoticeById";

    /**
     * 获取亲情告警记录
     */
    public static final String GET_WRIST_ALERT = BASE_URL + "icloud/app/pension/wristAlert/getWristAlert";

    /**
     * 新增亲情告警
     */
    public static final String ADD_WRIST_ALERT = BASE_URL + "icloud/app/pension/wristAlert/addWristAlert";

    /**
     * App删除通告警记录
     */
    public static final String DELETE_WRIST_ALERT = BASE_URL + "icloud/app/pension/wristAlert/deleteWristAlert";

    /**
     * App查询通告警类型列表
     */
    public static final String GET_WRIST_ALERT_TYPE = BASE_URL + "icloud/app/pension/wristAlert/getWristAlertType";

}
