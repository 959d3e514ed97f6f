/*
 * Shows one community's suggestions as a paged pull-to-refresh list, loading 20 at a time from the
 * cloud server. getInstance puts type and community id into the arguments, onCreateView reads them
 * back and prepares the list, and onResume loads page 1. initData sends the request, and its
 * callback keeps the reply in noticeBean and posts NOTICE_LIST. The handler, on the main thread,
 * appends or replaces rows through intoData and chooses between the list and the empty view.
 * pageIndex is the page to fetch next; it is reset to 1 by onResume and by pull-down and grows
 * only after a non-empty page is merged.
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
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionBean;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.home.CsDetailActivity;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuggestionListFragment extends BaseFragment
{

    /**
     * Obtained from ButterKnife.bind and used in onDestroyView to null out listview and ll_empty.
     */
    private Unbinder mUnBinder;

    /**
     * Rows currently shown, across all merged pages. The adapter keeps a reference to this object,
     * so it is only cleared and appended to after initView, never reassigned.
     */
    private List<SuggestionBean.Items> mList = new ArrayList<SuggestionBean.Items>();
    /**
     * Items of the most recent page, filled from noticeBean in the handler and appended by
     * intoData.
     */
    private List<SuggestionBean.Items> list = new ArrayList<SuggestionBean.Items>();
    /**
     * Most recent reply, set by the request callback and consumed by the handler; null after a
     * failed request.
     */
    private SuggestionBean noticeBean;
    private static final int NOTICE_LIST = 1;
    @BindView(R.id.listView) PullToRefreshListView listview;
    private MyAdapter adapter;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;

    /**
     * Starts at 1, is raised by intoData after every non-empty page, and is sent unchanged on
     * pull-up.
     */
    private int pageIndex = 1;    //页数
    private int pageSize = 20;
    /**
     * Parses each item's createTime; formatter2 and formatter3 then print its date and time
     * halves.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Taken from the arguments (0 when missing), sent with each request and passed on to the
     * detail screen.
     */
    private int type = 0;
    private String communityId; //当前在哪个小区

    /**
     * Puts type and communityId into the arguments, which the system keeps when the fragment is
     * recreated; onCreateView reads them.
     */
    public static SuggestionListFragment getInstance(int type, String communityId)
    {
        SuggestionListFragment myFragment = new SuggestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("communityId", communityId);
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contaniner, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_suggestion_list, contaniner, false);
        // Must bind before initView, which touches listview.
        mUnBinder = ButterKnife.bind(this, view);
        Bundle bundle=getArguments();
        type=bundle.getInt("type",0);
        communityId = bundle.getString("communityId");
        initView(view);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume starts over at page 1, so the reply replaces the rows shown instead of
        // appending to them.
        pageIndex = 1;
        initData();
    }


    @Override
    protected void initData()
    {
        // Clears the items of the previous page before the new request.
        list = new ArrayList<SuggestionBean.Items>();
        CustomDialog.showLoadingProgressDialog(getActivity(), getResources().getString(R.string.loading_process_tip));
        // Paging values are sent as text: page 1 with size 20 goes out as "1" and "20".
        CloudServerRequest.suggestionList(communityId, type + "", pageIndex + "", pageSize + "", new ICloudServerRequestCallBack()
        {

            @Override public void onResult(boolean isSuccess, BaseRet baseRet)
            {
                // noticeBean is cleared on failure, so an earlier response is not handled again.
                // The message is sent in every case, so the dialog and the refresh indicator are
                // always dismissed.
                if (isSuccess) {
                    noticeBean = (SuggestionBean) baseRet;
                } else {
                    noticeBean = null;
                }

                // Taking a local copy keeps the null check and sendEmptyMessage on the same
                // handler, even if onDestroyView sets the field to null meanwhile.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(NOTICE_LIST);
                }
            }
        });
    }

    @Override
    protected void initView(View contentView)
    {
        context = getActivity();
        // The handler must exist before onResume triggers the first request whose reply it
        // receives.
        initHandler();
        ILoadingLayout header = listview.getLoadingLayoutProxy(true, false);
        // Pull Label
        header.setPullLabel(getResources().getString(R.string.drop_down_refresh));
        header.setRefreshingLabel(getResources().getString(R.string.loading_in));
        header.setReleaseLabel(getResources().getString(R.string.release_refresh));

        // footer
        ILoadingLayout footer = listview.getLoadingLayoutProxy(false, true);
        footer.setPullLabel(getResources().getString(R.string.pull_up_refresh));
        footer.setRefreshingLabel(getResources().getString(R.string.loading_in));
        footer.setReleaseLabel(getResources().getString(R.string.release_refresh));

        mList = new ArrayList<SuggestionBean.Items>();
        list = new ArrayList<SuggestionBean.Items>();
        adapter = new MyAdapter(context, mList);
        listview.setAdapter(adapter);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(context, CsDetailActivity.class);
                // position includes the header row that the pull-to-refresh list adds above the
                // items, so subtracting one gives the mList index.
                SuggestionBean.Items item = mList.get(position - 1);
                // The detail screen gets the list's type plus the item's community id, suggestion
                // id and info as separate extras.
                intent.putExtra("type", type);
                intent.putExtra("communityId", item.getCommunityId());
                intent.putExtra("suggestionId", item.getSuggestionId());
                intent.putExtra("info", item.getInfo());
                startActivity(intent);
            }
        });
        listview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Back to page 1, so the next merge replaces mList.
                        pageIndex = 1;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // pageIndex already names the page after the last merged one.
                        initData();
                    }
                });

    }

    private void initHandler() {
        // Created on the main thread in initView, so this Handler handles its messages there and
        // may update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NOTICE_LIST) {
                    CustomDialog.cancelProgressDialog(getActivity());
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    // A failed request leaves noticeBean null; nothing is merged and the current
                    // rows remain.
                    if (!CheckUtils.isNull(noticeBean)) {
                        // Only result code "10000" counts as data; any other code changes neither
                        // mList nor pageIndex.
                        if ("10000".equals(noticeBean.getResultCode())) {
                            list = noticeBean.getItems();
                            if (null != list && list.size() > 0) {
                                // For example, 20 items on page 2 are appended after the first 20,
                                // and pageIndex becomes 3.
                                intoData();
                            }else {
                                // An empty first page removes the rows from earlier loads.
                                if (pageIndex == 1) {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // An empty later page means everything is loaded; pageIndex is
                                // kept, so the next pull-up asks for the same page again.
                                if(pageIndex>1){
                                    Toast.makeText(context, getResources().getString(R.string.all_data_loaded), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    // This check comes after intoData, so a first page with items has already set
                    // pageIndex to 2. The empty view appears only on page 1 with nothing in mList,
                    // and an empty first page clears any rows from earlier loads.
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
     * Page 1 replaces the rows, later pages append; pageIndex then advances by one and the adapter
     * redraws. Two full pages leave 40 rows and pageIndex 3.
     */
    private void intoData() {
        if (mList != null && null != list && null != adapter) {
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            pageIndex++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Sets the bound views back to null.
        mUnBinder.unbind();
        if (handler != null)
        {
            // Removes a queued NOTICE_LIST before the views go away. With handler set to null, a
            // late reply posts nothing.
            handler.removeMessages(NOTICE_LIST);
            handler = null;
        }
    }



    /**
     * Adapter over the given mList; each row shows the item's info and its createTime as date and
     * time.
     */
    private class MyAdapter extends BaseAdapter
    {
        private Context context;
        private List<SuggestionBean.Items> list;

        private MyAdapter(Context context, List<SuggestionBean.Items> list)
        {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            // With no list the adapter reports zero rows.
            if(list==null)
            {
                return 0;
            }
            else
            {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_suggestion_layout, null);
            // Any error while filling the row, such as a createTime that does not match
            // formatter's pattern, is printed and the row is returned without a formatted time.
            try
            {
                TextView tv_tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
                TextView tv_time=convertView.findViewById(R.id.tv_time);

                tv_tittle.setText(list.get(position).getInfo());
                String time=list.get(position).getCreateTime();
                if (time != null) {
                    Date date=formatter.parse(time);
                    // Shows the date, two spaces, then the time of day.
                    tv_time.setText(formatter2.format(date)+"  "+formatter3.format(date));

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
