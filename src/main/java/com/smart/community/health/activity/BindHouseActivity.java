/*
 * Lets the user pick one house from the account's house list and returns it to the caller. The
 * list is fetched from the cloud server and stored in HouseManage, and a handler message is sent.
 * The handler fills the RecyclerView and marks the house whose id came in the "houseId" extra.
 * Taps move the selection, using state "1000" for the chosen row and "2000" for the rest, and
 * mPosition keeps its index. Save checks the selection and finishes with the house, community,
 * unit and building ids as extras.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.HouseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindHouseActivity extends com.smart.community.cloudtalk.base.BaseActivity {

    private LinearLayout menu_back_button;
    private TextView menu_title;
    private TextView tv_save;
    private RecyclerView recyclerView;
    private List<HouseInfo> mList = new ArrayList<>();
    private HouseListAdapter adapter;
    private UserHouseRet userHouseRet = null;
    /**
     * The what value of the one message the handler reacts to.
     */
    private final int GET_ALL_HOUSE_LIST = 0;
    /**
     * Defaults to -1, so with no match or click, save asks the user to select a house.
     */
    private int mPosition = -1;
    private String houseId;
    /**
     * Built by initHandler from initView on the thread running it; the server callback only sends
     * to it, so list and toast updates happen on that thread.
     */
    protected Handler handler;

    @Override
    protected void initData() {
        getHouseList();
    }

    @Override
    protected void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        menu_title = findViewById(R.id.menu_title);
        menu_back_button = findViewById(R.id.menu_back_button);
        tv_save = findViewById(R.id.tv_save);
        initHandler();
        menu_title.setText(getString(R.string.house_bind));
        // Id of the house to preselect; if it is null, no row matches and nothing starts selected.
        houseId = getIntent().getStringExtra("houseId");
        menu_back_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mList is the adapter's data; initList later gives both the same server list, so item
        // taps change the rows the adapter shows.
        adapter = new HouseListAdapter(this, R.layout.item_family, mList);
        recyclerView.setAdapter(adapter);
        tv_save.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Catches no selection or an empty list, where the position is out of range.
                if (mPosition < 0 || mPosition >= mList.size()) {
                    ToastUtils.makeText(BindHouseActivity.this, getString(R.string.selector_house));
                    return;
                }
                // This local houseId shadows the field holding the preselected id and reads the
                // chosen row's id.
                String houseId = mList.get(mPosition).getHouseId();
                String communityId = mList.get(mPosition).getCommunityId();
                String unitId = mList.get(mPosition).getUnitId();
                String buildingId = mList.get(mPosition).getBuildingId();
                // A row with an empty house id is treated like no selection.
                if (TextUtils.isEmpty(houseId)) {
                    ToastUtils.makeText(BindHouseActivity.this, getString(R.string.selector_house));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("communityId", communityId);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("buildingId", buildingId);
                    // The caller receives result code 200, not RESULT_OK, and must check for that
                    // value to read the four id extras.
                    setResult(200, intent);
                    BindHouseActivity.this.finish();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped row gets "1000" and every other row "2000"; notifyDataSetChanged then
                // redraws all rows, clearing the previous mark.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mPosition = i;
                        mList.get(i).setState("1000");
                    } else {
                        mList.get(i).setState("2000");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getHouseList() {

        CloudServerRequest.getHouseList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean result, BaseRet ret) {
                // The result is cast and recorded in HouseManage before the handler is messaged;
                // on a null result the handler still runs and shows the failure text.
                userHouseRet = (UserHouseRet) ret;
                if (userHouseRet != null) {
                    HouseManage.getInstance().updateHouseList(userHouseRet.getList());
                }
                handler.sendEmptyMessage(GET_ALL_HOUSE_LIST);
            }
        });

    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == GET_ALL_HOUSE_LIST) {
                    if (userHouseRet != null) {
                        // A non-null result with an empty list still goes through initList, which
                        // clears the shown list, followed by a no-houses toast; a null result
                        // keeps the old list.
                        if (!CheckUtils.isNullOrEmpty(userHouseRet.getList())) {
                            initList();
                        }else {

                            initList();
                            Toast.makeText(context, MainApplication.getMessage(R.string.get_house_list_em), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, MainApplication.getMessage(R.string.get_house_list_fa), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private void initList() {
        List<HouseInfo> list = userHouseRet.getList();
        // A null list becomes an empty one so the loop and setNewData still work.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {

            // A match sets mPosition; with no match, mPosition keeps its earlier value, which is
            // -1 on a first load.
            if (list.get(i).getHouseId().equals(houseId)) {
                mPosition=i;
                list.get(i).setState("1000");
            } else {
                list.get(i).setState("2000");
            }
        }
        mList=list;
        adapter.setNewData(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_list;
    }
}
