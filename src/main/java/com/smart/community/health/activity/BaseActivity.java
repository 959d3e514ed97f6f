/*
 * Gives each screen one startup path and shared helpers. onCreate sets the subclass layout, then
 * builds and attaches the presenter with the subclass's network callback. It then reads community,
 * user and device ids from the launch intent, binds an optional title bar from intent extras, and
 * only then calls the subclass's initView. The presenter is detached again in onDestroy. Network
 * results go through dealResult, which moves the UI reaction onto the handler's thread. Menu taps,
 * tip clicks and edit dialog values go to empty hooks that subclasses override.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DialogUtils;
import com.smart.community.health.widget.CenterDialog;
import com.smart.community.health.widget.GvsProgressDialog;
import com.smart.community.health.widget.IDialogListener;

/**
 * Activity基类，将必须的通用的方法抽象出来实现一次，方便复用
 */

public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements View.OnClickListener {

    /**
     * 打印
     */
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * 标题文字
     */
    public static final String STRING_TITLE_EXTRA = "string_title_extra";
    /**
     * 标题菜单
     */
    public static final String STRING_MENU_EXTRA = "string_menu_extra";

    /**
     * Intent key for a drawable resource id shown as the right-hand menu icon; when the extra is
     * absent, initTitle reads the default -1 and hides the icon.
     */
    public static final String MENU_ICON_EXTRA = "menu_icon_extra";
    /**
     * 标题栏
     */
    private TextView tvTitle;
    /**
     * 返回键
     */
    protected ImageView iconBack;
    /**
     * 标题右侧菜单文字
     */
    protected TextView rightMenuText;
    /**
     * 标题右侧菜单图标
     */
    protected ImageView iconMenu;
    /**
     * 右侧菜单点击事件回调
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu text and the menu icon share this listener, so a subclass receives either
            // tap in one onMenuClick and can tell them apart by v.
            onMenuClick(v);
        }
    };
    /**
     * 通用Handler
     */
    protected Handler handler;
    /**
     * presenter
     */
    public T mPresenter;
    /**
     * Dialog
     */
    private GvsProgressDialog mDialog;

    protected DialogUtils mDialogUtils;

    /**
     * Tip types are passed to showTip and handed back unchanged to onTipClick; DELETE and QUIT
     * also set the dialog's layout parameters.
     */
    protected final int TIP_SAVE = 1;
    protected final int TIP_DELETE = 2;
    protected final int TIP_QUIT = 3;
    protected final int TIP_RESET = 4;
    protected final int TIP_RESTART = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle looks up its views, and initView runs last so
        // subclasses can use the presenter, handler, intent ids and title views.
        int layoutId = getChildResource();
        setContentView(layoutId);
        initClass();
        initTitle();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The title bar is optional; if the layout has no title_layout, all four title views stay
        // null.
        View titleLayout = findViewById(R.id.title_layout);
        if (titleLayout != null) {
            tvTitle = titleLayout.findViewById(R.id.tv_title_info);
            rightMenuText = titleLayout.findViewById(R.id.tv_title_more);
            iconMenu = titleLayout.findViewById(R.id.iv_title_menu);
            iconBack = titleLayout.findViewById(R.id.iv_back);
            iconBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            rightMenuText.setOnClickListener(menuClickListener);
            iconMenu.setOnClickListener(menuClickListener);
        }

        // Each title element is shown only when its extra is present: a missing or empty title or
        // menu text hides that view, and a missing icon id reads as -1, which hides the icon.
        Intent intent = getIntent();
        if (titleLayout != null && intent != null) {
            String title = intent.getStringExtra(STRING_TITLE_EXTRA);
            String menu = intent.getStringExtra(STRING_MENU_EXTRA);
            int iconId = intent.getIntExtra(MENU_ICON_EXTRA, -1);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(menu)) {
                rightMenuText.setText(menu);
                rightMenuText.setVisibility(View.VISIBLE);
            } else {
                rightMenuText.setVisibility(View.GONE);
            }
            if (iconId != -1) {
                iconMenu.setVisibility(View.VISIBLE);
                iconMenu.setImageResource(iconId);
            } else {
                iconMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取String内容
     */
    public String fitString(int restString) {
        return getResources().getString(restString);
    }

    /**
     * 初始化数据
     */
    protected void initClass() {
        //获取presenter
        mPresenter = createPresenter();
        // A null presenter is allowed and only logged; no callback or view is attached then, and
        // onDestroy skips the detach.
        if (mPresenter != null) {
            mPresenter.setCallback(getNetCallBack());
            mPresenter.attachView(this);
        } else {
            Log.e(TAG, "当前Presenter为空");
        }
        // Created on the thread running onCreate, so work posted to it later, as in dealResult,
        // runs on that thread's looper.
        handler = new Handler();
        mDialogUtils = DialogUtils.getInstance();

        Intent intent = getIntent();
        communityId = intent.getStringExtra(COMMUNITY_ID);
        userId = intent.getStringExtra(EXTRA_USERID);
        deviceId = intent.getStringExtra(STRING_DEVID_EXTRA);
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    public static final String COMMUNITY_ID = "community_id";
    public static final String EXTRA_FAMILY_NAME = "extra_family_name";
    public static final String EXTRA_FAMILY_ID = "extra_family_id";
    public static final String EXTRA_USERID = "extra_userid";
    public static final String EXTRA_DATE = "extra_date";
    public static final String STRING_DEVID_EXTRA = "device_id";
    protected String communityId;
    protected String userId;
    protected String deviceId;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initClass so the presenter stops holding this activity once it
        // is destroyed.
        if (mPresenter != null) {
            mPresenter.dettachView();
        }
    }

    /**
     * 获取当前Activity布局
     */
    protected abstract int getChildResource();


    /**
     * 创建当前Activity的presenter
     */
    protected abstract T createPresenter();

    /**
     * 显示加载
     */
    protected void showLoading() {
        // The progress dialog is created on first use and reused afterwards; dismissLoading does
        // nothing if loading was never shown.
        if (mDialog == null) {
            mDialog = new GvsProgressDialog(this);
        }
        mDialog.showDialog();
    }

    /**
     * 关闭加载
     */
    protected void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismissDialog();
        }
    }

    /**
     * 显示一个Toast
     */
    protected void showMessage(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取网络回调
     */
    protected abstract IPresenter.OnNetResultListener getNetCallBack();

    /**
     * 处理回调结果
     */
    protected void dealResult(final ResultCodeBean resultCodeBean) {
        // Posted to handler so the dialog, toast and finish run on the handler's thread even when
        // the result arrives on another one; this needs initClass to have created handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Result code 10000 counts as success: a success toast, then the activity finishes
                // 1000 ms later. Otherwise a non-empty server message is shown, and a null bean or
                // blank message gets the generic failure text.
                if (resultCodeBean != null && resultCodeBean.getResultCode() == 10000) {
                    showMessage(fitString(R.string.oprate_success));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);

                } else if (resultCodeBean != null && !TextUtils.isEmpty(resultCodeBean.getMessage())) {
                    showMessage(resultCodeBean.getMessage());
                } else {
                    showMessage(fitString(R.string.oprate_fail));
                }
            }
        });
    }

    /**
     * 显示提示框
     */
    protected void showTip(String content, String title, final int type) {
        CenterDialog dialog = new CenterDialog(BaseActivity.this);
        // The type here is fixed at 2; the caller's type only decides the layout parameters and
        // what onTipClick later receives.
        dialog.setType(2);
        if (type == TIP_DELETE || type == TIP_QUIT) {
            dialog.setLayoutParams(500, 330, 0, 500);
        }
        dialog.setCOntent(content);
        dialog.setContentTitle(title);
        dialog.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {

            }

            // The type captured in the final parameter is passed back, so one onTipClick override
            // can branch on TIP_SAVE, TIP_DELETE and the others.
            @Override
            public void onClickCancel() {
                onTipClick(type);
            }
        });
        dialog.showDialog();
    }

    protected void showEdit(String content, String title) {
        CenterDialog dialog = new CenterDialog(BaseActivity.this);
        dialog.setType(1);
        dialog.setCOntent(title);
        dialog.setContentTitle(content);
        dialog.setValueSelectedListener(new IDialogListener() {
            // Values entered in the edit dialog are forwarded as they are to onEditValues;
            // cancelling does nothing.
            @Override
            public void onValues(String... value) {
                onEditValues(value);
            }

            @Override
            public void onClickCancel() {

            }
        });
        dialog.showDialog();
    }

    /**
     * Without an override in a subclass, tip clicks, menu taps and edit values are ignored.
     */
    protected void onTipClick(int type) {

    }

    protected void onMenuClick(View v) {

    }

    protected void onEditValues(String... value) {

    }
}
