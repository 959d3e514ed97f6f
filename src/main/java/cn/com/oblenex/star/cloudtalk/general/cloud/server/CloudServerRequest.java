/*
 * Wraps the cloud server's HTTP API as static calls that build a request body, post it, and report
 * the reply through an ICloudServerRequestCallBack. Most methods read the logged-in user's id and
 * token from CloudServerManage's login info and copy them into a param bean. They serialize the
 * bean with fastjson and post it through HttpHelper to a URL taken from ConfigManage's current
 * server config. Each reply is parsed into its own result bean. A success code gives
 * onResult(true, ret), any other code gives onResult(false, ret) followed by checkResultCode, and
 * a transport error gives onResult(false, null). Login, registration, password and SMS calls
 * instead send one RSA-encrypted "authorize" field, and addRepairInfo uploads a multipart form
 * through OkHttp directly.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.AddSuggestionRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseResultRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BuildInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ClockRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.FindPersonBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.LoginRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.NoticeBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.PaymentRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RegisterAppUserRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnitInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserDeviceRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.AddContactsParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.AddHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.AddSuggestionParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.AllHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.AuthorizeParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.BaseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.BeforeDeleteFaceParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.BindHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.ContactsInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.DeleteContactsParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.DeleteDeviceParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.DeleteFaceParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.DeleteHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.DeteleHousePersonParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.FindPersonInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.ForgetPwdParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.GetBuildInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.GetHouseInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.GetRecordSnapParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.GetUnitInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.HousePersonInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.HousePersonParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.MachineAddParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.MachineDetailParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.MqFunctionParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.NoticeParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.PaymentParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RecodeParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RegisterOrForgetPwdParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RepairFinishParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RepairInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RepairListParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.RepairProcessParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.SendEmailSmsParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.SendSmsParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.SuggestionListParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.SuggestionReplyInfoParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.SuggestionReplyParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UnlockPwdParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UpdateContactsParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UpdateFaceParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UpdateHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UpdatePersonParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UserHouseParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UserLoginParam;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.param.UserRegisterParam;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.helper.HttpCallBack;
import cn.com.oblenex.star.cloudtalk.general.helper.HttpHelper;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;
import cn.com.oblenex.star.cloudtalk.general.utils.MD5Util;
import cn.com.oblenex.star.cloudtalk.general.utils.RSAUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务器请求
 */
public class CloudServerRequest {
    /**
     * Log tag used for every request and reply line this class writes; because it is the simple
     * class name, all of these calls can be filtered together in the log.
     */
    private static final String TAG = CloudServerRequest.class.getSimpleName();

    /** 服务器返回码定义 */
    public static final String RESULT_CODE_OK                = "10000";      //请求成功
    /**
     * Result codes are strings compared with equals against the parsed reply's resultCode, so
     * "10000" and a numeric 10000 in a bean would not match. Only RESULT_CODE_OK picks the success
     * branch of the reply handlers, and of the failure codes only RESULT_CODE_TOKEN_OVERDU
     * triggers any action here. The rest only name codes a caller can compare against
     * ret.getResultCode() after a failed onResult.
     */
    public static final String RESULT_CODE_ERROR             = "10001";      //请求相应失败
    public static final String RESULT_CODE_DECRYPT_ERROR     = "10002";      //请求相应失败
    public static final String RESULT_CODE_PARAM_ERROR       = "10003";      //请求相应失败
    public static final String RESULT_CODE_ACCOUNT_NULL      = "10004";      //请求相应失败
    public static final String RESULT_CODE_PASSWD_NULL       = "10005";      //请求相应失败
    public static final String RESULT_CODE_VERIFICODE_NULL   = "10006";      //请求相应失败
    public static final String RESULT_CODE_ACCOUNT_NOEXIST   = "10007";      //请求相应失败
    public static final String RESULT_CODE_HOUSE_NOEXIST     = "10008";      //请求相应失败
    public static final String RESULT_CODE_DEVICE_NOEXIST    = "10009";      //请求相应失败
    public static final String RESULT_CODE_USER_NOEXIST      = "10010";      //请求相应失败
    public static final String RESULT_CODE_PASSWD_ERROR      = "10011";      //请求相应失败
    public static final String RESULT_CODE_VERIFICODE_ERROR  = "10012";      //请求相应失败
    public static final String RESULT_CODE_VERIFICODE_OVERDU = "10013";      //请求相应失败
    public static final String RESULT_CODE_ACCOUNT_EXIST     = "10014";      //请求相应失败
    public static final String RESULT_CODE_TIMEMAP_ERROR     = "10015";      //请求相应失败
    public static final String RESULT_CODE_TIMEMAP_NULL      = "10016";      //请求相应失败
    public static final String RESULT_CODE_VERIFICODE_SENDFAIL      = "10017";      //请求相应失败
    /**
     * The one code checkResultCode reacts to; it is negative, unlike the 100xx family, and
     * matching is exact string equality, so "-10001" must arrive exactly as written.
     */
    public static final String RESULT_CODE_TOKEN_OVERDU      = "-10001";     //请求相应失败
    public static final String RESULT_CODE_SERVER_ERROR      = "-10000";     //服务器内部错误

    /**
     * 检测服务器应答结果码，根据HTTP的应答码分析处理
     * @param resultCode 应答结果码
     */
    private static void checkResultCode(String resultCode) {
        //Token过期
        if(resultCode.equals(RESULT_CODE_TOKEN_OVERDU)) {
            // Runs only from the failure branch of a reply handler, after the caller's callback
            // has already received onResult(false, ret), so the UI sees the failure before
            // CloudServerManage handles the expired session. Any code other than the token-expiry
            // one, including every 100xx failure, falls through with no effect, and transport
            // errors never reach this method because they carry no code.
            CloudServerManage.getInstance().loginOverdue();
        }
    }

    /**
     * HEX打印帮助类
     * @param fun 方法描述
     * @param buf 打印的数据缓存区
     * @param len 打印长度
     */
    public static void printBufferHex(String fun, byte[] buf, int len) {
        // Builds one line of space-separated hex bytes for logging. For example buf {0x0A,
        // (byte)0xF0} with len 2 yields "0xa 0xf0 " with a trailing space. len must not exceed
        // buf.length, since each index up to len-1 is read directly.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < len; i++) {
            byte value = buf[i];
            // Masking with 0xFF turns a negative byte into its unsigned value, so (byte)0xF0
            // (which is -16 as a Java byte) prints as f0 rather than ffffff f0 from sign
            // extension.
            int v = value & 0xFF;
            // Integer.toHexString adds no leading zero, so single-digit bytes print as "0x5"
            // rather than "0x05"; readers of the log must not assume fixed-width fields.
            builder.append("0x" + Integer.toHexString(v));
            builder.append(" ");
        }

        // The whole buffer goes out as a single info-level line under the caller's tag, not under
        // this class's TAG.
        LogUtil.i(fun, builder.toString());
    }

    /**
     * 用户登录接口
     * @param clientId         客户端ID
     * @param phoneNo          手机号码
     * @param password         密码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int login(String clientId, String phoneNo, String password, final ICloudServerRequestCallBack callBack) {

        /** 请求填充json */
        JSONObject json = new JSONObject();
        // Phone login: json holds the plaintext credentials and client id, while param is the body
        // actually sent and carries only the encrypted form of json under PARAM_AUTHORIZE. The
        // credentials therefore never appear as separate fields on the wire, and the server must
        // decrypt and Base64-decode to read them.
        JSONObject param = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null phoneNo, password
            // or clientId is simply absent from the encrypted payload rather than sent as null.
            json.put(CloudServerConstants.PARAM_PHONE_NO, phoneNo);
            json.put(CloudServerConstants.PARAM_PASSWORD, password);
            json.put(CloudServerConstants.PARAM_CLIENTID, clientId);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException here stops the method before any network work, so the caller gets -1
            // and the callback is never invoked.
            return -1;
        }

        /** 生成密码密文 */
        try {
            // The public key is parsed from its stored string on every call; a malformed key
            // string throws here and ends in the catch below with -1.
            PublicKey pk = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            // The plaintext JSON is Base64-encoded with NO_WRAP before encryption, so the
            // encrypted bytes are Base64 text with no line breaks; getBytes uses the platform
            // default charset, which is UTF-8 on Android.
            byte[] dataReturn = Base64.encode(json.toString().getBytes(), Base64.NO_WRAP);
            // RSA encryption is applied to the Base64 text rather than to the raw JSON, so the
            // server must decrypt first and then Base64-decode to recover the original credentials
            // object.
            String passwd = RSAUtils.encryptDataByPublicKey(dataReturn, pk);
            // After this put, param contains exactly one key, the encrypted authorize string;
            // nothing else from json travels in the clear.
            param.put(CloudServerConstants.PARAM_AUTHORIZE, passwd);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + param.toString());
            // The login URL is looked up from the current server config at call time, so a config
            // switch affects the next call. The reply arrives later through onComplete or onError;
            // this method does not wait for it.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getLogInUrl(),
                    param.toString(), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply text is parsed into LoginRet and passed back to the caller
                            // as is; the caller reads the session fields from it. Any field the
                            // server omits simply stays at its default in the bean.
                            LoginRet ret = JSON.parseObject(reply, LoginRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                // The callback is checked for null on every path even though the
                                // doc asks for one; with a null callback the reply is still parsed
                                // and checkResultCode still runs, but nobody is notified.
                                if(callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                // For any non-success code the caller still receives the parsed
                                // LoginRet, so it can show the server's code; this happens before
                                // checkResultCode, which may then end the session on token expiry.
                                if(callBack != null) {
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        // Transport-level failure: there is no reply to parse, so the callback
                        // gets false with a null result and checkResultCode is skipped. Callers
                        // must therefore null-check the result before reading a code.
                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            // Any exception while building or dispatching, from key parsing through the config
            // lookup, lands here. The method then returns -1 and never invokes the callback
            // itself.
            e.printStackTrace();
            return -1;
        }

        // 0 means only that the request was handed to HttpHelper without throwing; whether login
        // succeeded is known only when the callback fires.
        return 0;
    }

    /**
     * 用户登录接口带JPush
     * @param clientId         客户端ID
     * @param phoneNo          手机号码
     * @param password         密码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int loginWithJPush(String clientId, String phoneNo, String password, final ICloudServerRequestCallBack callBack) {

        /** 请求填充json */
        JSONObject json = new JSONObject();
        // Same two-object scheme and login URL as login; the only difference is an extra "pushId"
        // entry inside the encrypted payload.
        JSONObject param = new JSONObject();
        try {
            json.put(CloudServerConstants.PARAM_PHONE_NO, phoneNo);
            json.put(CloudServerConstants.PARAM_PASSWORD, password);
            json.put(CloudServerConstants.PARAM_CLIENTID, clientId);
            // pushId is filled from clientId, so both keys carry the same value; a caller that
            // needs a distinct push registration id has no separate parameter for it here.
            json.put("pushId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
            // As in login, a JSONException returns -1 before any request is built or sent.
            return -1;
        }

        /** 生成密码密文 */
        try {
            // Encryption steps are identical to login: Base64 NO_WRAP of the JSON text, then RSA
            // with the stored public key, then the result is placed under PARAM_AUTHORIZE.
            PublicKey pk = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            byte[] dataReturn = Base64.encode(json.toString().getBytes(), Base64.NO_WRAP);
            String passwd = RSAUtils.encryptDataByPublicKey(dataReturn, pk);
            param.put(CloudServerConstants.PARAM_AUTHORIZE, passwd);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + param.toString());
            // Posts to the same getLogInUrl endpoint as login, so the server tells the two
            // requests apart only by the extra pushId key.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getLogInUrl(),
                    param.toString(), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is parsed into LoginRet, so callers of either login
                            // variant handle the result in the same way.
                            LoginRet ret = JSON.parseObject(reply, LoginRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A transport failure reaches the caller as onResult(false, null),
                            // with no result code to inspect.
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Exceptions while encrypting or dispatching give -1 with no callback.
            return -1;
        }

        // 0 only confirms dispatch; the login outcome arrives asynchronously.
        return 0;
    }

    /**
     * 获取设备列表接口
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getDeviceList(final ICloudServerRequestCallBack callBack) {
        // Fetches the current user's device list using only userId and token. The whole block sits
        // in one try, so a missing login info (null from getLoginInfoBean) raises an exception
        // that is caught and returns -1 without calling back.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            // BaseParam carries just the session identity; fastjson omits null fields, so an unset
            // token is left out of the body rather than sent as null.
            BaseParam param = new BaseParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // The body is serialized a second time here, separately from the log line above, so
            // both show the same JSON only because the param is not changed in between.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeviceListUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is parsed into MachineListRet; the device entries are
                            // whatever that bean maps, and the result is handed over without
                            // filtering.
                            MachineListRet ret = JSON.parseObject(reply, MachineListRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // On success the callback gets the parsed list bean; an empty
                                    // device list is still a success as long as the code is
                                    // "10000".
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // A non-success code still delivers the parsed bean, then
                                    // checkResultCode may trigger the expired-login handling.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        // Transport errors are reported as onResult(false, null) and skip
                        // checkResultCode.
                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            // -1 means the request was never dispatched, for example when there is no login info.
            return -1;
        }

        // Returning 0 does not mean the list was fetched; that is reported only via the callback.
        return 0;
    }

    /**
     * 获取设备列表接口 不带限制
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getDeviceListWithNoLimite(final ICloudServerRequestCallBack callBack) {
        // Same body and reply type as getDeviceList, but posted to the endpoint the config names
        // getGetDeviceListWithNoLimite; the request itself carries no parameter that distinguishes
        // the two.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BaseParam param = new BaseParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // The URL getter is the only difference from getDeviceList, so switching behaviour
            // between the two lists is purely a choice of endpoint.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getGetDeviceListWithNoLimite(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into MachineListRet, the same bean as getDeviceList, so
                            // callers can reuse one handler for both lists.
                            MachineListRet ret = JSON.parseObject(reply, MachineListRet.class);
                            //应答成功
                            if (ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if (callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if (callBack != null) {
                                    // A failure code is passed to the caller and then checked for
                                    // token expiry.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (callBack != null) {
                                // With no reply there is no code, so only false and null are
                                // reported.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Any exception while reading login info or serializing returns -1 and leaves the
            // callback uncalled.
            return -1;
        }

        // 0 signals dispatch only.
        return 0;
    }
    /**
     * 删除用户接口
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int deleteAccount(final ICloudServerRequestCallBack callBack) {
        // Deletes the logged-in account: only userId and token are sent, so the server identifies
        // the account purely from the current session.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BaseParam param = new BaseParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // Posted to the config's getDeleteAccount endpoint; the outcome arrives only through
            // the callback.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteAccount(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Only the generic BaseRet is parsed, since the reply carries nothing
                            // beyond the result code and message fields of that bean.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if (ret.getResultCode().equals(RESULT_CODE_OK)) {
                                // Success is reported to the caller, who must clear any local
                                // session state itself, because nothing here touches
                                // CloudServerManage on success.
                                if (callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if (callBack != null) {
                                    // On a failure code the caller is told first; a token-expiry
                                    // code then also starts the logout path in checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (callBack != null) {
                                // A network failure gives false with a null result, so the account
                                // may or may not have been deleted on the server.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // No request was sent when -1 is returned.
            return -1;
        }

        // 0 only confirms the request was handed off.
        return 0;
    }

    /**
     * 获取房屋列表接口
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getHouseList(final ICloudServerRequestCallBack callBack) {
        // Requests every house bound to the current user, sending just userId and token to the
        // all-house-list endpoint.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BaseParam param = new BaseParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // getAllHouseListUrl is the older list endpoint; getHouseListNew posts the same body
            // to getAllHouseListNewUrl and parses a different bean.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAllHouseListUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into UserHouseRet; the house entries are returned as the
                            // server sent them.
                            UserHouseRet ret = JSON.parseObject(reply, UserHouseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // An empty house list with code "10000" still counts as
                                    // success here.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The caller sees the failing bean, then checkResultCode runs.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // No reply means no code, so checkResultCode is not consulted.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Failures building the body, such as missing login info, return -1.
            return -1;
        }

        // The result of the house query is delivered only through the callback.
        return 0;
    }

    /**
     * 删除设备接口
     * @param deviceUserId     网关用户id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int deleteDevice(String deviceUserId, final ICloudServerRequestCallBack callBack) {
        // Unbinds one device from the current user; the device is identified by deviceUserId,
        // which is a different id from the deviceId that bindDevice and getDeviceInfo take.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteDeviceParam deviceParam = new DeleteDeviceParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());
            // deviceUserId is copied as given, with no check; an empty or null value is sent (or
            // omitted, if null) and left to the server to reject.
            deviceParam.setDeviceUserId(deviceUserId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // Posted to getDeleteDeviceUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteDeviceUrl(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // BaseRet is enough because the reply carries only a status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // On success the device list cached by the caller, if any, is
                                    // not refreshed here; callers typically request it again.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failure code reaches the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // Network failure: the deletion state on the server is unknown to
                                // the caller.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 means nothing was sent.
            return -1;
        }

        // Returning 0 does not mean the device was deleted.
        return 0;
    }

    /**
     * 绑定设备接口
     * @param deviceId         网关用户id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int bindDevice(String deviceId, final ICloudServerRequestCallBack callBack) {
        // Binds a device to the current user by its deviceId, the same id type getDeviceInfo uses.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            MachineAddParam deviceParam = new MachineAddParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());
            // The id is sent unchanged; validation of whether it exists is left to the server,
            // which answers with a failure code such as RESULT_CODE_DEVICE_NOEXIST.
            deviceParam.setDeviceId(deviceId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // Posted to getBindDeviceUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getBindDeviceUrl(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BaseRet; the bound device's details are not returned
                            // here and must be fetched separately.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success only confirms the bind was accepted.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The caller can inspect the failure code, for example to
                                    // distinguish an unknown device from an expired token.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A transport error carries no code.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 means the bind request was never dispatched.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取设备详细信息接口
     * @param deviceId         网关用户id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getDeviceInfo(String deviceId, final ICloudServerRequestCallBack callBack) {
        // Fetches one device's details by deviceId for the current user, using MachineDetailParam.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            MachineDetailParam deviceParam = new MachineDetailParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());
            // The device id is the only field beyond the session identity.
            deviceParam.setDeviceId(deviceId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // Posted to getDeviceInfoByIdUrl, the restricted counterpart of
            // getDeviceInfoByIdWithNoLimite.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeviceInfoByIdUrl(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is parsed only as BaseRet, so any detail fields the server
                            // adds beyond that bean are dropped by fastjson before the caller sees
                            // them.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // The callback receives a BaseRet instance even on success.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failure code first to the caller, then the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // Transport failure reported as false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Exceptions during setup return -1 without a callback.
            return -1;
        }

        // 0 signals that the request was sent.
        return 0;
    }

    /**
     * 获取设备详细信息接口 不带限制
     * @param deviceId         网关用户id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getDeviceInfoByIdWithNoLimite(String deviceId, final ICloudServerRequestCallBack callBack) {
        // Same body as getDeviceInfo but posted to the endpoint named
        // getGetDeviceInfoByIdWithNoLimite; the two differ only by URL.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            MachineDetailParam deviceParam = new MachineDetailParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());
            // deviceId is copied as given.
            deviceParam.setDeviceId(deviceId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // The endpoint choice is the only way to select the unrestricted variant; nothing in
            // the body marks it.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getGetDeviceInfoByIdWithNoLimite(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed only into BaseRet, as in getDeviceInfo.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if (ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if (callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if (callBack != null) {
                                    // Failure code delivered, then checked for token expiry.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (callBack != null) {
                                // A null result signals the network failure.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 covers missing login info or serialization errors.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }
    /**
     * 退出登录接口
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int logout(final ICloudServerRequestCallBack callBack) {
        // Logs the current session out on the server. It reuses MachineDetailParam but leaves
        // deviceId unset, so fastjson sends only userId and token.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            MachineDetailParam deviceParam = new MachineDetailParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // Posted to getLoginOutUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getLoginOutUrl(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Only the status in BaseRet matters here.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success is passed to the caller; clearing the local login
                                    // info is not done in this method.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // A failure code, including token expiry, still reaches the
                                    // caller, and then checkResultCode may call loginOverdue.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure leaves the server session state unknown to the
                                // caller.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 means no logout request was sent.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 用户注册接口
     * @param phoneNo          电话号码
     * @param password         密码
     * @param verifyCode       验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int register(String phoneNo, String password, String verifyCode, final ICloudServerRequestCallBack callBack) {
        // Phone registration: the phone number, password and verification code are bundled into a
        // ForgetPwdParam, encrypted, and posted to the same authorize endpoint that changePassword
        // uses.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            ForgetPwdParam modifyPwd = new ForgetPwdParam();
            modifyPwd.setPhoneNo(phoneNo);
            modifyPwd.setPassword(password);
            modifyPwd.setVerifyCode(verifyCode);
            // Type "0" is what marks this as registration; changePassword sends the same bean with
            // "1" to the same URL, so the server distinguishes the two only by this field.
            modifyPwd.setType("0");

            // The wire body is an AuthorizeParam holding just the encrypted string, so none of the
            // credentials travel as plain fields.
            AuthorizeParam strPara1 = new AuthorizeParam();

            // Key parsing happens per call; a bad key string throws and ends in -1.
            PublicKey p = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            // Encryption chain: fastjson serializes the bean (null fields omitted), the text is
            // Base64-encoded with NO_WRAP, and the Base64 bytes are RSA-encrypted with the public
            // key. This is the same chain login uses with org.json.
            String pwd = RSAUtils.encryptDataByPublicKey(Base64.encode(JSON.toJSONString(modifyPwd).toString().getBytes(), Base64.NO_WRAP), p);
            // The encrypted string is the only value set on the outgoing param.
            strPara1.setAuthorize(pwd);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(strPara1));
            // Posted to getAuthorizeUrl; the reply follows the standard success or failure
            // handling.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAuthorizeUrl(),
                    JSON.toJSONString(strPara1), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a plain BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the server accepted the registration.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failure codes such as an existing account or a wrong
                                    // verification code reach the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // Transport failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Encryption or serialization errors return -1 with no callback.
            return -1;
        }

        // The registration result arrives only through the callback.
        return 0;
    }

    /**
     * 邮箱注册接口
     * @param type             请求类型
     * @param email            邮箱
     * @param password         密码
     * @param verifyCode       验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int emailRegister(int type, String email, String password, String verifyCode, final ICloudServerRequestCallBack callBack) {
        // E-mail registration: builds a RegisterOrForgetPwdParam and encrypts it with
        // RSAUtils.encrypt, a different helper from the Base64-then-RSA chain the phone variants
        // use.
        try {
            /** 请求参数填充 */
            RegisterOrForgetPwdParam modifyPwd = new RegisterOrForgetPwdParam();
            // Email, password and code are copied as given with no format checks.
            modifyPwd.setEmail(email);
            modifyPwd.setPassword(password);
            modifyPwd.setCode(verifyCode);
            // The int type is turned into its decimal string, so 1 becomes "1" and a negative
            // value becomes "-1"; the doc gives no allowed range.
            modifyPwd.setType("" + type);

            // The whole serialized bean is passed to RSAUtils.encrypt; whatever encoding that
            // helper applies is what the server receives.
            String pwd = RSAUtils.encrypt(JSON.toJSONString(modifyPwd));

            AuthorizeParam strPara1 = new AuthorizeParam();
            // As with the phone flow, only the encrypted authorize value is sent.
            strPara1.setAuthorize(pwd);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(strPara1));
            // Posted to getEmailRegistUrl, not the phone registration endpoint.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getEmailRegistUrl(),
                    JSON.toJSONString(strPara1), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success reaches the caller with the parsed bean.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network error gives false with a null result.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if encryption or serialization threw.
            return -1;
        }

        // 0 only confirms that the request was dispatched.
        return 0;
    }

    /**
     * 获取userid
     * @param appId
     * @param appSecret
     * @param mobile     绑定的手机号
     * @param email      绑定的邮箱
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int registerAppUser(String appId, String appSecret, String mobile, String email, final ICloudServerRequestCallBack callBack) {
        // Registers a user under an app id. Instead of a session token, the request is
        // authenticated by a signature over appId, a timestamp and appSecret, so no login info is
        // needed.
        try {
            /** 请求参数填充 */
            String timestamp = "" + System.currentTimeMillis();
            // The param bean starts empty; email and mobile are added only when non-empty.
            UserRegisterParam registerParam = new UserRegisterParam();
            registerParam.setAppId(appId);
            // sign = MD5(appId + timestamp + appSecret) with plain concatenation and no
            // separators. For example appId "A", timestamp "123" and secret "S" hash the string
            // "A123S". The secret itself is never placed in the body, only its contribution to the
            // hash.
            registerParam.setSign(MD5Util.getMD5(appId + timestamp + appSecret));
            // The same timestamp string used in the hash is sent, so the server can recompute the
            // signature; it is milliseconds since the epoch as decimal text.
            registerParam.setTimestamp(timestamp);
            if(!TextUtils.isEmpty(email)) {
                // An empty or null email is skipped, so fastjson omits the field rather than
                // sending an empty string.
                registerParam.setEmail(email);
            }
            if(!TextUtils.isEmpty(mobile)) {
                // Mobile follows the same rule as email: only a non-empty value is sent, and the
                // two may both be present.
                registerParam.setMobile(mobile);
            }

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(registerParam));
            // Posted to getRegisterAppUser.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getRegisterAppUser(),
                    JSON.toJSONString(registerParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is parsed into RegisterAppUserRet, which carries the
                            // returned user data for the caller.
                            RegisterAppUserRet ret = JSON.parseObject(reply, RegisterAppUserRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        // A network failure is reported as false and null.
                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 covers hashing or serialization errors.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * loginByAppid
     * @param appId
     * @param customerId
     * @param customerPwd      密码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int loginByAppId(String appId, String customerId, String customerPwd, final ICloudServerRequestCallBack callBack) {
        // Logs in with an app id, a customer id and a password sent as plain JSON fields, without
        // the RSA authorize wrapping used by login.
        try {
            /** 请求参数填充 */
            UserLoginParam loginParam = new UserLoginParam();
            loginParam.setAppId(appId);
            loginParam.setCustomerId(customerId);
            // The password is a field of the serialized bean, which goes into the request body.
            loginParam.setCustomerPwd(customerPwd);

            /** 发起请求 */
            LogUtil.v(TAG, "http request: appId=" + appId + ", customerId=" + customerId);
            // The log line names only appId and customerId, while the full bean including the
            // password is what gets posted to getLoginByAppId.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getLoginByAppId(),
                    JSON.toJSONString(loginParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into LoginRet, the same bean the phone logins use, so callers
                            // can share the session handling.
                            LoginRet ret = JSON.parseObject(reply, LoginRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success passes the LoginRet to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller first, then
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if serialization threw.
            return -1;
        }

        // 0 only signals that the request was handed off.
        return 0;
    }

    /**
     * 修改密码接口
     * @param phoneNo          电话号码
     * @param password         密码
     * @param verifyCode       验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int changePassword(String phoneNo, String password, String verifyCode, final ICloudServerRequestCallBack callBack) {
        // Password change by phone: the same ForgetPwdParam and encryption as register, posted to
        // the same authorize endpoint.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            ForgetPwdParam modifyPwd = new ForgetPwdParam();
            modifyPwd.setPhoneNo(phoneNo);
            modifyPwd.setPassword(password);
            modifyPwd.setVerifyCode(verifyCode);
            // Type "1" marks a password change; with "0" the server would treat the identical
            // payload as a registration.
            modifyPwd.setType("1");

            // Only the encrypted authorize value is set on the outgoing param.
            AuthorizeParam strPara1 = new AuthorizeParam();

            PublicKey p = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            // Same chain as register: fastjson JSON text, Base64 NO_WRAP, then RSA with the public
            // key.
            String pwd = RSAUtils.encryptDataByPublicKey(Base64.encode(JSON.toJSONString(modifyPwd).toString().getBytes(), Base64.NO_WRAP), p);
            strPara1.setAuthorize(pwd);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(strPara1));
            // getAuthorizeUrl serves both registration and password change.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAuthorizeUrl(),
                    JSON.toJSONString(strPara1), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the new password was accepted.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Errors such as a wrong or expired verification code arrive
                                    // as failure codes.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // On a network failure the password state is unknown to the
                                // caller.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // Encryption failures give -1.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 请求验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestVerifiCode(final ICloudServerRequestCallBack callBack) {
        // Requests the value the SMS calls need as their clock argument. The body is an empty
        // BaseParam, so fastjson serializes it with no user id or token.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            // No login info is copied in, so this request works before login.
            BaseParam clockParam = new BaseParam();

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(clockParam));
            // Posted to getClockUrl, and the reply is a ClockRet; the caller reads the clock value
            // from it for sendSmsMessage.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getClockUrl(),
                    JSON.toJSONString(clockParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // ClockRet carries the clock value the caller needs.
                            ClockRet ret = JSON.parseObject(reply, ClockRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // On success the caller receives the ClockRet to pass into the
                                    // SMS request.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller and then the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure yields no clock value.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if serialization threw.
            return -1;
        }

        // The clock value arrives only via the callback.
        return 0;
    }

    /**
     * 发送短信
     * @param phoneNo          电话号码
     * @param type             请求类型 0短信注册 1短信修改密码
     * @param clock            验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int sendSmsMessage(String phoneNo, String clock, String type, final ICloudServerRequestCallBack callBack) {
        // Asks the server to send an SMS code. Note the argument order is phoneNo, clock, type,
        // while the doc lists type before clock.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();

            SendSmsParam smsMsgCaptcha = new SendSmsParam();
            // type selects the purpose: per the doc, "0" is registration and "1" is password
            // change, matching the type values register and changePassword send later.
            smsMsgCaptcha.setType(type);
            // clock is the value obtained through requestVerifiCode, passed through unchanged.
            smsMsgCaptcha.setClock(clock);
            smsMsgCaptcha.setPhoneNo(phoneNo);

            // The SMS parameters are wrapped in an encrypted authorize value rather than sent in
            // the clear.
            AuthorizeParam strPara1 = new AuthorizeParam();
            PublicKey p = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            // Same chain as register: fastjson JSON, Base64 NO_WRAP, then RSA with the public key.
            String pwd = RSAUtils.encryptDataByPublicKey(Base64.encode(JSON.toJSONString(smsMsgCaptcha).toString().getBytes(), Base64.NO_WRAP), p);
            strPara1.setAuthorize(pwd);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(strPara1));
            // Posted to getSendRegisterSMSUrl for both purposes.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSendRegisterSMSUrl(),
                    JSON.toJSONString(strPara1), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status; the code itself is delivered by SMS,
                            // not in the reply.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success only means the server accepted the send request.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failures such as RESULT_CODE_VERIFICODE_SENDFAIL reach the
                                    // caller through this branch.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure leaves it unknown whether an SMS went out.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if encryption threw.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 发送短信
     * @param prefix           号码前缀
     * @param phone            电话号码
     * @param type             请求类型 0短信注册 1短信修改密码
     * @param clock            验证码
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int sendSmsMessage(String prefix, String phone, String clock, String type, final ICloudServerRequestCallBack callBack) {
        // Variant for numbers with a separate prefix. It sends the prefix, the bare number and
        // their concatenation, all inside the encrypted authorize value.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();

            // Plain string concatenation with no separator: prefix "+1" and phone "5550100" give
            // "+15550100". A null prefix would produce the literal text "null" at the front.
            String phoneNo = prefix + phone;

            SendSmsParam smsMsgCaptcha = new SendSmsParam();
            smsMsgCaptcha.setType(type);
            smsMsgCaptcha.setClock(clock);
            // The prefix is also sent on its own so the server can split the number.
            smsMsgCaptcha.setPrefix(prefix);
            // phoneNo_t carries the number without the prefix.
            smsMsgCaptcha.setPhoneNo_t(phone);
            // phoneNo carries the combined form, the same field the four-argument variant fills
            // with the caller's full number.
            smsMsgCaptcha.setPhoneNo(phoneNo);

            // Only the encrypted value travels in the body.
            AuthorizeParam strPara1 = new AuthorizeParam();
            PublicKey p = RSAUtils.keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY);
            // Same Base64-then-RSA chain as the other phone requests.
            String pwd = RSAUtils.encryptDataByPublicKey(Base64.encode(JSON.toJSONString(smsMsgCaptcha).toString().getBytes(), Base64.NO_WRAP), p);
            strPara1.setAuthorize(pwd);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(strPara1));
            // Same endpoint as the four-argument overload; the server tells the forms apart by the
            // extra fields.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSendRegisterSMSUrl(),
                    JSON.toJSONString(strPara1), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the send was accepted, not that the SMS
                                    // arrived.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller and then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if encryption or serialization threw.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 发送邮箱验证码
     * @param email            邮箱
     * @param callBack         结果回调
     * @return 0成功  -1失败
     */
    public static int sendEmailSmsMessage(String email, final ICloudServerRequestCallBack callBack) {
        // Requests an e-mail verification code. Only the address is sent, in plain JSON without
        // encryption or session data, so this works before login.
        try {
            SendEmailSmsParam emailSendClock = new SendEmailSmsParam();
            // The address is copied without validation.
            emailSendClock.setEmail(email);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(emailSendClock));
            // Posted to getVerifyCodeUrl; emailRegister later sends the received code.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getVerifyCodeUrl(),
                    JSON.toJSONString(emailSendClock), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status; the code itself is delivered by
                            // e-mail.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the server accepted the send request.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure leaves it unknown whether the mail was sent.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if serialization threw.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 通话记录请求
     * @param startDate        开始日期
     * @param endDate          结束日期
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestCallRecord(String startDate, String endDate, final ICloudServerRequestCallBack callBack) {
        // Call-record query. It is one of three record queries that build an identical RecodeParam
        // and differ only by URL; all share RecodeRet as the reply type.
        try {
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RecodeParam param = new RecodeParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());
            // The app account from the login info is sent in addition to userId, so the server can
            // scope records to that account.
            param.setAppAccount(loginInfo.getAccount());
            param.setStartDate(startDate);
            // Start and end dates are passed through as strings with no parsing or ordering check,
            // so the server defines their format.
            param.setEndDate(endDate);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // getTalkLogListUrl selects call records.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getTalkLogListUrl(),
                     JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into RecodeRet, the bean shared with the unlock and alarm
                            // queries.
                            RecodeRet ret = JSON.parseObject(reply, RecodeRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // An empty record list is still success if the code is
                                    // "10000".
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on, then checked for token
                                    // expiry.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure is reported as false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if there is no login info or serialization failed.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 开锁记录请求
     * @param startDate        开始日期
     * @param endDate          结束日期
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestUnlockRecord(String startDate, String endDate, final ICloudServerRequestCallBack callBack) {
        // Unlock-record query with the same parameters as requestCallRecord; only the endpoint
        // differs.
        try {
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RecodeParam param = new RecodeParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());
            // The app account is included alongside userId and token.
            param.setAppAccount(loginInfo.getAccount());
            param.setStartDate(startDate);
            // Date strings are forwarded unchecked.
            param.setEndDate(endDate);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // getUnlockLogListUrl selects unlock records.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getUnlockLogListUrl(),
                     JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply uses the same RecodeRet as the other record queries, so
                            // one list adapter can handle all three.
                            RecodeRet ret = JSON.parseObject(reply, RecodeRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the parsed records.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failure delivers the bean and then runs checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // No reply means no code.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 means nothing was sent.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }


    /**
     * 报警记录请求
     * @param startDate        开始日期
     * @param endDate          结束日期
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestAlarmRecord(String startDate, String endDate, final ICloudServerRequestCallBack callBack) {
        // Alarm-record query, the third RecodeParam request; only the URL distinguishes it.
        try {
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RecodeParam param = new RecodeParam();
            param.setUserId(loginInfo.getUserId());
            param.setToken(loginInfo.getToken());
            // The account field is sent as in the other record queries.
            param.setAppAccount(loginInfo.getAccount());
            param.setStartDate(startDate);
            // Dates are passed as given.
            param.setEndDate(endDate);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // getWarnLogListUrl selects alarm records.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getWarnLogListUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into RecodeRet.
                            RecodeRet ret = JSON.parseObject(reply, RecodeRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success hands the records to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 请求二维码
     * @param deviceId         网关Id
     * @param limitCount       限制次数
     * @param startDate        开始日期
     * @param houseId          管理权限表ID
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestUnlockQRCode(String deviceId, String limitCount, String startDate, String houseId, final ICloudServerRequestCallBack callBack) {
        // Requests an unlock QR code. It shares its endpoint and parameter bean with
        // requestRandomPassword; only unlockType differs.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UnlockPwdParam unlockPwdParam = new UnlockPwdParam();
            unlockPwdParam.setUserId(loginInfo.getUserId());
            unlockPwdParam.setToken(loginInfo.getToken());
            unlockPwdParam.setDeviceId(deviceId);
            unlockPwdParam.setHouseId(houseId);
            // limitCount is a string passed through unchanged; any numeric meaning or limit is
            // checked on the server.
            unlockPwdParam.setLimitCount(limitCount);
            // startDate is forwarded without parsing.
            unlockPwdParam.setStartDate(startDate);
            // unlockType "1" requests a QR code, while requestRandomPassword sends "0" to the same
            // URL.
            unlockPwdParam.setUnlockType("1");

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(unlockPwdParam));
            // Posted to getSaveRandomPwdUrl for both unlock types.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSaveRandomPwdUrl(),
                    JSON.toJSONString(unlockPwdParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is UnlockPwdRet, which carries the generated credential
                            // for either type.
                            UnlockPwdRet ret = JSON.parseObject(reply, UnlockPwdRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the credential to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller, then the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // No credential is available on a network failure.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if building the request failed.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }


    /**
     * 请求随机密码
     * @param deviceId         网关Id
     * @param limitCount       限制次数
     * @param startDate        开始日期
     * @param houseId          管理权限表ID
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestRandomPassword(String deviceId, String limitCount, String startDate, String houseId, final ICloudServerRequestCallBack callBack) {
        // Requests a temporary numeric password using the same fields and endpoint as
        // requestUnlockQRCode.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UnlockPwdParam unlockPwdParam = new UnlockPwdParam();
            unlockPwdParam.setUserId(loginInfo.getUserId());
            unlockPwdParam.setToken(loginInfo.getToken());
            unlockPwdParam.setDeviceId(deviceId);
            unlockPwdParam.setHouseId(houseId);
            // limitCount is forwarded as text.
            unlockPwdParam.setLimitCount(limitCount);
            // startDate is forwarded without parsing.
            unlockPwdParam.setStartDate(startDate);
            // unlockType "0" selects the password form; "1" would request a QR code instead.
            unlockPwdParam.setUnlockType("0");

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(unlockPwdParam));
            // Same getSaveRandomPwdUrl endpoint as the QR request.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSaveRandomPwdUrl(),
                    JSON.toJSONString(unlockPwdParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into UnlockPwdRet.
                            UnlockPwdRet ret = JSON.parseObject(reply, UnlockPwdRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success passes the password result to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure yields no password.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 通过设备请求相关房屋列表
     * @param deviceId         网关Id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int requestHouseListByDevice(String deviceId, final ICloudServerRequestCallBack callBack) {
        // Lists the houses linked to one device, for choosing which house a temporary password or
        // QR code applies to.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UserHouseParam userHouseParam = new UserHouseParam();
            userHouseParam.setUserId(loginInfo.getUserId());
            userHouseParam.setToken(loginInfo.getToken());
            // deviceId is the only filter beyond the session identity.
            userHouseParam.setDeviceId(deviceId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(userHouseParam));
            // Posted to getHouseListForPwdUrl, whose houseId values are what the unlock credential
            // requests take.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHouseListForPwdUrl(),
                    JSON.toJSONString(userHouseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is UserHouseRet, the same bean as getHouseList.
                            UserHouseRet ret = JSON.parseObject(reply, UserHouseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the house list, which may be empty.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller and then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if login info is missing.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 绑定房屋信息
     * @param houseId        房屋Id
     * @param userName       用戶名称
     * @param cardId         身份证id
     * @param phoneNo        电话号码
     * @param userTypeId     角色
     * @param bindFlag       绑定标识
     * @param callBack       回调
     *
     * @return 0成功  -1失败
     */
    public static int bindHouse(String houseId, String userName, String cardId, String phoneNo, String userTypeId, String bindFlag, final ICloudServerRequestCallBack callBack) {
        // Older house binding with a flat set of personal fields; the thirteen-argument bindHouse
        // overload posts a larger BindHouseParam to a different URL.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            AddHouseParam addHouseParam = new AddHouseParam();
            addHouseParam.setUserId(loginInfo.getUserId());
            addHouseParam.setToken(loginInfo.getToken());
            // bindFlag is sent as given, while updateHouseInfo fixes it at "0" for its own
            // request.
            addHouseParam.setBindFlag(bindFlag);
            addHouseParam.setCardId(cardId);
            addHouseParam.setHouseId(houseId);
            addHouseParam.setPhoneNo(phoneNo);
            addHouseParam.setUserName(userName);
            // userTypeId is the role string; no mapping is applied here.
            addHouseParam.setUserTypeId(userTypeId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(addHouseParam));
            // Posted to getBindHouseUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getBindHouseUrl(),
                    JSON.toJSONString(addHouseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success only confirms the binding was accepted.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // Failure codes such as RESULT_CODE_HOUSE_NOEXIST reach the
                                    // caller here.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取小区列表
     * @param id               查询id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getGroupCommunityList(String id, final ICloudServerRequestCallBack callBack) {
        // Lists communities under an id. The meaning of id depends on the server, and the result
        // is parsed as CommunityRet.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            AllHouseParam allHouseParam = new AllHouseParam();
            allHouseParam.setUserId(loginInfo.getUserId());
            allHouseParam.setToken(loginInfo.getToken());
            // The query id is sent unchanged.
            allHouseParam.setId(id);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(allHouseParam));
            // Posted to getGroupHouseListUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getGroupHouseListUrl(),
                    JSON.toJSONString(allHouseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // CommunityRet holds the community entries; the building, unit and
                            // house lookups then take ids from it.
                            CommunityRet ret = JSON.parseObject(reply, CommunityRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the community list.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if login info is missing.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 删除房屋信息
     * @param houseUserId      房屋用户id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteHouse(String houseUserId,final ICloudServerRequestCallBack callBack) {
        // Removes a house binding identified by houseUserId, the binding-record id rather than the
        // house id.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteHouseParam houseParam = new DeleteHouseParam();
            houseParam.setUserId(loginInfo.getUserId());
            houseParam.setToken(loginInfo.getToken());
            // Only the binding-record id is sent besides the session identity.
            houseParam.setHouseUserId(houseUserId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(houseParam));
            // Posted to getDeleteHouse; deleteHouseNew builds the same body and uses this same
            // getter.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteHouse(),
                    JSON.toJSONString(houseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the binding was removed on the server.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure leaves the binding state unknown.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 删除非授权绑定的房屋信息
     * @param houseUserId      房屋用户id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteRestHouse(String houseUserId,final ICloudServerRequestCallBack callBack) {
        // Removes a non-authorized house binding. The body is identical to deleteHouse, but it
        // goes to getDeleteHouseUrl rather than getDeleteHouse.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteHouseParam houseParam = new DeleteHouseParam();
            houseParam.setUserId(loginInfo.getUserId());
            houseParam.setToken(loginInfo.getToken());
            // houseUserId is forwarded as given.
            houseParam.setHouseUserId(houseUserId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(houseParam));
            // The URL getter is the only difference from deleteHouse.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteHouseUrl(),
                    JSON.toJSONString(houseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success is passed to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 删除非授权绑定的房屋信息 NEW
     * @param houseUserId      房屋用户id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteHouseNew(String houseUserId,final ICloudServerRequestCallBack callBack) {
        // Builds the same DeleteHouseParam as deleteHouse and deleteRestHouse.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteHouseParam houseParam = new DeleteHouseParam();
            houseParam.setUserId(loginInfo.getUserId());
            houseParam.setToken(loginInfo.getToken());
            // Only houseUserId is sent besides the session identity.
            houseParam.setHouseUserId(houseUserId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(houseParam));
            // Uses the getDeleteHouse getter, the same one deleteHouse uses.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteHouse(),
                    JSON.toJSONString(houseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success is passed to the caller.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is delivered before checkResultCode runs.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 更新房屋信息
     * @param houseId        房屋id
     * @param houseUserId    房屋用户id
     * @param userName       用戶名称
     * @param cardId         身份证id
     * @param phoneNo        电话号码
     * @param userTypeId     角色
     * @param callBack       回调
     * @return 0成功  -1失败
     */
    public static int updateHouseInfo(String houseId, String houseUserId, String userName,
                                      String cardId, String phoneNo, String userTypeId,
                                      final ICloudServerRequestCallBack callBack) {
        // Updates the personal details of an existing house binding, naming both the house and the
        // binding record.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();

            UpdateHouseParam updateParam = new UpdateHouseParam();
            updateParam.setUserId(loginInfo.getUserId());
            updateParam.setToken(loginInfo.getToken());
            // bindFlag is always "0" for this update, whatever the binding was created with.
            updateParam.setBindFlag("0");
            updateParam.setCardId(cardId);
            updateParam.setHouseId(houseId);
            // houseUserId names the binding record to change, while houseId names the house.
            updateParam.setHouseUserId(houseUserId);
            updateParam.setPhoneNo(phoneNo);
            updateParam.setUserName(userName);
            // The role string is sent as given.
            updateParam.setUserTypeId(userTypeId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(updateParam));
            // Posted to getSaveHouseUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSaveHouseUrl(),
                    JSON.toJSONString(updateParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the server saved the update.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure leaves the update state unknown.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取用户设备信息
     * @param userId        设备用户id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getUserDevInfo(String userId, final ICloudServerRequestCallBack callBack) {
        // Fetches devices for a given user id. Unlike the other session calls, userId comes from
        // the argument, while the token is still the logged-in one.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BaseParam param = new BaseParam();
            // The userId argument replaces the session's own id, so the server checks the current
            // token against another user's id.
            param.setUserId(userId);
            // The token still comes from the login info, so this call needs a session.
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // Posted to getDeviceInfoByUserIdUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeviceInfoByUserIdUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into UserDeviceRet.
                            UserDeviceRet ret = JSON.parseObject(reply, UserDeviceRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the device data for that user.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 if there is no login info.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取开锁快照信息
     * @param unLockLogId        开门记录ID
     * @param fileType         照片类型 0开锁快照
     * @param isDelete          是否删除 0不删除 1删除
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getRecordSnapInfo(String unLockLogId, String fileType, int isDelete, final ICloudServerRequestCallBack callBack) {
        // Fetches the snapshot files of one unlock record and rewrites their relative paths into
        // full addresses before calling back.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            GetRecordSnapParam param = new GetRecordSnapParam();
            param.setToken(loginInfo.getToken());
            param.setUserId(loginInfo.getUserId());
            // Per the doc, fileType "0" selects unlock snapshots; the value is forwarded as given.
            param.setFile_type(fileType);
            // isDelete is sent as an int; per the doc 0 keeps the files and 1 deletes them.
            param.setIs_delete(isDelete);
            // The unlock log id links the request to one record returned by requestUnlockRecord.
            param.setUnlock_log_id(unLockLogId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));

            // Posted to getGetFileUrl; the base for the returned paths is a separate config value,
            // getFileUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getGetFileUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into RecordSnapRet, whose list the loop below edits in place.
                            RecordSnapRet ret = JSON.parseObject(reply, RecordSnapRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // A missing file list skips the rewrite, and the caller still
                                    // gets success with an empty result.
                                    if(ret != null && ret.getListFile() != null){
                                        //文件路径补全为完整地址
                                        for(int i = 0; i < ret.getListFile().size(); i++){
                                            // Each relative file_path is prefixed with the current
                                            // configuration's fileUrl, so the caller receives a full
                                            // address. The prefix is added without any check, so
                                            // the server must send relative paths. The list
                                            // elements are cast to RecordSnapInfo, so the reply
                                            // class must deserialize them as that type.
                                            String pic = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + ret.getListFile().get(i).getFile_path();
                                            // Each entry is overwritten in place. With a fileUrl
                                            // of "F/" and a file_path of "x.jpg", the caller sees
                                            // "F/x.jpg". Each reply is freshly parsed, so a path
                                            // is prefixed only once.
                                            ret.getListFile().get(i).setFile_path(pic);
                                        }
                                    }
                                    // The callback fires only after every path is rewritten, so
                                    // the caller never sees relative paths on success.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                // On failure the bean is passed on without any path rewriting.
                                if(callBack != null) {
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        // A network failure gives false and null.
                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            // -1 on setup failure.
            e.printStackTrace();
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 发送MQ消息,操作设备
     * @param timestamp        时间戳
     * @param code             指令标识
     * @param value            指令内容
     * @param queueName        对象
     * @param brocastFlag      广播标识 0点对点 1广播
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int mqFunction(long timestamp, String code, String value, List<String> queueName, String brocastFlag, final ICloudServerRequestCallBack callBack) {
        // Sends a command to devices through the server's message-queue endpoint. It is the
        // generic form that remoteUnlock builds on.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            MqFunctionParam param = new MqFunctionParam();
            param.setToken(loginInfo.getToken());
            param.setUserId(loginInfo.getUserId());
            // code names the command, for example "unlock" from remoteUnlock.
            param.setCode(code);
            // value is an opaque string, usually JSON text, and is sent as a string field, so
            // nested JSON arrives escaped rather than as an object.
            param.setValue(value);
            // queueName is the list of target queues; the list is serialized as a JSON array.
            param.setQueueName(queueName);
            // Per the doc, brocastFlag "0" is point-to-point and "1" is broadcast.
            param.setBrocastFlag(brocastFlag);
            // The long timestamp becomes decimal text, so 123L is sent as "123".
            param.setTimestamp(timestamp + "");

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // Posted to getFunctionUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getFunctionUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is only a BaseRet status; any device response comes
                            // through other channels.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the server accepted the message, not that the
                                    // device acted on it.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 远程开锁
     * @param queueName        队列
     * @param op               开锁方式
     * @param roomNumber       你所开门所在房屋地址
     * @param appAccount       登录APP的账号
     * @param lockNo           锁编号
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int remoteUnlock(String queueName, String op, String roomNumber, String appAccount, String lockNo, final ICloudServerRequestCallBack callBack) {
        // The timestamp is taken when remoteUnlock is called and passed to mqFunction, so it marks
        // when the unlock was requested.
        long timestamp = System.currentTimeMillis();

        // value collects the unlock details as JSON; it is sent as text inside mqFunction's value
        // field.
        JSONObject value = new JSONObject();
        List<String> queueNames = new ArrayList<>();
        // A single queue is targeted, matching the point-to-point flag below.
        queueNames.add(queueName);
        try {
            // A null argument makes org.json drop that key, so a null lockNo produces a value
            // without "lockNo".
            value.put("op", op);
            value.put("roomNumber", roomNumber);
            value.put("appAccount", appAccount);
            value.put("lockNo", lockNo);

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException returns -1 before mqFunction is reached, so nothing is sent.
            return -1;
        }
        // Delegates with code "unlock" and brocastFlag "0", and returns mqFunction's own 0 or -1,
        // so the callback and return contract are the same as mqFunction's.
        return CloudServerRequest.mqFunction(timestamp, "unlock", value.toString(), queueNames, "0", callBack);
    }

    /**
     * 获取楼栋列表
     * @param communitieId     小区id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getBuildInfo(String communitieId, final ICloudServerRequestCallBack callBack) {
        // Lists the buildings of one community. It is the first step of the community, building,
        // unit, house lookup chain that getUnitInfo and getHouseInfo continue.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            GetBuildInfoParam buildInfoParam = new GetBuildInfoParam();
            buildInfoParam.setToken(loginInfo.getToken());
            buildInfoParam.setUserId(loginInfo.getUserId());
            // The community id is sent as given.
            buildInfoParam.setCommunitieId(communitieId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(buildInfoParam));
            // Posted to getBuildInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getBuildInfoUrl(),
                    JSON.toJSONString(buildInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BuildInfoRet, whose building ids feed getUnitInfo.
                            BuildInfoRet ret = JSON.parseObject(reply, BuildInfoRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the building list.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取单元信息
     * @param communitieId     小区id
     * @param buildId          楼栋id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getUnitInfo(String communitieId, String buildId, final ICloudServerRequestCallBack callBack) {
        // Lists the units of one building; both the community id and the building id are sent.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            GetUnitInfoParam unitInfoParam = new GetUnitInfoParam();
            unitInfoParam.setToken(loginInfo.getToken());
            unitInfoParam.setUserId(loginInfo.getUserId());
            unitInfoParam.setCommunitieId(communitieId);
            // The building id comes from a getBuildInfo result.
            unitInfoParam.setBuildId(buildId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(unitInfoParam));
            // Posted to getUnitInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getUnitInfoUrl(),
                    JSON.toJSONString(unitInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into UnitInfoRet, whose unit ids feed getHouseInfo.
                            UnitInfoRet ret = JSON.parseObject(reply, UnitInfoRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the unit list.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取房间信息
     * @param communitieId     小区id
     * @param buildId          楼栋id
     * @param unitId           单元id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getHouseInfo(String communitieId, String buildId, String unitId, final ICloudServerRequestCallBack callBack) {
        // Lists the houses of one unit, the last step of the lookup chain, so the community,
        // building and unit ids are all required.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            GetHouseInfoParam houseInfoParam = new GetHouseInfoParam();
            houseInfoParam.setToken(loginInfo.getToken());
            houseInfoParam.setUserId(loginInfo.getUserId());
            houseInfoParam.setCommunitieId(communitieId);
            houseInfoParam.setBuildId(buildId);
            // The unit id comes from a getUnitInfo result.
            houseInfoParam.setUnitId(unitId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(houseInfoParam));
            // Posted to getHouseInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHouseInfoUrl(),
                    JSON.toJSONString(houseInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into HouseInfoRet; its house ids are what the bind calls
                            // take.
                            HouseInfoRet ret = JSON.parseObject(reply, HouseInfoRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the house list.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if(callBack != null) {
                                // A network failure gives false and null.
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取公告信息
     * @param communitieId     小区id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getNoticeInfo(String isDeleted, String communitieId, String pageSize, String pageIndex, final ICloudServerRequestCallBack callBack) {
        // Paged notice list for a community. Note the argument order isDeleted, communitieId,
        // pageSize, pageIndex, which puts pageSize before pageIndex, unlike getPaymentInfo.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            NoticeParam noticeParam = new NoticeParam();
            // The isDeleted filter is forwarded as a string.
            noticeParam.setIsDeleted(isDeleted);
            noticeParam.setToken(loginInfo.getToken());
            noticeParam.setUserId(loginInfo.getUserId());
            // Paging values are strings passed through, so the server decides whether indexes
            // start at 0 or 1.
            noticeParam.setPageIndex(pageIndex);
            // The community id goes into the field named communityId.
            noticeParam.setCommunityId(communitieId);
            noticeParam.setPageSize(pageSize);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(noticeParam));
            // Posted to getAppNoticeListUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAppNoticeListUrl(),
                    JSON.toJSONString(noticeParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into NoticeBean.
                            NoticeBean ret = JSON.parseObject(reply, NoticeBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of notices.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // Unlike the older calls, this handler logs the transport error code
                            // before reporting false and null.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取缴费信息
     * @param communitieId     小区id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getPaymentInfo(String communitieId, String state, String pageIndex, String pageSize, final ICloudServerRequestCallBack callBack) {
        // Paged payment list for a community, filtered by state. Here the arguments are ordered
        // pageIndex then pageSize.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            PaymentParam paymentParam = new PaymentParam();
            paymentParam.setToken(loginInfo.getToken());
            // The community id goes into communityId.
            paymentParam.setCommunityId(communitieId);
            paymentParam.setPageIndex(pageIndex);
            // Paging strings are forwarded as given.
            paymentParam.setPageSize(pageSize);
            paymentParam.setUserId(loginInfo.getUserId());
            // The state filter is a string whose values the server defines.
            paymentParam.setState(state);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(paymentParam));
            // Posted to getPaymentInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getPaymentInfoUrl(),
                    JSON.toJSONString(paymentParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into PaymentRet.
                            PaymentRet ret = JSON.parseObject(reply, PaymentRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of payment entries.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged before the caller is told.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 添加建议信息
     * @param communitieId     小区id
     * @param houseId          房屋id
     * @param name             名字
     * @param phoneNo          手机号码
     * @param type             类型
     * @param info             描述
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int addSuggestion(String communitieId, String houseId, String name, String phoneNo, String type, String info, final ICloudServerRequestCallBack callBack) {
        // Submits a suggestion or complaint for a house in a community, with the contact name and
        // phone number.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            AddSuggestionParam suggestionParam = new AddSuggestionParam();
            suggestionParam.setToken(loginInfo.getToken());
            suggestionParam.setUserId(loginInfo.getUserId());
            suggestionParam.setCommunityId(communitieId);
            suggestionParam.setHouseId(houseId);
            suggestionParam.setName(name);
            // The phone number is sent under the field name phoneNumber.
            suggestionParam.setPhoneNumber(phoneNo);
            suggestionParam.setType(type);
            // type and info are free strings passed through.
            suggestionParam.setInfo(info);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(suggestionParam));
            // Posted to getAddSuggestionInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAddSuggestionInfoUrl(),
                    JSON.toJSONString(suggestionParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into AddSuggestionRet, which carries the server's reply to
                            // the new entry.
                            AddSuggestionRet ret = JSON.parseObject(reply, AddSuggestionRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the created-entry result.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged, then false and null are
                            // reported.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 建议列表
     * @param communitieId     小区id
     * @param type             类型
     * @param pageIndex        页数
     * @param pageSize         每页条数
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int suggestionList(String communitieId, String type, String pageIndex, String pageSize, final ICloudServerRequestCallBack callBack) {
        // Paged suggestion list for a community, filtered by type.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionListParam suggestionParam = new SuggestionListParam();
            suggestionParam.setToken(loginInfo.getToken());
            suggestionParam.setUserId(loginInfo.getUserId());
            suggestionParam.setCommunityId(communitieId);
            suggestionParam.setPageIndex(pageIndex);
            suggestionParam.setPageSize(pageSize);
            // The type filter is forwarded as given.
            suggestionParam.setType(type);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(suggestionParam));
            // Posted to getSuggestionListUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSuggestionListUrl(),
                    JSON.toJSONString(suggestionParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into SuggestionBean, whose ids feed getSuggestionReplyInfo
                            // and submitSuggestionReply.
                            SuggestionBean ret = JSON.parseObject(reply, SuggestionBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of suggestions.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged before callback.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 提交建议回复
     * @param communitieId     小区id
     * @param suggestionId     建议id
     * @param info             内容
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int submitSuggestionReply(String communitieId, String suggestionId, String info, final ICloudServerRequestCallBack callBack) {
        // Adds a reply to a suggestion thread.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionReplyParam suggestionParam = new SuggestionReplyParam();
            // Role is always "1" for replies sent from this client; submitRepairProcess uses the
            // same fixed role.
            suggestionParam.setRole("1");
            suggestionParam.setToken(loginInfo.getToken());
            suggestionParam.setUserId(loginInfo.getUserId());
            suggestionParam.setCommunityId(communitieId);
            suggestionParam.setInfo(info);
            // suggestionId ties the reply to one entry from suggestionList.
            suggestionParam.setSuggestionId(suggestionId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(suggestionParam));
            // Posted to getSubmitSuggestionReplyUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSubmitSuggestionReplyUrl(),
                    JSON.toJSONString(suggestionParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the reply was stored.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged, then false and null are
                            // reported.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取建议回复信息
     * @param communitieId     小区id
     * @param suggestionId     建议id
     * @param pageIndex        页数
     * @param pageSize         每页条数
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getSuggestionReplyInfo(String communitieId, String suggestionId, String pageIndex, String pageSize, final ICloudServerRequestCallBack callBack) {
        // Paged reply thread of one suggestion.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionReplyInfoParam suggestionParam = new SuggestionReplyInfoParam();
            suggestionParam.setToken(loginInfo.getToken());
            suggestionParam.setUserId(loginInfo.getUserId());
            suggestionParam.setCommunityId(communitieId);
            suggestionParam.setSuggestionId(suggestionId);
            suggestionParam.setPageIndex(pageIndex);
            // Paging strings are forwarded unchanged.
            suggestionParam.setPageSize(pageSize);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(suggestionParam));
            // Posted to getSuggestionReplyInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSuggestionReplyInfoUrl(),
                    JSON.toJSONString(suggestionParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into SuggestionReplyInfoRet.
                            SuggestionReplyInfoRet ret = JSON.parseObject(reply, SuggestionReplyInfoRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of replies.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 投诉报修列表
     * @param communitieId     小区id
     * @param state
     * @param pageIndex        页数
     * @param pageSize         每页条数
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getRepairList(String communitieId, String state, String pageIndex, String pageSize, final ICloudServerRequestCallBack callBack) {
        // Paged list of repair or complaint requests for a community, filtered by a state string.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RepairListParam repairListParam = new RepairListParam();
            repairListParam.setToken(loginInfo.getToken());
            repairListParam.setUserId(loginInfo.getUserId());
            repairListParam.setCommunityId(communitieId);
            repairListParam.setPageIndex(pageIndex);
            repairListParam.setPageSize(pageSize);
            // The state filter's values are defined by the server.
            repairListParam.setState(state);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(repairListParam));
            // Posted to getRepairListUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getRepairListUrl(),
                    JSON.toJSONString(repairListParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into RepairListRet, whose repair ids feed the process,
                            // reply-info and finish calls.
                            RepairListRet ret = JSON.parseObject(reply, RepairListRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of repair entries.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged before callback.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 提交维修记录
     * @param communitieId     小区id
     * @param repairId
     * @param repairInfo
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int submitRepairProcess(String communitieId, String repairId, String repairInfo, final ICloudServerRequestCallBack callBack) {
        // Adds a progress note to a repair request.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RepairProcessParam processParam = new RepairProcessParam();
            // Role is always "1", as in submitSuggestionReply.
            processParam.setRole("1");
            processParam.setToken(loginInfo.getToken());
            processParam.setUserId(loginInfo.getUserId());
            processParam.setCommunityId(communitieId);
            processParam.setRepairInfo(repairInfo);
            // repairId selects the entry from getRepairList.
            processParam.setRepairId(repairId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(processParam));
            // Posted to getSubmitRepairProcessUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSubmitRepairProcessUrl(),
                    JSON.toJSONString(processParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the note was recorded.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取维修信息
     * @param communitieId     小区id
     * @param repairId         报修id
     * @param pageIndex        页数
     * @param pageSize         每页条数
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getRepairReplyInfo(String communitieId, String repairId, String pageIndex, String pageSize, final ICloudServerRequestCallBack callBack) {
        // Paged process history of one repair request.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RepairInfoParam repairInfoParam = new RepairInfoParam();
            repairInfoParam.setToken(loginInfo.getToken());
            repairInfoParam.setUserId(loginInfo.getUserId());
            repairInfoParam.setCommunityId(communitieId);
            repairInfoParam.setRepairId(repairId);
            repairInfoParam.setPageIndex(pageIndex);
            // Paging strings are passed through.
            repairInfoParam.setPageSize(pageSize);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(repairInfoParam));
            // Posted to getRepairReplyInfoUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getRepairReplyInfoUrl(),
                    JSON.toJSONString(repairInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into RepairInfoRet.
                            RepairInfoRet ret = JSON.parseObject(reply, RepairInfoRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers one page of history entries.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 提交维修完成
     * @param communitieId     小区id
     * @param repairId         报修id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int submitRepairFinish(String communitieId, String repairId, final ICloudServerRequestCallBack callBack) {
        // Marks a repair request as finished; only the community id and the repair id are sent.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            RepairFinishParam finishParam = new RepairFinishParam();
            finishParam.setUserId(loginInfo.getUserId());
            finishParam.setToken(loginInfo.getToken());
            finishParam.setCommunityId(communitieId);
            // repairId names the entry to close.
            finishParam.setRepairId(repairId);



            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(finishParam));
            // Posted to getSubmitRepairFinishUrl.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getSubmitRepairFinishUrl(),
                    JSON.toJSONString(finishParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the server closed the request.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 确认报修
     * @param communitieId     小区id
     * @param callBack         回调
     * @param name 名字
     * @param phoneNumber 手机号码
     * @param houseId 管理权限表id
     * @param area 所在区域
     * @param info 描述信息
     * @param picPaths 文件路径
     * @return 0成功  -1失败
     */
    public static int addRepairInfo(String communitieId, String name, String phoneNumber, String houseId, String area, String info, List<String> picPaths, final ICloudServerRequestCallBack callBack) {
        // Unlike every other method, this one bypasses HttpHelper and builds its own OkHttpClient
        // per call, because it must send a multipart form with image files rather than a JSON
        // body.
        OkHttpClient client = new OkHttpClient();
        // Login info supplies the token and userId form fields below.
        LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();

        try {
            // form 表单形式上传
            MediaType MEDIA_TYPE_PNG = MediaType.parse("multipart/form-data; charset=utf-8");
            // Text fields go in first as plain form parts whose names match the JSON field names
            // the other calls use.
            MultipartBuilder multipartBuilder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("token", loginInfo.getToken())
                    .addFormDataPart("userId", loginInfo.getUserId())
                    .addFormDataPart("communityId", communitieId)
                    .addFormDataPart("name", name)
                    .addFormDataPart("phoneNumber", phoneNumber)
                    .addFormDataPart("houseId", houseId)
                    .addFormDataPart("area", area)
                    .addFormDataPart("info", info);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(multipartBuilder.toString()));
            // Each path becomes one file part. picPaths must not be null, since size() is called
            // on it.
            for (int i = 0; i < picPaths.size(); i++) {
                File file = new File(picPaths.get(i));
                // Missing files are skipped silently, while the part number still follows the list
                // position. For paths [a (missing), b], only "pic2" is sent.
                if (file.exists()) {
                    // The part name is pic1, pic2, and so on from the list index, and the file's
                    // own name is passed as the upload filename.
                    multipartBuilder.addFormDataPart("pic"+(i+1), file.getName(),
                            RequestBody.create(MEDIA_TYPE_PNG, file));
                }
            }
            // The multipart body is fixed here; parts added afterwards would not be sent.
            RequestBody body = multipartBuilder.build();
            // The URL comes from getAddRepairInfoUrl in the current config.
            Request request = new Request.Builder()
                    .url(ConfigManage.getInstance().getCurrentServerConfig().getAddRepairInfoUrl())
                    .post(body)
                    .build();
            // OkHttp's callback replaces HttpCallBack, so the usual success or failure mapping is
            // repeated by hand in the methods below.
            Callback okCallback = new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // onFailure covers connection and I/O errors, which are reported as false and
                    // null like HttpHelper's onError.
                    if(callBack != null) {
                        callBack.onResult(false, null);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Only a 2xx status is parsed; any other status is treated like a transport
                    // failure with no result code.
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so it can be read only
                        // once.
                        String reply = response.body().string();
                        LogUtil.v(TAG, "server reply:" + reply);
                        // The reply is parsed into BaseRet and then handled like the other calls.
                        BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                        //应答成功
                        if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                            if(callBack != null) {
                                callBack.onResult(true, ret);
                            }
                        } else {
                            if(callBack != null) {
                                callBack.onResult(false, ret);
                            }
                            //检测服务器返回码
                            checkResultCode(ret.getResultCode());
                        }
                    } else {
                        // The body of a non-2xx response is closed explicitly, since it is never
                        // read.
                        response.body().close();
                        if(callBack != null) {
                            callBack.onResult(false, null);
                        }
                    }
                }
            };
            // enqueue runs the call on OkHttp's own worker threads, so the callback may fire on a
            // background thread.
            client.newCall(request).enqueue(okCallback);
        } catch (Exception e) {
            // Exceptions while building the form, such as a null picPaths list, return -1 with no
            // callback.
            e.printStackTrace();
            return -1;
        }

        // 0 means only that the upload was queued.
        return 0;
    }

    /**
     * 通讯录列表
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getContactsList(final ICloudServerRequestCallBack callBack) {
        // Fetches the user's contact list with just userId and token.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            // The bean is a plain BaseParam despite its variable name.
            BaseParam deviceParam = new BaseParam();
            deviceParam.setUserId(loginInfo.getUserId());
            deviceParam.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deviceParam));
            // Posted to getContactsList.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getContactsList(),
                    JSON.toJSONString(deviceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into ContactsListBean, the same bean getHousePersonList uses.
                            ContactsListBean ret = JSON.parseObject(reply, ContactsListBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the contacts, whose ids feed
                                    // getContactsInfo and the update and delete calls.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to the token
                                    // check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 通讯录详细信息列表
     * @param peopleId         联系人id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getContactsInfo(String peopleId, final ICloudServerRequestCallBack callBack) {
        // Fetches one contact's details by peopleId.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            ContactsInfoParam infoParam = new ContactsInfoParam();
            infoParam.setUserId(loginInfo.getUserId());
            infoParam.setToken(loginInfo.getToken());
            // peopleId comes from a getContactsList entry.
            infoParam.setPeopleId(peopleId);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(infoParam));
            // Posted to getContactsInfo.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getContactsInfo(),
                    JSON.toJSONString(infoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into ContactsInfoBean, the same bean getHousePersonInfo uses.
                            ContactsInfoBean ret = JSON.parseObject(reply, ContactsInfoBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the contact details.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 常用联系人添加
     * @param name             名字
     * @param sex              性别
     * @param idCard           身份证号
     * @param phoneNo          电话号码
     * @param email            电邮
     * @param facePath         人脸照片
     * @param type             添加类型 0添加图片 1不添加
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int addCommonPeople(String name, String sex, String idCard, String phoneNo, String email, String facePath, String type, final ICloudServerRequestCallBack callBack) {
        // Adds a frequent contact, optionally with a face photo reference.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            AddContactsParam addContactsParam = new AddContactsParam();
            addContactsParam.setToken(loginInfo.getToken());
            addContactsParam.setUserId(loginInfo.getUserId());
            addContactsParam.setName(name);
            addContactsParam.setSex(sex);
            addContactsParam.setIdCard(idCard);
            addContactsParam.setPhoneNo(phoneNo);
            addContactsParam.setEmail(email);
            // facePath is sent as a string field, so the photo must already be stored and
            // referenced by this value; no file is uploaded here.
            addContactsParam.setFacePath(facePath);
            // Per the doc, type "0" includes the picture and "1" leaves it out; the value is
            // forwarded as given.
            addContactsParam.setType(type);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(addContactsParam));
            // Posted to getAddContacts.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAddContacts(),
                    JSON.toJSONString(addContactsParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the contact was created.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 通讯录删除
     * @param peopleId 通讯录id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteCommonPeople(String peopleId, final ICloudServerRequestCallBack callBack) {
        // Deletes a frequent contact by peopleId.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteContactsParam deleteContactsParam = new DeleteContactsParam();
            deleteContactsParam.setUserId(loginInfo.getUserId());
            deleteContactsParam.setToken(loginInfo.getToken());
            // Only the contact id is sent besides the session identity.
            deleteContactsParam.setPeopleId(peopleId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deleteContactsParam));
            // Posted to getDeleteCommonPeople.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteCommonPeople(),
                    JSON.toJSONString(deleteContactsParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the contact was removed.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 人脸删除
     * @param peopleId 通讯录id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteFace(String peopleId, final ICloudServerRequestCallBack callBack) {
        // Removes the face data of one contact while keeping the contact itself.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteFaceParam deleteFaceParam = new DeleteFaceParam();
            deleteFaceParam.setUserId(loginInfo.getUserId());
            deleteFaceParam.setToken(loginInfo.getToken());
            // The contact is identified by peopleId, as in deleteCommonPeople.
            deleteFaceParam.setPeopleId(peopleId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deleteFaceParam));
            // Posted to getDeleteFace.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getDeleteFace(),
                    JSON.toJSONString(deleteFaceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the face entry was removed.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 删除人脸前的请求
     * @param fileId           文件id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int beforeDeleteFace(String fileId, final ICloudServerRequestCallBack callBack) {
        // Preparatory request before a face deletion; it is keyed by a file id rather than a
        // contact id.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BeforeDeleteFaceParam beforeDeleteFaceParam = new BeforeDeleteFaceParam();
            beforeDeleteFaceParam.setUserId(loginInfo.getUserId());
            beforeDeleteFaceParam.setToken(loginInfo.getToken());
            // fileId is the only extra field sent.
            beforeDeleteFaceParam.setFileId(fileId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(beforeDeleteFaceParam));
            // Posted to getBeforeDelete.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getBeforeDelete(),
                    JSON.toJSONString(beforeDeleteFaceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success lets the caller continue with the deletion step.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 通讯录更新人脸
     * @param peopleId 通讯录id
     * @param facePath 人脸路径
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int updateFace(String peopleId, String facePath, final ICloudServerRequestCallBack callBack) {
        // Replaces a contact's face reference with a new facePath.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UpdateFaceParam updateFaceParam = new UpdateFaceParam();
            updateFaceParam.setUserId(loginInfo.getUserId());
            updateFaceParam.setToken(loginInfo.getToken());
            updateFaceParam.setPeopleId(peopleId);
            // The new path is sent as text; the image itself is not uploaded here.
            updateFaceParam.setFacePath(facePath);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(updateFaceParam));
            // Posted to getUpdateFace.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getUpdateFace(),
                    JSON.toJSONString(updateFaceParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the new face reference was stored.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 单元绑定列表
     * @param communitieId     小区id
     * @param houseId          房屋id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getHousePersonList(String communitieId, String houseId, final ICloudServerRequestCallBack callBack) {
        // Lists the people bound to one house in a community.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonParam housePersonParam = new HousePersonParam();
            housePersonParam.setUserId(loginInfo.getUserId());
            housePersonParam.setToken(loginInfo.getToken());
            housePersonParam.setCommunityId(communitieId);
            // Both the community id and the house id narrow the list.
            housePersonParam.setHouseId(houseId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(housePersonParam));
            // Posted to getHousePersonList.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonList(),
                    JSON.toJSONString(housePersonParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into ContactsListBean, the same bean as the contact list, so
                            // both lists can share display code.
                            ContactsListBean ret = JSON.parseObject(reply, ContactsListBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the bound people.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取绑定详细信息
     * @param houseUserId 管理权限表id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int getHousePersonInfo(String houseUserId, final ICloudServerRequestCallBack callBack) {
        // Fetches the details of one house binding by houseUserId.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonInfoParam housePersonInfoParam = new HousePersonInfoParam();
            housePersonInfoParam.setUserId(loginInfo.getUserId());
            housePersonInfoParam.setToken(loginInfo.getToken());
            // houseUserId is the binding-record id from getHousePersonList.
            housePersonInfoParam.setHouseUserId(houseUserId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(housePersonInfoParam));
            // Posted to getHousePersonInfo.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonInfo(),
                    JSON.toJSONString(housePersonInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into ContactsInfoBean, the same bean as getContactsInfo.
                            ContactsInfoBean ret = JSON.parseObject(reply, ContactsInfoBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the binding details.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 删除单元绑定信息
     * @param communitieId     小区id
     * @param personId         绑定的人员id
     * @param houseId          绑定的房屋 id
     * @param houseUserId 管理权限表id
     * @param callBack         回调
     * @return 0成功  -1失败
     */
    public static int deleteHousePerson(String communitieId, String personId, String houseId, String houseUserId, final ICloudServerRequestCallBack callBack) {
        // Removes one person from a house binding. It sends the community, the person, the house
        // and the binding-record id together.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            DeteleHousePersonParam deteleHousePersonParam = new DeteleHousePersonParam();
            deteleHousePersonParam.setUserId(loginInfo.getUserId());
            deteleHousePersonParam.setToken(loginInfo.getToken());
            deteleHousePersonParam.setPersonId(personId);
            deteleHousePersonParam.setHouseId(houseId);
            deteleHousePersonParam.setCommunityId(communitieId);
            // houseUserId is sent alongside personId and houseId, so all three must refer to the
            // same binding.
            deteleHousePersonParam.setHouseUserId(houseUserId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(deteleHousePersonParam));
            // Posted to getHousePersonDelete.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonDelete(),
                    JSON.toJSONString(deteleHousePersonParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BaseResultRet rather than BaseRet, so the caller gets
                            // whatever extra result that bean carries.
                            BaseResultRet ret = JSON.parseObject(reply, BaseResultRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the person was unbound.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 单元绑定新增
     * @param userFlag 绑定的用户类型 0 公用 1下挂
     * @param houseId        房屋id
     * @param userName        用户姓名
     * @param sex        性别
     * @param cardId     身份证号
     * @param phoneNo    手机号码
     * @param email      电邮
     * @param userTypeId 家庭成员身份 1代表业主本人 2配偶 3子女 4父母 5其他
     * @param bindFlag      区分绑定户更新 0房屋新增 1户新增 2更新
     * @param facePath       人脸图片json
     * @param personId        绑定的人员id
     * @param functionCode          功能码群组 1：公共门禁6位密码 2：公共门禁卡 3：住户密码 4：住户卡 5：面部识别
     * @param callBack       回调
     * @return 0成功  -1失败
     */
    public static int bindHouse(String userFlag, String houseId, String userName, String sex, String cardId, String phoneNo,
                                String email, String userTypeId, String bindFlag, String facePath, String personId,
                                String functionCode, final ICloudServerRequestCallBack callBack) {
        // Full house binding with personal data, a face reference, a person id and function codes,
        // all copied into one BindHouseParam.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();

            BindHouseParam bindHouseParam = new BindHouseParam();
            bindHouseParam.setUserId(loginInfo.getUserId());
            bindHouseParam.setToken(loginInfo.getToken());
            bindHouseParam.setHouseId(houseId);
            bindHouseParam.setUserName(userName);
            bindHouseParam.setSex(sex);
            bindHouseParam.setCardId(cardId);
            bindHouseParam.setPhoneNo(phoneNo);
            bindHouseParam.setEmail(email);
            bindHouseParam.setFacePath(facePath);
            // Per the doc, userTypeId values 1 to 5 are owner, spouse, child, parent and other;
            // they are sent as given.
            bindHouseParam.setUserTypeId(userTypeId);
            // Per the doc, bindFlag distinguishes a new house binding ("0"), a new household
            // binding ("1") and an update ("2").
            bindHouseParam.setBindFlag(bindFlag);
            // personId can link an existing person, for example one found through findPersonInfo.
            bindHouseParam.setPersonId(personId);
            // functionCode holds the granted access functions as one string; per the doc its codes
            // run from 1 to 5 for the password, card and face options.
            bindHouseParam.setFunctionCode(functionCode);
            // Per the doc, userFlag marks shared ("0") or attached ("1") users.
            bindHouseParam.setUserFlag(userFlag);

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(bindHouseParam));
            // Posted to getHouseBind, not getBindHouseUrl, which the seven-argument overload uses.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHouseBind(),
                    JSON.toJSONString(bindHouseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BaseResultRet.
                            BaseResultRet ret = JSON.parseObject(reply, BaseResultRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the binding was created or updated as bindFlag
                                    // asked.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 单元绑定更新
     * @param userFlag   绑定的用户类型
     * @param houseUserId 管理权限表id
     * @param userName        用户姓名
     * @param sex        性别
     * @param cardId     身份证号
     * @param phoneNo    手机号码
     * @param email      电邮
     * @param userTypeId 家庭成员身份 1代表业主本人 2配偶 3子女 4父母 5其他
     * @param bindFlag   绑定标识
     * @param facePath       人脸图片json
     * @param personId        绑定的人员id
     * @param functionCode          功能码群组 1：公共门禁6位密码 2：公共门禁卡 3：住户密码 4：住户卡 5：面部识别
     * @param callBack       回调
     * @return 0成功  -1失败
     */
    public static int bindHouseUpdate(String userFlag, String houseUserId, String userName, String sex, String cardId,
                                      String phoneNo, String email, String userTypeId, String bindFlag, String facePath,
                                      String personId, String functionCode, final ICloudServerRequestCallBack callBack) {
        // Updates an existing house binding through the same endpoint as housePersonUpdate,
        // identifying it by houseUserId.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BindHouseParam bindHouseParam = new BindHouseParam();
            bindHouseParam.setUserId(loginInfo.getUserId());
            bindHouseParam.setToken(loginInfo.getToken());
            // houseUserId replaces houseId as the key, so the server updates the binding record.
            bindHouseParam.setHouseUserId(houseUserId);
            bindHouseParam.setUserName(userName);
            bindHouseParam.setSex(sex);
            bindHouseParam.setCardId(cardId);
            bindHouseParam.setPhoneNo(phoneNo);
            bindHouseParam.setEmail(email);
            bindHouseParam.setFacePath(facePath);
            // Only the binding key, the personal fields, the face reference and the role are
            // copied into the bean; fastjson omits every field left unset.
            bindHouseParam.setUserTypeId(userTypeId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(bindHouseParam));
            // Posted to getHousePersonUpdate.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonUpdate(),
                    JSON.toJSONString(bindHouseParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BaseResultRet.
                            BaseResultRet ret = JSON.parseObject(reply, BaseResultRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the binding was updated.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 常用联系人更新
     * @param peopleId 通讯录id
     * @param name        用户姓名
     * @param sex        性别
     * @param idCard     身份证号
     * @param phoneNo    手机号码
     * @param email      电邮
     * @param facePath       人脸图片json
     * @param type       人脸增删改标识 0添加 1修改不修改图片 2修改且修改图片 3删除
     * @param callBack       回调
     * @return 0成功  -1失败
     */
    public static int upDateCommonPeople(String peopleId, String name, String sex, String idCard, String phoneNo,
                                         String email, String facePath, String type, final ICloudServerRequestCallBack callBack) {
        // Updates a frequent contact's data and its face entry in one request.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UpdateContactsParam updateContactsParam = new UpdateContactsParam();
            updateContactsParam.setToken(loginInfo.getToken());
            updateContactsParam.setUserId(loginInfo.getUserId());
            updateContactsParam.setPeopleId(peopleId);
            updateContactsParam.setName(name);
            updateContactsParam.setSex(sex);
            updateContactsParam.setIdCard(idCard);
            updateContactsParam.setPhoneNo(phoneNo);
            updateContactsParam.setEmail(email);
            updateContactsParam.setFacePath(facePath);
            // Per the doc, type selects the face action: 0 add, 1 edit without a new picture, 2
            // edit with a new picture, 3 delete. facePath should match that choice.
            updateContactsParam.setType(type);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(updateContactsParam));
            // Posted to getUpdateCommonPeople.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getUpdateCommonPeople(),
                    JSON.toJSONString(updateContactsParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // The reply is a BaseRet status.
                            BaseRet ret = JSON.parseObject(reply, BaseRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the contact was updated.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code reaches the caller before checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 单元绑定人脸更新
     * @param houseUserId 管理权限表id
     * @param facePath       人脸图片json
     * @param callBack       回调
     * @return 0成功  -1失败
     */
    public static int housePersonUpdate(String houseUserId, String facePath, final ICloudServerRequestCallBack callBack) {
        // Updates only the face reference of a house binding, through the same endpoint as
        // bindHouseUpdate.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            UpdatePersonParam updatePersonParam = new UpdatePersonParam();
            updatePersonParam.setToken(loginInfo.getToken());
            updatePersonParam.setUserId(loginInfo.getUserId());
            updatePersonParam.setFacePath(facePath);
            // houseUserId selects the binding; all other binding fields are left unset and so are
            // absent from the body.
            updatePersonParam.setHouseUserId(houseUserId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(updatePersonParam));
            // getHousePersonUpdate is shared with bindHouseUpdate.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonUpdate(),
                    JSON.toJSONString(updatePersonParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into BaseResultRet.
                            BaseResultRet ret = JSON.parseObject(reply, BaseResultRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success means the face reference was stored.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller first.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The transport error code is logged.
                            LogUtil.e(TAG, "server reply:" + errorCode);
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }

    /**
     * 获取房屋列表接口（新）
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int getHouseListNew(final ICloudServerRequestCallBack callBack) {
        // House list from the newer endpoint. It has the same body as getHouseList but a different
        // URL and reply bean.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            BaseParam param = new BaseParam();
            param.setUserId(loginInfo.getUserId());
            // Only userId and token are sent.
            param.setToken(loginInfo.getToken());

            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(param));
            // getAllHouseListNewUrl is the only request-side difference from getHouseList.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getAllHouseListNewUrl(),
                    JSON.toJSONString(param), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into UserHouseNewRet rather than UserHouseRet, so callers of
                            // the two lists need different handlers.
                            UserHouseNewRet ret = JSON.parseObject(reply, UserHouseNewRet.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the house list, which may be empty.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code is passed on before the token check.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A network failure gives false and null, and this handler does not
                            // log the error code.
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch.
        return 0;
    }


    /**
     * 搜索可绑定人员信息
     * @param communityId 小区id
     * @param callBack         结果回调，不能为空
     * @return 0成功  -1失败
     */
    public static int findPersonInfo(String communityId, final ICloudServerRequestCallBack callBack) {
        // Searches a community for people who can be bound to a house; their ids can go into
        // bindHouse's personId.
        try {
            /** 请求参数填充 */
            LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
            FindPersonInfoParam personInfoParam = new FindPersonInfoParam();
            personInfoParam.setUserId(loginInfo.getUserId());
            personInfoParam.setToken(loginInfo.getToken());
            // The community id is the only filter sent.
            personInfoParam.setCommunityId(communityId);


            /** 发起请求 */
            LogUtil.v(TAG, "http request:" + JSON.toJSONString(personInfoParam));
            // Posted to getFindpersonInfo.
            HttpHelper.doPostAsyn(ConfigManage.getInstance().getCurrentServerConfig().getFindpersonInfo(),
                    JSON.toJSONString(personInfoParam), new HttpCallBack() {
                        @Override
                        public void onComplete(String reply) {
                            LogUtil.v(TAG, "server reply:" + reply);
                            // Parsed into FindPersonBean.
                            FindPersonBean ret = JSON.parseObject(reply, FindPersonBean.class);
                            //应答成功
                            if(ret.getResultCode().equals(RESULT_CODE_OK)) {
                                if(callBack != null) {
                                    // Success delivers the candidate list, which may be empty.
                                    callBack.onResult(true, ret);
                                }
                            } else {
                                if(callBack != null) {
                                    // The failure code goes to the caller, then to
                                    // checkResultCode.
                                    callBack.onResult(false, ret);
                                }
                                //检测服务器返回码
                                checkResultCode(ret.getResultCode());
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A network failure gives false and null.
                            if(callBack != null) {
                                callBack.onResult(false, null);
                            }
                        }
                    }
            );
        } catch(Exception e) {
            e.printStackTrace();
            // -1 on setup failure.
            return -1;
        }

        // 0 only confirms dispatch; the search result comes through the callback.
        return 0;
    }
}
