/*
 * Shows one suggestion or complaint, given by intent extras, together with its reply thread, and
 * lets the user post a reply. initData fills the kind and text fields and starts the reply fetch.
 * The fetch callback stores the response and posts LIST. Handling LIST turns the response into a
 * header row plus the returned replies in the list the adapter reads. Sending a reply works the
 * same way with RESULT: the callback records the code, and handleMessage shows a toast and, on
 * success, broadcasts the kind on EventBus and finishes. Both callbacks drop their result when
 * handler is null.
 */
package com.smart.community.cloudtalk.activity.home;

import android.content.Intent;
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
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.adapter.SuggestionReplyAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CsDetailActivity extends BaseActivity {
    private SuggestionReplyAdapter adapter;
    EditText et_xy;
    EditText et_content;
    MyListView listView;
    EditText et_reply_content;
    TextView menu_title;

    /**
     * RESULT marks a submitted reply and LIST marks fetched replies. onDestroy removes both kinds
     * of message.
     */
    private final static int RESULT = 1;
    private final static int LIST = 2;

    /**
     * The latest fetch response, written by the callback and read when LIST is handled.
     */
    private SuggestionReplyInfoRet suggestionReplyInfoRet;
    private String communityId;
    private String suggestionId;

    private String retCode = null;
    /**
     * The adapter is built over this list, so adding to it and calling notifyDataSetChanged
     * refreshes the list view.
     */
    private List<SuggestionReplyInfoRet.SuggestionReplyPoList> suggestionReplyPoList = new ArrayList<>();

    /**
     * Kind of the item shown. 0 is a suggestion, and any other value is treated as a complaint.
     */
    private int type = -1;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the screen then shows a suggestion.
        type = intent.getIntExtra("type", 0);
        String info = intent.getStringExtra("info");
        communityId = intent.getStringExtra("communityId");
        suggestionId = intent.getStringExtra("suggestionId");
        // For example, type 0 shows the suggestion label and type 1 the complaint label.
        et_xy.setText(type == 0 ? getResources().getString(R.string.suggestion) : getResources().getString(R.string.complaint));
        et_content.setText(info);


        // If handler is still null when the fetch answers, LIST is never sent and the list stays
        // empty.
        getSuggestionReplyInfo();
    }

    private void getSuggestionReplyInfo() {
        CloudServerRequest.getSuggestionReplyInfo(communityId, suggestionId, "1", "99", new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isSuccess, BaseRet baseRet) {
                // A null baseRet leaves this field null, and the LIST case then adds nothing.
                suggestionReplyInfoRet = (SuggestionReplyInfoRet) baseRet;
                if (baseRet != null) {
                    retCode = baseRet.getResultCode();
                }

                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(LIST);
                }
            }
        });
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.details));
        // Creates handler. Both network callbacks need it to be non-null to deliver their result.
        initHandler();
        adapter = new SuggestionReplyAdapter(context, suggestionReplyPoList);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cs_detail;
    }


    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESULT:
                        CustomDialog.cancelProgressDialog(CsDetailActivity.this);
                        // Only "10000" counts as success. On failure the dialog closes but the
                        // screen stays, so the reply can be sent again.
                        if (!"10000".equals(retCode)) {
                            Toast.makeText(context, getResources().getString(R.string.failure_to_submit), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.submit_successfully), Toast.LENGTH_SHORT).show();
                            // Posts "0" for a suggestion thread and "1" otherwise, the same
                            // strings AddSuggestionActivity posts.
                            if (type == 0) {
                                EventBus.getDefault().post("0");
                            } else {
                                EventBus.getDefault().post("1");
                            }
                            finish();
                        }

                        break;

                    case LIST:

                        // The header row is built only when the response carries items. Its time
                        // is the items' creation time, and its text says whether the user wrote a
                        // suggestion or a complaint.
                        if (suggestionReplyInfoRet != null) {
                            SuggestionReplyInfoRet.Items items = suggestionReplyInfoRet.getItems();
                            if (items != null) {
                                SuggestionReplyInfoRet.SuggestionReplyPoList item = new SuggestionReplyInfoRet.SuggestionReplyPoList();
                                item.setTime(suggestionReplyInfoRet.getItems().getCreateTime());
                                if (type == 0) {
                                    item.setInfo(getResources().getString(R.string.user_suggestion));
                                } else {
                                    item.setInfo(getResources().getString(R.string.user_complaint));
                                }
                                // The header goes first, so the thread reads as the original entry
                                // followed by the server's replies in the order returned.
                                suggestionReplyPoList.add(item);
                                List<SuggestionReplyInfoRet.SuggestionReplyPoList> suggestionReplyPoLists = items.getSuggestionReplyPoList();
                                // The list is not cleared first, so each LIST message appends
                                // another header and another copy of the replies.
                                suggestionReplyPoList.addAll(suggestionReplyPoLists);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        };
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.bt_reply:
                String reply = et_reply_content.getText().toString();
                // An empty reply is rejected before the progress dialog opens, so there is nothing
                // to close.
                if (TextUtils.isEmpty(reply)) {
                    Toast.makeText(context, getResources().getString(R.string.please_enter_reply), Toast.LENGTH_SHORT).show();
                    return;
                }
                CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.submiting));
                CloudServerRequest.submitSuggestionReply(communityId, suggestionId, reply, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, BaseRet baseRet) {
                        // Reset to null when no response arrives, so a code left over from the
                        // fetch cannot be taken as a successful reply.
                        if (baseRet != null) {
                            retCode = baseRet.getResultCode();
                        } else {
                            retCode = null;
                        }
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both message codes and nulling handler stops late callbacks from touching the
        // list or finishing a destroyed activity.
        if (handler != null) {
            handler.removeMessages(LIST);
            handler.removeMessages(RESULT);
            handler = null;
        }
    }
}
