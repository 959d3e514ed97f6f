/*
 * Keeps one process-wide login state for a cloud server account and reports every change to
 * registered listeners. Each login method sends one of three request kinds through
 * CloudServerRequest and moves the state to LOGINING. When the callback arrives for that same
 * request, it stores the returned tokens and passes the user id and user token to the installed
 * ICloudInterface. logout, loginOverdue and loginConfilct move the state to UNLOGIN, OVERDUE or
 * CONFILCT and log the ICloudInterface out. The state, the listener list and the current
 * LoginInfoBean are all guarded by cloudServerLock, and listeners run while that lock is held;
 * installCloudModule should come first because login reads the context and interface it sets.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.LoginRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class CloudServerManage
{
    private final String TAG = CloudServerManage.class.getSimpleName();

    /**
     * Login state codes held in logInState and passed to listeners. UNLOGIN, FAIL, CONFILCT and
     * OVERDUE each let a login call send a new request; LOGINING and SUCCESS do not.
     */
    public static int SERVER_LOGINING = 1002;
    public static int SERVER_LOGIN_SUCCESS = 1000;
    public static int SERVER_LOGIN_FAIL = 1003;
    public static int SERVER_LOGIN_CONFILCT = 1004;
    public static int SERVER_LOGIN_OVERDUE = 1005;
    public static int SERVER_UNLOGIN = 1001;

    private static CloudServerManage cloudServerManage;

    /**
     * Creates the instance lazily on first use. The class lock means two threads racing on the
     * first call still share one object.
     */
    public static CloudServerManage getInstance()
    {
        synchronized (CloudServerManage.class)
        {
            if (cloudServerManage == null)
            {
                cloudServerManage = new CloudServerManage();
            }
        }
        return cloudServerManage;
    }

    private Context mContext;
    private ICloudInterface iCloudInterface;
    /**
     * Guards logInState, loginInfoBean, the listener list and the installed module fields. Every
     * public method takes it, so calls that nest into the getters re-enter it on the same thread.
     */
    private Object cloudServerLock;
    /**
     * An ArrayList, so adding the same listener twice makes it get each notification twice, and
     * one remove call drops only one of those entries.
     */
    private List<ICloudServerStateListener> iCloudServerStateListeners;

    /**
     * Starting in UNLOGIN lets the first login call go straight to sending a request.
     */
    public CloudServerManage()
    {
        cloudServerLock = new Object();
        iCloudServerStateListeners = new ArrayList<ICloudServerStateListener>();
        logInState = SERVER_UNLOGIN;
    }

    /**
     * login reads mContext to fetch the push client id, and the success callbacks use
     * iCloudInterface. When the interface is null, the cloud connection step after a server login
     * is skipped.
     */
    public void installCloudModule(Context context, ICloudInterface iCloudInterface)
    {
        synchronized (cloudServerLock)
        {
            mContext = context;
            this.iCloudInterface = iCloudInterface;
        }
    }

    public void setiCloudServerStateListener(ICloudServerStateListener iCloudServerStateListener)
    {
        synchronized (cloudServerLock)
        {
            iCloudServerStateListeners.add(iCloudServerStateListener);
        }
    }

    public void removeiCloudServerStateListener(
            ICloudServerStateListener iCloudServerStateListener)
    {
        synchronized (cloudServerLock)
        {
            iCloudServerStateListeners.remove(iCloudServerStateListener);
        }
    }

    /**
     * Replaced by a new object on each accepted login call. Its identity is what lets a callback
     * tell whether it still belongs to the latest request.
     */
    LoginInfoBean loginInfoBean;

    /**
     * Returns the live bean rather than a copy, so a caller holding it during LOGINING will see
     * the token and user ids appear once the success callback fills them in.
     */
    public LoginInfoBean getLoginInfoBean()
    {
        synchronized (cloudServerLock)
        {
            return loginInfoBean;
        }
    }

    private int logInState;

    public int getLogInState()
    {
        synchronized (cloudServerLock)
        {
            return logInState;
        }
    }

    /**
     * Notifies every listener on each call, even when the state does not change. Listeners run
     * under cloudServerLock, so a listener that blocks on another thread needing this lock would
     * stall both threads.
     */
    private void setLogInState(int state, String resultCode)
    {
        synchronized (cloudServerLock)
        {
            logInState = state;
            for (ICloudServerStateListener iCloudState : iCloudServerStateListeners)
            {
                iCloudState.onLoginState(logInState, resultCode);
            }
        }
    }

    /**
     * Three outcomes depend on the current state: a fresh request, a repeated LOGINING
     * notification, or a SUCCESS notification. The last covers any state not named in the first
     * two branches.
     */
    public void login(final String account, final String passwd)
    {
        synchronized (cloudServerLock)
        {
            if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL
                    || getLogInState() == SERVER_LOGIN_CONFILCT || getLogInState() == SERVER_LOGIN_OVERDUE)
            {
                // A new bean is made on every accepted attempt, even for the same account, so an
                // older in-flight callback no longer matches loginInfoBean and is ignored.
                loginInfoBean = new LoginInfoBean();
                loginInfoBean.setAccount(account);
                loginInfoBean.setPassword(passwd);
                // Listeners learn of LOGINING before the request is sent. A callback that comes
                // back on the same thread therefore already sees LOGINING.
                setLogInState(SERVER_LOGINING, "10000");
                String cid = PushManager.getInstance().getClientid(mContext);
                // Falls back to the account when the push client id is null or empty. For example,
                // account "alice" gives cid "alice"; because of string concatenation, a null
                // account gives the text "null".
                if (cid == null || cid.equals(""))
                {
                    cid = "" + loginInfoBean.getAccount();
                }
                // Captured so the callback can compare it by reference with the bean current at
                // response time.
                final LoginInfoBean requestBean = loginInfoBean;
                CloudServerRequest.login(cid, loginInfoBean.getAccount(), loginInfoBean.getPassword(), new ICloudServerRequestCallBack()
                {
                    @Override
                    public void onResult(boolean isResultSucc, BaseRet baseRet)
                    {
                        synchronized (cloudServerLock)
                        {
                            // A late response is dropped unless the state is still LOGINING and
                            // loginInfoBean is still the one this request was sent for. This
                            // covers loginOverdue, loginConfilct or a newer login that moved the
                            // state on while the request was in flight.
                            if (getLogInState() == SERVER_LOGINING && loginInfoBean == requestBean)
                            {
                                if (baseRet != null)
                                {
                                    // A response with code "10000" is cast to LoginRet, so success
                                    // responses must be of that type. Any other code ends in FAIL
                                    // and is passed to listeners unchanged.
                                    if (baseRet.getResultCode().equals("10000"))//login succ
                                    {
                                        LoginRet loginRet = (LoginRet) baseRet;
                                        loginInfoBean.setToken(loginRet.getToken());
                                        loginInfoBean.setUserId(loginRet.getUserId());
                                        loginInfoBean.setUserToken(loginRet.getLoginToken());
                                        LogUtil.d(TAG, "server login success-->userId:" + loginInfoBean.getUserId());
                                        // SUCCESS is reported before the cloud connection is
                                        // started. Listeners therefore see a completed server
                                        // login even if the ICloudInterface login later fails.
                                        setLogInState(SERVER_LOGIN_SUCCESS, "10000");
                                        if(null != iCloudInterface){
                                            // If the cloud connection is in any state other than
                                            // FAIL or UNLOGIN, it is logged out first. The new
                                            // login then always starts from a disconnected
                                            // connection using the fresh user id and user token.
                                            if(!(iCloudInterface.getConnectState() == ICloudInterface.SERVER_LOGIN_FAIL || iCloudInterface.getConnectState() == ICloudInterface.SERVER_UNLOGIN)){
                                                iCloudInterface.logout();
                                            }
                                            iCloudInterface.login(loginInfoBean.getUserId(), loginInfoBean.getUserToken());
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.d(TAG, "server login fail");
                                        setLogInState(SERVER_LOGIN_FAIL, baseRet.getResultCode());//login fail
                                    }
                                }
                                else
                                {
                                    LogUtil.d(TAG, "server login fail");
                                    // A null result is treated as a failure, with its own code so
                                    // listeners can tell it apart from a code the server returned.
                                    setLogInState(SERVER_LOGIN_FAIL, "-10000");//login fail
                                }
                            }
                        }
                    }
                });
            }
            else if (getLogInState() == SERVER_LOGINING)
            {
                LogUtil.d(TAG, "longing now,please wait a mountent...");
                // A second call while a request is in flight sends nothing. It only repeats the
                // LOGINING notification, so the new account and password are ignored.
                setLogInState(SERVER_LOGINING, "10000");//server logining
            }
            else
            {
                LogUtil.d(TAG, "already longing");
                // Reached from SUCCESS or any unlisted state value. The given account is not
                // checked against the logged-in one, so a different account stays unused until
                // logout.
                setLogInState(SERVER_LOGIN_SUCCESS, "10000");//server login success
            }
        }
    }

    /**
     * Same state rules and callback as the two-argument login. The difference is that the caller
     * supplies the client id in Jpush instead of it being read from PushManager, and the request
     * goes through loginWithJPush.
     */
    public void login(final String account, final String passwd, final String Jpush)
    {
        LogUtil.d(TAG, "login-->account:"+account +" \n pushId:"+Jpush);
        synchronized (cloudServerLock)
        {
            if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL
                    || getLogInState() == SERVER_LOGIN_CONFILCT || getLogInState() == SERVER_LOGIN_OVERDUE)
            {
                loginInfoBean = new LoginInfoBean();
                loginInfoBean.setAccount(account);
                loginInfoBean.setPassword(passwd);
                setLogInState(SERVER_LOGINING, "10000");
                // An empty or null Jpush falls back to the account the same way as in the
                // two-argument login.
                String cid = Jpush;
                if (cid == null || cid.equals(""))
                {
                    cid = "" + loginInfoBean.getAccount();
                }
                final LoginInfoBean requestBean = loginInfoBean;
                CloudServerRequest.loginWithJPush(cid, loginInfoBean.getAccount(), loginInfoBean.getPassword(), new ICloudServerRequestCallBack()
                {
                    @Override
                    public void onResult(boolean isResultSucc, BaseRet baseRet)
                    {
                        synchronized (cloudServerLock)
                        {
                            // Drops the response unless the state is still LOGINING and
                            // loginInfoBean is still the bean this request created.
                            if (getLogInState() == SERVER_LOGINING && loginInfoBean == requestBean)
                            {
                                if (baseRet != null)
                                {
                                    if (baseRet.getResultCode().equals("10000"))//login succ
                                    {
                                        LoginRet loginRet = (LoginRet) baseRet;
                                        loginInfoBean.setToken(loginRet.getToken());
                                        loginInfoBean.setUserId(loginRet.getUserId());
                                        loginInfoBean.setUserToken(loginRet.getLoginToken());
                                        LogUtil.d(TAG, "server login success-->userId:" + loginInfoBean.getUserId());
                                        setLogInState(SERVER_LOGIN_SUCCESS, "10000");
                                        if(null != iCloudInterface){
                                            if(!(iCloudInterface.getConnectState() == ICloudInterface.SERVER_LOGIN_FAIL || iCloudInterface.getConnectState() == ICloudInterface.SERVER_UNLOGIN)){
                                                iCloudInterface.logout();
                                            }
                                            iCloudInterface.login(loginInfoBean.getUserId(), loginInfoBean.getUserToken());
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.d(TAG, "server login fail");
                                        setLogInState(SERVER_LOGIN_FAIL, baseRet.getResultCode());//login fail
                                    }
                                }
                                else
                                {
                                    LogUtil.d(TAG, "server login fail");
                                    setLogInState(SERVER_LOGIN_FAIL, "-10000");//login fail
                                }
                            }
                        }
                    }
                });
            }
            else if (getLogInState() == SERVER_LOGINING)
            {
                LogUtil.d(TAG, "longing now,please wait a mountent...");
                setLogInState(SERVER_LOGINING, "10000");//server logining
            }
            else
            {
                LogUtil.d(TAG, "already longing");
                setLogInState(SERVER_LOGIN_SUCCESS, "10000");//server login success
            }
        }
    }

    /**
     * Sends the account and password with appId through loginByAppId. No client id is used, so
     * there is no account fallback, but the states and callback handling match the other login
     * methods.
     */
    public void userLogin(String appId,final String account, final String passwd)
    {
        synchronized (cloudServerLock)
        {
            if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL
                    || getLogInState() == SERVER_LOGIN_CONFILCT || getLogInState() == SERVER_LOGIN_OVERDUE)
            {
                loginInfoBean = new LoginInfoBean();
                loginInfoBean.setAccount(account);
                loginInfoBean.setPassword(passwd);
                setLogInState(SERVER_LOGINING, "10000");
                final LoginInfoBean requestBean = loginInfoBean;
                // appId is passed through as given, with no null or empty check here.
                CloudServerRequest.loginByAppId(appId, loginInfoBean.getAccount(), loginInfoBean.getPassword(), new ICloudServerRequestCallBack()
                {
                    @Override
                    public void onResult(boolean isResultSucc, BaseRet baseRet)
                    {
                        synchronized (cloudServerLock)
                        {
                            if (getLogInState() == SERVER_LOGINING && loginInfoBean == requestBean)
                            {
                                if (baseRet != null)
                                {
                                    if (baseRet.getResultCode().equals("10000"))//login succ
                                    {
                                        LoginRet loginRet = (LoginRet) baseRet;
                                        loginInfoBean.setToken(loginRet.getToken());
                                        loginInfoBean.setUserId(loginRet.getUserId());
                                        loginInfoBean.setUserToken(loginRet.getLoginToken());
                                        LogUtil.d(TAG, "server login success-->userId:" + loginInfoBean.getUserId());
                                        setLogInState(SERVER_LOGIN_SUCCESS, "10000");
                                        if(null != iCloudInterface){
                                            if(!(iCloudInterface.getConnectState() == ICloudInterface.SERVER_LOGIN_FAIL || iCloudInterface.getConnectState() == ICloudInterface.SERVER_UNLOGIN)){
                                                iCloudInterface.logout();
                                            }
                                            iCloudInterface.login(loginInfoBean.getUserId(), loginInfoBean.getUserToken());
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.d(TAG, "server login fail");
                                        setLogInState(SERVER_LOGIN_FAIL, baseRet.getResultCode());//login fail
                                    }
                                }
                                else
                                {
                                    LogUtil.d(TAG, "server login fail");
                                    setLogInState(SERVER_LOGIN_FAIL, "-10000");//login fail
                                }
                            }
                        }
                    }
                });
            }
            else if (getLogInState() == SERVER_LOGINING)
            {
                LogUtil.d(TAG, "longing now,please wait a mountent...");
                setLogInState(SERVER_LOGINING, "10000");//server is longing
            }
            else
            {
                LogUtil.d(TAG, "already longing");
                setLogInState(SERVER_LOGIN_SUCCESS, "10000");//server already login success
            }
        }
    }

    /**
     * Acts only from SUCCESS. A call during LOGINING does nothing, so a request still in flight
     * can complete and move the state to SUCCESS afterwards.
     */
    public void logout()
    {
        synchronized (cloudServerLock)
        {
            if (getLogInState() == SERVER_LOGIN_SUCCESS)
            {
                // The state changes before the server request is sent. Listeners see UNLOGIN
                // whatever the server later replies.
                setLogInState(SERVER_UNLOGIN, "10000");
                // Sent with no callback, so the server's reply never feeds back into logInState.
                CloudServerRequest.logout(null);
                if (null != iCloudInterface)
                {
                    iCloudInterface.logout();
                }
            }
        }
    }

    /**
     * Sets OVERDUE unconditionally, even from UNLOGIN or LOGINING. From LOGINING this makes the
     * pending callback drop its response, and from OVERDUE a later login call is allowed.
     */
    public void loginOverdue(){
        synchronized (cloudServerLock){
            setLogInState(SERVER_LOGIN_OVERDUE, "-10001");
            if (null != iCloudInterface)
            {
                iCloudInterface.logout();
            }
        }
    }

    /**
     * Like loginOverdue but reports CONFILCT with its own code. It disconnects the cloud interface
     * without sending a server logout request.
     */
    public void loginConfilct()
    {
        synchronized (cloudServerLock)
        {
            setLogInState(SERVER_LOGIN_CONFILCT, "10001");
            if (null != iCloudInterface)
            {
                iCloudInterface.logout();
            }
        }
    }

    /**
     * Passes straight to the cloud interface without checking logInState, so it runs even when the
     * server login is not SUCCESS.
     */
    public void refreshLogin(){
        synchronized (cloudServerLock) {
            if (iCloudInterface != null) {
                iCloudInterface.refreshLogin();
            }
        }
    }
}
