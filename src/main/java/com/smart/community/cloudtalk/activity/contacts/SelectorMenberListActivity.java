/*
 * Lists the user's common contacts from the cloud server in a pull-to-refresh list with a swipe
 * menu, and lets the user open, add or delete one. initData fetches the list and appends it to
 * items, the same list the adapter was built on. Every reload must therefore clear items first, as
 * the refresh listener and the delete callback do. initData also needs the adapter that initView
 * creates. Tapping a row opens MenberInfoActivity with that contact's data, and the confirm button
 * opens it with no contact. Both use request code 2000, and a result code of 2000 coming back
 * closes this screen too.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.smart.community.cloudtalk.adapter.MenberListAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectorMenberListActivity extends BaseActivity {

    @BindView(R.id.menu_title)
    TextView menuTitle;

    @BindView(R.id.listView)
    SwipeMenuRecyclerView listView;

    @BindView(R.id.xrefreshview)
    SmartRefreshLayout xSmartRefreshView;
    /**
     * Built in initView over items. initData calls setNewData on it, so it must exist before the
     * first fetch returns.
     */
    private MenberListAdapter adapter;
    /**
     * Set from the launching intent at the end of initView and passed on to MenberInfoActivity by
     * both the row tap and the confirm button. It is null when the extra is absent.
     */
    private String houseId;
    private String communityId;

    /**
     * Shared with the adapter, so a list index equals an adapter position, and the click and swipe
     * handlers rely on that. Loads only append to it.
     */
    private List<ContactsListBean.ObjectBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menber_list;
    }

    @Override
    protected void initData() {
        // The dialog is closed in the callback on the UI thread, whether or not a result arrived.
        CustomDialog.showLoadingProgressDialog(this,getResources().getString(R.string.loading_process_tip));
        CloudServerRequest.getContactsList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isOk, BaseRet baseRet) {

                // A null baseRet casts to null and is handled below. isOk is not consulted.
                final ContactsListBean bean = (ContactsListBean) baseRet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(SelectorMenberListActivity.this);
                        // A null result adds nothing, and the dialog and refresh indicator are
                        // still closed.
                        if (bean != null){
                            // Appends rather than replaces, so without the clear done before each
                            // reload every contact would be listed twice.
                            items.addAll(bean.getObject());
                        }
                        adapter.setNewData(items);
                        // Always passes true, so both indicators close as successful, even when
                        // the list came back empty.
                        stopRefresh(true);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.home_membeuser_selector));

        // Installs the row swipe menu with the delete and confirm labels. Taps go to listener, a
        // field set when the object is built, so it is already non-null here.
        SwipeMenuHelper.getInstance().initMenu(this, listView, 70, getResources().getColor(R.color.F64041), 0,
                getString(R.string.delete), getString(R.string.sure),listener);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setLayoutManager(manager);
        adapter = new MenberListAdapter(R.layout.item_contact_layout, items);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes items directly, which holds because the adapter shows items in
                // the same order.
                ContactsListBean.ObjectBean bean = items.get(position);
                ContactsInfoBean.ObjectBean contactsInfoBean = new ContactsInfoBean.ObjectBean();
                contactsInfoBean.setAppUserId(bean.getAppUserId());
                contactsInfoBean.setEmail(bean.getEmail());
                contactsInfoBean.setFacePath(bean.getFacePath());
                contactsInfoBean.setPersonId(bean.getPersonId());
                contactsInfoBean.setName(bean.getName());
                contactsInfoBean.setSex(bean.getSex());
                contactsInfoBean.setIdCard(bean.getIdCard());
                contactsInfoBean.setType(bean.getType());
                contactsInfoBean.setPeopleId(bean.getPeopleId());
                contactsInfoBean.setPhoneNo(bean.getPhoneNo());
                // The telephone field gets the same value as phoneNo.
                contactsInfoBean.setTelephone(bean.getPhoneNo());

                Intent intent = new Intent(SelectorMenberListActivity.this, MenberInfoActivity.class);
                intent.putExtra("houseId",houseId);
                // isDetail and the contact bean are sent only on this path. The confirm button
                // starts the same screen without them.
                intent.putExtra("isDetail",true);
                intent.putExtra("ContactsInfoBean",contactsInfoBean);
                startActivityForResult(intent, 2000);
            }
        });
        xSmartRefreshView.setEnableLoadMore(true);
        xSmartRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // initData appends, so the list is emptied first to avoid duplicates.
                items.clear();
                initData();
            }
        });

        Intent intent = getIntent();
        // Read after the listeners are registered. It is only used inside tap handlers, which
        // cannot run before initView returns.
        houseId = intent.getStringExtra("houseId");
        communityId = intent.getStringExtra("communityId");
    }


    /**
     * Closes the swiped row's menu and deletes that contact on the server by peopleId. Then, on
     * the UI thread, it clears items and reloads the whole list whether the delete worked or not.
     * The success toast appears only when isOk is true.
     */
    private SwipeMenuHelper.OnSwipMenuClickListener listener = new SwipeMenuHelper.OnSwipMenuClickListener() {
        @Override
        public void onSwipClicked(SwipeMenuItem item, final SwipeMenuBridge bridge, int position) {
            bridge.closeMenu();
            // peopleId is read at click time, so the contact deleted is the one swiped, not
            // whatever sits at that position after a reload.
            CloudServerRequest.deleteCommonPeople(items.get(position).getPeopleId(), new ICloudServerRequestCallBack() {
                @Override
                public void onResult(final boolean isOk, BaseRet baseRet) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            if (isOk) {
                                ToastUtils.makeText(SelectorMenberListActivity.this,getString(R.string.detele_success));
                            }
                            initData();
                        }
                    });
                }
            });
        }
    };

    @OnClick({R.id.bt_ok, R.id.menu_back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.bt_ok:
                Intent intent = new Intent(SelectorMenberListActivity.this, MenberInfoActivity.class);
                intent.putExtra("houseId",houseId);
                startActivityForResult(intent, 2000);
                break;
            case R.id.menu_back_button:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2000. Any other outcome, such as backing out of the member screen,
        // leaves this list open.
        if (requestCode == 2000 && resultCode == 2000) {
            finish();
        }
    }

    /**
     * true closes refresh and load-more as successful, and false marks both as failed. This class
     * only ever passes true.
     */
    public void stopRefresh(boolean success){
        if(success){
            xSmartRefreshView.finishRefresh();
            xSmartRefreshView.finishLoadMore();
        }else{
            xSmartRefreshView.finishRefresh(false);
            xSmartRefreshView.finishLoadMore(false);
        }
    }
}
