/*
 * Shows one announcement from intent extras: its title, text, created time and an optional image.
 * initData formats the time, turns a relative image path into a full URL with the current server's
 * file base, and loads the image with Glide. Tapping the image opens BigImageActivity with that
 * resolved URL.
 */
package com.smart.community.cloudtalk.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.BigImageActivity;
import com.smart.community.cloudtalk.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("all")
/**
 * @功能描述 公告消息详情
 */
public class NoticeDetailActivity extends BaseActivity {


    ImageView iv_img;
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;
    TextView menu_title;
    LinearLayout menu_back_button;
    private WeakReference<TextView> weakTitle;
    private WeakReference<TextView> weakTime;
    private WeakReference<TextView> weakCOntent;
    private String url;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initData() {

        try {
            Intent intent = getIntent();
            String noticeTitle = intent.getStringExtra("noticeTitle");
            String noticeText = intent.getStringExtra("noticeText");
            String createTime = intent.getStringExtra("createTime");
            url = intent.getStringExtra("url");
            // The time is shown as the date, three spaces, then the time. tv_time is made visible
            // only when a created time is passed.
            if (createTime != null) {
                Date date = formatter.parse(createTime);
                String time2 = formatter2.format(date);
                String time3 = formatter3.format(date);
                tv_time.setText(time2 + "   " + time3);
                tv_time.setVisibility(View.VISIBLE);
            }
            if (url != null) {
                // Any value that starts with "http", including https, is used as it is. Other
                // values are joined to the file base URL of the current server configuration.
                // Glide then loads a tenth-size thumbnail first, then the full image.
                if (!url.startsWith("http")) {
                    url = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl()+url;
                }
                //使用Glide加载图片
                Glide.with(this).load(url).thumbnail(0.1f).into(iv_img);
            }
                    tv_title.setText(noticeTitle);
                 tv_content.setText(noticeText);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.details));
        menu_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read when the image is tapped, so it is the resolved value from initData.
                // If no attachment was passed, a tap does nothing.
                if(url!=null){

                    Intent intent = new Intent(NoticeDetailActivity.this, BigImageActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("imageUrl", url);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
