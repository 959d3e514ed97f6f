/*
 * Shows the current house, its badges and the unlock mode, and opens the related screens. initData
 * registers for EventBus messages, which can trigger a house reload, a badge refresh, an alarm
 * toast or an unlock-mode refresh. onResume refreshes the badges and reloads the house list. The
 * server callback stores the list and posts SHOWHOUSE, and the handler then calls
 * selectHouse(null). selectHouse chooses the house, saves it in the preferences and redraws the
 * badges. Clicks that need a house take their extras from currentHouse.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;

import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.home.FreeNoticeActivity;
import com.smart.community.cloudtalk.activity.home.NoticeActivity;
import com.smart.community.cloudtalk.activity.home.RepairListActivity;
import com.smart.community.cloudtalk.activity.home.SuggestionListActivity;
import com.smart.community.cloudtalk.activity.unlock.UnlockActivity;
import com.smart.community.cloudtalk.adapter.HouseDailogAdapter;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.business.EventManage;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the current house, unread badges of notices, fees, repairs and suggestions, and the entries
 * to those screens and to unlocking. The current house is kept in the preferences (communityId,
 * communityName, buildingName, unitName, houseName) for the Bluetooth unlock and the pushes.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The only message type the handler acts on: select a house after a list load.
     */
    private static final int SHOWHOUSE = 1;

    /**
     * Starts empty and is replaced by each successful load. The picker and selectHouse index into
     * it.
     */
    private List<HouseInfo> houseInfoList = new ArrayList<>();
    /**
     * Stays null until a house is selected. Every entry except unlock and the house picker refuses
     * to open while it is null.
     */
    private HouseInfo currentHouse;

    private TextView houseText;
    private TextView noticeBadge;
    private TextView freeNoticeBadge;
    private TextView repairBadge;
    private TextView suggestionBadge;
    private TextView unlockType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The views must exist before initData, because showUnlockType writes to unlockType.
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        houseText = (TextView) view.findViewById(R.id.house_text);
        noticeBadge = (TextView) view.findViewById(R.id.notice_badge);
        freeNoticeBadge = (TextView) view.findViewById(R.id.free_notice_badge);
        repairBadge = (TextView) view.findViewById(R.id.repair_badge);
        suggestionBadge = (TextView) view.findViewById(R.id.suggestion_badge);
        unlockType = (TextView) view.findViewById(R.id.tv_type);
        houseText.setOnClickListener(this);
        for (int id : new int[]{R.id.ll_notice, R.id.ll_free_notice, R.id.ll_repair, R.id.ll_suggestion, R.id.ll_unlock}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Assigns the context and handler fields inherited from BaseFragment.
        context = getActivity();
        // The handler is created on the main thread, so work posted from the server callback
        // reaches the views there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SHOWHOUSE) {
                    selectHouse(null);
                }
            }
        };
        // initData runs on every onCreateView, and EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showUnlockType();
    }

    /** Loads the user's houses; the current one stays current when it is still among them. */
    private void loadHouses() {
        CloudServerRequest.getHouseListNew(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isOk, BaseRet ret) {
                // A failed request leaves the list, the selection and the preferences as they
                // were.
                if (isOk && ret != null) {
                    List<HouseInfo> list = ((UserHouseNewRet) ret).getObject();
                    // A null list becomes empty, so selectHouse then shows the no-house text.
                    houseInfoList = list == null ? new ArrayList<HouseInfo>() : list;
                    // Hands the list to the HouseManage singleton as well.
                    HouseManage.getInstance().updateHouseList(houseInfoList);
                    handler.sendEmptyMessage(SHOWHOUSE);
                }
            }
        });
    }

    /** Makes the given house current, or else the saved one, or else the first. */
    private void selectHouse(HouseInfo house) {
        if (house == null) {
            // A house matches when its communityId equals the saved one and its local name equals
            // the saved name. The loop does not break, so the last match wins.
            for (HouseInfo h : houseInfoList) {
                if (h.getCommunityId() != null && h.getCommunityId().equals(SharedPreferencesTool.getString("communityId", ""))
                        && LocalShowUtils.getHouseLocalName(context, h).equals(savedHouseName())) {
                    house = h;
                }
            }
            // If nothing matches, the first house becomes current and overwrites the saved
            // preferences below.
            if (house == null && !houseInfoList.isEmpty()) {
                house = houseInfoList.get(0);
            }
        }
        currentHouse = house;
        // With no house, the preferences keep their old values and only the label changes.
        if (house == null) {
            houseText.setText(R.string.home_no_house);
        } else {
            SharedPreferencesTool.putString("communityId", house.getCommunityId());
            SharedPreferencesTool.putString("communityName", house.getCommunityName());
            SharedPreferencesTool.putString("buildingName", house.getBuildingName());
            SharedPreferencesTool.putString("unitName", house.getUnitName());
            SharedPreferencesTool.putString("houseName", house.getHouseName());
            houseText.setText(LocalShowUtils.getHouseLocalName(context, house));
        }
        // The badges are drawn after the preferences are written, because the notice keys depend
        // on the new communityId.
        showBadges();
    }

    private String savedHouseName() {
        // A throwaway HouseInfo built from the saved fields, so the saved name passes through the
        // same LocalShowUtils formatting as the listed houses.
        HouseInfo saved = new HouseInfo();
        saved.setCommunityName(SharedPreferencesTool.getString("communityName", ""));
        saved.setBuildingName(SharedPreferencesTool.getString("buildingName", ""));
        saved.setUnitName(SharedPreferencesTool.getString("unitName", ""));
        saved.setHouseName(SharedPreferencesTool.getString("houseName", ""));
        return LocalShowUtils.getHouseLocalName(context, saved);
    }

    private void showBadges() {
        String communityId = SharedPreferencesTool.getString("communityId", "");
        // The notice keys are per community; for communityId "12" this reads "notice12" and
        // "freeNotice12". The repair and suggestion keys are shared across communities.
        showBadge(noticeBadge, "notice" + communityId);
        showBadge(freeNoticeBadge, "freeNotice" + communityId);
        showBadge(repairBadge, "repairList");
        showBadge(suggestionBadge, "suggestion");
    }

    private void showBadge(TextView badge, String key) {
        // A badge shows only when the stored int is exactly 1. A missing key reads as 0 and hides
        // it.
        badge.setVisibility(SharedPreferencesTool.getInt(key, 0) == 1 ? View.VISIBLE : View.GONE);
    }

    private void showUnlockType() {
        // A missing "unLockType" preference reads as false, which selects the app text.
        unlockType.setText(SharedPreferencesTool.getBoolean("unLockType", false)
                ? R.string.unlock_type_plate : R.string.unlock_type_app);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        // Messages are compared as plain strings, and an unknown one is ignored.
        if (EventManage.ONRELOAD.equals(message)) {
            loadHouses();
        } else if (EventManage.REPAIRLIST.equals(message) || EventManage.PUSH.equals(message)
                || EventManage.INITNOTICE.equals(message)) {
            showBadges();
        } else if (message.startsWith(EventManage.ALARM + ",")) {
            CustomDialog.showToast(context, message.substring(2));
        } else if (EventManage.UNLOCKTYPE_CLICK.equals(message) || EventManage.UNLOCKTYPE_APP.equals(message)) {
            showUnlockType();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBadges();
        loadHouses();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.house_text) {
            showSelectHouse();
            return;
        }
        // Unlock and the house picker work without a current house. The other entries return below
        // when there is none.
        if (id == R.id.ll_unlock) {
            startActivity(new Intent(context, UnlockActivity.class));
            return;
        }
        if (currentHouse == null) {
            CustomDialog.showToast(context, getString(R.string.home_bind_house));
            return;
        }
        Intent intent;
        if (id == R.id.ll_notice) {
            intent = new Intent(context, NoticeActivity.class);
        } else if (id == R.id.ll_free_notice) {
            intent = new Intent(context, FreeNoticeActivity.class);
        } else if (id == R.id.ll_repair) {
            intent = new Intent(context, RepairListActivity.class);
        } else {
            intent = new Intent(context, SuggestionListActivity.class);
        }
        intent.putExtra("communityId", currentHouse.getCommunityId());
        intent.putExtra("houseId", currentHouse.getHouseId());
        intent.putExtra("communityArea", LocalShowUtils.getHouseLocalName(context, currentHouse));
        intent.putExtra("userName", currentHouse.getUserName());
        startActivity(intent);
    }

    /** The house picker, as in the random password screen. */
    private void showSelectHouse() {
        if (houseInfoList.isEmpty()) {
            CustomDialog.showToast(context, getString(R.string.home_bind_house));
            return;
        }
        HouseDailogAdapter.showPicker(getActivity(), houseInfoList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes houseInfoList, the list the picker was built from.
                selectHouse(houseInfoList.get(position));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
