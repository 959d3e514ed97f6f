/*
 * Lets the user choose one of the families they created before binding a watch. The user,
 * community, IMEI and SIM come from the intent. The family list is fetched at start and again
 * whenever the add-family page returns, and it is cut down to families whose creator is the
 * current user, with empty results switching to the no-family layout. Only one row can be checked
 * at a time, and the confirm button passes the chosen family id, with the IMEI and SIM, on to
 * BindWatchActivity and closes this page.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.FamilyListAdapter;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.BaseFamilyPresenter;
import com.smart.community.health.presenter.IPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamillyListActivity extends BaseActivity<BaseFamilyPresenter> {

    private RecyclerView recyclerView;
    private RelativeLayout rl_nodevice;
    private TextView tv_sure;
    private String sim;
    private String imei;
    /**
     * List shared with the adapter and indexed by the click listener; each successful load
     * replaces it with the filtered list.
     */
    private List<FamilyListBean.ObjectBean> mItems = new ArrayList<>();
    private FamilyListAdapter adapter;
    private LinearLayout ll_content;
    private String familyId;
    @Override
    protected int getChildResource() {
        return R.layout.activity_familly_list;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_nodevice = (RelativeLayout) findViewById(R.id.rl_nodevice);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_add.setOnClickListener(this);
        // The title menu icon opens the add-family page in the same way as rl_add.
        iconMenu.setVisibility(View.VISIBLE);
        iconMenu.setOnClickListener(this);
        TextView tv_title_info = (TextView) findViewById(R.id.tv_title_info);
        tv_title_info.setText(getString(R.string.xuan_familly));
        Intent intent = getIntent();
        // userId and communityId are inherited fields, filled here from this page's own extra keys
        // before the first fetch.
        userId= intent.getStringExtra("userId");
        imei= intent.getStringExtra("imei");
        sim= intent.getStringExtra("sim");
        communityId= intent.getStringExtra("communityId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyListAdapter(R.layout.item_family,mItems);
        recyclerView.setAdapter(adapter);
        showLoading();
        mPresenter.getFamilyList(userId,communityId);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: the tapped row is checked, every other row is unchecked and
                // familyId takes the tapped family, then the whole list is redrawn.
                for(int i=0;i< mItems.size();i++){
                    if(position==i){
                        familyId = mItems.get(i).getFamilyId();
                        mItems.get(i).setCheck(true);
                    }else {
                        mItems.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new BaseFamilyPresenter.FamilyLIstener() {
            @Override
            public void onGet(FamilyListBean bean) {
                // A null response, a missing object or an empty list shows the no-family layout;
                // view changes are posted to the handler.
                if(bean==null||bean.getObject()==null||bean.getObject().size()==0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            rl_nodevice.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                final List<FamilyListBean.ObjectBean> list = bean.getObject();
                // filterFam works in place, so list and items are the same object.
                final List<FamilyListBean.ObjectBean> items = filterFam(list);
                if(items.size()==0){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            rl_nodevice.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // mItems has to follow the adapter data so that positions in the click
                        // listener match the rows shown.
                        mItems = items;
                        rl_nodevice.setVisibility(View.GONE);
                        ll_content.setVisibility(View.VISIBLE);
                        dismissLoading();
                        adapter.setNewData(items);
                    }
                });

            }

            @Override
            public void onDelete(ResultCodeBean bean) {

            }

            @Override
            public void onAdded(AddFamilyResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });

            }
        };
    }

    @Override
    protected BaseFamilyPresenter createPresenter() {
        return new BaseFamilyPresenter();
    }

    /**
     * Removes from the given list itself every family whose creator differs from userId, and
     * returns that same list. For example, families created by users A, B and A, with userId A,
     * leave two rows.
     */
    private List<FamilyListBean.ObjectBean> filterFam(List<FamilyListBean.ObjectBean> list){

        Iterator<FamilyListBean.ObjectBean> iterator = list.iterator();
        while (iterator.hasNext()){
            FamilyListBean.ObjectBean next = iterator.next();
            String createBy = next.getCreateBy();
            if(!createBy.equals(userId)){
                iterator.remove();
            }
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // Both the title menu icon and the add row open AddFamillyActivity with request code 100.
        if(view.getId()==R.id.iv_title_menu||view.getId()==R.id.rl_add){
            Intent intent = new Intent(this,AddFamillyActivity.class);
            intent.putExtra("string_title_extra",getString(R.string.add_familly));
            intent.putExtra("userId",userId);
            intent.putExtra("communityId",communityId);
            startActivityForResult(intent,100);
        }else if(view.getId()==R.id.tv_sure){
            // Confirm needs a tapped family; finish closes this page once BindWatchActivity is
            // started.
            if(TextUtils.isEmpty(familyId)){
                ToastUtils.makeText(this,getString(R.string.please_xuan_familly));
                return;
            }
            Intent intent = new Intent(this, BindWatchActivity.class);
            intent.putExtra("userId",userId);
            intent.putExtra("sim",sim);
            intent.putExtra("imei",imei);
            intent.putExtra("communityId",communityId);
            intent.putExtra("familyId",familyId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the add-family page reloads the list, whatever its result code, and
        // shows a loading dialog until onGet answers.
        if(requestCode==100){
            showLoading();
            mPresenter.getFamilyList(userId,communityId);
        }

    }
}
