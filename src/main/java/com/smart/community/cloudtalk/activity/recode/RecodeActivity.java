/*
 * Shows call, unlock and alarm records in one list, switched by a RadioGroup. Each tab change
 * clears the list and requests that tab's records for the last 30 days. The reply is applied on
 * the UI thread only if its tab is still selected. RecodeAdapter reads recodeList directly, so
 * every replacement of the list is followed by notifyDataSetChanged. Only rows of the unlock tab
 * open a detail screen.
 */
package com.smart.community.cloudtalk.activity.recode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 记录: the call, unlock and alarm records of the last 30 days, one tab each. An unlock record
 * opens UnlockRecordActivity with its snapshots and video.
 */
public class RecodeActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Thirty days in milliseconds, 2,592,000,000. This is above Integer.MAX_VALUE, so the 30L
     * makes the multiplication run in long and not overflow.
     */
    private static final long DAYS_30 = 30L * 24 * 3600 * 1000;

    private Context mContext;
    private ListView listView;
    private TextView emptyText;
    private RadioGroup rg_bt;
    private List<RecodeInfo> recodeList = new ArrayList<>();
    private RecodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_recode);
        ((TextView) findViewById(R.id.menu_title)).setText(R.string.call_bottom_lock_recode);
        findViewById(R.id.menu_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        emptyText = (TextView) findViewById(R.id.ll_empty);
        adapter = new RecodeAdapter();
        listView.setAdapter(adapter);
        // Rows of the call and alarm tabs ignore taps. The record is passed as an Intent extra, so
        // RecodeInfo has to be Serializable or Parcelable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rg_bt.getCheckedRadioButtonId() == R.id.rb_unlock) {
                    Intent intent = new Intent(mContext, UnlockRecordActivity.class);
                    intent.putExtra("record", recodeList.get(position));
                    startActivity(intent);
                }
            }
        });
        rg_bt = (RadioGroup) findViewById(R.id.rg_bt);
        rg_bt.setOnCheckedChangeListener(this);
        // check() calls onCheckedChanged at once and loads the call tab. This needs adapter and
        // rg_bt set first, which is why it comes last.
        rg_bt.check(R.id.rb_recode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab that made the request, compared later with the current tab to spot stale
        // replies.
        final int tab = checkedId;
        Date now = DateUtils.getNow();
        // Both ends are whole days in yyyy-MM-dd, so the range covers 31 calendar days counting
        // today.
        String startDate = DateUtils.format(new Date(now.getTime() - DAYS_30), "yyyy-MM-dd");
        String endDate = DateUtils.format(now, "yyyy-MM-dd");
        ICloudServerRequestCallBack callBack = new ICloudServerRequestCallBack() {
            @Override
            public void onResult(final boolean isOk, final BaseRet ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A late reply of another tab is dropped.
                        if (tab != rg_bt.getCheckedRadioButtonId()) {
                            return;
                        }
                        // A failed request, a null reply or a null list all show as an empty list
                        // with the empty text visible.
                        List<RecodeInfo> list = isOk && ret != null ? ((RecodeRet) ret).getList() : null;
                        recodeList = list == null ? new ArrayList<RecodeInfo>() : list;
                        emptyText.setVisibility(recodeList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Cleared at once so rows of the previous tab are not shown under the new one while the
        // request runs.
        recodeList = new ArrayList<>();
        adapter.notifyDataSetChanged();
        if (checkedId == R.id.rb_recode) {
            CloudServerRequest.requestCallRecord(startDate, endDate, callBack);
        } else if (checkedId == R.id.rb_unlock) {
            CloudServerRequest.requestUnlockRecord(startDate, endDate, callBack);
        } else {
            CloudServerRequest.requestAlarmRecord(startDate, endDate, callBack);
        }
    }

    private class RecodeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New rows are inflated only when there is no recycled view to reuse.
                convertView = View.inflate(mContext, R.layout.item_recode, null);
            }
            RecodeInfo info = recodeList.get(position);
            // A missing destination address shows as empty text.
            String device = info.getDestAddr() == null ? "" : info.getDestAddr();
            String[] types = getResources().getStringArray(R.array.device_type);
            // A numeric type code below the length of the device_type array picks the name put
            // before the address. For example, "2" with five names gives names[2] + " " + address.
            // With no type code only the address shows.
            if (info.getDestType() != null && Integer.valueOf(info.getDestType()) < types.length) {
                device = types[Integer.valueOf(info.getDestType())] + " " + device;
            }
            ((TextView) convertView.findViewById(R.id.tv_device)).setText(device);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getUnlockDt());
            return convertView;
        }
    }
}
