/*
 * Shows a two-page unlock screen: a ViewPager holding a QR fragment and a random-code fragment,
 * with two tab labels above it and an image cursor under them that slides as the pager scrolls.
 * onCreate binds views through ButterKnife, then initView sizes and places the cursor and builds
 * the fragment list, and initData attaches the adapter and listeners. The tab listeners, the page
 * listener and the cursor maths share current_index, padLeft and screenW.
 */
package com.smart.community.cloudtalk.activity.unlock;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.fragment.UnlockQRFragment;
import com.smart.community.cloudtalk.activity.fragment.UnlockRandomFragment;
import com.smart.community.cloudtalk.adapter.ViewPagerAdapter;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

public class UnlockActivity extends FragmentActivity{

    ImageView ivCursor;
    TextView menu_title;
    private TextView tvIntroduce, tvParameter;
    /**
     * screenW and padLeft are fixed once in initView; current_index is the selected page (0 or 1),
     * which onPageScrolled uses as the start point for the cursor.
     */
    private int screenW, padLeft, textWidth, current_index = 0;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;

    ViewPager viewPager;

    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // Binding must come before initView, which reads menu_title and ivCursor filled in here;
        // binding also routes the back button to onClick.
        mUnBinder = ButterKnife.bind(this);
        SharedPreferencesTool.putInt("suggestion", 0);
        // initView builds fragments, which setAdapter in initData needs, so this order matters.
        initView();
        initData();
    }

    protected void initData() {
        setAdapter();
        setListener();
    }

    protected void initView() {
        menu_title.setText(getResources().getString(R.string.key_share));
        tvIntroduce = (TextView) findViewById(R.id.btn1);
        tvParameter = (TextView) findViewById(R.id.btn2);
        // Measuring with UNSPECIFIED gives the label's natural width before layout has run, so the
        // cursor can be made exactly as wide as the text.
        tvIntroduce.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        textWidth = tvIntroduce.getMeasuredWidth();
        ViewGroup.LayoutParams lp = ivCursor.getLayoutParams();
        lp.width=textWidth;
        ivCursor.setLayoutParams(lp);

        screenW = (int) TDevice.getScreenWidth();
        // Centres the cursor under the first label in the left half of the screen: with screenW
        // 1080 and textWidth 200, padLeft is (1080 - 400) / 4 = 170, the same as (540 - 200) / 2.
        padLeft = (screenW - textWidth * 2) / 4;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        layoutParams.setMargins(padLeft, 0, 0, 0);
        ivCursor.setLayoutParams(layoutParams);

        // List order sets the page indices: QR is page 0 and random is page 1, matching the
        // indices passed to MyOnClickListener in setListener.
        fragments=new ArrayList<>();
        fragments.add(UnlockQRFragment.getInstance());
        fragments.add(UnlockRandomFragment.getInstance());
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_back_button) {
            finish();
        }
    }

    private void setAdapter() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        tvIntroduce.setOnClickListener(new MyOnClickListener(0));
        tvParameter.setOnClickListener(new MyOnClickListener(1));
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        private MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_introduce) {
                UnlockActivity.this.tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                UnlockActivity.this.tvParameter.setTextColor(Color.parseColor("#212121"));
                current_index = 0;
            } else if (id == R.id.tv_parameter) {
                UnlockActivity.this.tvIntroduce.setTextColor(Color.parseColor("#212121"));
                UnlockActivity.this.tvParameter.setTextColor(Color.parseColor("#E4393C"));
                current_index = 1;
            }
            // Whatever the id check found, the pager moves to the index fixed when this listener
            // was built: 0 for the first label, 1 for the second.
            viewPager.setCurrentItem(index);
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
            // Dragging forward from the selected page moves the margin with the offset. For
            // example, current 0, offset 0.5 and screenW 1080 give 170 + 0 + 270 = 440.
            if (current_index == position) {
                layoutParams.leftMargin = (int) (padLeft + (current_index * screenW / 2 + positionOffset * screenW / 2f));
            } else if (current_index > position) {
                layoutParams.leftMargin = (int) (padLeft + (current_index * screenW / 2 - (1 - positionOffset) * screenW / 2f));
            }
            ivCursor.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // Only pages 0 and 1 exist, so other positions need no case. Updating current_index
            // here gives onPageScrolled its new base.
            switch (position) {
                case 0:
                    UnlockActivity.this.tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    UnlockActivity.this.tvParameter.setTextColor(Color.parseColor("#212121"));
                    current_index = 0;
                    break;
                case 1:
                    UnlockActivity.this.tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    UnlockActivity.this.tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    current_index = 1;
                    break;
            }
        }
    }
}
