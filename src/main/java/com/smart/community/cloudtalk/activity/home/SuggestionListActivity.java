/*
 * Shows two SuggestionListFragment pages, of types 0 and 1 and both for the communityId extra, in
 * a ViewPager under two tab labels, with a cursor image that slides beneath the selected tab.
 * onCreate binds views, registers for bus events and resets the stored "suggestion" int to 0. It
 * then runs initView, which measures the first label and builds the fragment list, before
 * initData, whose adapter needs that list. current_index records the selected page and drives the
 * cursor offset; the tab click listener and the page listener share it. Posting the String "0" or
 * "1" on the default bus switches pages.
 */
package com.smart.community.cloudtalk.activity.home;

import android.content.Intent;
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
import com.smart.community.cloudtalk.activity.fragment.SuggestionListFragment;
import com.smart.community.cloudtalk.adapter.ViewPagerAdapter;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuggestionListActivity extends FragmentActivity {
    /**
     * These view fields stay null until ButterKnife.bind in onCreate, and unbind in onDestroy
     * nulls them again.
     */
    TextView menu_title;
    ImageButton add_icon_image;
    private Unbinder mUnBinder;
    ImageView ivCursor;
    ViewPager viewPager;
    /**
     * textWidth is the first label's natural width, screenW the screen width, padLeft the cursor's
     * left margin on page 0, and current_index the selected page, 0 or 1.
     */
    private int textWidth, padLeft, screenW, current_index = 0;
    private TextView tvIntroduce, tvParameter;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_list);
        mUnBinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; suggestionList is the subscriber method
        // the bus finds.
        EventBus.getDefault().register(this);
        SharedPreferencesTool.putInt("suggestion", 0);
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void suggestionList(String position) {
        if ("0".equals(position)) {
            viewPager.setCurrentItem(0);
        } else if ("1".equals(position)) {
            viewPager.setCurrentItem(1);
        }
    }

    protected void initData() {
        setAdapter();
        setListener();
    }

    protected void initView() {
        menu_title.setText(getResources().getString(R.string.complaint_suggestion));
        add_icon_image.setVisibility(View.VISIBLE);
        add_icon_image.setBackgroundResource(R.drawable.add_icon);

        tvIntroduce = findViewById(R.id.tv_introduce);
        tvParameter = findViewById(R.id.tv_parameter);
        // measure(0, 0) passes an unspecified spec, giving the label's natural text width before
        // any layout pass has run.
        tvIntroduce.measure(0, 0);
        textWidth = tvIntroduce.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = ivCursor.getLayoutParams();
        layoutParams.width = textWidth;
        ivCursor.setLayoutParams(layoutParams);

        screenW = (int) TDevice.getScreenWidth();
        // Centres the cursor in the left half of the screen: with screenW 1080 and textWidth 200,
        // padLeft is (1080 - 400) / 4 = 170, which equals (540 - 200) / 2.
        padLeft = (screenW - textWidth * 2) / 4;
        // This cast holds only while ivCursor's parent is a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        layoutParams1.setMargins(padLeft, 0, 0, 0);
        ivCursor.setLayoutParams(layoutParams1);
        fragments = new ArrayList<>();
        fragments.add(SuggestionListFragment.getInstance(0, getIntent().getStringExtra("communityId")));
        fragments.add(SuggestionListFragment.getInstance(1, getIntent().getStringExtra("communityId")));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            // Both add controls fall through to the same case, forwarding the community and house
            // ids (null if the extras are absent).
            case R.id.menu_add_button:
            case R.id.add_icon_image:
                Intent intent = new Intent(SuggestionListActivity.this, AddSuggestionActivity.class);
                intent.putExtra("communityId", getIntent().getStringExtra("communityId"));
                intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setAdapter() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Recolours the labels and sets current_index from the clicked view's id, then shows the page
     * fixed at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        private MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_introduce:
                    tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    current_index = 0;
                    break;
                case R.id.tv_parameter:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    current_index = 1;
                    break;
                default:
                    break;
            }
            // When this changes the page, onPageSelected repeats the same recolouring.
            viewPager.setCurrentItem(index);
        }
    }

    private void setListener() {
        tvIntroduce.setOnClickListener(new MyOnClickListener(0));
        tvParameter.setOnClickListener(new MyOnClickListener(1));
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 页面change监听器
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position,
                                   float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCursor
                    .getLayoutParams();
            // Slide the cursor under the tabs while the pager scrolls
            if (current_index == position) {
                // Moving forward from current_index: with screenW 1080 and padLeft 170, an offset
                // of 0.5 from page 0 gives 170 + 0 + 270 = 440, and a full swipe reaches 710,
                // centred in the right half.
                lp.leftMargin = (int) (padLeft + (current_index * screenW / 2 + positionOffset * screenW / 2.0F));
            } else if (current_index > position) {
                // Dragging back from page 1: position is 0, so an offset of 0.25 gives 170 + 540 -
                // 0.75 * 540 = 305.
                lp.leftMargin = (int) (padLeft + (current_index * screenW / 2 -
                        (1.0F - positionOffset) * screenW / 2.0F));
            }
            ivCursor.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // current_index is updated only here and by the tab clicks; onPageScrolled reads it to
            // choose the cursor formula.
            switch (position) {
                case 0:
                    tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    current_index = 0;
                    break;
                case 1:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    current_index = 1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind keeps a late bus event from reaching viewPager after unbind
        // has nulled it.
        EventBus.getDefault().unregister(this);
        mUnBinder.unbind();
    }
}
