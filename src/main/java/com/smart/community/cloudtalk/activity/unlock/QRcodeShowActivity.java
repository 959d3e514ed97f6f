/*
 * Shows a QR code image read from share.jpg in a cloudtalk folder under the app's external cache
 * directory. Beside it is a list of devices parsed from the "deviceList" JSON extra. The image and
 * the list load only once read and write storage permissions are granted, either at once in
 * initData or later in onRequestPermissionsResult, with a tips dialog shown while the request is
 * pending. Sharing inserts the image into the system gallery and sends the returned content URL
 * through a chooser. initData uses the dialog and path that initView creates, so initView must
 * have run first.
 */
package com.smart.community.cloudtalk.activity.unlock;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.alibaba.fastjson.JSON;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.health.widget.PermissionTipsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class QRcodeShowActivity extends BaseActivity
{
    private LinearLayout  code_machine_content;
    private ImageView     qrcode_img;
    private LinearLayout  menuBackButton; // 头部返回按钮
    private TextView      menuTitle; // 头部标题
    /**
     * Stays null unless external storage was mounted when initView ran, and ends with a separator
     * when set.
     */
    private String        path = null;
    private Button        code_cancel;
    private Button        code_share;

    /**
     * Request code matched in onRequestPermissionsResult so that other permission results are
     * ignored.
     */
    private static final int REQUEST_PERMISSION_S = 111;
    private PermissionTipsDialog permissionTipsDialog;

    @Override
    protected void initData()
    {
        doPermissionS();
    }

    private void doPermissionS()
    {
        //check手机存储权限
        if (!PermissionManager.checkPermission(this, new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}))
        {
            // The tips dialog stays up while the system permission prompt is open and is closed in
            // onRequestPermissionsResult.
            permissionTipsDialog.setTip(R.string.place_give_io_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_S);
        }
        else {
            // getLoacalBitmap returns null when the file does not exist, which leaves the image
            // view empty. That includes the case where path is null and the built path starts with
            // "null".
            qrcode_img.setImageBitmap(getLoacalBitmap(path + File.separator + "share.jpg"));
            String deviceList = getIntent().getStringExtra("deviceList");
            if (!CheckUtils.isNullOrEmpty(deviceList))
            {
                // fastjson parses the extra as a JSON array of MachineInfo before the rows are
                // built.
                showDevicesList(JSON.parseArray(deviceList, MachineInfo.class));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state again instead of reading grantResults, so any mix of
        // results is judged the same way.
        if (requestCode == REQUEST_PERMISSION_S) {
            //check手机存储权限
            if (PermissionManager.checkPermission(this, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                permissionTipsDialog.dismiss();
                qrcode_img.setImageBitmap(getLoacalBitmap(path + File.separator + "share.jpg"));
                String deviceList = getIntent().getStringExtra("deviceList");
                if (!CheckUtils.isNullOrEmpty(deviceList))
                {
                    showDevicesList(JSON.parseArray(deviceList, MachineInfo.class));
                }
            }
            else {
                // On denial the tips dialog is closed only when both permissions came back in the
                // result; otherwise it stays visible.
                if(permissions.length == 2){
                    permissionTipsDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void initView()
    {

        permissionTipsDialog = new PermissionTipsDialog(this);
        menuTitle = (TextView)findViewById(R.id.menu_title);
        menuTitle.setText(R.string.build_qrcode);
        code_machine_content = (LinearLayout)findViewById(R.id.code_machine_content);
        qrcode_img = (ImageView)findViewById(R.id.qrcode_img);
        code_cancel = (Button)findViewById(R.id.code_cancel);
        code_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                QRcodeShowActivity.this.finish();
            }
        });
        menuBackButton = (LinearLayout)findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back opens MainActivity before finishing, while the cancel button above only
                // finishes this screen.
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                QRcodeShowActivity.this.finish();
            }
        });
        code_share = (Button)findViewById(R.id.code_share);
        code_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The image is copied into the gallery to get a content URL that other apps can
                // open. A null or empty URL shows a failure toast and nothing is shared.
                String url = insertImageToSystem(path + File.separator + "share.jpg");
                if (CheckUtils.isNullOrEmpty(url))
                {
                    Toast.makeText(context, getResources().getString(R.string.oprate_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri imageUri = Uri.parse(url);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to)));
            }
        });
        // The QR image folder is set only when external storage is mounted. The "share.jpg" reads
        // and the gallery insert all depend on this path.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            path = MainApplication.getInstance().getExternalCacheDir() + File.separator + "cloudtalk" +
                    File.separator;
        }
    }
    private void showDevicesList(List<MachineInfo> machines)
    {
        if (CheckUtils.isNullOrEmpty(machines))
        {
            return;
        }
        // Clears earlier rows first, so a repeat call replaces the list instead of adding
        // duplicates.
        code_machine_content.removeAllViewsInLayout();
        for (MachineInfo item : machines)
        {
            code_machine_content.addView(this.initCodeMachineView(item));
        }
    }

    /**
     * Builds one device row whose label is the local device name, a space, and the local type
     * name. A selectState of 1 gives the checked background, and any other value keeps the layout
     * default.
     */
    private View initCodeMachineView(MachineInfo item)
    {
        LinearLayout icon = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.code_build_machine_content, null);
        TextView name = (TextView)icon.findViewById(R.id.code_build_title);
        String str = LocalShowUtils.getDeviceLocalName(context, item) + " "
                + LocalShowUtils.getLocalDeviceTypeName(context, item);
        name.setText(CheckUtils.isNullOrEmpty(str)? getResources().getString(R.string.unknow_device) : str);
        ImageView btn = (ImageView)icon.findViewById(R.id.code_build_btn);
        if (item.getSelectState() == 1)
        {
            btn.setBackground(getResources().getDrawable(R.drawable.machine_checked));
        }
        return icon;
    }

    /**
     * 加载本地图片
     * @param url
     * @return
     */
    private Bitmap getLoacalBitmap(String url)
    {
        // The existence check avoids decoding a missing file; decodeFile can still return null for
        // a file it cannot decode.
        if (new File(url).exists())
        {
            return BitmapFactory.decodeFile(url);
        }

        return null;
    }

    /**
     * 把图片插入到系统图库
     * @param path
     */
    private String insertImageToSystem(String path)
    {
        String url = "";
        try
        {
            // insertImage returns the new content URL string. A FileNotFoundException leaves url
            // as the empty string, which the caller treats as failure.
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
                    getResources().getString(R.string.build_qrcode), "");
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_qrcode_show;
    }
}
