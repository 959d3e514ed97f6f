/*
 * Holds the result codes, request URLs and request parameter names used when talking to the cloud
 * server. Most URLs are assembled at class load from HTTP_PROTOCOL, one of two base hosts (the
 * REST app host or the home service host) and a path. File URLs instead extend BASE_FILE_HOST,
 * which already carries the scheme. The email and message-queue endpoints are written out whole.
 * The URL and parameter fields are static but not final, so any code can reassign them at runtime;
 * the base hosts they are built from are final.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

public class CloudServerConstants {

    // 错误码处理
    public static final int OK = 0;
    public static final int FAIL = 1;
    public static final int ERROR = 99;

    public static final String HTTP_PROTOCOL = "http://";
    /**
     * Base hosts hold host, port and path but no scheme. HTTP_PROTOCOL is prepended, and each REST
     * path adds its own leading slash: LOGIN_URL is HTTP_PROTOCOL, then BASE_HOST, then /login.
     */
    public static final String BASE_HOST = "ip1.intercom.example:8004/GVS/rest/app";
    /**
     * The file host already includes the scheme and ends with a slash, so GET_RECORD_SNAP_PIC
     * appends get-file directly.
     */
    public static final String BASE_FILE_HOST = HTTP_PROTOCOL + "ip1.intercom.example:18003/icloud/file/";
    /**
     * HOME_BASE_HOST and EMAIL_BASE_HOST are private; of the two, only HOME_BASE_HOST feeds URLs
     * here, for the payment, notice, repair and suggestion paths.
     */
    private static final String HOME_BASE_HOST = "ip1.intercom.example:18003/icloud/app";
    private static final String EMAIL_BASE_HOST = "ip1.intercom.example:18003/icloud/email";

    public static String LOGIN_URL = HTTP_PROTOCOL + BASE_HOST + "/login";
    /**
     * These endpoints are full literals rather than built from a base constant, so changing a base
     * host leaves them as they are.
     */
    public static String MQ_FUNCTION = "http://ip1.intercom.example:18003/icloud/mq/function";
    public static String EMAIL_SEND_REGISTER_SMS = "http://ip1.intercom.example:18003/icloud/email/verifyCode";
    public static String EMAIL_REGISTER_URL = "http://ip1.intercom.example:18003/icloud/email/emailRegist";
    public static String REGISTER_URL2 = HTTP_PROTOCOL + BASE_HOST + "/regist";
    public static String REGISTER_URL = HTTP_PROTOCOL + BASE_HOST + "/authorize";
    public static String SEND_REGISTER_SMS = HTTP_PROTOCOL + BASE_HOST + "/sendRegisterSMS";
    /**
     * Key text kept as one encoded string; nothing in this class parses or checks it, so it is
     * handed on exactly as written.
     */
    public static String CREDIT_CARD_PUBLICKEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAvyQzx++J29ZIoU1aCXSQ2DnfYZiximExgh8O6fhbq0dPlq04hscznRVtOPxbInzpPW13J1WJt2bXhuXuU7ofSCMT0wEKScinnXKwOCjvlFVVV6WBOWeocpS7SSK7oOS+peIn6TBydggXC8JveJRxZSnGq1SwiQxjWsO0aQG37UswB1UUrqgnkKcYhzvKgYXrqxsjxANOmWqF8/ms4ntUO3VTVO38AAt8+otehdzjcZYALXqTHfEBSbTIeXFTgIIEnURx2hx7ejq1Vq2QBrwp65xLTLubvnZLJCx0t/xURCBjzTM4tgzS/kF6nu8MudBd6fjptz8P6Bem8fks3KDFnujW5l0q1ZrxuyxA3u0F5Vf2dyeIYBPSBbtyJfV908xJDqtfpgdN3U8x+c0+nwRM8XnUZhatqnpLG70CEjYAdmC6LoY3hX2EquYE/1/QsV/FJS2FxQ+37WXWJ5zDb++xtXUWXkwzp4CW47LgA+NFMRT+BAhRd4f5MHtHuXaKHvQ1WExEArUJj37lH2XiLhny7eLSvqOUPE8QM3bmcH30SrQxNEDSGGBOzf7BaGO0tEbTGBal5Vwl5jYQYVWcb39wmFdPn4jfkCXyNHmNPrrajS4EmtNBe/JKSQK0D0lZc4i9JuVapZMs76dRqvZgZTga0KHQ3QFrr+IOpmAxrIzE6D0CAwEAAQ==";

    public static String GET_DEVICE_LIST = HTTP_PROTOCOL + BASE_HOST + "/getDeviceList";
    public static String GET_ALL_HOUSE_LIST = HTTP_PROTOCOL + BASE_HOST + "/getAllHouseList";
    public static String GET_DEVICE_HOUSE_LIST = HTTP_PROTOCOL + BASE_HOST + "/getHouseListForPwd";
    public static String GET_BUILD_INFO = HTTP_PROTOCOL + BASE_HOST + "/getBuildInfo";
    public static String GET_UNIT_INFO = HTTP_PROTOCOL + BASE_HOST + "/getUnitInfo";
    public static String GET_HOUSE_INFO = HTTP_PROTOCOL + BASE_HOST + "/getHouseInfo";
    public static String GET_WARN_LOG_LIST = HTTP_PROTOCOL + BASE_HOST + "/getWarnLogList";
    public static String GET_RECORD_SNAP_PIC = BASE_FILE_HOST + "get-file";
    public static String GET_MACHINEBYID = HTTP_PROTOCOL + BASE_HOST + "/getDeviceInfoById";
    public static String GET_MACHINEBYUSERID = HTTP_PROTOCOL + BASE_HOST + "/getDeviceInfoByUserId";
    public static String MODIFY_HOUSE_INFO = HTTP_PROTOCOL + BASE_HOST + "/saveHouse";

    public static String GET_TALK_LOG_LIST = HTTP_PROTOCOL + BASE_HOST + "/getTalkLogList";
    public static String GET_UNLOCK_LOG_LIST = HTTP_PROTOCOL + BASE_HOST + "/getUnlockLogList";
    public static String LOGIN_OUT = HTTP_PROTOCOL + BASE_HOST + "/loginOut";
    public static String DELETE_HOUSE = HTTP_PROTOCOL + BASE_HOST + "/deleteHouse";
    public static String BIND_HOUSE = HTTP_PROTOCOL + BASE_HOST + "/bindHouse";
    public static String SAVE_RANDOM_PWD = HTTP_PROTOCOL + BASE_HOST + "/saveRandomPwd";
    public static String BIND_DEVICE = HTTP_PROTOCOL + BASE_HOST + "/bindDevice";
    public static String DELETE_DEVICE = HTTP_PROTOCOL + BASE_HOST + "/deleteDevice";
    public static String CLOCK_URL = HTTP_PROTOCOL + BASE_HOST + "/clock";

    public static String GET_PAYMENT_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/payment/getPaymentInfo";
    public static String GET_NOTICE_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/notice/getAppNoticeList";
    public static String GET_REPAIRLIST = HTTP_PROTOCOL + HOME_BASE_HOST + "/repair/getRepairList";
    public static String GET_REPAIRREPLYINFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/repair/getRepairReplyInfo";
    public static String ADD_REPAIRINFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/repair/addRepairInfo";
    public static String SUBMIT_REPAIRPROCESS = HTTP_PROTOCOL + HOME_BASE_HOST + "/repair/submitRepairProcess";
    public static String SUBMIT_REPAIRFINISH = HTTP_PROTOCOL + HOME_BASE_HOST + "/repair/submitRepairFinish";

    public static String GET_SUGGESTIONLIST_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/suggestion/getSuggestionList";
    public static String GET_SUGGESTIONREPLY_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/suggestion/getSuggestionReplyInfo";
    public static String GET_SUBMITSUGGESTIONREPLY_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/suggestion/submitSuggestionReply";
    public static String GET_ADDSUGGESTION_INFO = HTTP_PROTOCOL + HOME_BASE_HOST + "/suggestion/addSuggestionInfo";

    /**
     * Names of request parameters. The token parameter carries the identity token the server
     * returns, which marks the user as unique, and deviceUserId names a device user.
     */
    public static String PARAM_AUTHORIZE = "authorize";
    public static String PARAM_CLIENTID = "clientId";
    public static String PARAM_EMAIL = "email";
    public static String PARAM_PASSWORD = "password";
    public static String PARAM_PHONE_NO = "phoneNo";
    public static String PARAM_TOKEN = "token";// 服务器返回的身份令牌，标示用户唯一性
    public static String PARAM_DEVICEUSERID = "deviceUserId";// 设备用户ID

    /**
     * USER_TYPE values are the strings 0, 1 and 2, so comparisons against them are text
     * comparisons, not numeric ones.
     */
    public static String USER_TYPE_OWN_ID = "0";
    public static String USER_TYPE_MEMBER_ID = "1";
    public static String USER_TYPE_MEMBER_EXT_ID = "2";

    /**
     * Ways a house is added, as strings: 0 for manual entry and 1 for a scanned QR code.
     */
    public static String ADD_HOUSE_BY_MANUAL = "0";
    public static String ADD_HOUSE_BY_QRCODE = "1";

    public static String GET_GROUP_HOUSE_LIST = HTTP_PROTOCOL + BASE_HOST + "/getGroupHouseList";
    /**
     * Unlike the fields around it, this is a plain name, not a URL.
     */
    public static String GET_GROUP_HOUSE_LIST_FILE = "house_file";
}
