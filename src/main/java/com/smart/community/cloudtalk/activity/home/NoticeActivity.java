/*
 * Shows a community's announcements in a pull-to-refresh list that loads twenty items per page.
 * Each request's callback stores the response in noticeBean and posts NOTICE_LIST to a Handler. On
 * that Handler's thread the new rows are merged into mList, which the adapter shares, and the list
 * or the empty view is shown. Pulling down reloads page 1, and pulling up requests the next page.
 * Tapping a row opens NoticeDetailActivity with that notice's fields. Opening the screen sets the
 * stored "notice" count for the community to zero and posts "4" on the event bus.
 */
package com.smart.community.cloudtalk.activity.home;

import android.content.Context;
import android.content.Intent;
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

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.NoticeBean;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
/**
 * @功能描述 公告消息列表
 */
public class NoticeActivity extends BaseActivity {

    private static final int NOTICE_LIST = 1;
    PullToRefreshListView listview;
    TextView menu_title;
    LinearLayout menu_back_button;
    LinearLayout ll_empty;
    /**
     * mList holds every row shown, and list holds only the latest page. The adapter keeps a
     * reference to this same mList, so after initView the list must only be cleared or appended
     * to, never replaced.
     */
    private List<NoticeBean.Items> mList = new ArrayList<>();
    private List<NoticeBean.Items> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The next page to request. It starts at 1, is reset by a pull-down, and intoData increases it
     * after each page that is not empty.
     */
    private int pageIndex = 1;
    private String communityId;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Hands the response from the request callback over to the Handler. It is null when the
     * request failed.
     */
    private NoticeBean noticeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        // communityId is set in initView, so this method relies on initView having run first.
        list = new ArrayList<>();
        CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
        // Page size and page number go to the server as strings, for example "20" and "2" when
        // asking for the second page.
        CloudServerRequest.getNoticeInfo("0", communityId, "20", "" + pageIndex, new ICloudServerRequestCallBack() {

            @Override
            public void onResult(boolean success, BaseRet ret) {
                if (success) {
                    noticeBean = (NoticeBean) ret;
                } else {
                    noticeBean = null;
                }
                // Reading the field once into a local keeps this callback from using a Handler
                // that onDestroy has just set to null. Results that arrive after destroy are
                // dropped.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(NOTICE_LIST);
                }
            }
        });
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.notice_announcement));
        context = this;
        communityId = getIntent().getStringExtra("communityId");
        // Sets the stored count for this community to zero, then tells bus subscribers with the
        // "4" event.
        SharedPreferencesTool.putInt("notice" + communityId, 0);
        EventBus.getDefault().post("4");
        initHandler();
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getResources().getString(R.string.drop_down_refresh));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(getResources().getString(R.string.loading_in));// 刷新时
        startLabels.setReleaseLabel(getResources().getString(R.string.release_refresh));// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getResources().getString(R.string.pull_up_refresh));// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel(getResources().getString(R.string.loading_in));// 刷新时
        endLabels.setReleaseLabel(getResources().getString(R.string.release_refresh));// 上拉达到一定距离时，显示的提示

        // New lists are made before the adapter, so the adapter and intoData share one mList.
        mList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new MyAdapter(this, mList);
        listview.setAdapter(adapter);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // The position is reduced by one to skip the refresh header that the
                // pull-to-refresh list puts at position 0.
                NoticeBean.Items items = mList.get(position - 1);

                intent.putExtra("type", 1);
                intent.putExtra("noticeTitle", items.getNoticeTitle());
                intent.putExtra("noticeText", items.getNoticeText());
                intent.putExtra("createTime", items.getCreateTime());
                intent.putExtra("url", items.getAttachment());
                startActivity(intent);
            }
        });
        menu_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets to page 1, so intoData replaces the rows. A pull-up keeps
                // pageIndex, which intoData has already moved past the last loaded page.
                pageIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

    }


    private void initHandler() {
        // A Handler built without a Looper uses the thread that runs initView. handleMessage
        // therefore runs there, whatever thread the request callback used.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NOTICE_LIST) {
                    // The progress dialog and the refresh animation are ended for every response,
                    // including failures.
                    CustomDialog.cancelProgressDialog(NoticeActivity.this);
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    if (!CheckUtils.isNull(noticeBean)) {
                        String resultCode = noticeBean.getResultCode();
                        // Rows change only when the result code is "10000". Failed requests and
                        // other codes leave mList as it was and go straight to the visibility
                        // check.
                        if ("10000".equals(resultCode)) {
                            list = noticeBean.getItems();

                            if (list != null && list.size() > 0) {
                                intoData();
                            } else {
                                // An empty later page means everything is loaded. An empty first
                                // page clears the rows so the empty view below is shown.
                                if (pageIndex > 1) {
                                    Toast.makeText(context, getResources().getString(R.string.all_data_loaded), Toast.LENGTH_SHORT).show();
                                } else {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // The empty view shows only when page 1 ends with no rows. For example, a
                    // failed pull-down after earlier rows were loaded keeps the old list visible.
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
     * 将数据塞入集合中
     */
    private void intoData() {

        if (mList != null && list != null && adapter != null) {
            // Page 1 replaces the rows and later pages append. For example, two pages of 20 give
            // 40 rows and leave pageIndex at 3.
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            pageIndex++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending messages and clearing the field means a late callback neither
            // updates the destroyed views nor posts anything.
            handler.removeMessages(NOTICE_LIST);
            handler = null;
        }
    }


    private class MyAdapter extends BaseAdapter {
        /**
         * This is the activity's mList, passed in by initView. It is not the outer list field that
         * has the same name.
         */
        private List<NoticeBean.Items> list;

        private Context context;

        private MyAdapter(Context context, List<NoticeBean.Items> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows. getItem has no such check and throws for a position
            // out of range.
            return list == null
                    ? 0
                    : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is never reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_notice_layout, null);
            try {
                TextView tv_title = (TextView) view.findViewById(R.id.tv_tittle);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_title.setText(list.get(position).getNoticeTitle());
                String createTime = list.get(position).getCreateTime();
                if (createTime != null) {
                    // createTime must match yyyy-MM-dd HH:mm:ss. It is shown as the date part, two
                    // spaces, then the time part. A value that fails to parse is caught, and the
                    // time stays blank while the title is still set.
                    Date date = formatter.parse(createTime);
                    String time2 = formatter2.format(date);
                    String time3 = formatter3.format(date);

                    tv_time.setText(time2 + "  " + time3);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
