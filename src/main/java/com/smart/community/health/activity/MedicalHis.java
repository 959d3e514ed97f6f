/*
 * Lets the user tick entries from a fixed list of named options and returns the choice to the
 * calling screen. The earlier choice arrives as one '#'-joined string in the EXTRA_HIS extra;
 * getList builds twelve entries from string resources and marks those whose names match. initView
 * wires the list into a RecyclerView through BayMaxWrapper, and row clicks go to the adapter.
 * Tapping tv_ensure joins the adapter's selected names with '#' into the "his" result extra and
 * finishes with RESULT_OK.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.MedicalHisAdapter;
import com.smart.community.health.bean.MedicalHistorBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class MedicalHis extends BaseActivity {
    /**
     * Key under which the caller passes the earlier selection as a '#'-separated string.
     */
    public static final String EXTRA_HIS="extra_his";
    private RecyclerView mRecyclerView;
    private MedicalHisAdapter mAdapter;
    private TextView tv_ensure;
    /**
     * Earlier selection as read from EXTRA_HIS; null or empty means nothing is preselected.
     */
    private String his;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        his=getIntent().getStringExtra(EXTRA_HIS);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_selecthistory;
    }

    @Override
    protected void initView() {
        tv_ensure=findViewById(R.id.tv_ensure);
        mRecyclerView=findViewById(R.id.recycler);
        List<MedicalHistorBean> list = getList();
        // The adapter is kept in mAdapter because both the row click listener and onClick read the
        // selection back from it.
        new BayMaxWrapper(this,mRecyclerView)
                .adapter(mAdapter=new MedicalHisAdapter(list,this))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Hands the clicked row position to the adapter, which holds the selection
                        // state that getSelected later returns.
                        mAdapter.setSelc(position);
                    }
                })
                .itemDecoration(LineDecoration.create(this, DimenUtils.getInstance(this).dip2px(this,1f)))
                .layoutManager(LayoutManagerFactory.linear(this,103))
                .end();

        tv_ensure.setOnClickListener(this);
    }

    /**
     * The order of the adds is the order of rows on screen, and the matching below compares
     * against exactly these fitString results.
     */
    private List<MedicalHistorBean> getList(){
        List<MedicalHistorBean> list = new ArrayList<>();

        MedicalHistorBean bean0 = new MedicalHistorBean();
        bean0.setName(fitString(R.string.xzb));
        list.add(bean0);

        MedicalHistorBean bean1 = new MedicalHistorBean();
        bean1.setName(fitString(R.string.tlb));
        list.add(bean1);

        MedicalHistorBean bean2 = new MedicalHistorBean();
        bean2.setName(fitString(R.string.sangao));
        list.add(bean2);

        MedicalHistorBean bean3 = new MedicalHistorBean();
        bean3.setName(fitString(R.string.gjy));
        list.add(bean3);

        MedicalHistorBean bean4 = new MedicalHistorBean();
        bean4.setName(fitString(R.string.yyza));
        list.add(bean4);

        MedicalHistorBean bean5 = new MedicalHistorBean();
        bean5.setName(fitString(R.string.xdbb));
        list.add(bean5);

        MedicalHistorBean bean6 = new MedicalHistorBean();
        bean6.setName(fitString(R.string.px));
        list.add(bean6);

        MedicalHistorBean bean7 = new MedicalHistorBean();
        bean7.setName(fitString(R.string.lncd));
        list.add(bean7);

        MedicalHistorBean bean8 = new MedicalHistorBean();
        bean8.setName(fitString(R.string.sgnza));
        list.add(bean8);

        MedicalHistorBean bean9 = new MedicalHistorBean();
        bean9.setName(fitString(R.string.xhxky));
        list.add(bean9);

        MedicalHistorBean bean10 = new MedicalHistorBean();
        bean10.setName(fitString(R.string.qt));
        list.add(bean10);

        MedicalHistorBean bean = new MedicalHistorBean();
        bean.setName(fitString(R.string.wgwbs));
        list.add(bean);

        // Each '#'-separated name marks the first entry with an equal name, then moves to the next
        // name; names with no equal entry are ignored. For example his = "A#B" selects A and B if
        // both are in the list.
        if (!TextUtils.isEmpty(his)){
            String[] names = his.split("#");
            if (names!=null&&names.length>0){
                for (int i = 0; i < names.length; i++) {
                    for (int i1 = 0; i1 <list.size() ; i1++) {
                        MedicalHistorBean medicalHistorBean = list.get(i1);
                        if (medicalHistorBean.getName().equals(names[i])){
                            medicalHistorBean.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }

        return list;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_ensure){
            // Reverses the parsing in getList: names are joined by '#' with no trailing separator,
            // so selections A, B, C give "A#B#C", one selection gives just its name, and an empty
            // selection gives an empty string.
            List<MedicalHistorBean> selected = mAdapter.getSelected();
            Intent intent=new Intent(this, MenberInfo.class);
            StringBuilder buffer=new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                MedicalHistorBean bean = selected.get(i);
                if (i!=selected.size()-1){
                    buffer.append(bean.getName()+"#");
                }else{
                    buffer.append(bean.getName());
                }
            }
            // The result goes back under "his", not under EXTRA_HIS, so the caller has to read
            // that key.
            intent.putExtra("his",buffer.toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
