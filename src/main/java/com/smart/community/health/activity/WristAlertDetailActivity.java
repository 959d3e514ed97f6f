/*
 * Edits one voice alert, or builds a new one, and hands it to the presenter to save. onCreate
 * fills the wearer header and takes the alert from the intent or builds a default type-1 alert set
 * to now. It then registers the save and type-list callbacks and requests the alert types; the
 * labels are filled by setWristAlert only when that list comes back non-empty. Time, repeat, sound
 * and custom-name choices come back through the popup callbacks and onActivityResult and are
 * written into wristAlertBean and its labels. Save checks the name and, for type-1 alerts, the
 * time, fills the remaining fields and calls addWristAlert; on success the screen returns
 * RESULT_OK and closes.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.ChoicePopupWindow;
import com.smart.community.cloudtalk.utils.DateUtils;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.WristAlertTypeAdapter;
import com.smart.community.health.bean.WristAlertBean;
import com.smart.community.health.bean.WristAlertTypeResultBean;
import com.smart.community.health.bean.netresult.HealthBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.WristAlertPresenter;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 手腕语音提醒详情页面
 */
public class WristAlertDetailActivity extends BaseActivity<WristAlertPresenter> implements ChoicePopupWindow.saveListener{
        /**
         * Request codes for the repeat, sound and custom-name screens. onActivityResult tells
         * their replies apart by these codes.
         */
        private static final int PICK_TIME=101;
        private static final int PICK_SOUND=102;
        private static final int TO_ACTION=103;
        /**
         * Slot id sent by the list screen when a new alert is added. It is 0 when an existing
         * alert is opened, and then the bean keeps its own seqId.
         */
        private int seqId;
        private WristAlertBean wristAlertBean;
        /**
         * Set from the grid selection; "-1" marks the custom entry appended after the type list
         * loads.
         */
        private String alertId;
        private WristAlertTypeAdapter adapter;
        private String deviceId;
        private TextView tvAlertName,tvName,tvTime,tvRepeat,tvVoice;
        private ImageView ivUser;
        /**
         * Recording path returned by the sound screen. Save attaches it as the alert's file only
         * when the voice label shows the custom sound.
         */
        private String soundPath;
        @Override
        protected int getChildResource() {
                return R.layout.activity_wrist_alert_detail;
        }

        @Override
        protected WristAlertPresenter createPresenter() {
                return new WristAlertPresenter();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Intent intent=getIntent();
                deviceId =intent.getStringExtra("device_id");
                // Defaults to 0 when the extra is absent, which is the case when the list screen
                // opens an existing alert.
                seqId =intent.getIntExtra(WristAlertActivity.EXTRA_SEQID,0);
                HealthBean.ObjectBean mBraceletData = (HealthBean.ObjectBean)intent.getSerializableExtra(WristAlertActivity.EXTRA_BRACELET_DATA);
                // tvName and ivUser are used right after super.onCreate, so they must already be
                // bound by then. The header shows the health profile name when there is one, else
                // the member name, and the avatar falls back to a default icon if loading fails.
                if (mBraceletData!=null) {
                        tvName.setText(mBraceletData.getHealth()!=null?mBraceletData.getHealth().getName():mBraceletData.getMemberName());
                        Glide.with(this).load(mBraceletData.getImgPath()).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }
                wristAlertBean=(WristAlertBean)intent.getSerializableExtra(WristAlertActivity.EXTRA_WRIST_ALERT_DATA);
                // No alert in the intent means a new one: type 1, the current time in
                // yyyyMMddHHmmss form, and alert id "1".
                if(wristAlertBean==null) {
                        wristAlertBean = new WristAlertBean();
                        wristAlertBean.setAlertType(1);
                        wristAlertBean.setAlertTime(DateUtils.format(new Date(),"yyyyMMddHHmmss"));
                        wristAlertBean.setAlertId("1");
                }
                // initTime runs on both a passed bean and a freshly built one, before any label
                // reads its date.
                wristAlertBean.initTime();
                // Both callbacks are set before getWristAlertType so that its reply, and any later
                // save reply, has a listener.
                mPresenter.setAddWristAlertCallback(addWristAlertCallback);
                mPresenter.setGetWristAlertTypeCallback(getWristAlertTypeCallback);
                mPresenter.getWristAlertType();
        }

        private WristAlertPresenter.addWristAlertListener addWristAlertCallback=new WristAlertPresenter.addWristAlertListener() {
                @Override
                public void addWristAlertSuccess() {
                        handler.post(new Runnable() {
                                @Override
                                public void run() {
                                        ToastUtils.makeText(WristAlertDetailActivity.this,fitString(R.string.save_success));
                                        // RESULT_OK makes the list screen reload its alerts.
                                        setResult(RESULT_OK);
                                        finish();
                                }
                        });
                }

                @Override
                public void addWristAlertFail() {
                        handler.post(new Runnable() {
                                @Override
                                public void run() {
                                        ToastUtils.makeText(WristAlertDetailActivity.this,fitString(R.string.save_fail));
                                }
                        });

                }
        };
        private WristAlertPresenter.getWristAlertTypeListener getWristAlertTypeCallback=new WristAlertPresenter.getWristAlertTypeListener() {
                @Override
                public void success(final List<WristAlertTypeResultBean.WristAlertType> list) {
                        handler.post(new Runnable() {
                                @Override
                                public void run() {
                                        // With an empty type list the grid and labels stay
                                        // untouched, because setWristAlert runs only in this
                                        // branch.
                                        if(list.size()>0) {
                                                // Appends a custom entry with alert id "-1". Tapping
                                                // it opens WristAlertActionActivity, where a name
                                                // can be entered.
                                                WristAlertTypeResultBean.WristAlertType other = new WristAlertTypeResultBean.WristAlertType();
                                                other.setAlertId("-1");
                                                other.setAlertName(fitString(R.string.sound_custom));
                                                list.add(other);
                                                adapter.refresh(list);
                                                setWristAlert();
                                        }
                                }
                        });
                }

                @Override
                public void fail() {
                        handler.post(new Runnable() {
                                @Override
                                public void run() {
                                        ToastUtils.makeText(WristAlertDetailActivity.this,fitString(R.string.get_alert_type_fail));
                                }
                        });
                }
        };

        @Override
        protected IPresenter.OnNetResultListener getNetCallBack() {
                // This screen gets its results through the two callbacks above, not through the
                // shared result listener.
                return null;
        }

        @Override
        protected void initView() {
                TextView title= (TextView) findViewById(R.id.tv_title_info);
                title.setText(fitString(R.string.voice_alarm));
                title.setVisibility(View.VISIBLE);

                ivUser = (ImageView) findViewById(R.id.iv_user);
                tvName = (TextView) findViewById(R.id.tv_name);
                tvTime = (TextView) findViewById(R.id.tv_time);
                tvRepeat = (TextView) findViewById(R.id.tv_repeat);
                tvVoice = (TextView) findViewById(R.id.tv_voice);
                tvAlertName = (TextView) findViewById(R.id.tv_alertName);
                TextView save= (TextView) findViewById(R.id.save);
                RelativeLayout timeLayout= (RelativeLayout) findViewById(R.id.rl_time);
                RelativeLayout repeatLayout= (RelativeLayout) findViewById(R.id.rl_repeat);
                RelativeLayout voiceLayout= (RelativeLayout) findViewById(R.id.rl_voice);
                save.setOnClickListener(this);
                timeLayout.setOnClickListener(this);
                repeatLayout.setOnClickListener(this);
                voiceLayout.setOnClickListener(this);

                RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recycler);
                new BayMaxWrapper(this,recyclerView)
                        .adapter(adapter=new WristAlertTypeAdapter(null,this))
                        .layoutManager(LayoutManagerFactory.grid(this,3))
                        .removeItemDecoration()
                        .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                        List<WristAlertTypeResultBean.WristAlertType> mList=adapter.getAllDatas();
                                        // Single selection: only the tapped item stays selected,
                                        // and then the whole grid is redrawn.
                                        for(int i=0;i<mList.size();i++){
                                                mList.get(i).setSelect(i==position);
                                        }
                                        adapter.notifyDataSetChanged();
                                        WristAlertTypeResultBean.WristAlertType temp=mList.get(position);
                                        tvAlertName.setText(temp.getAlertName());
                                        alertId=temp.getAlertId();
                                        // A type with an alert value opens a choice popup built
                                        // from that value. The pick comes back through
                                        // popuSaveMedicine and is appended to the name.
                                        if(!TextUtils.isEmpty(temp.getAlertValue())){
                                                showPop(1,temp.getAlertValue());
                                        }
                                        if("-1".equals(temp.getAlertId())){
                                                startActivityForResult(new Intent(WristAlertDetailActivity.this,WristAlertActionActivity.class),TO_ACTION);
                                        }
                                }
                        })
                        .end();
        }

        /**
         * Fills the labels from wristAlertBean, or shows the placeholder when it has no name yet.
         * Type 0 shows only a clock time such as 08:30, and other types show the full date and
         * time. The voice label reads custom only when the alert id is "6", the value set after a
         * recording is picked.
         */
        public void setWristAlert(){
                if(!TextUtils.isEmpty(wristAlertBean.getName())){
                        tvAlertName.setText(wristAlertBean.getName());
                }else{
                        tvAlertName.setText(fitString(R.string.choice_notice));
                }
                tvTime.setText(DateUtils.format(wristAlertBean.getDate(),wristAlertBean.getAlertType()==0?"HH:mm":"yyyy年MM月dd日 HH:mm"));
                tvRepeat.setText(wristAlertBean.getRepeatString(this));
                tvVoice.setText(fitString(wristAlertBean.getAlertId().equals("6")?R.string.sound_custom:R.string.sound_default));
        }

        @Override
        public void onClick(View view) {
                switch (view.getId()){
                        case R.id.iv_title_menu:
                                startActivity(new Intent(WristAlertDetailActivity.this,WristAlertDetailActivity.class));
                                break;
                        case R.id.save:
                                // The name must be non-empty and must not be the placeholder that
                                // setWristAlert shows before a choice is made.
                                String name=tvAlertName.getText().toString();
                                if(TextUtils.isEmpty(name)||fitString(R.string.choice_notice).equals(name)) {
                                        ToastUtils.makeText(this, fitString(R.string.choice_or_input_notice));
                                        return;
                                }
                                // Type-1 alerts carry a full date, so a time earlier than now is
                                // refused. Type 0 is not checked here.
                                if(wristAlertBean.getAlertType()==1) {
                                        Calendar targeCalendar = Calendar.getInstance();
                                        targeCalendar.setTime(wristAlertBean.getDate());
                                        if (targeCalendar.before(Calendar.getInstance())) {
                                                ToastUtils.makeText(this, fitString(R.string.choice_time_out));
                                                return;
                                        }
                                }
                                wristAlertBean.setName(tvAlertName.getText().toString());
                                // The cycle follows the type: type 0 is sent as 1, and every other
                                // type as 2.
                                wristAlertBean.setCycle(wristAlertBean.getAlertType()==0?1:2);
                                // A zero seqId means an existing alert was opened, and its own
                                // seqId is kept.
                                if(seqId!=0){
                                        wristAlertBean.setSeqId(seqId);
                                }
                                wristAlertBean.setDeviceId(deviceId);
                                // User id and token come from shared preferences and default to an
                                // empty string.
                                wristAlertBean.setUserId(SharedPreferencesTool.getString("health_userId",""));
                                wristAlertBean.setToken(SharedPreferencesTool.getString("health_token",""));

                                String sound=tvVoice.getText().toString();
                                // The file is attached only if the voice label reads custom and a
                                // recording path came back from the sound screen.
                                if(fitString(R.string.sound_custom).equals(sound)&&!TextUtils.isEmpty(soundPath)){
                                        wristAlertBean.setAmrFile(new File(soundPath));
                                }else{
                                        wristAlertBean.setAlertId(wristAlertBean.getAlertId());
                                }
                                mPresenter.addWristAlert(wristAlertBean);
                                break;
                        case R.id.rl_time:
                                // Popup variant 2 is built from the alert type. The date picked in
                                // it returns through popuSaveTime.
                                showPop(2,null);
                                break;
                        case R.id.rl_repeat:
                                // The current week setting is passed so the repeat screen can
                                // start from it; its reply is handled under PICK_TIME.
                                startActivityForResult(new Intent(WristAlertDetailActivity.this,WristAlertTimeActivity.class).putExtra("extra_date",wristAlertBean.getWeek()),PICK_TIME);
                                break;
                        case R.id.rl_voice:
                                startActivityForResult(new Intent(WristAlertDetailActivity.this,WristAlertSoundActivity.class),PICK_SOUND);
                                break;
                }

        }

        /**
         * With pos 1 the popup is built from data. Any other value builds it from the alert type
         * and ignores data. The window behind is dimmed by setting its alpha to 0.4 with
         * FLAG_DIM_BEHIND.
         */
        public void showPop(final int pos,String data){
                ChoicePopupWindow menuWindow;
                if(pos==1) {
                        menuWindow = new ChoicePopupWindow(this,data ,WristAlertDetailActivity.this);
                }else{
                        menuWindow= new ChoicePopupWindow(this,wristAlertBean.getAlertType(),WristAlertDetailActivity.this);
                }
                menuWindow.setAnimationStyle(R.style.PopupWindowBottomAnimStyle);
                menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.alpha=0.4f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
        }

        @Override
        public void popuSaveTime(Date date) {
                // The time is stored under the current type, and the label uses the same format
                // rule as setWristAlert.
                wristAlertBean.setTime(wristAlertBean.getAlertType(),null,date);
                tvTime.setText(DateUtils.format(date,wristAlertBean.getAlertType()==0?"HH:mm":"yyyy年MM月dd日 HH:mm"));
        }

        @Override
        public void popuSaveMedicine(String medicine) {
                // Each pick is appended to the current name after a hyphen, so picking B and then
                // C on a name A gives A-B-C.
                String used=tvAlertName.getText().toString();
                tvAlertName.setText(used+"-"+medicine);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Any result other than RESULT_OK changes nothing.
                if(resultCode != RESULT_OK) {
                        return;
                }
                switch (requestCode){
                        case PICK_TIME:
                                // A week string from the repeat screen sets the alert to type 0.
                                // An OK result without data sets it to type 1.
                                if(data!=null) {
                                        String weekData = data.getStringExtra("extra_date");
                                        wristAlertBean.setTime(0,weekData,null);
                                }else{
                                        wristAlertBean.setTime(1, null, null);
                                }
                                // Both labels are redrawn because changing the type also changes
                                // the time format.
                                tvRepeat.setText(wristAlertBean.getRepeatString(this));
                                tvTime.setText(DateUtils.format(wristAlertBean.getDate(),wristAlertBean.getAlertType()==0?"HH:mm":"yyyy年MM月dd日 HH:mm"));
                                break;
                        case PICK_SOUND:
                                // If no intent comes back, soundPath keeps any earlier recording.
                                if(data!=null) {
                                        soundPath = data.getStringExtra("extra_date");
                                }
                                // Without a recording the alert id falls back to the type as text,
                                // so type 1 gives "1". With a recording it becomes "6", which
                                // setWristAlert shows as custom.
                                wristAlertBean.setAlertId(TextUtils.isEmpty(soundPath) ? String.valueOf(wristAlertBean.getAlertType()) : "6");
                                tvVoice.setText(fitString(TextUtils.isEmpty(soundPath)?R.string.sound_default:R.string.sound_custom));
                                break;
                        case TO_ACTION:
                                // A missing reply sets an empty name, and save then rejects it
                                // until a name is chosen.
                                String action="";
                                if(data!=null){
                                        action=data.getStringExtra("extra_date");
                                }
                                tvAlertName.setText(action);
                                break;
                }
        }
}
