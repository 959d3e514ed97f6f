/*
 * Shared presenter state: the attached activity, held only weakly; the result listener; and the
 * saved token and user id that every request sends.
 */
package com.smart.community.health.presenter;

import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.activity.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class BasePresenter implements IPresenter {

    protected OnNetResultListener mListener;
    /**
     * Read once when the presenter is constructed, so a presenter created before these values are
     * saved keeps empty strings.
     */
    protected String token = SharedPreferencesTool.getString("health_token", "");
    protected String userId = SharedPreferencesTool.getString("health_userId", "");
    /**
     * A weak reference lets a closed activity be garbage collected even while one of its requests
     * is still pending.
     */
    protected WeakReference<BaseActivity> mReference;

    @Override
    public void attachView(BaseActivity pager) {
        mReference = new WeakReference<>(pager);
    }

    @Override
    public void dettachView() {
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }

    @Override
    public BaseActivity getView() {
        if (mReference != null) {
            return mReference.get();
        }
        return null;
    }

    @Override
    public void setCallback(OnNetResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean isAttachedView() {
        // Returns false after dettachView has run or once the activity has been garbage collected.
        return mReference != null && mReference.get() != null;
    }
}
