/*
 * Lets a resident file a suggestion or a complaint. The user picks the kind from a popup and types
 * the text and optional contact fields, then bt_ok sends them with the community and house ids
 * taken from the launching intent. The server callback only records the result code and posts
 * RESULT to handler. handleMessage then closes the progress dialog and shows a toast. On code
 * "10000" it also broadcasts the chosen kind on EventBus and finishes. Fields and clicks are wired
 * by AddSuggestionActivity_ViewBinding.
 */
package com.smart.community.cloudtalk.activity.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomPopupWindow;
import com.smart.community.cloudtalk.custom.TextDialog;

import org.greenrobot.eventbus.EventBus;

public class AddSuggestionActivity extends BaseActivity {
    private CustomPopupWindow mCustomPopupWindow;

    EditText et_content;
    EditText et_contants;
    EditText et_contants_type;
    TextView menu_title;
    TextView tv_type;

    /**
     * The one message code handleMessage acts on. onDestroy removes any pending ones.
     */
    private final static int RESULT = 1;

    private String communityId;
    private String houseId;

    private Handler handler;
    /**
     * Stays -1 until the popup sets 0 (suggestion) or 1 (complaint). bt_ok refuses to submit while
     * it is -1, and the value is sent as its decimal string.
     */
    private int type = -1;
    /**
     * Written by the network callback and read in handleMessage. It stays null when no response
     * object arrives, and null counts as failure.
     */
    private String retCode = null;

    @Override
    protected void initData() {
        // The popup needs mOnSelectListener. That is a field initializer, so it is already set
        // when initData runs.
        mCustomPopupWindow = new CustomPopupWindow(this, mOnSelectListener);
        // Either extra may be absent. bt_ok checks both and asks the user to bind instead of
        // submitting.
        communityId = getIntent().getStringExtra("communityId");
        houseId = getIntent().getStringExtra("houseId");
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.complaint_suggestion));
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESULT:
                        CustomDialog.cancelProgressDialog(AddSuggestionActivity.this);
                        // Only result code "10000" counts as success. Any other code, including
                        // null, leaves the activity open so the user can retry.
                        if (!"10000".equals(retCode)) {
                            Toast.makeText(context, getResources().getString(R.string.failure_to_submit), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.submit_successfully), Toast.LENGTH_SHORT).show();
                            // Posts "0" after a suggestion and "1" after a complaint, so
                            // subscribers can tell which kind was added.
                            if (type == 0) {
                                EventBus.getDefault().post("0");
                            } else {
                                EventBus.getDefault().post("1");
                            }
                            finish();
                        }

                        break;
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_suggestion;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.ll_content:
                // The isShowing check keeps a second tap from reopening a popup that is already on
                // screen.
                if (mCustomPopupWindow != null && !mCustomPopupWindow.isShowing()) {
                    mCustomPopupWindow.showAtLocation(R.layout.activity_suggestion_list);
                }
                break;
            case R.id.bt_ok:
                // Checked before the input is validated, so an unbound user sees the bind prompt
                // even with an empty form.
                if (communityId == null || houseId == null) {
                    showDialog(getResources().getString(R.string.please_bind));
                    return;
                }

                String content = et_content.getText().toString();
                if (type == -1) {
                    Toast.makeText(context, getResources().getString(R.string.please_choose_type), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, getResources().getString(R.string.please_input_content), Toast.LENGTH_SHORT).show();
                    return;
                }

                // This dialog is closed only in handleMessage, so it stays up until the callback
                // posts RESULT.
                CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.submiting));
                String contants = et_contants.getText().toString();
                String contants_type = et_contants_type.getText().toString();

                // type + "" turns 0 or 1 into "0" or "1". The contact fields are sent as typed,
                // even when empty.
                CloudServerRequest.addSuggestion(communityId, houseId, contants, contants_type, type + "", content, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, BaseRet baseRet) {
                        if (baseRet != null) {
                            retCode = baseRet.getResultCode();
                        }
                        // Copied to a local so the null check and the send see the same object,
                        // even if onDestroy clears the field in between.
                        Handler h = handler;
                        if (h != null) {
                            h.sendEmptyMessage(RESULT);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showDialog(String info) {
        new TextDialog(this, info).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued RESULT messages and nulling handler means a late callback neither shows
        // a toast nor calls finish on a destroyed activity.
        if (handler != null) {
            handler.removeMessages(RESULT);
            handler = null;
        }
    }

    /**
     * The popup's two callbacks carry the kind choice. The first picks suggestion (0), the second
     * complaint (1), and each updates tv_type to match.
     */
    private CustomPopupWindow.OnSelectListener mOnSelectListener = new CustomPopupWindow.OnSelectListener() {
        @Override
        public void OnSelectCamera() {
            type = 0;
            tv_type.setText(getResources().getString(R.string.suggestion));
        }

        @Override
        public void OnSelectAlbum() {
            type = 1;
            tv_type.setText(getResources().getString(R.string.complaint));
        }
    };
}
