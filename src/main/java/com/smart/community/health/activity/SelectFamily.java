/*
 * Lists the families the current user created and returns the chosen one as the activity result.
 * Each onResume shows loading and asks the presenter for the community's families. The callback
 * drops families created by others before handing the rest to the adapter. Tapping a row only
 * marks it selected in the adapter. The confirm button reads that position back and returns
 * familyId and familyName with result code -1.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.SelectFamiyAdfter;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.SelectFamilyPre;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectFamily extends BaseActivity<SelectFamilyPre> {

    private RecyclerView mRecyclerView;
    private SelectFamiyAdfter mAdfter;
    private TextView tv_ensure;

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_selectfamily;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        BayMaxWrapper wrapper = new BayMaxWrapper(this, mRecyclerView);
        wrapper.adapter(mAdfter = new SelectFamiyAdfter(new ArrayList<FamilyListBean.ObjectBean>(), this))
                .layoutManager(LayoutManagerFactory.linear(this, 103))
                .itemDecoration(LineDecoration.create(this, DimenUtils.getInstance(this).dip2px(this, 1.0F)))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The selection lives in the adapter; nothing is returned until tv_ensure
                        // is pressed.
                        mAdfter.setSelect(position);
                    }
                })
                .end();
        tv_ensure.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a family just added through the AddFamily screen
        // opened from the menu.
        showLoading();
        mPresenter.listFamily(userId, communityId);

    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new SelectFamilyPre.OnFamilyListListener() {
            @Override
            public void onFamilyList(final List<FamilyListBean.ObjectBean> families) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        //filter non owner
                        filterOwned(families);
                        if (families != null && families.size() > 0) {
                            mAdfter.refresh(families);

                        }
                    }
                });

            }
        };
    }


    /**
     * filter 非自己创建的
     *
     * @param families
     */
    private void filterOwned(List<FamilyListBean.ObjectBean> families) {
        // Removes entries in place through the iterator, changing the caller's list. A family is
        // kept only when createBy equals userId, so a null or different creator drops it.
        if (families == null) {
            return;
        }
        for (Iterator<FamilyListBean.ObjectBean> iterator = families.iterator(); iterator.hasNext(); ) {
            FamilyListBean.ObjectBean next = iterator.next();
            String createBy = next.getCreateBy();
            if (!userId.equals(createBy)) {
                iterator.remove();
            }
        }


    }

    @Override
    protected SelectFamilyPre createPresenter() {
        return new SelectFamilyPre();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_ensure:
                Intent intent = new Intent(this, EditMenber.class);
                int selectPos = mAdfter.getSelectPos();
                // Nothing is returned unless selectPos is a valid index into the adapter data.
                if (selectPos < 0 || selectPos >= mAdfter.getAllDatas().size()) {
                    break;
                }
                FamilyListBean.ObjectBean objectBean = mAdfter.getAllDatas().get(selectPos);
                intent.putExtra("fid", objectBean.getFamilyId());
                intent.putExtra("familyName", objectBean.getFamilyName());
                // -1 equals RESULT_OK. setResult ignores the Intent's target class, so only the
                // fid and familyName extras reach the caller.
                setResult(-1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);

        // The menu opens AddFamily with the user, the community and a title; the list reloads in
        // onResume after it returns.
        startActivity(new Intent(this, AddFamily.class).putExtra("extra_userid", userId).
                putExtra("community_id", communityId)
                .putExtra("string_title_extra", fitString(R.string.add_family)));
    }
}
