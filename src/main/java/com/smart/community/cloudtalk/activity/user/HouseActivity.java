/*
 * Shows the user's houses in a pull-to-refresh list and lets the user add one or open one for
 * editing. Each time the screen starts, and on each pull gesture, getHouseList asks the cloud
 * server for the list. Its callback stores the reply in userHouseRet, hands the entries to
 * HouseManage, and posts GET_ALL_HOUSE_LIST to the handler. The handler ends the refresh
 * animation, rebuilds the adapter from userHouseRet and shows a toast when the reply is missing or
 * empty. userHouseRet is the state shared by the network callback, the handler and the item click
 * listener.
 */
package com.smart.community.cloudtalk.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.adapter.HouseAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomItemClickListener;
import com.smart.community.cloudtalk.custom.CustomListView;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.util.ArrayList;

/**
 * 房间
 */
public class HouseActivity extends BaseActivity {
    private static final String TAG = "HouseActivity";

    private TextView menuTitle;
    private LinearLayout menuBackButton;
    private Button AddButton;

    private CustomListView listView = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private HouseAdapter adapter = null;

    /**
     * Latest server reply, read by initList and by the item click. It is null until a reply
     * arrives, and null again whenever the callback delivers a null BaseRet.
     */
    private UserHouseNewRet userHouseRet = null;

    /**
     * Message code posted by the request callback. The handler switch can use it as a case label
     * because it is a final int with a constant initializer.
     */
    private final int GET_ALL_HOUSE_LIST = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart, and not only once at creation, refreshes the list on return from
        // AddHouseActivity or UpdateHouseActivity, so changes made there show up.
        initData();
    }

    @Override
    protected void initView() {
        //标题栏
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_left_menu_house);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        AddButton = (Button) findViewById(R.id.house_add);

        menuBackButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                finish();
            }
        });

        AddButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                Intent intent = new Intent(context, AddHouseActivity.class);
                startActivity(intent);
            }
        });


        //下拉刷新
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.house_pull_refresh_scrollview);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                initData();
            }
        });

        listView = (CustomListView) findViewById(R.id.house_list_view);
        // The handler has to exist before any request callback runs, because getHouseList's
        // callback posts to it without a null check.
        initHandler();
    }

    @Override
    protected void initData() {
        getHouseList();
    }

    /**
     * 获取房间列表
     */
    private void getHouseList() {
        CloudServerRequest.getHouseListNew(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isReuslt, BaseRet baseRet) {
                // The cast assumes this callback is handed a UserHouseNewRet. isReuslt is not
                // consulted, so a request counts as failed only when baseRet is null.
                userHouseRet = (UserHouseNewRet) baseRet;
                if (userHouseRet != null) {
                    //更新数据
                    HouseManage.getInstance().updateHouseList(userHouseRet.getObject());
                }
                // The message is sent whether or not the reply is null, so the handler always
                // stops the refresh spinner. The list and toast updates then run on the handler's
                // thread.
                handler.sendEmptyMessage(GET_ALL_HOUSE_LIST);
            }
        });
    }

    /**
     * init listView
     */
    private void initList() {
        // A new adapter is built on every refresh. With no reply, an empty list is used so the
        // view still gets an adapter and simply shows nothing.
        if (userHouseRet != null)
            adapter = new HouseAdapter(context, userHouseRet.getObject());
        else
            adapter = new HouseAdapter(context, new ArrayList<>());


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CustomItemClickListener() {
            @Override
            public void OnceClickListener(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, UpdateHouseActivity.class);
                // The clicked house goes to UpdateHouseActivity as a JSON string under the key
                // "house". position indexes the list held in userHouseRet, which is the same list
                // the adapter was built from.
                intent.putExtra("house", JSON.toJSONString(userHouseRet.getObject().get(position)));
                startActivity(intent);
            }
        });
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_ALL_HOUSE_LIST:
                        // Stopping the refresh before the checks means the spinner ends on all
                        // three outcomes: no reply, empty list, or data.
                        pullToRefreshScrollView.onRefreshComplete();
                        // Both error branches still call initList, so a list from an earlier load
                        // is replaced by what the latest reply holds before the toast appears.
                        if (userHouseRet == null) {
                            initList();
                            Toast.makeText(context, MainApplication.getMessage(R.string.get_house_list_fa), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (CheckUtils.isNullOrEmpty(userHouseRet.getObject())) {
                            initList();
                            Toast.makeText(context, MainApplication.getMessage(R.string.get_house_list_em), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        initList();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
