/*
 * Base fragment that declares the initView and initData hooks and looks up the logged-in user,
 * caching it in userBean for later calls.
 */
package com.smart.community.cloudtalk.base;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.db.UserInfoDBManager;

public abstract class BaseFragment extends Fragment {
    protected UserInfo userBean = null;
    protected Handler handler;
    protected Context context;
    /**
     * Looks in three places in order: the cached field, then the application's user, then the
     * database's current login user, and stores whichever is found. If none has a user it returns
     * null, and the next call tries the application and database again.
     */
    protected UserInfo getUser(){
        if( null != userBean ){
            return userBean;
        }else{
            MainApplication.getInstance();
            userBean = MainApplication.getUser_2();
            if( null != userBean ){
                return userBean;
            }else{
                userBean = UserInfoDBManager.getInstance().getCurrentLoginUser();
                if( null != userBean ){
                    return userBean;
                }else{
                    return null;
                }
            }
        }
    }

    //初始化绑定View和变量
    protected abstract void initView(View view);

    //初始化数据
    protected abstract void initData();

}
