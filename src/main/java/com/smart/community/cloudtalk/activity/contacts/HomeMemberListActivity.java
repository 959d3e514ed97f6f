/*
 * Shows the members of one house, loaded from the cloud server by community and house ID, and lets
 * the user open a member's details or delete a member by swiping the row. The list, its adapter
 * and all reloads share the single items list. initData reads houseId, communityId and the
 * adapter, which initView sets up, so initView must have run first. Each load shows a progress
 * dialog, replaces the list on the UI thread and recomputes isShowOk. isShowOk controls the OK
 * button and how far swipe-delete rights reach. A pull-to-refresh, a return to the screen and a
 * successful delete each call initData again.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.adapter.HomeMenberListAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class HomeMemberListActivity extends BaseActivity {

    /**
     * Built over items in initView, so it reads the same list object that initData refills.
     */
    private HomeMenberListAdapter adapter;
    /**
     * Holds the only copy of the loaded members. Tap and swipe handlers index into it by adapter
     * position, so it must match what the adapter shows.
     */
    private List<ContactsListBean.ObjectBean> items = new ArrayList<>();
    /**
     * Set on each load when the logged-in user appears in the list with type "0". When true, bt_ok
     * is visible and any member can be swiped away; when false, only the user's own entry can be.
     */
    private boolean isShowOk;
    /**
     * Read from the login info at the start of each load.
     */
    private String userId;
    /**
     * houseId and communityId come from the launching Intent's extras in initView and feed every
     * server request here.
     */
    private String houseId;
    private String communityId;

    @BindView(R.id.menu_title)
    TextView menuTitle;
    @BindView(R.id.listView)
    SwipeMenuRecyclerView listView;
    @BindView(R.id.xrefreshview)
    SmartRefreshLayout xSmartRefreshView;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_menber_list;
    }

    @Override
    protected void initData() {
        userId = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
        LogUtil.e("---------userId------------" + userId);
        CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
        CloudServerRequest.getHousePersonList(communityId, houseId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet ret) {
                // The callback result is cast straight to the list bean; its getObject() supplies
                // the new entries.
                final ContactsListBean bean = (ContactsListBean) ret;
                // Results replace the list contents on the UI thread, so overlapping loads do not
                // duplicate entries. The adapter was built on this same list, so it sees the same
                // entries.
                // The callback's thread is not relied on; dismissing the dialog, updating the
                // adapter and toggling the button are all posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(HomeMemberListActivity.this);
                        items.clear();
                        items.addAll(bean.getObject());
                        adapter.setNewData(items);
                        stopRefresh(true);
                        // Reset before the scan so a value left over from an earlier load cannot
                        // keep the button shown.
                        isShowOk = false;
                        // The scan covers the whole list. For example, entries [other user type
                        // "1", this user type "0"] make isShowOk true, while this user with type
                        // "1" leaves it false.
                        for(int i=0;i<items.size();i++){
                            if(userId.equals(items.get(i).getAppUserId()) && "0".equals(items.get(i).getType())){
                                isShowOk = true;
                            }
                        }
                        if(isShowOk){
                            btOk.setVisibility(View.VISIBLE);
                        }else{
                            btOk.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads the members, so changes made elsewhere show up.
        if(items!=null){
            items.clear();
        }
        initData();
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.home_membeuser_contants));
        //菜单代码
        SwipeMenuHelper.getInstance().initMenu(this, listView,70,getResources().getColor(R.color.F64041),0,
                getString(R.string.delete),getString(R.string.sure),listener);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new HomeMenberListAdapter(R.layout.item_menber_layout, items);
        listView.setAdapter(adapter);
        //屏蔽加载更多
        xSmartRefreshView.setEnableLoadMore(false);
        //刷新内容
        xSmartRefreshView.setOnRefreshListener(new OnRefreshListener() {
            // Clears the list and reloads. The reload's callback calls stopRefresh(true), which
            // ends the pull spinner.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                items.clear();
                initData();
            }
        });
        //选择
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

                // Guards against taps arriving while the list is empty, for example right after a
                // clear and before the reload fills it.
                if(items!=null && items.size()>0){
                    // Captured as final so the network callback can still read this row's state
                    // after the list changes.
                    final ContactsListBean.ObjectBean adapterItem = items.get(position);
                    CustomDialog.showLoadingProgressDialog(HomeMemberListActivity.this,
                            getResources().getString(R.string.loading_process_tip));
                    // Member details are fetched by the row's house-user ID before the detail
                    // screen opens.
                    CloudServerRequest.getHousePersonInfo(adapterItem.getHouseUserId(), new ICloudServerRequestCallBack() {
                        @Override
                        public void onResult(boolean success, BaseRet ret) {
                            final ContactsInfoBean contactsInfoBean = (ContactsInfoBean) ret;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomDialog.cancelProgressDialog(HomeMemberListActivity.this);
                                    // The detail screen gets the house, flags marking it as a
                                    // member-detail view, the row's state and the fetched detail
                                    // object.
                                    Intent intent = new Intent(HomeMemberListActivity.this,MenberInfoActivity.class);
                                    intent.putExtra("houseId",houseId);
                                    intent.putExtra("isDetail",true);
                                    intent.putExtra("isMenber",true);
                                    intent.putExtra("state",adapterItem.getState());
                                    // If the response bean is null, the extra is sent as null
                                    // rather than failing here.
                                    intent.putExtra("ContactsInfoBean",contactsInfoBean !=null
                                            ? contactsInfoBean.getObject() : null);
                                    // Starts the screen with request code 2000. When the user
                                    // comes back, onRestart reloads the list.
                                    startActivityForResult(intent,2000);
                                }
                            });
                        }
                    });
                }
            }
        });
        // These extras are read at the end of initView; the ID fields stay null until this runs.
        Intent intent  = getIntent();
        houseId = intent.getStringExtra("houseId");
        communityId = intent.getStringExtra("communityId");

    }

    /**
     * ButterKnife wires both IDs to this method through debouncing listeners in the generated
     * binding class.
     */
    @OnClick({R.id.bt_ok,R.id.menu_back_button})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.bt_ok:
                // Only houseId is passed on to the member selector.
                Intent intent = new Intent(HomeMemberListActivity.this,SelectorMenberListActivity.class);
                intent.putExtra("houseId",houseId);
                startActivity(intent);
                break;
            case R.id.menu_back_button:

                finish();
                break;
            default:
                break;

        }
    }



    /**
     * Swipe-delete rules: a row whose state is "0" cannot be deleted. With isShowOk, any other row
     * is deleted. Without it, only the row whose app user ID matches the logged-in user is
     * deleted, and any other row shows a no-permission toast.
     */
    private SwipeMenuHelper.OnSwipMenuClickListener listener = new SwipeMenuHelper.OnSwipMenuClickListener() {
        @Override
        public void onSwipClicked(SwipeMenuItem item, SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first, so it shuts on every outcome, including refusals.
            menuBridge.closeMenu();
            final ContactsListBean.ObjectBean adapterItem =items.get(position);
            // State "0" rows are refused with an in-progress toast, even when the user has
            // isShowOk rights.
            if("0".equals(adapterItem.getState())){
                ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.in_the_process));
                return;
            }
            if(isShowOk){
                // The delete request needs the community, the person, the house and the house-user
                // ID of the swiped row.
                CloudServerRequest.deleteHousePerson(communityId,adapterItem.getPersonId(),houseId,
                        adapterItem.getHouseUserId(), new ICloudServerRequestCallBack() {
                            @Override
                            public void onResult(boolean success, final BaseRet baseRet) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Result code "10000" is treated as success. The list is
                                        // then cleared and reloaded from the server, and any other
                                        // code only shows a failure toast.
                                        if("10000".equals(baseRet.getResultCode())){
                                            items.clear();
                                            ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.detele_success));
                                            initData();
                                        }else{
                                            ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.detele_fail));
                                        }
                                    }
                                });
                            }
                        });

            }else{
                // Without isShowOk rights, users may delete only their own entry.
                if(userId.equals(adapterItem.getAppUserId())){
                    CloudServerRequest.deleteHousePerson(communityId,adapterItem.getPersonId(),houseId,adapterItem.getHouseUserId(), new ICloudServerRequestCallBack() {
                        @Override
                        public void onResult(boolean success, final BaseRet baseRet) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if("10000".equals(baseRet.getResultCode())){
                                        items.clear();
                                        ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.detele_success));
                                        initData();
                                    }else{
                                        ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.detele_fail));
                                    }
                                }
                            });
                        }
                    });
                }else{
                    ToastUtils.makeText(HomeMemberListActivity.this,getString(R.string.no_delete));
                }
            }
        }
    };

    /**
     * With true, both refresh and load-more are finished normally; with false, both are finished
     * with a failure flag. In this class, only the list load calls it, and always with true.
     */
    public void stopRefresh(boolean success) {
        if (success) {
            xSmartRefreshView.finishRefresh();
            xSmartRefreshView.finishLoadMore();
        } else {
            xSmartRefreshView.finishRefresh(false);
            xSmartRefreshView.finishLoadMore(false);
        }
    }
}
