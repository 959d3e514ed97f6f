/*
 * Shows the repair requests of one community as a paged pull-to-refresh list, fetched 20 items at
 * a time from the cloud server. getInstance stores the type and community id as arguments,
 * onCreateView reads them and sets up the list, and onResume then loads page 1. initData sends the
 * request, and its callback stores the reply in mRepairListRet and posts NOTICE_LIST. The handler
 * then merges the page into mList through intoData and switches between the list and the empty
 * view. pageIndex is shared by all of these: it names the next page to fetch and rises only after
 * a non-empty page is merged.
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
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.home.RepairDetailActivity;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RepairListFragment extends BaseFragment
{

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets listview
     * and ll_empty back to null.
     */
    private Unbinder mUnBinder;

    /**
     * Backing list for every row loaded so far. The adapter holds this same object, so after
     * initView it must be changed in place (clear, addAll) and never replaced.
     */
    private List<RepairListRet.Items> mList = new ArrayList<RepairListRet.Items>();
    /**
     * Items of the latest page only, taken from the reply in the handler and appended to mList by
     * intoData.
     */
    private List<RepairListRet.Items> list = new ArrayList<RepairListRet.Items>();
    /**
     * Latest reply, written by the request callback and read by the handler; null after a failed
     * request.
     */
    private RepairListRet mRepairListRet;
    private static final int NOTICE_LIST = 1;
    @BindView(R.id.listView) PullToRefreshListView listview;
    private MyAdapter adapter;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;


    /**
     * Reset to 1 by onResume and by pull-down, and raised by one in intoData after each non-empty
     * page; pull-up requests it unchanged.
     */
    private int pageIndex = 1;    //页数
    private int pageSize = 20;
    /**
     * Parses the server's createTime; formatter2 and formatter3 then print the date part and the
     * time part of the result.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Read from the arguments (0 when absent) and sent with each request as a string.
     */
    private int type = 0;
    private String communityId; //当前在哪个小区

    /**
     * Keeps type and communityId in the arguments bundle, so they survive the fragment being
     * recreated and are read back in onCreateView.
     */
    public static RepairListFragment getInstance(int type,String communityId)
    {
        RepairListFragment myFragment = new RepairListFragment();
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
        // Binding must happen before initView, which uses listview.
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
        // Each return to the fragment reloads page 1, and intoData then replaces the rows instead
        // of appending to them.
        pageIndex = 1;
        initData();
    }


    @Override
    protected void initData()
    {
        list = new ArrayList<RepairListRet.Items>();
        CustomDialog.showLoadingProgressDialog(getActivity(), getResources().getString(R.string.loading_process_tip));
        // Numbers are sent as strings: with pageIndex 2 the request asks for page "2" with size
        // "20".
        CloudServerRequest.getRepairList(communityId, type + "", pageIndex + "", pageSize + "", new ICloudServerRequestCallBack()
        {

            @Override public void onResult(boolean isSuccess, BaseRet baseRet)
            {
                // A successful response replaces mRepairListRet and a failed one clears it, so an
                // earlier reply is not processed again. The message is sent either way, so the
                // loading dialog and the refresh indicator always close.
                if (isSuccess) {
                    mRepairListRet = (RepairListRet) baseRet;
                } else {
                    mRepairListRet = null;
                }

                // The field is read once, so the null check and the send use the same handler even
                // if onDestroyView sets the field to null in between.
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
        // The handler is created here, before onResume starts the first request whose reply it
        // must receive.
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

        mList = new ArrayList<RepairListRet.Items>();
        list = new ArrayList<RepairListRet.Items>();
        adapter = new MyAdapter(context, mList);
        listview.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                // position also counts the header row that the pull-to-refresh list places above
                // the items, so position 1 maps to mList index 0.
                RepairListRet.Items item = mList.get(position - 1);
                // The whole item is passed to the detail screen under the key "repairListRetItem".
                intent.putExtra("repairListRetItem",item);
                startActivity(intent);
            }
        });
        listview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Restarting at page 1 makes the next merge replace mList.
                        pageIndex = 1;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // pageIndex already points at the page after the last one merged, so it is
                        // left as is.
                        initData();
                    }
                });

    }

    private void initHandler() {
        // The no-argument Handler runs on the thread that creates it, which is the main thread
        // here through initView, so it may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NOTICE_LIST) {
                    CustomDialog.cancelProgressDialog(getActivity());
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    // A failed request leaves mRepairListRet null, so nothing is merged and the
                    // rows already shown stay.
                    if (!CheckUtils.isNull(mRepairListRet)) {
                        // Only result code "10000" is read as data; any other code leaves mList
                        // and pageIndex unchanged.
                        if ("10000".equals(mRepairListRet.getResultCode())) {
                            list = mRepairListRet.getItems();
                            if (null != list && list.size() > 0) {
                                // For example, 20 items on page 1 replace mList and move pageIndex
                                // to 2.
                                intoData();
                            }else {
                                // An empty page after the first means the end was reached.
                                // pageIndex stays, so another pull-up asks for the same page
                                // again. An empty first page empties the list.
                                if(pageIndex>1){
                                    Toast.makeText(context, getResources().getString(R.string.all_data_loaded), Toast.LENGTH_SHORT).show();
                                }else {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // This runs after intoData, so a filled first page has already moved pageIndex
                    // to 2 and the list is shown. An empty first page has emptied mList and shows
                    // the empty view.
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
     * Merges list into mList: page 1 replaces the rows, later pages append, then pageIndex moves
     * on and the adapter redraws. After two pages of 20 items each, mList holds 40 and pageIndex
     * is 3.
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
        // Clears the bound views.
        mUnBinder.unbind();
        if (handler != null)
        {
            // Drops any NOTICE_LIST still queued so that handleMessage cannot run against unbound
            // views. With handler set to null, a reply that arrives later sends nothing.
            handler.removeMessages(NOTICE_LIST);
            handler = null;
        }
    }



    /**
     * Adapter over the list it is given (mList). Each row shows the item's info and its createTime
     * split into date and time.
     */
    private class MyAdapter extends BaseAdapter
    {
        private Context context;
        private List<RepairListRet.Items> list;

        private MyAdapter(Context context, List<RepairListRet.Items> list)
        {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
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
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_suggestion_layout, null);
            // Any failure while filling a row, such as a createTime that does not match
            // formatter's pattern, is printed and the row is still returned without a formatted
            // time.
            try
            {
                TextView tv_tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
                TextView tv_time=convertView.findViewById(R.id.tv_time);

                tv_tittle.setText(list.get(position).getInfo());
                String time=list.get(position).getCreateTime();
                if (time != null) {
                    Date date=formatter.parse(time);
                    // Prints the parsed time as the date, two spaces, then the time of day.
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
