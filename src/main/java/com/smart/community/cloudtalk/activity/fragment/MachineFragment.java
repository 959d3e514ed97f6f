/*
 * Lists the user's door stations and offers monitoring and remote unlock for each. initData
 * creates the handler and calls loadDevices, and loadDevices runs again whenever the fragment is
 * shown. Each server callback posts a message, and the handler updates the list or shows a toast
 * on the main thread. Adapter rows call monitor or unlock with their own MachineInfo, and both
 * methods build the station's address from its community, building and unit names.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;

import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CallActivity;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.presenter.TalkBackPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备: the user's door stations from the cloud server; each can be monitored (video from the
 * station) or unlocked remotely through the server's MQ function.
 */
public class MachineFragment extends BaseFragment {

    /**
     * Handler message types: redraw the list, or report an unlock result carried in arg1.
     */
    private static final int SHOWDEVICE = 1;
    private static final int UNLOCK_RESULT = 2;

    /**
     * Replaced as a whole by a successful load. The adapter reads this field directly each time.
     */
    private List<MachineInfo> deviceList = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;
    private DeviceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_machine, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.menu_title)).setText(R.string.machine_title);
        view.findViewById(R.id.menu_back_button).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.listView);
        emptyText = (TextView) view.findViewById(R.id.ll_empty);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        context = getActivity();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SHOWDEVICE) {
                    // The empty text follows the list size after every load attempt.
                    emptyText.setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else if (msg.what == UNLOCK_RESULT) {
                    // arg1 is 1 for success and 0 for failure, as set in unlock.
                    CustomDialog.showToast(context, getString(msg.arg1 == 1 ? R.string.unlock_success : R.string.unlock_failed));
                }
            }
        };
        loadDevices();
    }

    private void loadDevices() {
        CloudServerRequest.getDeviceList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isOk, BaseRet ret) {
                // On failure or a null list the previous devices stay, but SHOWDEVICE is still
                // sent so the view redraws.
                if (isOk && ret != null && ((MachineListRet) ret).getDeviceList() != null) {
                    deviceList = ((MachineListRet) ret).getDeviceList();
                }
                handler.sendEmptyMessage(SHOWDEVICE);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadDevices();
        }
    }

    /** The talk-back address of a station as an incoming call names it: "community:OS:1-1-1" or "community:GS:1". */
    private static String destAddr(MachineInfo machine) {
        // The OS form is used only when both building and unit are present. Example: community
        // "A", building "1栋", unit "2单元", device "3号" gives "A:OS:1-2-3", and without building or
        // unit it gives "A:GS:3".
        if (machine.getBuildingName() != null && machine.getUnitName() != null) {
            return machine.getCommunityName() + ":OS:" + machine.getBuildingName().replace("栋", "-")
                    + machine.getUnitName().replace("单元", "-") + machine.getDeviceName().replace("号", "");
        }
        return machine.getCommunityName() + ":GS:" + machine.getDeviceName().replace("号", "");
    }

    private void monitor(MachineInfo machine) {
        String dest = destAddr(machine);
        // Monitoring starts before CallActivity opens, and the same address is passed to it as
        // DEST.
        TalkBackPresenter.getInstance().monitor(new CloudRemoteInfo(dest, machine.getUserId()));
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("TYPE", "monitor");
        intent.putExtra("DEST", dest);
        startActivity(intent);
    }

    private void unlock(MachineInfo machine) {
        // The room lookup follows the same rule as destAddr: by community, building and unit when
        // both are present, otherwise by community alone.
        String roomNumber = machine.getBuildingName() != null && machine.getUnitName() != null
                ? HouseManage.getInstance().querryHouseByCommunityName2(machine.getCommunityName(), machine.getBuildingName(), machine.getUnitName())
                : HouseManage.getInstance().querryHouseByCommunityName(machine.getCommunityName());
        String account = CloudServerManage.getInstance().getLoginInfoBean().getAccount();
        CloudServerRequest.remoteUnlock(machine.getUserId(), "1", roomNumber, account, "1", new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isOk, BaseRet ret) {
                // Turns the ok flag into arg1 and posts it to the handler to show the toast.
                handler.obtainMessage(UNLOCK_RESULT, isOk ? 1 : 0, 0).sendToTarget();
            }
        });
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so both listeners are set again on every call, pointing at the
            // machine now in this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_machine, parent, false);
            }
            final MachineInfo machine = deviceList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(LocalShowUtils.getDeviceLocalName(context, machine)
                    + " " + LocalShowUtils.getLocalDeviceTypeName(context, machine));
            convertView.findViewById(R.id.phone_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monitor(machine);
                }
            });
            convertView.findViewById(R.id.phone_unlock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlock(machine);
                }
            });
            return convertView;
        }
    }
}
