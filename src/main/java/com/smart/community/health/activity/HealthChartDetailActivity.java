/*
 * Shows a health chart inside an X5 web view and feeds it data fetched through the presenter. The
 * pageType extra decides which date controls and measure button are shown. The chart_type extra
 * picks the presenter query and is passed on to the page. Day/week toggles and day steps update
 * the date label and call initPageComplete, which reads the current range and starts a fetch; the
 * page can also call it from JavaScript as obj.initPageComplete. Results come back in onChartData
 * and are pushed into the page's sendAgrs function, and a successful remote measurement refetches
 * and schedules one reload a minute later.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.HeatthChartPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.web.WebInterface;
import com.smart.community.health.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 健康详情：图表展示  通过对应的类型来显示不同的数据
 *
 */
public class HealthChartDetailActivity extends BaseDateActivity<HeatthChartPresenter> {
    private LinearLayout ll_week_day;
    private TextView tv_day;
    private TextView tv_week;
    private LinearLayout ll_dateinfo;
    private TextView tv_last;
    private RelativeLayout rl_picker;
    private ImageView iv_picker;
    private TextView tv_next;
    private TextView tv_remote_measure;
    private RelativeLayout rl_nodate;
    /**
     * Container the X5 web view is added into; onPageStarted makes it visible again on every load.
     */
    private ViewGroup mViewParent;
    private X5WebView mWebView;

    /**
     * Intent extra read by initPage to choose which controls are shown; defaults to TYPE_STEP when
     * missing.
     */
    public static final String TYPE = "pageType";
    public static final int TYPE_STEP = 1;  // 计步
    public static final int TYPE_SLEEP = 2;  // 睡眠
    public static final int TYPE_XINLV = 3;  // 心率
    public static final int TYPE_XY = 4;  // 血压

    /**
     * Separate extra from TYPE: getDataNet matches its value against 0 to 3, and it is sent to the
     * page as the chart type.
     */
    public static final String CHART_TYPE = "chart_type";
    private int mChartTYpe = 0;
    private WebInterImp webInp;

    /**
     * Single timer for the whole activity; onDestroy cancels it, after which it accepts no more
     * tasks.
     */
    private final Timer timer = new Timer();
    /**
     * Rebuilt by initTask before each schedule call, since one TimerTask instance can be scheduled
     * only once.
     */
    private TimerTask task;
    private Handler taskHandler;

    private static final String TAG = HealthChartDetailActivity.class.getSimpleName();

    /**
     * Chart page address, overridable by the health.chart.url system property; also the reference
     * origin for isChartPage.
     */
    private static final String CHART_URL = System.getProperty("health.chart.url", "http://chart.example:18004/chart/chart.html");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so getDataNet sees the right chart type for any fetch made
        // while the screen is built.
        mChartTYpe = getIntent().getIntExtra(CHART_TYPE, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_stepdetail;
    }


    /** 初始化view */
    @Override
    protected void initView() {
        // X5 is initialised here, before initWebView constructs the X5WebView.
        MainApplication.getInstance().initX5();
        // 时，周 选择器
        ll_week_day = (LinearLayout) findViewById(R.id.ll_week_day);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        // 日期选择器
        ll_dateinfo = (LinearLayout) findViewById(R.id.ll_dateinfo);
        tv_last = (TextView) findViewById(R.id.tv_last);
        rl_picker = (RelativeLayout) findViewById(R.id.rl_picker);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_picker = (ImageView) findViewById(R.id.iv_picker);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_remote_measure = (TextView) findViewById(R.id.tv_remote_measure);

        // 无数据图片
        rl_nodate = (RelativeLayout) findViewById(R.id.rl_nodate);

        mViewParent = (ViewGroup) findViewById(R.id.webView);

        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_picker.setOnClickListener(this);
        tv_remote_measure.setOnClickListener(this);

        // Must run before initPage: toggleDayWeek calls webInp.initPageComplete, and webInp is
        // only created inside initWebView, so the reverse order would hit a null webInp.
        initWebView();

        initPage();
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so it only posts a message; the
     * Handler, created with no looper argument, binds to the thread calling initTask and performs
     * the reload there.
     */
    private void initTask() {
        taskHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mWebView.reload();
                super.handleMessage(msg);
            }
        };
        task = new TimerTask() {
            @Override
            public void run() {
                // handleMessage does not check what, so any message sent here triggers a reload.
                Message msg = new Message();
                msg.what = 1;
                taskHandler.sendMessage(msg);
            }
        };
    }

    private void initPage() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // With no pageType extra this is TYPE_STEP; a value outside 1 to 4 matches no case and
        // leaves the layout as inflated.
        int type = intent.getIntExtra(TYPE, TYPE_STEP);
        switch (type) {
            case TYPE_STEP:
            case TYPE_SLEEP: // 计步 与 睡眠 有 时，周
                ll_dateinfo.setVisibility(View.VISIBLE);
                ll_week_day.setVisibility(View.VISIBLE);

                // 没有远程测量的功能
                tv_remote_measure.setVisibility(View.GONE);

                toggleDayWeek(0);

                break;
            case TYPE_XINLV:// 心率 支持手环测量功能
                ll_dateinfo.setVisibility(View.VISIBLE);
                ll_week_day.setVisibility(View.VISIBLE);
                tv_remote_measure.setVisibility(View.VISIBLE);

                toggleDayWeek(0);

                break;

            case TYPE_XY:
                // Blood pressure hides both date rows and never calls toggleDayWeek, so no chart
                // fetch starts from initPage for this type.
                ll_dateinfo.setVisibility(View.GONE);
                ll_week_day.setVisibility(View.GONE);
                tv_remote_measure.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 更加时，周的不同，选择对应的界面  0: 时  1: 周
    private void toggleDayWeek(int type) {
        // Type 0 is day mode, using selectedDay; anything else is week mode, using the first and
        // last day of selectedWeek.
        if (type == 0) {
            int day = DateUtils.getInstance().getDay(selectedDay);
            int month = DateUtils.getInstance().getCurrentMonth();
            tv_day.setSelected(true);
            tv_week.setSelected(false);
            tv_date.setText(DateUtils.getInstance().formatDate(0,0, month, day, "", fitString(R.string.month), fitString(R.string.day)));
            tv_last.setText(fitString(R.string.day_last));
            tv_next.setText(fitString(R.string.day_next));
            // dateWeek records the mode: showLast/showNext switch on it, and onChartData sends it
            // to the page as the date type.
            dateWeek = 0;
            iv_picker.setVisibility(View.VISIBLE);
        } else {
            tv_day.setSelected(false);
            tv_week.setSelected(true);
            int[] firstDayOfWeek = DateUtils.getInstance().getFirstDayOfWeek(selectedWeek);
            int[] lastDayOfWeek = DateUtils.getInstance().getLastDayOfWeek(selectedWeek);
            tv_date.setText(DateUtils.getInstance().formatDate(firstDayOfWeek, lastDayOfWeek, fitString(R.string.month), fitString(R.string.day)));
            tv_last.setText(fitString(R.string.week_last));
            tv_next.setText(fitString(R.string.week_next));
            dateWeek = 1;
            iv_picker.setVisibility(View.GONE);
        }
        // Every toggle, including the initial one from initPage, refetches data for the newly
        // chosen range.
        webInp.initPageComplete();
    }

    // 初始化腾讯的web插件
    private void initWebView() {
        // 保持全透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 避免输入法的一些问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Built in code rather than inflated, then stretched to fill the webView container.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start hides the no-data image and shows loading; onPageFinished
                // dismisses it.
                rl_nodate.setVisibility(View.GONE);
                mViewParent.setVisibility(View.VISIBLE);
                showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false keeps every navigation inside this web view instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissLoading();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }
        });
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);

        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // JavaScript must be on both for the chart page itself and for the obj bridge registered
        // below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (Context.MODE_PRIVATE) creates or returns app-private directories for
        // the cache, database and geolocation stores.
        webSetting.setAppCachePath(getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The bridge is created and registered as obj before loadUrl, so the page can call
        // obj.initPageComplete as soon as it loads.
        webInp = new WebInterImp();
        // 原生 与 js 交互
        mWebView.addJavascriptInterface(webInp, "obj");

        mWebView.loadUrl(CHART_URL);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // Both callbacks post their work through handler before touching views, the web view or
        // webInp.
        return new HeatthChartPresenter.OnChartDataListener() {
            @Override
            public void onChartData(final String agrs) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webInp != null) {
                            // Example: chart type 2 in week mode with result text R calls
                            // sendAgrs("2", "1", R).
                            webInp.sendAgrs(mChartTYpe + "", dateWeek + "", agrs);
                        }
                    }
                });
            }

            @Override
            public void onRemoteResult(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only result code 10000 counts as success; otherwise the server message
                        // is shown when it is non-empty, else a generic failure text.
                        if (bean != null && 10000 == bean.getResultCode()) {
                            // 图表类型 2: 心率
                            if (mChartTYpe == 2) {
                                // Chart type 2 refreshes via getXinLvData and any other type via
                                // getXYData, both over the base class's dayStartStr to dayEndStr
                                // range.
                                mPresenter.getXinLvData(userId, deviceId, dayStartStr, dayEndStr);
                            } else {
                                mPresenter.getXYData(userId, deviceId, dayStartStr, dayEndStr);
                            }
                            showMessage(fitString(R.string.oprate_success));
                            initTask();
                            // One-shot reload after 60000 ms (one minute); a fresh task from
                            // initTask is scheduled on each success.
                            timer.schedule(task, 60000);
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                            showMessage(bean.getMessage());
                        } else {
                            showMessage(fitString(R.string.oprate_fail));
                        }
                    }
                });
            }
        };
    }

    @Override
    protected HeatthChartPresenter createPresenter() {
        return new HeatthChartPresenter();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_day:
                toggleDayWeek(0);
                break;

            case R.id.tv_week:
                toggleDayWeek(1);
                break;
            case R.id.tv_last:
                showLast();
                break;
            case R.id.tv_next:
                showNext();
                break;
            case R.id.iv_picker:
                showDatePicker();
                break;

            case R.id.tv_remote_measure:// 远程测量
                showLoading();

                // The request is sent only for chart type 2 (TYPE_SLEEP) or 3 (TYPE_XINLV); type 2
                // sends "heart_rate" and type 3 sends "blood_pressure".
                if (mChartTYpe != HealthChartDetailActivity.TYPE_SLEEP
                        && mChartTYpe != HealthChartDetailActivity.TYPE_XINLV) {
                    return;
                }
                mPresenter.remoteMeasure(userId, communityId, deviceId, mChartTYpe == HealthChartDetailActivity.TYPE_SLEEP ? "heart_rate" : "blood_pressure");
                break;
        }
    }


    private void showLast() {
        // A dateWeek other than 0 or 1 matches neither case and does nothing.
        switch (dateWeek) {
            case 0:
                showLastDay();
                break;
            case 1:
                showLastWeek();
                break;
        }
    }

    // 显示下一天 / 下一周
    private void showNext() {
        // Day mode keeps the date picker icon visible after stepping; week mode keeps it hidden,
        // matching toggleDayWeek.
        switch (dateWeek) {
            case 0:
                showNextDay();
                iv_picker.setVisibility(View.VISIBLE);
                break;

            case 1:
                showNextWeek();
                iv_picker.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Day steps refetch right after the base class moves the date.
     */
    @Override
    protected void showLastDay() {
        super.showLastDay();
        webInp.initPageComplete();
    }

    @Override
    protected void showNextDay() {
        super.showNextDay();
        webInp.initPageComplete();
    }

    /**
     * Week steps only delegate to the base class and, unlike day steps, do not call
     * initPageComplete here.
     */
    @Override
    protected void showLastWeek() {
        super.showLastWeek();
    }

    @Override
    protected void showNextWeek() {
        super.showNextWeek();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // Exceptions from the web view are swallowed so super.onPause is always reached.
        try {
            mWebView.onPause();
            mWebView.getSettings().setLightTouchEnabled(false);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops a pending reload task, and clearing taskHandler drops any
        // reload message already queued.
        timer.cancel();
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (mWebView != null) {
                mWebView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // Refetches for the current range by reusing the bridge's fetch path.
        webInp.initPageComplete();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a data URI with the chart page's origin is loaded; an intent without data is
        // ignored.
        if (intent == null || mWebView == null || intent.getData() == null)
            return;
        if (!isChartPage(intent.getData()))
            return;
        mWebView.loadUrl(intent.getData().toString());
    }

    // 仅加载与图表页面同源的地址
    private boolean isChartPage(Uri uri) {
        // Uri.getPort returns -1 when no port is written, so with the default URL a link that
        // omits port 18004 fails the match even on the same host, while one differing only in path
        // passes.
        Uri chart = Uri.parse(CHART_URL);
        return chart.getScheme().equalsIgnoreCase(uri.getScheme())
                && chart.getHost().equalsIgnoreCase(uri.getHost())
                && chart.getPort() == uri.getPort();
    }

    @Override
    protected void onMenuClick(View v) {
        // Opens the history screen with this user's id, device id and a localized title.
        startActivity(new Intent(this, HealthHistory.class)
                .putExtra("extra_userid", userId)
                .putExtra("device_id", deviceId)
                .putExtra("string_title_extra", fitString(R.string.history)));
        super.onMenuClick(v);
    }

    private class WebInterImp implements WebInterface {

        @Override
        @JavascriptInterface
        public void initPageComplete() {
            Log.e(TAG, "initPageComplete: 回调成功");
            // Fetching needs a non-empty userId and communityId; deviceId is passed through
            // unchecked.
            if (TextUtils.isEmpty(userId)){
                return;
            }
            if (TextUtils.isEmpty(communityId)) {
                return;
            }

            // Index 0 is the range start and index 1 the range end, as getDayParams returns them.
            String[] dayParams = getDayParams();

            getDataNet(userId, deviceId, dayParams[0], dayParams[1]);

        }

        @Override
        public void sendAgrs(final String chartType, final String dateType, final String args) {
            // Each value is escaped before being wrapped in single quotes, so quotes, backslashes
            // or line breaks in the data cannot end the string early; for example it's becomes
            // it\'s.
            final String script = "javascript:sendAgrs('" + escapeJs(chartType)
                    + "','" + escapeJs(dateType) + "','" + escapeJs(args) + "')";
            Log.e(TAG, "sendAgrs: " + script);

            // Web view calls are posted through handler so they run on the thread that owns the
            // view; the value returned by the script is ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }

                    });
                }
            });

        }

        // 转义为 js 单引号字符串中的内容
        private String escapeJs(String value) {
            // A null value stays null, and string concatenation then writes the text null between
            // the quotes.
            if (value == null) {
                return null;
            }
            // Backslashes are doubled first; done later, the backslashes just added for quotes and
            // line breaks would be doubled again.
            return value.replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r");
        }

        private void getDataNet(String userId, String deviceId, String dayStart, String dayEnd) {
            // 0 calls getPedometerData, 1 getSleepData, 2 getXinLvData and 3 getXYData; any other
            // value sends no request.
            switch (mChartTYpe) {
                case 0:
                    mPresenter.getPedometerData(userId, deviceId, dayStart, dayEnd);
                    break;
                case 1:
                    mPresenter.getSleepData(userId, deviceId, dayStart, dayEnd);
                    break;
                case 2:
                    mPresenter.getXinLvData(userId, deviceId, dayStart, dayEnd);
                    break;
                case 3:
                    mPresenter.getXYData(userId, deviceId, dayStart, dayEnd);
                    break;
            }
        }

    }


}
