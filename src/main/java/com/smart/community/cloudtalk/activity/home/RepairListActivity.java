/*
 * Shows the user's repair requests on three swipeable tabs, each a RepairListFragment for the same
 * community, with a cursor image that slides under the tab labels. Tapping a label or swiping the
 * pager recolours the labels and updates current_index. onPageScrolled uses current_index with the
 * scroll offset to place the cursor. An EventBus string message of "3" returns to the first tab.
 * The add buttons open AddRepairActivity and pass on the community, house, area and user extras
 * this screen was started with. ButterKnife binding and EventBus registration happen in onCreate
 * and are undone in onDestroy.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.fragment.RepairListFragment;
import com.smart.community.cloudtalk.adapter.ViewPagerAdapter;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairListActivity extends FragmentActivity {
    TextView menu_title;
    ImageButton add_icon_image;
    /**
     * padLeft is the cursor's margin inside a tab slot, screenW the screen width, and textWidth
     * the measured label width. Each slot is screenW / 3 wide.
     */
    private int padLeft;
    private int screenW;
    private int textWidth;
    ImageView ivCursor;
    private List<Fragment> fragments;
    private ViewPagerAdapter adapter;
    private TextView tvIntroduce;
    private TextView tvParameter;
    private TextView tvAfterSales;
    private int current_index = 0;
    ViewPager viewPager;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        // Binding must come before initView, because initView reads menu_title, add_icon_image and
        // ivCursor.
        mUnBinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The "repairList" preference is reset to 0 each time this screen is created.
        SharedPreferencesTool.putInt("repairList", 0);

        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        // Any other message string is ignored. The handler runs on the main thread because the
        // pager can only be changed there.
        if ("3".equals(message))
            viewPager.setCurrentItem(0);

    }

    protected void initData() {
        setAdapter();
        setListener();
    }

    protected void initView() {
        menu_title.setText(getResources().getString(R.string.warranty_service));
        add_icon_image.setVisibility(View.VISIBLE);
        add_icon_image.setBackgroundResource(R.drawable.add_icon);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvParameter = (TextView) findViewById(R.id.tv_parameter);
        tvAfterSales = (TextView) findViewById(R.id.tv_after_sales);

        //动态设置游标
        tvIntroduce.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The first label's natural width sets both the cursor width and the padding for all three
        // slots.
        textWidth = tvIntroduce.getMeasuredWidth();
        ViewGroup.LayoutParams LayoutParams = ivCursor.getLayoutParams();
        LayoutParams.width = textWidth;
        ivCursor.setLayoutParams(LayoutParams);
        screenW = (int) TDevice.getScreenWidth();
        // This centres the cursor in the first slot: (slot - textWidth) / 2 equals (screenW - 3 ×
        // textWidth) / 6. For example, with a 1080 screen and a 120 label, padLeft is (1080 - 360)
        // / 6 = 120, which puts a 120-wide cursor in the middle of the 360-wide slot.
        padLeft = (screenW - textWidth * 3) / 6;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        linearParams.setMargins(padLeft, 0, 0, 0);
        ivCursor.setLayoutParams(linearParams);

        //初始化fragment
        fragments = new ArrayList<>();
        // The three fragments get indexes 0, 1 and 2 and the same communityId extra. Their list
        // order sets the pager order.
        fragments.add(RepairListFragment.getInstance(0, getIntent().getStringExtra("communityId")));
        fragments.add(RepairListFragment.getInstance(1, getIntent().getStringExtra("communityId")));
        fragments.add(RepairListFragment.getInstance(2, getIntent().getStringExtra("communityId")));

    }

    @OnClick({R.id.add_icon_image, R.id.menu_back_button, R.id.menu_add_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.add_icon_image:
            // Both add controls open the same form and forward the four extras received by this
            // activity unchanged.
            case R.id.menu_add_button:

                Intent intent = new Intent(this, AddRepairActivity.class);
                intent.putExtra("communityId", getIntent().getStringExtra("communityId"));
                intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
                intent.putExtra("communityArea", getIntent().getStringExtra("communityArea"));
                intent.putExtra("userName", getIntent().getStringExtra("userName"));
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering here matches the register call in onCreate, so events are not delivered
        // after destroy.
        mUnBinder.unbind();
    }

    private void setAdapter() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void setListener() {
        tvIntroduce.setOnClickListener(new MyOnClickListener(0));
        tvParameter.setOnClickListener(new MyOnClickListener(1));
        tvAfterSales.setOnClickListener(new MyOnClickListener(2));
        // Each label's listener gets the page index of its position. The index must match the
        // fragment order built in initView.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * The colour switch goes by the tapped view's id, but the page shown comes from index. The
     * pairing in setListener keeps the two the same.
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
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index = 0;
                    break;
                case R.id.tv_parameter:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index = 1;
                    break;
                case R.id.tv_after_sales:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#E4393C"));
                    current_index = 2;
                    break;
            }
            // Moving the pager also fires onPageSelected, which sets the same colours and
            // current_index again.
            viewPager.setCurrentItem(index);
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
            // When i equals current_index, the swipe is toward the next page. For example, with
            // padLeft 120, screenW 1080, current_index 0 and offset 0.5, the margin is 120 + 0 +
            // 180 = 300.
            if (current_index == i) {
                linearParams.leftMargin = (int) (padLeft + (current_index * screenW / 3 + v * screenW / 3));
            } else if (current_index > i) {
                // When i is below current_index, the swipe is toward the previous page and the
                // cursor moves back by (1 - v) slots. With current_index 1 and v 0.25, the margin
                // is 120 + 360 - 270 = 210. If i is above current_index, the margin is left
                // unchanged.
                linearParams.leftMargin = (int) (padLeft + (current_index * screenW / 3 - (1 - v) * screenW / 3));
            }
            ivCursor.setLayoutParams(linearParams);
        }

        @Override
        public void onPageSelected(int i) {
            // Syncs the label colours and current_index after a swipe, the same way a label tap
            // does, so the cursor math uses the settled page.
            switch (i) {
                case 0:
                    tvIntroduce.setTextColor(Color.parseColor("#E4393C"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index = 0;
                    break;
                case 1:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#E4393C"));
                    tvAfterSales.setTextColor(Color.parseColor("#212121"));
                    current_index = 1;
                    break;
                case 2:
                    tvIntroduce.setTextColor(Color.parseColor("#212121"));
                    tvParameter.setTextColor(Color.parseColor("#212121"));
                    tvAfterSales.setTextColor(Color.parseColor("#E4393C"));
                    current_index = 2;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

}
