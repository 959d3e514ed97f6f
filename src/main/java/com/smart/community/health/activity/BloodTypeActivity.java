/*
 * Lets the user choose a blood type from a list of two groups and returns the choice as one string
 * to the caller. getList builds ten rows: rows of item type 1 are the ABO and Rh headers, type 2
 * rows are the ABO choices and type 3 rows are the Rh choices, with the unknown entry of each
 * group preselected. A tap passes its position to the adapter's setSelect, and the confirm button
 * reads the adapter's selection and finishes with RESULT_OK. The screen has no presenter and no
 * network callback.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.SelectBloodTypeAdapter;
import com.smart.community.health.bean.BloodTypeBean;
import com.smart.community.health.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class BloodTypeActivity extends BaseActivity{
    private String extraBloodType;
    private SelectBloodTypeAdapter mAdapter;
    public static final String EXTRA_BLOOD_TYPE="extra_blood_type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        extraBloodType=intent.getStringExtra(EXTRA_BLOOD_TYPE);
    }

    @Override
    protected void initView() {
        TextView tvTitle=findViewById(R.id.tv_title_info);
        tvTitle.setText(getString(R.string.bloodtype));
        TextView tv_ensure=findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);
        RecyclerView recyclerView=findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new SelectBloodTypeAdapter(getList());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection rules live in the adapter; this code only passes on the tapped
                // position, header rows included.
                mAdapter.setSelect(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    private List<BloodTypeBean> getList(){
        List<BloodTypeBean> list=new ArrayList<>();
        // Order matters: each group's header comes right before its rows. Because both unknown
        // rows start selected, confirming without a tap returns an empty string.
        BloodTypeBean bean=new BloodTypeBean();
        bean.setName(fitString(R.string.select_bloodtype_abo));
        bean.setItemType(1);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_unknow));
        bean.setItemType(2);
        bean.setSelected(true);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_a));
        bean.setItemType(2);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_b));
        bean.setItemType(2);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_ab));
        bean.setItemType(2);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_o));
        bean.setItemType(2);
        list.add(bean);

        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.select_bloodtype_rh));
        bean.setItemType(1);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_unknow));
        bean.setItemType(3);
        bean.setSelected(true);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_rh_0));
        bean.setItemType(3);
        list.add(bean);
        bean=new BloodTypeBean();
        bean.setName(fitString(R.string.bloodtype_rh_1));
        bean.setItemType(3);
        list.add(bean);
        return list;
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_ensure){
            List<BloodTypeBean> list=mAdapter.getSelected();
            Intent intent=new Intent();
            StringBuilder sb=new StringBuilder();
            // Header rows and rows named with the unknown label are skipped, and the rest are
            // joined in list order with no separator. For example, the A row with the first Rh row
            // gives the A label directly followed by that Rh label, while two unknowns give "".
            for (BloodTypeBean b:list){
                if (b.getItemType() != 1&&!fitString(R.string.bloodtype_unknow).equals(b.getName())){
                    final String n=b.getName();
                    sb.append(n);
                }
            }
            // Uses the same extra key that BindWatchActivity reads under
            // REQUEST_CODE_SELECT_BLOODTYPE, where an empty string becomes the unknown label.
            intent.putExtra(EXTRA_BLOOD_TYPE,sb.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is created, because the list is built locally and nothing is sent over the
        // network.
        return null;
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_select_blood_type;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return null;
    }
}
