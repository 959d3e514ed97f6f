/*
 * Binds the user to a house, chosen level by level or taken from a scanned QR code. For each of
 * the four levels (community, building, unit, house), choices holds the last listed options,
 * chosen holds the pick and texts shows it. Taking a level clears the levels below and requests
 * the options of the next one. Replies go through listedFor, which drops them once a different
 * parent was taken. Both the button and the scan path end in submit, which looks up the person the
 * community knows and opens AddHouseSubmitActivity with it.
 */
package com.smart.community.cloudtalk.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BuildInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.FindPersonBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnitInfoRet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.Intents;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of binding a house: choose community, building, unit and room, or scan the house's
 * QR code ({"communityId":..,"houseId":..}). The person the community already knows for the user
 * is looked up, then AddHouseSubmitActivity takes the personal data.
 */
public class AddHouseActivity extends BaseActivity {
    /**
     * The level constants index selectIds, texts, choices and chosen, which all keep the same
     * order.
     */
    private static final int SCAN_REQUEST = 1;
    private static final int COMMUNITY = 0, BUILDING = 1, UNIT = 2, HOUSE = 3;

    private final int[] selectIds = {R.id.community_select, R.id.building_select, R.id.unit_select, R.id.house_select};
    private final TextView[] texts = new TextView[4];
    /** The choices of each level as last listed, and the one taken. */
    private final List<List<HouseModel>> choices = new ArrayList<>();
    private final HouseModel[] chosen = new HouseModel[4];

    private RelativeLayout houseInfoContent;
    private LinearLayout houseInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.menu_title)).setText(R.string.machine_top_menu_addhouse);
        findViewById(R.id.menu_back_button).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                finish();
            }
        });
        int[] textIds = {R.id.community_text, R.id.building_text, R.id.unit_text, R.id.house_text};
        // Each level gets an empty options list here, so choices.get(level) is valid for all four
        // before any reply comes. level is copied to a final local so each listener keeps its own
        // value.
        for (int i = 0; i < 4; i++) {
            final int level = i;
            texts[i] = (TextView) findViewById(textIds[i]);
            choices.add(new ArrayList<HouseModel>());
            findViewById(selectIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChoices(level);
                }
            });
        }
        houseInfoContent = (RelativeLayout) findViewById(R.id.house_info_content);
        houseInfoList = (LinearLayout) findViewById(R.id.house_info_list);
        findViewById(R.id.bt_next).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                next();
            }
        });
        findViewById(R.id.bt_scan).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // The scan result returns to onActivityResult under SCAN_REQUEST.
                startActivityForResult(new Intent(context, QrcodeHouseActivity.class), SCAN_REQUEST);
            }
        });
    }

    @Override
    protected void initData() {
        // Communities are the top level, so they are loaded once when the screen opens.
        CloudServerRequest.getGroupCommunityList("", new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet ret) {
                List<HouseModel> list = new ArrayList<>();
                if (success) {
                    // Each community is turned into a HouseModel with its id and name, so all four
                    // levels share one type.
                    for (CommunityModel community : ((CommunityRet) ret).getList()) {
                        HouseModel model = new HouseModel();
                        model.setId(community.getId());
                        model.setName(community.getName());
                        list.add(model);
                    }
                }
                listed(COMMUNITY, success, list);
            }
        });
    }

    /** Keeps the choices of a level once they come, or tells that they could not be had. */
    private void listed(final int level, final boolean success, final List<HouseModel> list) {
        // Stored on the UI thread because showChoices reads the same lists there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the earlier options of the level are kept, and only a toast is shown.
                if (!success) {
                    CustomDialog.showToast(context, getString(R.string.get_data_error));
                    return;
                }
                choices.get(level).clear();
                choices.get(level).addAll(list);
            }
        });
    }

    /** Keeps the choices of a level only while the parent they were asked for is still the one taken. */
    private void listedFor(final HouseModel parent, final int level, final boolean success, final List<HouseModel> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Compared by identity. If building A is taken, then building B before A's units
                // arrive, A's reply finds B in chosen[BUILDING] and is dropped.
                if (chosen[level - 1] == parent) {
                    listed(level, success, list);
                }
            }
        });
    }

    private void showChoices(final int level) {
        // The panel is refilled from the current options each time. With no options it opens
        // empty.
        houseInfoList.removeAllViews();
        for (final HouseModel model : choices.get(level)) {
            View item = LayoutInflater.from(context).inflate(R.layout.house_info_list, null);
            ((TextView) item.findViewById(R.id.houst_info_content_text)).setText(model.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseInfoContent.setVisibility(View.GONE);
                    choose(level, model);
                }
            });
            houseInfoList.addView(item);
        }
        houseInfoContent.setVisibility(View.VISIBLE);
    }

    /** Takes a choice, clears the levels below it and lists the next one. */
    private void choose(int level, final HouseModel model) {
        // Taking a level clears every level below it, so chosen never holds a child of an earlier
        // parent.
        chosen[level] = model;
        texts[level].setText(model.getName());
        for (int i = level + 1; i < 4; i++) {
            chosen[i] = null;
            texts[i].setText("");
            choices.get(i).clear();
        }
        final int next = level + 1;
        // A lower level only has options after a community was taken, and later picks clear only
        // lower levels, so chosen[COMMUNITY] is set here.
        String communityId = chosen[COMMUNITY].getId();
        // Taking a house needs no request, since there is no level below it.
        if (level == COMMUNITY) {
            CloudServerRequest.getBuildInfo(communityId, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                    listedFor(model, next, success, success ? ((BuildInfoRet) ret).getList() : null);
                }
            });
        } else if (level == BUILDING) {
            CloudServerRequest.getUnitInfo(communityId, model.getId(), new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                    listedFor(model, next, success, success ? ((UnitInfoRet) ret).getList() : null);
                }
            });
        } else if (level == UNIT) {
            CloudServerRequest.getHouseInfo(communityId, chosen[BUILDING].getId(), model.getId(), new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                    listedFor(model, next, success, success ? ((HouseInfoRet) ret).getList() : null);
                }
            });
        }
    }

    private void next() {
        int[] prompts = {R.string.select_community, R.string.select_building, R.string.select_unit, R.string.select_house};
        // The first empty level in order gets its own prompt. For example, a community and
        // building with no unit ask for the unit.
        for (int i = 0; i < 4; i++) {
            if (chosen[i] == null) {
                CustomDialog.showToast(context, getString(prompts[i]));
                return;
            }
        }
        submit(chosen[COMMUNITY].getId(), chosen[HOUSE].getId());
    }

    /** Looks up the person the community knows for the user, then opens the submit form. */
    private void submit(String communityId, final String houseId) {
        CloudServerRequest.findPersonInfo(communityId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet ret) {
                // A failed lookup still opens the form, with an empty ObjectBean instead of a
                // person.
                FindPersonBean.ObjectBean person = success ? ((FindPersonBean) ret).getObject() : null;
                final Intent intent = new Intent(context, AddHouseSubmitActivity.class);
                intent.putExtra("houseid", houseId);
                intent.putExtra("findPersonBean", person != null ? person : new FindPersonBean.ObjectBean());
                // startActivity and finish run on the UI thread, since the callback may come on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled scans and results without data are ignored.
        if (requestCode != SCAN_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        JSONObject house = null;
        try {
            // Text that does not parse leaves house null and is handled like a code without the
            // two ids.
            house = JSON.parseObject(data.getStringExtra(Intents.Scan.RESULT));
        } catch (Exception e) {
        }
        if (house == null || CheckUtils.isNullOrEmpty(house.getString("communityId"))
                || CheckUtils.isNullOrEmpty(house.getString("houseId"))) {
            CustomDialog.showToast(context, getString(R.string.qrcode_no_code));
            return;
        }
        // A scanned code skips the chosen levels and submits its own community and house ids.
        submit(house.getString("communityId"), house.getString("houseId"));
    }
}
