/*
 * Shows a paged, pull-to-refresh list of payment notices for one community and state, read from
 * arguments set by getInstance. initData requests page pageIndex of pageSize items from
 * CloudServerRequest, and its callback stores the reply in mPaymentRet and posts NOTICE_LIST to a
 * handler created on the main thread. The handler stops the refresh animation, merges the page
 * through intoData and switches between the list and the empty view. mList is shared with
 * MyAdapter, so after initView it is cleared and filled in place, never replaced. Tapping a row
 * opens NoticeDetailActivity with that notice's text, time and title.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.PaymentRet;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.home.NoticeDetailActivity;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeNoticeFragment extends BaseFragment {

    @BindView(R.id.listView)
    PullToRefreshListView listview;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private MyAdapter adapter;
    /**
     * Rows shown by the adapter; MyAdapter holds this same instance, so it must be changed in
     * place rather than reassigned.
     */
    private List<PaymentRet.Items> mList = new ArrayList<>();
    /**
     * Items of the most recent page from the server, merged into mList by intoData.
     */
    private List<PaymentRet.Items> list = new ArrayList<>();
    /**
     * Page to request next, starting at 1; reset on pull-down and advanced by intoData after each
     * non-empty page.
     */
    private int pageIndex = 1;

    private int pageSize = 20;
    private Unbinder mUnBinder;

    /**
     * Last server reply, or null when the request failed; written in the callback and read in the
     * handler.
     */
    private PaymentRet mPaymentRet;
    private int state=0;
    private String communityId;


    /**
     * Message code the request callback sends to the handler.
     */
    private static final int NOTICE_LIST = 1;

    public FreeNoticeFragment(){

    }

    /**
     * Puts state and communityId in the arguments that onCreateView reads back; for example,
     * getInstance(1, id) makes requests with state "1".
     */
    public static FreeNoticeFragment getInstance(int state,String communityId) {
        FreeNoticeFragment Fragment = new FreeNoticeFragment();
        Bundle b = new Bundle();
        b.putInt("state", state);
        b.putString("communityId", communityId);
        Fragment.setArguments(b);
        return Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_suggestion_list, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        state = bundle.getInt("state", 0);
        communityId = bundle.getString("communityId");
        // Each new view starts from the first page.
        pageIndex=1;
        // initView must run before initData because it creates the handler and adapter that the
        // reply needs.
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The dialog is dismissed in the handler once the reply arrives.
        CustomDialog.showLoadingProgressDialog(getActivity(), getResources().getString(R.string.loading_process_tip));
        // All parameters go as strings; page 2 of size 20 is sent as "2" and "20".
        CloudServerRequest.getPaymentInfo(communityId, state+"",pageIndex + "", pageSize + "", new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet result) {
                mPaymentRet = success ? (PaymentRet) result : null;
                // Reads the field once into a local so that a handler nulled by onDestroyView is
                // not used after the check; with no handler the reply is dropped.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(NOTICE_LIST);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        this.context = getActivity();
        initHandler();
        // (true, false) selects the pull-down header labels, and (false, true) below selects the
        // pull-up footer labels.
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getResources().getString(R.string.drop_down_refresh));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(getResources().getString(R.string.loading_in));// 刷新时
        startLabels.setReleaseLabel(getResources().getString(R.string.release_refresh));// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getResources().getString(R.string.pull_up_refresh));// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel(getResources().getString(R.string.loading_in));// 刷新时
        endLabels.setReleaseLabel(getResources().getString(R.string.release_refresh));// 上拉达到一定距离时，显示的提示
        mList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new MyAdapter(getActivity(),mList);
        listview.setAdapter(adapter);
        // BOTH lets pull-down reload page one and pull-up load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,NoticeDetailActivity.class);
                // Subtracts one from position to index mList, treating the first list row as a
                // header.
                PaymentRet.Items mItems=mList.get(position-1);
                intent.putExtra("type",2);
                intent.putExtra("noticeText",mItems.getPaymentDetails());
                intent.putExtra("createTime",mItems.getNoticeTime());
                // The title joins the item's payment month with the payment_notice text, the same
                // text its row shows.
                intent.putExtra("noticeTitle",mItems.getPaymentMonthly()+
                        getResources().getString(R.string.payment_notice));
                startActivity(intent);
            }
        });

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page one makes intoData replace the rows instead of appending.
                pageIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps pageIndex, which intoData has already moved past the last loaded page.
                initData();
            }
        });

    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NOTICE_LIST) {
                    // The dialog and refresh animation end whatever the outcome.
                    CustomDialog.cancelProgressDialog(getActivity());
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    if (!CheckUtils.isNull(mPaymentRet)) {
                        // Only result code "10000" changes the list; any other code, or a null
                        // reply, leaves mList as it was.
                        if ("10000".equals(mPaymentRet.getResultCode())) {
                            list = mPaymentRet.getItems();
                            if (list != null && list.size() > 0) {
                                intoData();
                            } else if (pageIndex > 1) {     //没有获取到数据
                                Toast.makeText(context, getResources().getString(R.string.all_data_loaded), Toast.LENGTH_SHORT).show();
                            } else {
                                // An empty first page clears the rows shown before.
                                mList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // For example, a failed first load leaves mList empty and shows ll_empty,
                    // while after a loaded first page pageIndex is already 2, so the list stays
                    // visible.
                    if (pageIndex == 1 && mList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Page one replaces the rows and later pages append, then pageIndex moves to the following
     * page; after two pages of 20, mList holds 40 rows and pageIndex is 3.
     */
    private void intoData() {
        if (mList == null || list == null || adapter == null) {
            return;
        }
        if (pageIndex == 1)
            mList.clear();
        mList.addAll(list);
        pageIndex++;
        adapter.notifyDataSetChanged();

    }

    /**
     * Each row shows the payment month followed by the payment_notice text, and the amount
     * followed by the element text.
     */
    private class MyAdapter extends BaseAdapter {

        private Context context;
        private List<PaymentRet.Items> list;

        private MyAdapter(Context context, List<PaymentRet.Items> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (list == null)
                return 0;
            else
                return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row from item_repair_layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_layout, null);

            // A failure while filling the row is printed, and the row is returned with whatever
            // text was already set.
            try {
                TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_tittle.setText(list.get(position).getPaymentMonthly()+
                        getResources().getString(R.string.payment_notice));
                tv_time.setText(list.get(position).getMoney()+
                        getResources().getString(R.string.element));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listview and ll_empty to null through the binding.
        mUnBinder.unbind();
        // Removing queued replies and nulling the handler means the callback, which checks for
        // null, posts nothing once the view is gone.
        if (handler != null) {
            handler.removeMessages(NOTICE_LIST);
            handler = null;
        }
    }
}
