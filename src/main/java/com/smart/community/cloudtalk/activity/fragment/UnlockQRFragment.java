/*
 * Builds a one-off unlock QR code from a validity value, a use count, ticked devices and one
 * house. A tap on lock_confirm fetches the devices. Ticking their rows fills deviceIdList, and
 * create_code asks for the houses of those devices. Picking a house requests the code, which is
 * then handed to QRcodeShowActivity. Each server callback only stores its reply in a field and
 * posts SHOWDEVICE, SHOWHOUSE or QRCODE to the handler, so all view work happens in handleMessage.
 * The handler is made in initData, after initView has found the views it touches.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.unlock.QRcodeShowActivity;
import com.smart.community.cloudtalk.adapter.HouseDailogAdapter;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.QrcodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开锁界面-二维码: the same choices as the random password (validity, number of uses, devices,
 * house), answered with a QR code that QRcodeShowActivity shows and shares.
 */
public class UnlockQRFragment extends BaseFragment {

    /**
     * What each message tells handleMessage: the device list came back, the house list came back,
     * or the QR code reply came back.
     */
    private static final int SHOWDEVICE = 2;
    private static final int SHOWHOUSE = 3;
    private static final int QRCODE = 4;

    /**
     * Last device list received. It is null until the first reply, and a null reply leaves the
     * earlier list in place.
     */
    private List<MachineInfo> deviceList;
    private List<HouseInfo> houseInfoList;
    /**
     * Ids of the ticked device rows, kept by the checkbox listeners and emptied each time the rows
     * are rebuilt.
     */
    private List<String> deviceIdList = new ArrayList<>();
    /**
     * Last reply to the QR code request, read by showQRcode. It can be null.
     */
    private UnlockPwdRet unlockPwdRet;

    /**
     * The wheels show these strings, and the selected string is sent as is: wheel position 0 sends
     * "1", position 23 sends "24".
     */
    private List<String> timeWheelList = Arrays.asList("1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24");
    private List<String> countWheelList = Arrays.asList("1","2","3","4","5");

    private LinearLayout machineContentSelect;
    private LinearLayout qrcode_machine_content;
    private WheelView time_wheel;
    private WheelView count_wheel;

    /**
     * Arguments are an empty Bundle, so the fragment needs nothing from its creator.
     */
    public static UnlockQRFragment getInstance() {
        UnlockQRFragment fragment = new UnlockQRFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the random password layout; initView only relabels its create button.
        View view = inflater.inflate(R.layout.activity_unlock_random, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        Button createCode = (Button) view.findViewById(R.id.create_code);
        createCode.setText(getResources().getString(R.string.build_qrcode));
        machineContentSelect = (LinearLayout) view.findViewById(R.id.machine_content_select);
        qrcode_machine_content = (LinearLayout) view.findViewById(R.id.qrcode_machine_content);
        // Both wheels start at their first item and do not wrap around.
        time_wheel = wheel(view, R.id.time_wheel, R.id.start_time, timeWheelList);
        count_wheel = wheel(view, R.id.count_wheel, R.id.unlock_times, countWheelList);

        view.findViewById(R.id.lock_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reply keeps the earlier deviceList, and handleMessage decides whether
                // there is anything to show.
                CloudServerRequest.getDeviceList(new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isOk, BaseRet ret) {
                        if (ret != null)
                            deviceList = ((MachineListRet) ret).getDeviceList();
                        handler.sendEmptyMessage(SHOWDEVICE);
                    }
                });
            }
        });
        createCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked no request is made, and the user is told to pick a device.
                if (CheckUtils.isNullOrEmpty(deviceIdList)) {
                    CustomDialog.showToast(context, getResources().getString(R.string.no_selece_device));
                    return;
                }
                // The houses are asked for all ticked devices at once, as one comma-joined id
                // string.
                CloudServerRequest.requestHouseListByDevice(deviceIds(), new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isOk, BaseRet ret) {
                        if (ret != null)
                            houseInfoList = ((UserHouseRet) ret).getList();
                        handler.sendEmptyMessage(SHOWHOUSE);
                    }
                });
            }
        });
    }

    /** A wheel of the given values; touches on its row go to the wheel. */
    private WheelView wheel(View view, int wheelId, int rowId, List<String> values) {
        final WheelView wheel = (WheelView) view.findViewById(wheelId);
        wheel.setAdapter(new ArrayWheelAdapter(values));
        wheel.setCurrentItem(0);
        wheel.setCyclic(false);
        // Touches anywhere on the row are passed to the wheel. Returning true keeps them from the
        // row's other handlers, so dragging the row turns the wheel.
        view.findViewById(rowId).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                wheel.onTouchEvent(event);
                return true;
            }
        });
        return wheel;
    }

    private String deviceIds() {
        StringBuilder ids = new StringBuilder();
        for (String id : deviceIdList) {
            // A comma goes only between ids: ["a","b","c"] gives "a,b,c". An empty list gives an
            // empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }

    @Override
    protected void initData() {
        context = getActivity();
        // The device section stays hidden until a non-empty device list has been drawn.
        machineContentSelect.setVisibility(View.GONE);
        // A Handler made without a Looper runs on the thread that creates it, here the main thread
        // through onCreateView. This lets the network callbacks hand work to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SHOWDEVICE) {
                    // On an empty or missing list only a toast is shown, and the rows and ticked
                    // ids already there stay as they are.
                    if (CheckUtils.isNullOrEmpty(deviceList)) {
                        CustomDialog.showToast(context, getResources().getString(R.string.msg_api_get_device_err));
                        return;
                    }
                    // Rows and ticked ids are reset together so deviceIdList never holds an id
                    // whose row is gone.
                    qrcode_machine_content.removeAllViewsInLayout();
                    deviceIdList.clear();
                    for (MachineInfo machine : deviceList) {
                        qrcode_machine_content.addView(addMachineView(machine));
                    }
                    machineContentSelect.setVisibility(View.VISIBLE);
                } else if (msg.what == SHOWHOUSE) {
                    if (CheckUtils.isNullOrEmpty(houseInfoList)) {
                        CustomDialog.showToast(context, getResources().getString(R.string.MESSAGE_GET_HOUSE_LIST_FAILED));
                        return;
                    }
                    // The house list is non-empty here, so the picker always has something to
                    // offer.
                    showSelectHouse();
                } else if (msg.what == QRCODE) {
                    showQRcode();
                }
            }
        };
    }

    private void showQRcode() {
        // Success needs all three: a reply, result code "10000" and a non-empty password.
        if (unlockPwdRet == null || !"10000".equals(unlockPwdRet.getResultCode())
                || CheckUtils.isNullOrEmpty(unlockPwdRet.getRandomPwd())) {
            // With a reply, the message for its result code is used, falling back to the generic
            // failure text.
            CustomDialog.showToast(context, unlockPwdRet == null ? getResources().getString(R.string.get_passwd_failed)
                    : AppMessage.getInstance().getMessage(unlockPwdRet.getResultCode(), getResources().getString(R.string.get_passwd_failed)));
            return;
        }
        QrcodeUtils.createQRcode(unlockPwdRet.getRandomPwd(), 400);
        // Ticked devices get select state 1 in deviceList itself, so the JSON sent to
        // QRcodeShowActivity tells which devices the code is for.
        for (MachineInfo machine : deviceList) {
            if (deviceIdList.contains(machine.getDeviceId())) {
                machine.setSelectState(1);
            }
        }
        Intent intent = new Intent(context, QRcodeShowActivity.class);
        intent.putExtra("deviceList", JSON.toJSONString(deviceList));
        startActivity(intent);
        // The host activity is closed, so going back from the QR screen does not return to this
        // form.
        getActivity().finish();
    }

    private void showSelectHouse() {
        HouseDailogAdapter.showPicker(getActivity(), houseInfoList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The wheel values are read when the house is picked, not when create_code was
                // tapped. The house comes from the same position in houseInfoList as the picked
                // row.
                CloudServerRequest.requestUnlockQRCode(deviceIds(), countWheelList.get(count_wheel.getCurrentItem()),
                        timeWheelList.get(time_wheel.getCurrentItem()), houseInfoList.get(position).getHouseId(),
                        new ICloudServerRequestCallBack() {
                            @Override
                            public void onResult(boolean isOk, BaseRet ret) {
                                // A null reply is stored as is; showQRcode reports it as a
                                // failure.
                                unlockPwdRet = (UnlockPwdRet) ret;
                                handler.sendEmptyMessage(QRCODE);
                            }
                        });
            }
        });
    }

    private View addMachineView(final MachineInfo machine) {
        View machineView = LayoutInflater.from(context).inflate(R.layout.code_machine_content, null);
        // The name is the local device name and its type name joined by a space. If both are empty
        // the trimmed text is empty, and the row shows the unknown device string.
        String localName = LocalShowUtils.getDeviceLocalName(context, machine) + " "
                + LocalShowUtils.getLocalDeviceTypeName(context, machine);
        ((TextView) machineView.findViewById(R.id.local_device_name)).setText(
                CheckUtils.isNullOrEmpty(localName.trim()) ? getResources().getString(R.string.unknow_device) : localName);
        final CheckBox box = (CheckBox) machineView.findViewById(R.id.device_checkBox);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking adds the row's id and unchecking removes one occurrence of it.
                // deviceIdList therefore follows the boxes as long as each row is toggled on and
                // off in turn.
                if (isChecked) {
                    deviceIdList.add(machine.getDeviceId());
                } else {
                    deviceIdList.remove(machine.getDeviceId());
                }
                // The checkbox background is swapped by hand to show its state.
                box.setBackground(getResources().getDrawable(isChecked ? R.drawable.ic_checkbox_press : R.drawable.ic_checkbox));
            }
        });
        return machineView;
    }
}
