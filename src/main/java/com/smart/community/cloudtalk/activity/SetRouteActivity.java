/*
 * Lets the user pick the server configuration used at login, either from the list that
 * ConfigManage builds in or from an XML file the user chooses. initView loads the built-in list,
 * makes entry 0 current and clears the "isFile" preference flag, and a successful XML load
 * replaces the list and sets that flag. On confirm, the flag decides whether mCurrentSelect is an
 * index into ConfigManage's own list or into fileToList. Confirm and cancel both return to
 * LoginOrRegisterActivity.
 */
package com.smart.community.cloudtalk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.adapter.MyListAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.utils.FileChooseUtil;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SetRouteActivity extends BaseActivity implements View.OnClickListener {
    //选择文件的请求码
    private static final int REQUEST_CHOOSEFILE = 100;
    private MyListAdapter mSetListAdapter;
    /**
     * Names shown in the list, in the same order as whichever config source is active, so a row
     * position is also an index into that source.
     */
    private String[] mArrayList;
    private int mCurrentSelect;
    private ListView mLv_set;
    /**
     * Configs read from the chosen XML file; it stays empty until a file loads with at least one
     * entry.
     */
    private List<ServerConfigBean> fileToList =new ArrayList<>();
    @Override
    protected void initData() {
        // A tap only moves the highlighted row; nothing is applied until confirm is pressed.
        mLv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentSelect = position;
                mSetListAdapter.setSelectItem(mCurrentSelect);
                mSetListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_route;
    }


    /**
     * Returns null, not an empty array, when ConfigManage has no server configs.
     */
    private String[] getListString() {
        String[] str = null;
        List<ServerConfigBean> serverConfigBeanList = ConfigManage.getInstance().getServerConfigBeans();
        if (serverConfigBeanList != null && serverConfigBeanList.size() > 0) {
            str = new String[serverConfigBeanList.size()];
            for (int i = 0; i < serverConfigBeanList.size(); i++) {

                str[i] = serverConfigBeanList.get(i).getConfigName();
            }
        }
        return str;
    }

    @Override
    protected void initView() {
        Button buttonCancel = findViewById(R.id.bt_cancel);
        Button buttonConfirm = findViewById(R.id.bt_confirm);
        LinearLayout mLl_get = findViewById(R.id.ll_get);
        mLl_get.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
        mLv_set = findViewById(R.id.listView);
        // Resets to the built-in configs with index 0 current and clears "isFile", so each visit
        // starts from the built-in list even after an earlier file load.
        ConfigManage.getInstance().initServerConfig();
        ConfigManage.getInstance().setCurrentServerConfig(0);
        SharedPreferencesTool.putBoolean("isFile",false);
        mArrayList = getListString();

        mSetListAdapter = new MyListAdapter(mArrayList, this);
        mLv_set.setAdapter(mSetListAdapter);
        ServerConfigBean serverConfigBean = ConfigManage.getInstance().getCurrentServerConfig();
        // Highlights the row whose name matches the current config, looked up by name in
        // ConfigManage's list.
        mCurrentSelect = ConfigManage.getInstance().findServerConfigByNameIndex(serverConfigBean.getConfigName());
        mSetListAdapter.setSelectItem(mCurrentSelect);
        mSetListAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:

                startActivity(new Intent(this, LoginOrRegisterActivity.class));
                finish();
                break;
            case R.id.bt_confirm:
                // The default of true is not reached in practice, because initView always writes
                // the flag first. false means the row indexes ConfigManage's list; true means it
                // indexes fileToList.
                if(!SharedPreferencesTool.getBoolean("isFile",true)) {
                    ConfigManage.getInstance().setCurrentServerConfig(mCurrentSelect);
                }else {
                    ConfigManage.getInstance().setCurrentServerConfig(fileToList.get(mCurrentSelect));
                }

                startActivity(new Intent(this, LoginOrRegisterActivity.class));
                finish();
                break;
            case R.id.ll_get:
                // Opens the system picker for any openable file; the choice comes back in
                // onActivityResult under REQUEST_CHOOSEFILE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent,REQUEST_CHOOSEFILE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and leaves the list as it was.
        if (resultCode == RESULT_OK) {  //是否选择，没选择就不会继续
            switch (requestCode) {
                case REQUEST_CHOOSEFILE:
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    String path = FileChooseUtil.getRealPathFromUri(this, uri);
                    LogUtil.e("选择文件返回"+path);
                    // A URI that cannot be resolved to a file path gets the XML error toast and is
                    // skipped.
                    if (path == null) {
                        ToastUtils.makeText(this,getResources().getString(R.string.xml_error));
                        break;
                    }
                    File file=new File(path);


                    // 按文件后缀判断是否为xml配置文件

                        String name = file.getName();
                        // Takes the text after the last dot, so "servers.XML" gives "xml"; a name
                        // with no dot yields the whole name, which then falls to the default
                        // branch.
                        String suffix = name.substring(name.lastIndexOf(".")+1, name.length());
                        switch (suffix.toLowerCase()) {

                            case "xml": //xml
                                List<ServerConfigBean> loaded = ConfigManage.getInstance().getFileToList(file);
                                // Only a non-empty result replaces the list; null or zero entries
                                // keep the current list and the isFile flag unchanged.
                                if(loaded!=null&&loaded.size()>0){
                                    fileToList = loaded;
                                    mArrayList=null;
                                    // Selection goes back to the first row of the loaded file, so
                                    // the old position cannot point past the end of the new list.
                                    mCurrentSelect=0;
                                    mSetListAdapter.setSelectItem(mCurrentSelect);
                                    mArrayList= new String[fileToList.size()];
                                    for (int i = 0; i < fileToList.size(); i++) {
                                        mArrayList[i] = fileToList.get(i).getConfigName();
                                    }
                                    mSetListAdapter.setData(mArrayList);
                                    mSetListAdapter.notifyDataSetChanged();
                                    // From now on, confirm reads from fileToList rather than
                                    // ConfigManage's list.
                                    SharedPreferencesTool.putBoolean("isFile",true);
                                }else {
                                    ToastUtils.makeText(this,getResources().getString(R.string.xml_error));
                                }
                                break;

                            default: //其他类型文件

                                // Any file without an xml suffix is rejected with the xml_file
                                // toast.
                                ToastUtils.makeText(this,getResources().getString(R.string.xml_file));

                        }

                    break;

            }
        }
    }
}
