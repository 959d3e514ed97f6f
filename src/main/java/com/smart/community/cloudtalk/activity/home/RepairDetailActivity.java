/*
 * Shows one repair request, loads its reply history from the cloud server, and lets the user add a
 * reply or confirm that the repair is finished. The request data comes from the launching intent.
 * Each server call stores its result in a field and then posts a message code to the inherited
 * handler. The handler updates the list or picture grid, or closes the dialog and finishes the
 * screen on success. The handler is created in initView. A response only reaches the UI if the
 * handler exists when the callback runs. onDestroy clears it so late callbacks do nothing.
 */
package com.smart.community.cloudtalk.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.BigImageActivity;
import com.smart.community.cloudtalk.adapter.ImageListAdapter;
import com.smart.community.cloudtalk.adapter.ReplyAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.ButtomDialog;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.MyListView;
import com.smart.community.cloudtalk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends BaseActivity {


    TextView menu_title;
    EditText et_xy;
    EditText et_content;
    EditText et_repaly;
    EditText et_contants;
    EditText et_contants_type;
    LinearLayout ll_bottom;
    LinearLayout ll_repaly;
    MyListView listView;
    GridView gridview;
    /**
     * Message codes sent to the handler. Each one tells the handler which server reply has just
     * been stored in mRepairInfoRetList or mBaseRet.
     */
    private static final int PROCESS = 0;
    private static final int FINISH = 1;
    private static final int LIST = 2;
    private String communityId;
    private String repairId;
    /**
     * The same list instance is passed to the reply adapter. Entries added here show up once
     * notifyDataSetChanged is called.
     */
    private List<RepairInfoRet.RepairProcessPoList> mList = new ArrayList<>();
    private ReplyAdapter adapter;
    private RepairInfoRet mRepairInfoRetList;
    private String state;
    private BaseRet mBaseRet;
 /**
  * Replaced by the server's picture list when the history loads. Grid click positions index into
  * whatever list is current.
  */
 private List<RepairInfoRet.Pics> picList=new ArrayList<>();

    @Override
    protected void initData() {
        // The intent must carry a RepairListRet.Items under "repairListRetItem". Without it, the
        // getters below throw a NullPointerException.
        RepairListRet.Items repairListRetItem= (RepairListRet.Items) getIntent().getSerializableExtra("repairListRetItem");

        communityId = repairListRetItem.getCommunityId();
        repairId = repairListRetItem.getRepairId();
        state = repairListRetItem.getState();
        et_xy.setText(repairListRetItem.getArea());
        et_contants.setText(repairListRetItem.getName());
        et_contants_type.setText(repairListRetItem.getPhoneNumber());
        et_content.setText(repairListRetItem.getInfo());
        // When the state is "2", the reply input and bottom action bar are hidden, so only the
        // history can be viewed.
        if ("2".equals(state)) {
            ll_bottom.setVisibility(View.GONE);
            ll_repaly.setVisibility(View.GONE);
            et_repaly.setVisibility(View.GONE);

        }
        // A failed request leaves mRepairInfoRetList unchanged. LIST is still posted, and the
        // handler then does nothing if the field is null.
        CloudServerRequest.getRepairReplyInfo(communityId, repairId, "1", "99", new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean b, BaseRet baseRet) {
                if (b)
                    mRepairInfoRetList = (RepairInfoRet) baseRet;
                // The handler is read into a local once, so the null check and the send use the
                // same reference even if onDestroy clears the field in between.
                Handler h = handler;
                if (h != null)
                    h.sendEmptyMessage(LIST);
            }
        });
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.details));
        adapter = new ReplyAdapter(context, mList);
        listView.setAdapter(adapter);
        initHandler();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RepairDetailActivity.this, BigImageActivity.class);
                intent.putExtra("type", 2);
                // This assumes the grid's adapter was built from the current picList, which the
                // LIST case guarantees by replacing both together.
                intent.putExtra("imageUrl",picList.get(position).getImgPath());
                startActivity(intent);


            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @OnClick({R.id.bt_reply, R.id.bt_confirm, R.id.menu_back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reply:
                String s = et_repaly.getText().toString();

                // An empty reply is rejected with a toast before any dialog is shown or request is
                // sent.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.makeText(context, getResources().getString(R.string.please_enter_reply));

                    return;
                }
                // The loading dialog stays up until the handler's PROCESS case cancels it.
                CustomDialog.showLoadingProgressDialog(RepairDetailActivity.this, getResources().getString(R.string.submiting));
                CloudServerRequest.submitRepairProcess(communityId, repairId, s, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean b, BaseRet baseRet) {

                        if (b)
                            mBaseRet = baseRet;
                        Handler h = handler;
                        if (h != null)
                            h.sendEmptyMessage(PROCESS);
                    }
                });

                break;
            case R.id.bt_confirm:
                // Finishing is only submitted after the user confirms in the bottom dialog.
                // Cancelling does nothing.
                new ButtomDialog(context, new ButtomDialog.OnSelectListener() {
                    @Override
                    public void OnConfirm() {
                        CustomDialog.showLoadingProgressDialog(RepairDetailActivity.this, getResources().getString(R.string.submiting));
                        CloudServerRequest.submitRepairFinish(communityId, repairId, new ICloudServerRequestCallBack() {
                            @Override
                            public void onResult(boolean b, BaseRet baseRet) {

                                if (b)
                                    mBaseRet = baseRet;
                                Handler h = handler;
                                if (h != null)
                                    h.sendEmptyMessage(FINISH);
                            }
                        });
                    }

                    @Override
                    public void OnCancel() {

                    }
                }).show();

                break;
            case R.id.menu_back_button:

                finish();
                break;
        }
    }

    private void initHandler() {



            // Each reply is delivered as a message code and read from the fields set by the
            // callbacks. This keeps all view updates inside handleMessage.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PROCESS:
                            CustomDialog.cancelProgressDialog(RepairDetailActivity.this);
                            // Only a non-null result with result code "10000" counts as success
                            // and closes the screen. Any other code, or no stored result, shows
                            // the failure toast and leaves the screen open.
                            if (mBaseRet != null && "10000".equals(mBaseRet.getResultCode())) {
                                ToastUtils.makeText(context, getResources().getString(R.string.submit_successfully));
                                finish();

                            } else {
                                ToastUtils.makeText(context, getResources().getString(R.string.failure_to_submit));

                            }
                            break;
                        case FINISH:
                            CustomDialog.cancelProgressDialog(RepairDetailActivity.this);
                            if (mBaseRet != null && "10000".equals(mBaseRet.getResultCode())) {
                                ToastUtils.makeText(context, getResources().getString(R.string.submit_successfully));
                                finish();
                            } else {
                                ToastUtils.makeText(context,  getResources().getString(R.string.failure_to_submit));

                            }

                            break;
                        case LIST:
                            if (mRepairInfoRetList != null) {

                                RepairInfoRet.Items items = mRepairInfoRetList.getItems();

                                if (items != null) {
                                    // the user's own report is shown as the first entry
                                    RepairInfoRet.RepairProcessPoList repairProcessPoList=new RepairInfoRet.RepairProcessPoList();
                                    // The synthetic first entry takes its time from the repair's
                                    // own createTime, and its text from a fixed string resource.
                                    repairProcessPoList.setCreateTime(mRepairInfoRetList.getItems().getCreateTime());
                                    repairProcessPoList.setRepairInfo(getResources().getString(R.string.user_repair));
                                    mList.add(repairProcessPoList);
                                    List<RepairInfoRet.RepairProcessPoList> list = items.getRepairProcessPoList();

                                    // Server entries are appended after the synthetic one, so the
                                    // list reads as the user's report followed by each processing
                                    // step in server order.
                                    mList.addAll(list);

                                    adapter.notifyDataSetChanged();

                                       // A new ImageListAdapter is built on each load, so the grid
                                       // and picList always refer to the same list.
                                       picList = items.getPics();
                                    ImageListAdapter imageListAdapter = new ImageListAdapter(context, picList);
                                    gridview.setAdapter(imageListAdapter);

                                }
                            }
                            break;
                    }
                }
            };


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler set to null. After that, callbacks that
        // return later skip their send.
        if (handler != null) {
            handler.removeMessages(LIST);
            handler.removeMessages(PROCESS);
            handler.removeMessages(FINISH);
            handler = null;
        }
    }
}
