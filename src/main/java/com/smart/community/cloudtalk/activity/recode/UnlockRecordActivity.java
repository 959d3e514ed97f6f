/*
 * Shows one unlock record taken from the launching intent, where it is a serialized RecodeInfo
 * under the key "record". It fills the device, channel, unlock type, time and result text views
 * from it. It then makes two asynchronous getRecordSnapInfo requests for the record's unlock log
 * id: the "1" request turns its file paths into a one-row image grid, and the "2" request loads
 * its first file path into the video player. Both callbacks post their view work through
 * runOnUiThread. On pause all player videos are released, and back presses go to the player first.
 */
package com.smart.community.cloudtalk.activity.recode;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.TNinePlaceGridView.TNinePlaceGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Log tag used for the image and video URL debug lines.
     */
    private final String TAG=UnlockRecordActivity.class.getSimpleName();

    private Context mContext;
    private RecodeInfo recodeInfo;
    private TextView tv_device,tv_no,tv_type,tv_time,tv_result,tv_pic,tv_video;
    private ScrollView scroll_view;
    private ListView listView;
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    protected LinearLayout                  menuBackButton;                //头部返回按钮
    protected LinearLayout                  menuAddButton;                //添加按钮
    protected TextView menuTitle;        //头部标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext =this;
        setContentView(R.layout.activity_unlock_record);
        // initView must run first, because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        menuBackButton=(LinearLayout)findViewById(R.id.menu_back_button);
        menuAddButton=(LinearLayout)findViewById(R.id.menu_add_button);
        menuTitle=(TextView)findViewById(R.id.menu_title);
        menuTitle.setText(R.string.call_bottom_lock_recode);
        menuAddButton.setVisibility(View.GONE);

        tv_device=(TextView)findViewById(R.id.tv_device);
        tv_no=(TextView)findViewById(R.id.tv_no);
        tv_type=(TextView)findViewById(R.id.tv_type);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_result=(TextView)findViewById(R.id.tv_result);

        tv_pic=(TextView)findViewById(R.id.tv_pic);
        tv_video=(TextView)findViewById(R.id.tv_video);
        listView=(ListView)findViewById(R.id.listView);

        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        // Gives the player a fixed thumbnail until setVideo supplies a URL.
        jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.video);
        scroll_view=(ScrollView)findViewById(R.id.scroll_view);

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the back navigation when the activity is already finishing, so a second
                // tap during the close does not trigger it again.
                if (!isFinishing()) {
                    onBackPressed();
                }
            }
        });
    }

    private void initData() {
        // The record is read from the extras under "record"; the header lines below run only when
        // it is present.
        Bundle bundle=getIntent().getExtras();
        recodeInfo=(RecodeInfo)bundle.getSerializable("record");
        if(recodeInfo!=null){
            if(recodeInfo.getDestType()!=null && recodeInfo.getDestAddr()!=null){
                String temp="";
                String[] mCallTypetemp = getResources().getStringArray(R.array.device_type);
                // destType is a numeric string used as an index into the device_type names: "2"
                // with five names gives names[2] + " " + address. An index at or past the array
                // end shows only the address.
                if (Integer.valueOf(recodeInfo.getDestType()) < mCallTypetemp.length) {
                    temp = mCallTypetemp[Integer.valueOf(recodeInfo.getDestType())] + " ";
                }
                temp += recodeInfo.getDestAddr();
                tv_device.setText(temp);
            }

            if(recodeInfo.getUnlockTypeId()!=null){
                String unlocktype="";
                String[] mUnLockTypetemp = getResources().getStringArray(R.array.unlock_type);
                // Unlock type ids are offset by 129 before indexing unlock_type, so 129 maps to
                // entry 0 and 130 to entry 1. An id past the array end leaves the type text empty.
                if (Integer.valueOf(recodeInfo.getUnlockTypeId())-128-1 < mUnLockTypetemp.length) {
                    unlocktype = mUnLockTypetemp[Integer.valueOf(recodeInfo.getUnlockTypeId())-128-1];
                }
                tv_type.setText(unlocktype);
            }
            tv_time.setText(recodeInfo.getUnlockDt());
            tv_no.setText(recodeInfo.getChannel());
            // The result column is set to the "yes" string for every record shown here.
            tv_result.setText(getResources().getString(R.string.yes));

            // The "1" request returns the picture files. Their paths are collected inside the
            // callback, and only initPicList is posted to the UI thread.
            CloudServerRequest.getRecordSnapInfo(recodeInfo.getUnlock_log_id(), "1", 1, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean isSuccess, BaseRet result) {
                    if(isSuccess && result!=null){
                        final RecordSnapRet ret=(RecordSnapRet)result;
                        if(ret.getListFile()!=null){
                            // A raw List is used, and it is passed to initPicList, which reads
                            // each entry as a String.
                            final List url=new ArrayList();
                            for(int i=0;i<ret.getListFile().size();i++){
                                url.add(ret.getListFile().get(i).getFile_path());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initPicList(url);
                                }
                            });

                        }
                    }
                }
            });

            // The "2" request returns the video files. Only the first path is played, and the
            // video label and player are shown only when at least one file comes back.
            CloudServerRequest.getRecordSnapInfo(recodeInfo.getUnlock_log_id(), "2", 1, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean isSuccess, BaseRet result) {
                    if(isSuccess && result!=null){
                        final RecordSnapRet ret=(RecordSnapRet)result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(ret.getListFile()!=null && ret.getListFile().size()>0){
                                    tv_video.setVisibility(View.VISIBLE);
                                    jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                                    setVideo(ret.getListFile().get(0).getFile_path());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Row holder kept in the convertView tag, so a recycled row can skip another findViewById.
     */
    private class ViewHelper
    {
        TNinePlaceGridView ninePlaceGridView;
    }

    /**
     * Puts every URL into a single inner list, so the adapter has exactly one row whose grid holds
     * all the pictures. For example, three URLs give [[u1, u2, u3]] and getCount returns 1. An
     * empty list leaves the picture label and list hidden.
     */
    private void initPicList(List<String> url) {
        if(url.size()!=0){
            List<List<Object>> imageNames2D = new ArrayList<>();
            ArrayList<Object> imageNames = new ArrayList<>();

            for(int i=0;i<url.size();i++){
                Log.d(TAG,"image url:"+url.get(i));
                imageNames.add(url.get(i));
            }

            imageNames2D.add(imageNames);

            tv_pic.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            ListViewAdapter adapter = new ListViewAdapter(this);
            adapter.imageNames2D = imageNames2D;
            listView.setAdapter(adapter);
            // Adding the list can move the scroll position, so the page is scrolled back to the
            // top to keep the record header in view.
            scroll_view.scrollTo(0, 0);
        }
    }

    /**
     * Each outer entry of imageNames2D is one list row, and each inner list is the set of image
     * URLs given to that row's nine-place grid.
     */
    private class ListViewAdapter extends BaseAdapter
    {
        private Context            context;
        public List<List<Object>> imageNames2D;    // 存放图片名(URL)的集合

        public ListViewAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // With no data set yet, the list shows zero rows instead of failing on null.
            if (null != imageNames2D)
                return imageNames2D.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHelper viewHelper;
            // A new row layout is inflated only when there is no recycled view to reuse.
            if (null == convertView)
            {
                convertView = View.inflate(context, R.layout.timage_listactivity_listview_item, null);

                viewHelper = new ViewHelper();
                viewHelper.ninePlaceGridView = (TNinePlaceGridView)convertView.findViewById(R.id.ninePlaceGridView);
                convertView.setTag(viewHelper);
            }
            else
            {
                viewHelper = (ViewHelper)convertView.getTag();
            }
            List<Object> imageNames = imageNames2D.get(position);

            viewHelper.ninePlaceGridView.setImageNames(imageNames);//传入图片URL列表名列表

            return convertView;
        }
    }

    private void setVideo(String url) {
        Log.d(TAG,"set video url:"+url);
        // Points the standard player at the URL with an empty title.
        jcVideoPlayerStandard.setUp(url, 0, "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // The static backPress returns true when the player handles the back press itself, and in
        // that case the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops any playing video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
