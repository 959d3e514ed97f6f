/*
 * Shows a community's payment notices as three pages of FreeNoticeFragment in a ViewPager, under
 * three tab labels with a cursor image that slides beneath the selected label. onCreate binds the
 * views, then initView sizes the cursor and builds the fragments, and then initData gives those
 * fragments to the adapter and attaches the listeners. Tab clicks and page swipes share
 * current_index, which decides how onPageScrolled places the cursor. Opening the screen sets the
 * stored "freeNotice" count for the community to zero and posts "4" on the event bus. A later "0"
 * event returns the pager to its first page.
 */
package com.smart.community.cloudtalk.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.fragment.FreeNoticeFragment;
import com.smart.community.cloudtalk.adapter.ViewPagerAdapter;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能描述 免费通知
 */
public class FreeNoticeActivity extends FragmentActivity {
    private Unbinder unbinder;
    TextView menu_title;
    ImageButton add_icon_image;
    /**
     * 指引线
     */
    ImageView ivCursor;
    ViewPager viewPager;
    /**
     * Cursor geometry in pixels, set once by initView: the width of the first label, the screen
     * width, and the left margin that centres the cursor under the first label.
     */
    private int textWidth;
    private int screenW;
    private int padLeft;
    /**
     * Index of the highlighted tab. Both listeners write it, and onPageScrolled reads it to choose
     * the cursor formula.
     */
    private int current_index=0;
    private TextView tvIntroduce;
    private TextView tvParameter;
    private TextView tvAfterSales;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        // Binding has to run before initView, because initView reads menu_title and ivCursor and
        // those fields are only filled by the binding.
        unbinder = ButterKnife.bind(this);
        // initView has to run before initData, because setAdapter passes the fragments list that
        // initView builds.
        initView();
        initData();
        // Registration comes after initView posts "4", so this activity does not receive its own
        // post.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String re) {
        // Only "0" is handled. Any other string on the bus, such as "4", is ignored here.
        if ("0".equalsIgnoreCase(re)){
            viewPager.setCurrentItem(0);
        }
    }


    protected void initData() {
        //为viewpager设置listener
        setAdapter();
        setListener();
    }

    @SuppressLint("CutPasteId")
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.payment_notice));
        tvIntroduce = findViewById(R.id.tv_introduce);
        tvParameter = findViewById(R.id.tv_parameter);
        tvAfterSales = findViewById(R.id.tv_after_sales);
        tvIntroduce.setText(getResources().getString(R.string.unpaid));
        tvParameter.setText(getResources().getString(R.string.paid));
        tvAfterSales.setText(getResources().getString(R.string.overdue));
        // Measuring with zero specs (UNSPECIFIED) gives the label's natural width before layout.
        // Only the first label is measured, so the cursor width follows that label for all three
        // tabs.
        tvIntroduce.measure(0,0);
        textWidth = tvIntroduce.getMeasuredWidth();
        ViewGroup.LayoutParams para = ivCursor.getLayoutParams();
        para.width = textWidth;
        ivCursor.setLayoutParams(para);
        screenW = (int) TDevice.getScreenWidth();
        // Each tab takes a third of the screen, so the margin that centres a label is (screenW/3 -
        // textWidth)/2, which is (screenW - 3*textWidth)/6. For example, a 1080 px screen and a
        // 120 px label give (1080 - 360)/6 = 120, so the cursor spans 120 to 240 inside the 0 to
        // 360 slot.
        padLeft = (screenW - textWidth * 3) / 6;

        // 设置动画的左边距，使指引线正好位于中间
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.setMargins(padLeft, 0, 0, 0);
        ivCursor.setLayoutParams(params);

        fragments=new ArrayList<>();
        // The pages are in the same order as the tabs, and the index passed to each fragment
        // matches its tab.
        fragments.add(FreeNoticeFragment.getInstance(0, getIntent().getStringExtra("communityId")));
        fragments.add(FreeNoticeFragment.getInstance(1, getIntent().getStringExtra("communityId")));
        fragments.add(FreeNoticeFragment.getInstance(2, getIntent().getStringExtra("communityId")));
        SharedPreferencesTool.putInt("freeNotice"+getIntent().getStringExtra("communityId"),0);
        EventBus.getDefault().post("4");
    }

    /**
     * Only the back button reaches this method, through the click listener set in the binding
     * class. Other ids fall through the empty default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null, so no bus event should touch them. That is
        // why unregistering comes before it.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 初始化ViewPager
     */
    private void setAdapter(){
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * listener点击事件监听
     */
    private void setListener(){
        tvIntroduce.setOnClickListener(new MyOnClickListener(0));
        tvParameter.setOnClickListener(new MyOnClickListener(1));
        tvAfterSales.setOnClickListener(new MyOnClickListener(2));
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 标题栏的点击事件
     */
    public class MyOnClickListener implements View.OnClickListener{
        /**
         * The page this label opens. onClick first highlights the label by its view id and sets
         * current_index, then moves the pager. onPageScrolled therefore already sees the new index
         * while the pager scrolls.
         */
        private int index=0;

        private MyOnClickListener(int i){
            index=i;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_introduce:
                    tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index =0;
                    break;
                case R.id.tv_parameter:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index =1;
                    break;
                case R.id.tv_after_sales:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#E4393C"));
                    current_index =2;
                    break;
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 为ViewPager设置监听
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
            // When dragging forward from the current page, the cursor moves by the same fraction v
            // of a third of the screen. With screenW 1080, padLeft 120, current_index 0 and v 0.5,
            // the margin is 120 + 0 + 180 = 300.
            if( current_index == i){
                params.leftMargin = (int)  ( padLeft + current_index * screenW/3 + v * screenW/3);
            } else if( current_index > i){
                // When moving back, i is the previous page and v falls from 1 towards 0. With
                // current_index 1 and v 0.25, the margin is 120 + 360 - 270 = 210. For other cases
                // the margin keeps its earlier value.
                params.leftMargin =(int) ( padLeft + current_index *screenW/3 - (1 - v) * screenW/3);
            }
            ivCursor.setLayoutParams(params);
        }
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index =0;
                    break;
                case 1:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index =1;
                    break;
                case 2:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#E4393C"));
                    current_index =2;
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
