/*
 * Shows a six-character unlock password from the "passwd" intent extra, one character per text
 * box, above a device list parsed from the "deviceList" JSON extra. The share button sends the
 * whole password string as plain text through a chooser. initCodeConfirmPopup builds a full-width
 * popup that closes itself through a 3-second CountDownTimer unless a touch cancels the timer
 * first. Its hidden confirm button copies the password to the clipboard. The window field is
 * shared by the popup's listeners and the timer.
 */
package com.smart.community.cloudtalk.activity.unlock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.alibaba.fastjson.JSON;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.util.List;

public class RandomShowActivity extends BaseActivity
{
    private LinearLayout code_machine_content;
    private LinearLayout menuBackButton; // 头部返回按钮
    private TextView     menuTitle; // 头部标题
    private TextView     passwd_1;
    private TextView     passwd_2;
    private TextView     passwd_3;
    private TextView     passwd_4;
    private TextView     passwd_5;
    private TextView     passwd_6;
    /**
     * Full password from the intent, used by the share intent and the clipboard copy as well as
     * the boxes.
     */
    private String       passwd;
    private Button       code_share;

    private Button       code_cancel;

    @Override
    protected void initData()
    {
        passwd = getIntent().getStringExtra("passwd");
        // Needs at least six characters and shows only the first six: "4829173" fills the boxes
        // with 4, 8, 2, 9, 1 and 7 and drops the 3. A shorter or missing value leaves all boxes as
        // in the layout.
        if (!CheckUtils.isNullOrEmpty(passwd) && passwd.length() > 5)
        {
            passwd_1.setText(passwd.charAt(0) + "");
            passwd_2.setText(passwd.charAt(1) + "");
            passwd_3.setText(passwd.charAt(2) + "");
            passwd_4.setText(passwd.charAt(3) + "");
            passwd_5.setText(passwd.charAt(4) + "");
            passwd_6.setText(passwd.charAt(5) + "");
        }
        String deviceList = getIntent().getStringExtra("deviceList");
        if (!CheckUtils.isNullOrEmpty(deviceList))
        {
            showDevicesList(JSON.parseArray(deviceList, MachineInfo.class));
        }
    }

    @Override
    protected void initView()
    {
        menuTitle = (TextView)findViewById(R.id.menu_title);
        menuTitle.setText(R.string.build_passwd);
        code_machine_content = (LinearLayout)findViewById(R.id.code_machine_content);
        code_cancel = (Button)findViewById(R.id.code_cancel);
        code_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RandomShowActivity.this.finish();
            }
        });
        menuBackButton = (LinearLayout)findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                RandomShowActivity.this.finish();
            }
        });
        passwd_1 = (TextView)findViewById(R.id.passwd_1);
        passwd_2 = (TextView)findViewById(R.id.passwd_2);
        passwd_3 = (TextView)findViewById(R.id.passwd_3);
        passwd_4 = (TextView)findViewById(R.id.passwd_4);
        passwd_5 = (TextView)findViewById(R.id.passwd_5);
        passwd_6 = (TextView)findViewById(R.id.passwd_6);
        code_share = (Button)findViewById(R.id.code_share);
        code_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Shares the whole passwd value, including any characters past the sixth that the
                // boxes do not show.
                shareIntent.putExtra(Intent.EXTRA_TEXT, passwd);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to)));
            }
        });
    }

    private void showDevicesList(List<MachineInfo> machines)
    {
        if (CheckUtils.isNullOrEmpty(machines))
        {
            return;
        }
        // Removes earlier rows so the list matches exactly the parsed machines.
        code_machine_content.removeAllViewsInLayout();
        for (MachineInfo item : machines)
        {
            code_machine_content.addView(this.initCodeMachineView(item));
        }
    }

    /**
     * Device row with the local name plus type name as its label; a selectState of 1 gets the
     * checked background.
     */
    private View initCodeMachineView(MachineInfo item)
    {
        LinearLayout icon = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.code_build_machine_content, null);
        TextView name = (TextView)icon.findViewById(R.id.code_build_title);
        String str = LocalShowUtils.getDeviceLocalName(context, item) + " "
                + LocalShowUtils.getLocalDeviceTypeName(context, item);
        name.setText(CheckUtils.isNullOrEmpty(str) ? getResources().getString(R.string.unknow_device) : str);
        ImageView btn = (ImageView)icon.findViewById(R.id.code_build_btn);
        if (item.getSelectState() == 1)
        {
            btn.setBackground(getResources().getDrawable(R.drawable.machine_checked));
        }
        return icon;
    }

    /**
     * Replaced on each initCodeConfirmPopup call; the timer and the popup listeners dismiss
     * whichever window this field holds at that moment.
     */
    PopupWindow    window = null;

    /**
     * A 3000 ms countdown with 10 ms ticks that do nothing. Only onFinish matters, dismissing the
     * window, so the window must be set before the timer is started.
     */
    CountDownTimer timer  = new CountDownTimer(3000, 10)
                          {
                              @Override
                              public void onTick(long millisUntilFinished)
                              {
                              }

                              @Override
                              public void onFinish()
                              {
                                  window.dismiss();
                              }
                          };

    private void initCodeConfirmPopup(String showTitle)
    {
        View conView = LayoutInflater.from(context).inflate(R.layout.random_share_popup, null, false);
        LinearLayout contentLayout = (LinearLayout)conView.findViewById(R.id.main_background);
        TextView title = (TextView)conView.findViewById(R.id.code_popup_title);
        title.setText(showTitle);
        contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_copy_lock_popup));//设置弹框样式背景
        title.setTextColor(getResources().getColor(R.color.white));
        Button cancel = (Button)conView.findViewById(R.id.code_popup_cancel);
        Button confirm = (Button)conView.findViewById(R.id.code_popup_confirm);
        confirm.setBackground(getResources().getDrawable(R.drawable.selector_code_pop_copy_button));//设置弹框样式背景
        // With both buttons hidden the popup shows only its title, and it closes through the timer
        // or by leaving it. Their click listeners below act only when the buttons are visible.
        cancel.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The popup height is two thirds of the screen width: a width of 1080 gives 1080 / 3 * 2 =
        // 720 px.
        int layoutHeight = 2 * (width / 3);
        window = new PopupWindow(conView, width, layoutHeight, true);
        window.setTouchable(true);
        // Any touch on the popup stops the countdown, so it stays open after the user touches it.
        // Returning false lets the touch go on to normal handling.
        window.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                timer.cancel();
                return false;
            }
        });
        // Started before the window is shown, so the 3 seconds include the time taken to show it.
        timer.start();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the full password on the clipboard as plain text before closing the popup.
                cm.setPrimaryClip(ClipData.newPlainText("Label", passwd));
                window.dismiss();
            }
        });
        // The vertical offset centres the popup's height on the screen: with a height of 1920 and
        // a layout height of 720, (1920 - 720) / 2 = 600 px.
        int popupHeight = (height - layoutHeight) / 2;
        window.showAsDropDown(conView, 0, popupHeight);
    }

    @Override
    protected int getLayoutId()
    {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_random_show;
    }
}
