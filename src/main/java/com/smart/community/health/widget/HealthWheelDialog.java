/*
 * Bottom dialog that shows scrolling wheels for one of four pickers: a year/month/day date, a
 * single number from a stepped range, a start and end time of day, or a low/high pair of stepped
 * ranges. setType stores the mode and runs init. init finds the views, fills the wheels for that
 * mode, then shows only the rows that mode needs. Each wheel's selection listener copies the
 * chosen item into a string field. Pressing the confirm view sends the fields for the current mode
 * to the inherited listener through onValues and dismisses the dialog.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：年月日dialog
 */
public class HealthWheelDialog extends BottomDialog implements View.OnClickListener{

    /**
     * Mode codes passed to setType. onClick sends three values for the date mode, one for the
     * single mode, four for the time mode and two for the low/high mode.
     */
    public static final int TYPE_YMD_WHEEL = 1;
    public static final int TYPE_SINGLE= 2;
    public static final int TYPE_SE_WHEEL= 3;
    public static final int TYPE_LH_WHEEL= 5;
    /**
     * Starts as the date mode; setType replaces it before any wheel is filled.
     */
    private int type = 1;
    /**
     * Adapters kept per mode. dayAdapter is replaced whenever the year or month changes, and the
     * day listener reads the list through this field, so it always uses the newest one.
     */
    private WheelAdapter yadapter,singleAdapter,ehAdapter,ladapter,shAdapter,madapter, emAdapter, smAdapter, hadapter, dayAdapter;
    private String title;
    private TextView tvSure;
    /**
     * Wheels are shared between modes: wMonth carries the single-value list, and wYear and wDay
     * carry the low and high lists.
     */
    private WheelView wDay,wMonth,wYear,wStartH,wstartM,wEndH,wEndM;
    /**
     * Last picked item of each wheel. Each is set to the shown default during setup and updated by
     * the selection listeners; onClick reports them.
     */
    private String mday,myear,mMonth,mehvalue, memvalue,mshvalue,msmvalue,mhighValue,mlowValue,mSinglevalue;
    private LinearLayout llYMD,llSE;
    RelativeLayout rlY,rlM,rlD;
    private TextView tipYear,tipM,tipDay;

    public HealthWheelDialog(Context context) {
        this(context,R.style.dialog);
    }

    public HealthWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HealthWheelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Order matters: initView must run first because the data setup writes into the wheels it
     * finds, and initPage runs last to hide the rows the mode does not use.
     */
    private void init(String... s){
        initView();
        initData(s);
        initPage();
    }

    /**
     * Passes the setType arguments on unchanged. The date mode ignores them, and any other code
     * fills nothing.
     */
    private void initData(String... s){
        switch (type)	{
            case TYPE_YMD_WHEEL:
                initYMD();
                break;
            case TYPE_SINGLE:
                initSingle(s);
                break;
            case TYPE_SE_WHEEL:
                initSE(s);
                break;
            case TYPE_LH_WHEEL:
                initHL(s);
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param s string[]  min,max,maxStep,title,defalut
     */
    private void initSingle(String... s){
        // Expects at least five arguments: min, max and step as integers, a tip label and a
        // default item. For min 30, max 50 and step 10 the list is 30, 40, 50, and a default of 40
        // selects index 1.
        List<String> months = new ArrayList<String>();
        int min = Integer.parseInt(s[0]);
        int max = Integer.parseInt(s[1]);
        int step = Integer.parseInt(s[2]);
        String defalut ;
        // An empty default becomes 0, which selects the position of 0 if the list holds it and
        // index 0 otherwise.
        if(TextUtils.isEmpty(s[4])){
            defalut = "0";
        } else {
            defalut = s[4];
        }
        // min must not exceed max, so that the list holds at least one item for the get at the
        // end.
        while (min <= max){
            months.add(min+"");
            min = min + step;
        }

        singleAdapter = new ArrayWheelAdapter<String>((months));
        wMonth.setAdapter(singleAdapter);
        wMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSinglevalue = months.get(index);
            }
        });
        // The tip label set here can still be replaced in initPage by a title from setTitleText.
        if(!TextUtils.isEmpty(s[3])){
            tipM.setText(s[3]);
        }
        wMonth.setCyclic(false);
        int index =  fitchIndex(defalut,months);
        // Records the default as the value onClick reports until the wheel is moved.
        wMonth.setCurrentItem(index);
        mSinglevalue = months.get(index);
    }

    /**
     * Expects four arguments, start hour, start minute, end hour and end minute, each matched
     * against two-digit items.
     */
    private void initSE(String... s){
        List<String> sHour = new ArrayList<String>();
        List<String> sminutes = new ArrayList<String>();
        List<String> eHour = new ArrayList<String>();
        List<String> eminutes = new ArrayList<String>();
        // Hours and minutes are zero-padded to two digits, so 7 appears as 07. A default of 7
        // therefore finds no match and falls back to index 0.
        for(int i = 0 ; i <24 ; i++) {
            if (i<10){
                sHour.add("0"+i);
                eHour.add("0"+i);

            } else {
                sHour.add(i+"");
                eHour.add(i+"");
            }
        }
        for (int j = 0 ; j<60 ; j++){
            if (j<10){
                sminutes.add("0"+j);
                eminutes.add("0"+j);
            } else {
                sminutes.add(j+"");
                eminutes.add(j+"");
            }
        }
        shAdapter = new ArrayWheelAdapter<String>((sHour));
        smAdapter = new ArrayWheelAdapter<String>((sminutes));
        ehAdapter = new ArrayWheelAdapter<String>((eHour));
        emAdapter = new ArrayWheelAdapter<String>((eminutes));
        wStartH.setAdapter(shAdapter);
        wstartM.setAdapter(smAdapter);
        wEndH.setAdapter(ehAdapter);
        wEndM.setAdapter(emAdapter);
        wStartH.setCyclic(false);
        wstartM.setCyclic(false);
        wEndH.setCyclic(false);
        wEndM.setCyclic(false);
        mshvalue = "00";
        msmvalue = "00";
        mehvalue = "00";
        memvalue = "00";
        wStartH.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mshvalue = sHour.get(index);
            }
        });
        wstartM.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                msmvalue = sminutes.get(index);
            }
        });
        wEndH.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mehvalue =eHour.get(index);
            }
        });
        wEndM.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                memvalue = eminutes.get(index);
            }
        });
        String startH = s[0];
        String startM = s[1];
        String endH = s[2];
        String endM = s[3];
        int sh = fitchIndex(startH,sHour);
        int sm = fitchIndex(startM,sminutes);
        int eh = fitchIndex(endH,eHour);
        int em = fitchIndex(endM,eminutes);
        wStartH.setCurrentItem(sh);
        wstartM.setCurrentItem(sm);
        wEndH.setCurrentItem(eh);
        wEndM.setCurrentItem(em);
        // Until a wheel moves, onClick reports the items shown at these indexes.
        mshvalue = sHour.get(sh);
        msmvalue = sminutes.get(sm);
        mehvalue = eHour.get(eh);
        memvalue = eminutes.get(em);
    }

    /**
     * Returns the position of the exact string in the list, or 0 when it is absent. No numeric
     * comparison is made, so 5 does not match 05.
     */
    private int fitchIndex(String defalut , List<String> list) {
        int index = 0;
        int dex = list.indexOf(defalut);
        if(dex>=0){
            index = dex;
        }
        return index;
    }

    /**
     *
     * @param s
     *       0 minRang "50" 1  maxRang "110"  2 minhighRang "60" 3 maxhighRang "120" 4 step  5 defalutlowHR 6 defalutHighHR
     */
    private void initHL(String... s){
        // Both lists use the same step. For 50 to 110 and 60 to 120 with step 10, each holds seven
        // items.
        int minRang = Integer.parseInt(s[0]);
        int maxRang = Integer.parseInt(s[1]);
        int minhighRang = Integer.parseInt(s[2]);
        int maxhighRang = Integer.parseInt(s[3]);
        int step = Integer.parseInt(s[4]);
        String defalutlowHR = s[5];
        String defalutHighHR = s[6];
        List<String> lowSection = new ArrayList<String>();
        while (minRang <= maxRang){
            lowSection.add(minRang+"");
            minRang = minRang + step;
        }
        List<String> highSection = new ArrayList<String>();
        while (minhighRang <= maxhighRang){
            highSection.add(minhighRang+"");
            minhighRang = minhighRang + step;
        }
        ladapter = new ArrayWheelAdapter<String>((lowSection));
        hadapter = new ArrayWheelAdapter<String>((highSection));
        // The low list goes on the year wheel and the high list on the day wheel; initPage
        // relabels them lowest and highest.
        wYear.setAdapter(ladapter);
        wDay.setAdapter(hadapter);
        mlowValue = lowSection.get(0);
        mhighValue = highSection.get(0);
        wYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mlowValue = lowSection.get(index);
            }
        });
        wDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mhighValue = highSection.get(index);
            }
        });

        wDay.setCyclic(false);
        wYear.setCyclic(false);
        // A default not found in its list falls back to the first item.
        int lowIndex =  fitchIndex(defalutlowHR,lowSection);
        int highIndex =  fitchIndex(defalutHighHR,highSection);
        wYear.setCurrentItem(lowIndex);
        wDay.setCurrentItem(highIndex);
        // Until a wheel moves, the reported pair is the items shown at these indexes.
        mlowValue = lowSection.get(lowIndex);
        mhighValue = highSection.get(highIndex);
    }

    /**
     * Builds years 1950 to 2099, months 1 to 12 and the days of the current month, then selects
     * today's date.
     */
    private void initYMD(){
        List<String> years = new ArrayList<String>();
        for(int i = 1950 ; i <2100 ; i++){
            years.add(i+"");
        }
        List<String> months = new ArrayList<String>();
        for(int i = 1 ; i <13 ; i++){
            months.add(i+"");
        }
        List<String> days = new ArrayList<String>();
        int year = DateUtils.getInstance().getCurrentYear();
        int month = DateUtils.getInstance().getCurrentMonth();
        // This first day list follows the current month. Later year or month picks rebuild it in
        // refreshDayWheel.
        int dayss = DateUtils.getInstance().getLastDayOfMonth(year,month);
        for(int i = 1 ; i <=dayss ; i++){
            days.add(i+"");
        }
        yadapter = new ArrayWheelAdapter<String>((years));
        madapter = new ArrayWheelAdapter<String>((months));
        dayAdapter = new ArrayWheelAdapter<String>((days));
        wDay.setCyclic(false);
        wMonth.setCyclic(false);
        wYear.setCyclic(false);
        wYear.setAdapter(yadapter);
        wYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                myear = years.get(index);
                // Changing the year or the month rebuilds the day wheel, so its length follows
                // getLastDayOfMonth for the chosen year and month.
                refreshDayWheel();
            }
        });
        wMonth.setAdapter(madapter);
        wMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMonth = months.get(index);
                refreshDayWheel();
            }
        });
        wDay.setAdapter(dayAdapter);
        wDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // read from the current adapter, which refreshDayWheel replaces
                mday = (String) dayAdapter.getItem(index);
            }
        });
        // Works out to the current year minus 1950, which is the current year's position in the
        // list; the two 2020 terms cancel.
        int yearIndex = 2020 - Integer.parseInt(years.get(0));
        DateUtils date = DateUtils.getInstance();
        yearIndex = yearIndex + date.getCurrentYear() - 2020;
        wYear.setCurrentItem(yearIndex);
        myear =  years.get(yearIndex);
        // Month and day lists start at 1, so each index is the value minus one.
        int monthIndex = date.getCurrentMonth()-1;
        wMonth.setCurrentItem(monthIndex);
        mMonth = months.get(monthIndex);
        int dayIndex = date.getCurrentDay() - 1;
        wDay.setCurrentItem(dayIndex);
        mday = days.get(dayIndex);
    }

    /**
     * Uses the picked year and month, falling back to the current ones while either is still null.
     * It also resets the day pick to the first day.
     */
    private void refreshDayWheel(){
        int year = DateUtils.getInstance().getCurrentYear();
        int month = DateUtils.getInstance().getCurrentMonth();
        if(myear!=null){
            year = Integer.parseInt(myear);
        }
        if(mMonth!=null){
            month = Integer.parseInt(mMonth);
        }
        List<String> days = new ArrayList<String>();
        int dayss= DateUtils.getInstance().getLastDayOfMonth(year,month);
        for(int i = 1 ; i <=dayss ; i++){
            String dd = "";
            // Unlike the first list in initYMD, this one zero-pads days below 10, so after any
            // year or month change a day is reported as, for example, 05.
            if(i<10)
                dd = "0";
            days.add(dd+i);
        }
        // The day wheel goes back to the first item, and mday is set to match, so onClick reports
        // the first day until the day wheel moves.
        wDay.setCurrentItem(0);
        wDay.setAdapter(dayAdapter = new ArrayWheelAdapter<String>((days)));
        mday = days.get(0);
    }

    /**
     * Every lookup runs against the inherited contentView, so the layout from getLayoutRes must
     * define all these ids.
     */
    private void initView(){
        wYear = (WheelView) contentView.findViewById(R.id.wheelYear);
        wMonth = (WheelView) contentView.findViewById(R.id.wheelMonth);
        wDay = (WheelView) contentView.findViewById(R.id.wheelDay);
        wStartH = (WheelView) contentView.findViewById(R.id.wheelShour);
        wstartM = (WheelView) contentView.findViewById(R.id.wheelSminute);
        wEndH = (WheelView) contentView.findViewById(R.id.wheelEhour);
        wEndM = (WheelView) contentView.findViewById(R.id.wheelEminute);
        tipYear = (TextView) contentView.findViewById(R.id.tvTipYear);
        tipM = (TextView) contentView.findViewById(R.id.tvTipMonth);
        tipDay = (TextView) contentView.findViewById(R.id.tvTipDay);
        llYMD = (LinearLayout) contentView.findViewById(R.id.LL_YMD);
        llSE = (LinearLayout) contentView.findViewById(R.id.LL_SE);
        rlY = (RelativeLayout)contentView.findViewById(R.id.rl_Y);
        rlM = (RelativeLayout)contentView.findViewById(R.id.rl_M);
        rlD = (RelativeLayout)contentView.findViewById(R.id.rl_D);
        tvSure = (TextView)contentView.findViewById(R.id.tv_ensure);
        tvSure.setOnClickListener(this);
    }

    /**
     * The time mode shows the start/end block and hides the date block. Every other mode reuses
     * the date block, and the switch below hides the rows it does not use.
     */
    private void initPage(){
        if(type != TYPE_SE_WHEEL){
            llSE.setVisibility(View.GONE);
            llYMD.setVisibility(View.VISIBLE);
        } else{
            llSE.setVisibility(View.VISIBLE);
            llYMD.setVisibility(View.GONE);
        }
        switch (type)	{
            case TYPE_YMD_WHEEL:
                rlY.setVisibility(View.VISIBLE);
                rlD.setVisibility(View.VISIBLE);
                rlM.setVisibility(View.VISIBLE);
                // Labels are set only while the activity reference is still alive; otherwise the
                // layout's own text stays.
                if(activity!=null && activity.get()!=null){
                    tipM.setText(activity.get().fitString(R.string.month));
                    tipYear.setText(activity.get().fitString(R.string.year));
                    tipDay.setText(activity.get().fitString(R.string.day));
                }
                break;
            case TYPE_SINGLE:
                rlY.setVisibility(View.GONE);
                rlM.setVisibility(View.VISIBLE);
                rlD.setVisibility(View.GONE);
                if(activity!=null && activity.get()!=null){
                    // A title from setTitleText wins over the tip from the arguments. setTitleText
                    // must therefore be called before setType to take effect.
                    if(!TextUtils.isEmpty(title)){
                        tipM.setText(title);
                    }
                }
                break;
            case TYPE_SE_WHEEL:
                break;
            case TYPE_LH_WHEEL:
                rlY.setVisibility(View.VISIBLE);
                rlM.setVisibility(View.GONE);
                rlD.setVisibility(View.VISIBLE);
                if(activity!=null && activity.get()!=null){
                    tipYear.setText(activity.get().fitString(R.string.lowest));
                    tipDay.setText(activity.get().fitString(R.string.highest));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point, to be called once the dialog's views exist. Each call rebuilds the wheels and
     * resets the picks to the given defaults.
     */
    public void setType(int type, String... s) {
        this.type = type;
        init(s);
    }

    @Override
    public void onClick(View view) {
        // Reports only when a listener is set, but the dialog is dismissed either way.
        if(mListener!=null){
            switch (type){
                case TYPE_YMD_WHEEL:
                    mListener.onValues(myear,mMonth,mday);
                    break;
                case TYPE_SINGLE:
                    mListener.onValues(mSinglevalue);
                    break;
                case TYPE_SE_WHEEL:
                    mListener.onValues(mshvalue,msmvalue,mehvalue,memvalue);
                    break;
                case TYPE_LH_WHEEL:
                    mListener.onValues(mlowValue,mhighValue);
                    break;
                default:
                    break;
            }
        }
        dismissDialog();
    }

    /**
     * Only stored here; initPage reads it during setType.
     */
    public void setTitleText(String s) {
        this.title = s;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.health_dialog_time;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }
}
