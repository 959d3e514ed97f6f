/*
 * Shows the user's contacts from the cloud server in a swipeable list with pull-to-refresh and an
 * empty-state layout. A tap either returns the chosen contact to the caller or opens it in
 * AddContactsActivity, depending on the "isAddHouse" intent extra. initData sends the request and,
 * on the UI thread, appends the results to items, ends the refresh and switches between the list
 * and the empty view. Pull-to-refresh, swipe-delete and a 2000 result from AddContactsActivity all
 * clear items and then call initData again. The adapter, the tap handler and the delete listener
 * all share items, so list positions index into it directly.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.adapter.ContacesListAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactsListActivity extends BaseActivity {


    @BindView(R.id.menu_title)
    TextView menuTitle;
    @BindView(R.id.listView)
    SwipeMenuRecyclerView listView;
    @BindView(R.id.xrefreshview)
    SmartRefreshLayout xSmartRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * This list is the adapter's data source; each reload clears it first because initData appends
     * rather than replaces.
     */
    private List<ContactsListBean.ObjectBean> items = new ArrayList<>();
    /**
     * True puts the screen in picker mode, where a tap returns the contact instead of opening its
     * details.
     */
    private boolean isAddHouse;
    private ContacesListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }


    @Override
    protected void initData() {
        // The dialog is closed in the callback whatever the request's outcome.
        CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
        CloudServerRequest.getContactsList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean b, BaseRet ret) {
                // The cast assumes the reply is a ContactsListBean; a null reply leaves
                // contactsBean null, and items stays as it was.
                final ContactsListBean contactsBean = (ContactsListBean)ret;
                // The callback may arrive off the UI thread, so all view changes are posted here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(null != contactsBean){
                            // Results are appended: if the server returns 3 contacts and items was
                            // not cleared, the list would show 6.
                            items.addAll(contactsBean.getObject());
                        }
                        // Always passes true, so the refresh ends as successful; the callback's
                        // flag b is not checked.
                        stopRefresh(true);
                        CustomDialog.cancelProgressDialog(ContactsListActivity.this);
                        adapter.setNewData(items);
                        // When nothing is loaded, the refresh layout is hidden and llEmpty is
                        // shown; with at least one item, the reverse.
                        if(items == null || items.size() == 0){
                            xSmartRefreshView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else{
                            xSmartRefreshView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.user_contants));

        // listener is a field initializer, so it is already assigned when initView passes it to
        // the swipe menu here.
        SwipeMenuHelper.getInstance().initMenu(ContactsListActivity.this, listView,70, getResources().getColor(R.color.F64041), 0, getString(R.string.delete),
            getString(R.string.sure), listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter wraps the same items list that the callbacks below index by position.
        this.adapter = new ContacesListAdapter(R.layout.item_contact_layout, items);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // In picker mode the contact is returned with result code 3000 and the screen
                // closes; otherwise its details open with request code 2000, which
                // onActivityResult watches for.
                if (isAddHouse){
                    ContactsListBean.ObjectBean infoBean = items.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("ContactsInfoBean",infoBean);
                    setResult(3000,intent);
                    finish();
                }else{
                    ContactsListBean.ObjectBean infoBean = items.get(position);
                    Intent intent = new Intent(ContactsListActivity.this, AddContactsActivity.class);
                    intent.putExtra("ContactsInfoBean",infoBean);
                    intent.putExtra("isDetail",true);
                    startActivityForResult(intent,2000);
                }
            }
        });
        xSmartRefreshView.setEnableLoadMore(true);
        xSmartRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before initData keeps the append in initData from duplicating rows.
                items.clear();
                initData();
            }
        });
        // Picker mode hides the add button, so no new contact can be created from here.
        isAddHouse = getIntent().getBooleanExtra("isAddHouse",false);
        if (isAddHouse){
            btOk.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.bt_ok, R.id.menu_back_button})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_ok:
                Intent intent = new Intent(this, AddContactsActivity.class);
                startActivityForResult(intent,2000);
                break;
            case R.id.menu_back_button:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when AddContactsActivity returns result code 2000 for request 2000; any
        // other result, including a cancel, leaves the list unchanged.
        if (requestCode == 2000 && resultCode == 2000){
            items.clear();
            initData();
        }
    }

    /**
     * false marks both the refresh and the load-more as failed; in this class it is only called
     * with true.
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

    /**
     * On a swipe-menu click, the menu closes, the contact at that position is deleted on the
     * server, and the list is reloaded whether or not the delete succeeded; the toast appears only
     * on success.
     */
    private SwipeMenuHelper.OnSwipMenuClickListener listener = new SwipeMenuHelper.OnSwipMenuClickListener(){
        @Override
        public void onSwipClicked(SwipeMenuItem item, SwipeMenuBridge swipeMenuBridge, int position) {
            swipeMenuBridge.closeMenu();
            // The people id is read at click time, before the reload clears items.
            CloudServerRequest.deleteCommonPeople(items.get(position).getPeopleId(), new ICloudServerRequestCallBack() {
                @Override
                public void onResult(final boolean b, BaseRet ret) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            if (b) {
                                ToastUtils.makeText(ContactsListActivity.this,getString(R.string.detele_success));
                            }
                            initData();
                        }
                    });
                }
            });
        }
    };

}
