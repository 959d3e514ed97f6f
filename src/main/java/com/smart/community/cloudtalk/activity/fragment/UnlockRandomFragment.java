/*
 * Builds a random unlock password step by step. The user first picks a validity length (1 to 24)
 * and a use count (1 to 5) on two wheels, then taps confirm to fetch the door machines, ticks some
 * of them, and taps create to fetch the houses linked to those machines. Picking a house from a
 * dialog then requests the password. Each server callback stores its result in a field
 * (deviceList, houseInfoList or unlockPwdRet) and sends a message code to the handler, which reads
 * that field and updates the screen. On success the handler opens RandomShowActivity with the
 * password and the machine list as JSON, then finishes the host activity.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.unlock.RandomShowActivity;
import com.smart.community.cloudtalk.adapter.HouseDailogAdapter;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.QrcodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:开锁界面-随机密码
 */

public class UnlockRandomFragment extends BaseFragment{

    /**
     * Message codes that pick the branch in the handler's handleMessage; each server callback
     * sends exactly one of them after storing its result.
     */
    private static final int SHOWDEVICE = 2;
    private static final int SHOWHOUSE = 3;
    private static final int RANDOM_PWD = 4;
    private static final int SHOWHOUSE_1 = 5;

    /**
     * Houses for the ticked machines, in server order; the dialog rows are built in the same
     * order, so a clicked row position indexes straight into this list.
     */
    private List<HouseInfo> houseInfoList = null;

    //显示门口机
    private List<MachineInfo> deviceList;

    //保存选择的设备id
    private List<String> deviceIdList;

    /**
     * Wheel labels; the selected string is sent to the server as-is, so wheel index 5 sends "6".
     * This list feeds the lockTime argument, and countWheelList feeds unlockTime.
     */
    private List<String> timeWheelList = Arrays.asList("1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24");
    private List<String> countWheelList = Arrays.asList("1","2","3","4","5");


    private Button createCode;
    private LinearLayout machineContentSelect;
    private LinearLayout qrcode_machine_content;
    private Button lockConfirm;
    private LinearLayout startTime;
    private WheelView time_wheel;
    private LinearLayout unlock_times;
    private WheelView count_wheel;


    /**
     * Last password response, written by the requestRandomPassword callback and read in the
     * RANDOM_PWD branch; it is null when the callback passes a null ret.
     */
    private UnlockPwdRet unlockPwdRet = null;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back in this
     * class.
     */
    public static UnlockRandomFragment getInstance() {
        UnlockRandomFragment fragment = new UnlockRandomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData hides machineContentSelect, which
        // initView looks up.
        View view = inflater.inflate(R.layout.activity_unlock_random,container,false);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initData() {
        // The host activity becomes the context for toasts, inflation and the network check. The
        // handler is created here, before any button click can trigger a callback that uses it.
        context = getActivity();
        initHandler();
        // On first creation deviceIdList is the fresh list made in initView, so clearing it only
        // matters if it already held ids.
        if(deviceIdList!=null){
            deviceIdList.clear();
        }
        // The machine selection panel stays hidden until a non-empty device list arrives through
        // SHOWDEVICE.
        machineContentSelect.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        createCode = (Button)view.findViewById(R.id.create_code);
        createCode.setText(getResources().getString(R.string.create_random_passwd));

        machineContentSelect = (LinearLayout) view.findViewById(R.id.machine_content_select);
        lockConfirm = (Button)view.findViewById(R.id.lock_confirm);
        startTime = (LinearLayout)view.findViewById(R.id.start_time);

        time_wheel = (WheelView) view.findViewById(R.id.time_wheel);
        time_wheel.setAdapter(new ArrayWheelAdapter(timeWheelList));
        // Index 0 makes the default validity "1", the first label.
        time_wheel.setCurrentItem(0);
        time_wheel.setCyclic(false);
        //将底层布局的触摸事件转给WheelView
        startTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                time_wheel.onTouchEvent(event);
                return true;
            }
        });

        unlock_times = (LinearLayout)view.findViewById(R.id.unlock_times);
        qrcode_machine_content = (LinearLayout) view.findViewById(R.id.qrcode_machine_content);

        // Created here so that initData and the checkbox listeners always find a list.
        deviceIdList = new ArrayList<>();

        count_wheel = (WheelView) view.findViewById(R.id.count_wheel);
        count_wheel.setAdapter(new ArrayWheelAdapter(countWheelList));
        count_wheel.setCurrentItem(0);
        count_wheel.setCyclic(false);
        //将底层布局的触摸事件转给WheelView
        unlock_times.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                count_wheel.onTouchEvent(event);
                return true;
            }
        });


        lockConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceNo = getResources().getString(R.string.msg_online_connect);
                // Without a connection, a short toast is shown and no device request is made.
                if(!NetWorkTools.isNetWorkConnect(context)){
                    Toast.makeText(context, deviceNo, Toast.LENGTH_SHORT).show();
                    return;
                }

                if(CheckUtils.isNullOrEmpty(timeWheelList.get(time_wheel.getCurrentItem()))){
                    Toast.makeText(context, getResources().getString(R.string.popup_time_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(CheckUtils.isNullOrEmpty(countWheelList.get(count_wheel.getCurrentItem()))){
                    Toast.makeText(context, getResources().getString(R.string.popup_unlock_times_error), Toast.LENGTH_SHORT).show();
                     return;
                }


                // The callback stores the machine list only when ret is non-null, so a null ret
                // leaves any earlier list in place. It sends SHOWDEVICE either way, and the
                // handler then decides whether the list is usable.
                CloudServerRequest.getDeviceList(new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isOk, BaseRet ret) {
                        //显示门口机
                        MachineListRet deviceListRet= ((MachineListRet)ret);
                        if(deviceListRet != null)
                            deviceList =  deviceListRet.getDeviceList();
                        handler.sendEmptyMessage(SHOWDEVICE);
                    }
                });
            }
        });

        createCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one machine must be ticked before houses are requested.
                if(CheckUtils.isNullOrEmpty(deviceIdList)){
                    Toast.makeText(context, getResources().getString(R.string.no_selece_device), Toast.LENGTH_SHORT).show();
                    return;
                }

                String deviceIds = null;
                // Joins the ticked ids with commas in the order they were ticked, for example ids
                // A, B and C give "A,B,C", and a single id gives just "A".
                for(String device: deviceIdList) {
                    if (null == deviceIds) {
                        deviceIds = device;
                    }else{
                        deviceIds += ","+device;
                    }
                }

                // The houses come back into houseInfoList; a null ret keeps the previous list, and
                // SHOWHOUSE is sent either way.
                CloudServerRequest.requestHouseListByDevice(deviceIds, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isOk, BaseRet ret) {
                        UserHouseRet userHouseRet = (UserHouseRet) ret;
                        if(userHouseRet != null)
                            houseInfoList =  userHouseRet.getList();
                        handler.sendEmptyMessage(SHOWHOUSE);
                    }
                });
            }
        });
    }

    /**
     * Runs all UI updates that follow server callbacks, choosing the branch by message code and
     * reading the field that the callback filled.
     */
    public void initHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOWDEVICE:{
                        // A null or empty list shows an error toast and returns, so the panel
                        // keeps its earlier state.
                        if (CheckUtils.isNullOrEmpty(deviceList)) {
                            Toast.makeText(context, getResources().getString(R.string.msg_api_get_device_err), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        initMachineList(deviceList);

                        break;
                    }
                    case SHOWHOUSE:{
                        // With no houses, a failure toast is shown and no dialog opens.
                        if(CheckUtils.isNullOrEmpty(houseInfoList)){
                            CustomDialog.showToast(context, getResources().getString(R.string.MESSAGE_GET_HOUSE_LIST_FAILED));
                            return ;
                        }
                        showSelectHouse();
                        break;
                    }
                    case RANDOM_PWD:{
                        if(!CheckUtils.isNull(unlockPwdRet)){
                            // 服务器请求成功
                            if ("10000".equals(unlockPwdRet.getResultCode()) && !CheckUtils.isNullOrEmpty(unlockPwdRet.getRandomPwd())) {
                                // Called with the password and size 400; its return value is not
                                // used here.
                                QrcodeUtils.createQRcode(unlockPwdRet.getRandomPwd(), 400);

                                // Compares every fetched machine with every ticked id and sets
                                // state 1 on matches. Machines that were not ticked keep the state
                                // the server gave them.
                                for(int a = 0 ; a < deviceList.size(); a++){
                                    for(int i = 0; i < deviceIdList.size(); i++){
                                        if(deviceList.get(a).getDeviceId().equals(deviceIdList.get(i))){
                                            deviceList.get(a).setSelectState(1);
                                        }
                                    }
                                }

                                //成功跳转界面
                                Intent intent = new Intent(context, RandomShowActivity.class);
                                intent.putExtra("passwd",unlockPwdRet.getRandomPwd());
                                // The whole fetched list, ticked and unticked, goes to the next
                                // screen as JSON under "deviceList", and the password goes under
                                // "passwd".
                                String json = JSON.toJSONString(deviceList);
                                intent.putExtra("deviceList",json);
                                startActivity(intent);
                                // The host activity is closed after the launch, so going back
                                // skips this screen.
                                getActivity().finish();
                            } else {
                                CustomDialog.showToast(context, AppMessage.getInstance().getMessage(
                                        unlockPwdRet.getResultCode(),
                                        getResources().getString(R.string.get_passwd_failed)));
                            }
                        }else{
                            CustomDialog.showToast(context, getResources().getString(R.string.get_passwd_failed));
                        }
                        break;
                    }
                    // Shows a generic data error toast; this is the last case, so no break
                    // follows.
                    case SHOWHOUSE_1: {
                        CustomDialog.showToast(context, getResources().getString(R.string.get_data_error));
                    }
                }
            }
        };
    }

    /**
     * 弹窗选择房子信息
     */
    private void showSelectHouse() {

        //获取房子信息
        List<String> houses = new ArrayList<>();
        // Labels are built in houseInfoList order, one per house, so adapter positions match list
        // indices.
        if(houseInfoList != null){
            for (int i = 0; i < houseInfoList.size(); i++) {
                String houseName = LocalShowUtils.getHouseLocalName(context,houseInfoList.get(i));
                houses.add(houseName);
            }
        }

        View view = View.inflate(context, R.layout.house_dialog,null);

        //获取ListView设置适配器
        ListView lv_list = (ListView) view.findViewById(R.id.expenses_list);
        lv_list.setAdapter(new HouseDailogAdapter(context,houses));

        //创建Dialog对象

        final Dialog dialog=new Dialog(getActivity());
        Window window = dialog.getWindow();
        // requestFeature must be called before setContentView on the window, or the platform
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(view);

        //关闭弹窗
        TextView house_close_img = (TextView) view.findViewById(R.id.close_view);
        house_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes houseInfoList directly; the dialog is dismissed
                // after the request starts.
                String houseId = houseInfoList.get(position).getHouseId();
                getPassword(houseId);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 请求服务器获取临时密码
     */
    protected void getPassword(String houseId) {
        // Builds the same comma-joined id string as the create button; with no ticked ids it stays
        // "".
        String deviceIds = "";
        for(String id : deviceIdList){
            if(CheckUtils.isNullOrEmpty(deviceIds)){
                deviceIds = id;
            }else{
                deviceIds += ","+id;
            }
        }
        //开锁次数与有效时长
        String unlockTime = countWheelList.get(count_wheel.getCurrentItem());
        String lockTime = timeWheelList.get(time_wheel.getCurrentItem());
        CloudServerRequest.requestRandomPassword(deviceIds, unlockTime, lockTime,houseId, new ICloudServerRequestCallBack() {

            @Override
            public void onResult(boolean isOk, BaseRet ret) {
                // The result is stored even when it is null; the handler then shows the
                // get_passwd_failed toast.
                unlockPwdRet = (UnlockPwdRet) ret;
                handler.sendEmptyMessage(RANDOM_PWD);
            }
        });
    }


    /**
     * 填充门口机列表（选择界面）
     */
    protected void initMachineList(List<MachineInfo> deviceList) {
        // Removes the old rows and clears the ids together, so the id list matches the fresh
        // unticked boxes.
        qrcode_machine_content.removeAllViewsInLayout();
        deviceIdList.clear();
        for (MachineInfo mf : deviceList) {
            View view = addMachineView(mf);
            qrcode_machine_content.addView(view);
        }

        // The panel becomes visible only after the rows are added.
        machineContentSelect.setVisibility(View.VISIBLE);
    }


    /**
     * 门口机添加
     * @param machInfo 门口机信息
     * @return 门口机选择视图
     */
    protected View addMachineView(final MachineInfo machInfo) {

        // With a null parent, the XML root's layout_* attributes are not applied when the row is
        // added.
        LinearLayout machineView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.code_machine_content, null);

        //门口机名称
        TextView localDeviceName = (TextView) machineView.findViewById(R.id.local_device_name);
        String deviceName = LocalShowUtils.getDeviceLocalName(context,machInfo);
        String deviceTypeName = LocalShowUtils.getLocalDeviceTypeName(context,machInfo);
        // The label is the local device name and the device type name, joined by one space.
        String localName = deviceName+" "+deviceTypeName;


        //设备选择框
        CheckBox deviceCheBox = (CheckBox) machineView.findViewById(R.id.device_checkBox);
        // Ticking appends this machine's id and switches to the pressed drawable; unticking
        // removes one matching id and restores the normal drawable.
        deviceCheBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deviceIdList.add(machInfo.getDeviceId());
                    deviceCheBox.setBackground(getResources().getDrawable(R.drawable.ic_checkbox_press));
                } else  {
                    deviceIdList.remove(machInfo.getDeviceId());
                    deviceCheBox.setBackground(getResources().getDrawable(R.drawable.ic_checkbox));
                }
            }
        });

        // Falls back to the unknown-device text when CheckUtils reports the label as null or
        // empty.
        localDeviceName.setText(CheckUtils.isNullOrEmpty(localName)? getResources().getString(R.string.unknow_device) : localName);
        return machineView;
    }

}
