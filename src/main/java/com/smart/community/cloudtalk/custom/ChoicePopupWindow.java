/*
 * Full-width popup that offers one of two pickers, chosen by the constructor. One is a grid of
 * names split from a "#"-separated string; the other is a time wheel drawn inside the popup's
 * frame. Each constructor stores its inputs and mode before init() builds the view and
 * setPopupWindow() sets the window properties. Pressing confirm reports through saveListener: the
 * tapped name goes to popuSaveMedicine, or returnData() makes the picker report its date to
 * onTimeSelect, which forwards it to popuSaveTime. On dismiss the host Activity's window returns
 * to full opacity.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.SimpleAdapter;
import com.smart.community.health.bean.SimpleBean;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChoicePopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private Context mContext;
    private View mPopView;
    private TextView title;
    /**
     * Visibility flags for year, month, day, hour, minute and second, in that order;
     * initTimePicker replaces them according to mAlertType.
     */
    private boolean mTimeType[] = {false, true, true, true, true, false};
    private TimePickerView pvTime;
    /**
     * With value 1 the picker shows month, day, hour and minute; with any other value it shows
     * only hour and minute.
     */
    private int mAlertType;
    private int mType;
    public static final int POP_STRING = 1;
    public static final int POP_TIME = 2;
    private saveListener listener;
    private String[] lsValue;
    private SimpleAdapter adapter;
    /**
     * Name of the last tapped grid item; it stays null until a tap, and then confirm sends
     * nothing.
     */
    private String strMedicine;

    public ChoicePopupWindow(Activity mActivity, int alertType, saveListener listener) {
        super(mActivity);
        this.mActivity = mActivity;
        mContext = mActivity.getBaseContext();
        mAlertType = alertType;
        this.listener = listener;
        // The mode must be set before init(), which branches on it.
        mType = POP_TIME;
        init();
        setPopupWindow();
    }

    public ChoicePopupWindow(Activity mActivity, String values, saveListener listener) {
        super(mActivity);
        this.mActivity = mActivity;
        mContext = mActivity.getBaseContext();
        // Example: "A#B#C" gives three items A, B and C; split drops trailing empty parts, but
        // "A##B" yields an empty middle name.
        lsValue = values.split("#");
        this.listener = listener;
        mType = POP_STRING;
        init();
        setPopupWindow();
    }

    private void init() {
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.popu_choice, null);
        TextView mConfirm = (TextView) mPopView.findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        title = (TextView) mPopView.findViewById(R.id.title);
        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.recyclerView);
        if (mType == POP_STRING) {
            title.setText("请选择吃药类型");
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is assigned inline so the item click listener below can read it; items
            // are laid out in three columns.
            new BayMaxWrapper(mContext, recyclerView).adapter(adapter = new SimpleAdapter(getMedicineList(), mContext))
                    .layoutManager(LayoutManagerFactory.grid(mContext, 3))
                    .removeItemDecoration()
                    .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The loop marks only the tapped position as selected and clears all
                            // others, so at most one item shows as selected.
                            strMedicine = adapter.getAllDatas().get(position).getName();
                            List datas = adapter.getAllDatas();
                            for (int i = 0; i < datas.size(); i++) {
                                ((SimpleBean) datas.get(i)).setSelect(i == position);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }).end();
        } else if (mType == POP_TIME) {
            title.setText("请选择时间");
            // Time mode hides the grid and uses the time_picker frame instead.
            recyclerView.setVisibility(View.GONE);
            initTimePicker();
        }

    }

    private void initTimePicker() {
        final FrameLayout frame = (FrameLayout) mPopView.findViewById(R.id.time_picker);
        //默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        if (mAlertType == 1) {
            mTimeType = new boolean[]{false, true, true, true, true, false};
        } else {
            mTimeType = new boolean[]{false, false, false, true, true, false};
        }
        // The picker starts at the current time and draws inside the popup's frame; neither an
        // outside tap nor the back key can cancel it.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.popuSaveTime(date);
                }
            }
        })
                .setLayoutRes(R.layout.layout_pop_time_picker, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setType(mTimeType)//分别对应 年, 月, 日, 时, 分, 秒是否显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(calendar)
                .setDecorView(frame)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Every wheel change writes the full year-to-minute text into the title,
                        // even when the year or month wheels are hidden.
                        title.setText(getTime(date));
                    }
                })
                .build();

        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);
    }

    private ArrayList<SimpleBean> getMedicineList() {
        // lsValue is unset only in time mode, where init() never calls this method.
        if (lsValue == null) {
            return null;
        }
        ArrayList<SimpleBean> temp = new ArrayList<>();
        for (String value : lsValue) {
            SimpleBean bean = new SimpleBean();
            bean.setName(value);
            temp.add(bean);
        }
        return temp;
    }

    private void setPopupWindow() {
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.notAnimation);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for every kind of dismissal, whether from confirm or an outside tap, and
                // puts the host window back to full opacity.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    private String getTime(Date date) {
        // The pattern gives a four-digit year and two-digit month and day, each followed by its
        // Chinese unit character, then a 24-hour HH:mm time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // In string mode the popup closes even with no selection, and the listener is
                // called only with a non-empty name.
                if (mType == POP_STRING) {
                    if (listener != null && !TextUtils.isEmpty(strMedicine)) {
                        listener.popuSaveMedicine(strMedicine);
                    }
                    dismiss();
                } else if (mType == POP_TIME) {
                    // returnData() hands the selected date to onTimeSelect before the popup
                    // closes.
                    pvTime.returnData();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Receives the result; only the method that matches the popup's mode is called.
     */
    public interface saveListener {
        void popuSaveTime(Date date);

        void popuSaveMedicine(String medicine);
    }

}
