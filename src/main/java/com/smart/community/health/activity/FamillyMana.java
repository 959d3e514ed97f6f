/*
 * Shows the user's family circles as a swipeable list and lets them rename, invite members to,
 * dissolve, or remove members from a family. Each time the page resumes, the presenter is asked
 * for the family list, and the callbacks from getNetCallBack turn the reply into list rows and
 * refresh the adapter on the main thread through handler. The raw reply is kept in mBeanList, and
 * addPerson, onTipClick and remove read it, so they need a successful onGet first. Deletes and
 * removals go through the presenter, and their results come back to the same callback object.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.FamilyAdapter;
import com.smart.community.health.bean.FamilyItemBean;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.FamillyManaPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.SpaceDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理页面
 */
public class FamillyMana extends BaseActivity<FamillyManaPre> {

    TextView tv;
    SwipeMenuRecyclerView re;
    private FamilyAdapter mAdapter;
    /**
     * Row index of the last swipe-menu delete; it stays -1 until one is sent. onGet also reads it
     * when toggling swipe menus.
     */
    private int position = -1;

    /**
     * Overwritten by row clicks, addPerson, onTipClick and remove; whichever ran last sets the id
     * that the next request uses.
     */
    private String familyId;
    /**
     * Unfiltered server reply from the last successful onGet, including entries the adapter
     * skipped for a null entry or an empty name.
     */
    private FamilyListBean mBeanList;
    /**
     * Row chosen by detele, read later by onTipClick once the user confirms.
     */
    int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads on every resume, so renames and additions made on the pages this one opens show up
     * when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getFamilyList(userId, communityId);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_family;
    }

    @Override
    protected void initView() {
        tv = findViewById(R.id.tv_add);
        re = findViewById(R.id.recycler);
        mAdapter = new FamilyAdapter(new ArrayList<FamilyItemBean>(), this, communityId, userId);
        mAdapter.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index comes from the view tag under item_pos; unboxing throws if the tag
                // holds no Integer.
                int pos = (int) view.getTag(R.id.item_pos);
                FamilyItemBean item = mAdapter.getItem(pos);
                String item_name = item.getFname();
                // The list refreshes through onResume on return, since this class does not
                // override onActivityResult.
                startActivityForResult(new Intent(FamillyMana.this, ModifyFamilyName.class)
                        .putExtra("string_title_extra", fitString(R.string.modif_fn))
                        .putExtra("extra_family_name", item_name)
                        .putExtra("extra_userid", userId)
                        .putExtra("community_id", communityId)
                        .putExtra("device_id", deviceId)
                        .putExtra("extra_family_id", mAdapter.getItem(pos).getFamilyId()), 1);
            }
        });


        // The two strings are the first-tap label and the confirm label that swipeClickListener
        // switches between.
        SwipeMenuHelper.getInstance()
                .initMenu(this, re, 70, getResources().getColor(R.color.F64041),
                        0, fitString(R.string.health_delete), fitString(R.string.health_ensure_delete), swipeClickListener);


        // A plain row click only records that row's familyId and starts no request.
        new BayMaxWrapper(this, re)
                .adapter(mAdapter)
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        familyId = (mAdapter.getItem(position)).getFamilyId();
                    }
                })
                .layoutManager(LayoutManagerFactory.linear(this, 103))
                .itemDecoration(SpaceDecoration.create(this, 2)).end();
        tv.setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // UI work in these callbacks goes through handler, so the views are touched on the main
        // thread even when the presenter calls back from elsewhere.
        return new FamillyManaPre.GetMenberListener() {
            @Override
            public void onGet(final FamilyListBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
                // A null result returns after only hiding the loader. The adapter and
                // mBeanList then keep whatever they held before.
                if (null == bean || null == bean.getObject()) return;
                // Stored before filtering, so mBeanList indices count skipped entries too.
                mBeanList = bean;
                final List<FamilyItemBean> familyItemBeans = new ArrayList<>();
                for (FamilyListBean.ObjectBean objectBean : bean.getObject()) {
                    if (null == objectBean) continue;
                    String ruid = objectBean.getCreateBy();
                    if (!userId.equals(ruid)) {
                        SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(re, position, false);
                    } else {
                        SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(re, position, true);
                    }
                    String name = objectBean.getFamilyName();
                    // Entries with an empty name are dropped, so adapter rows can be fewer than
                    // mBeanList entries.
                    if (TextUtils.isEmpty(name)) continue;
                    FamilyItemBean itemBean = new FamilyItemBean();
                    itemBean.setFname(name);
                    itemBean.setFamilyId(objectBean.getFamilyId());
                    itemBean.setMenbers(objectBean.getMembers());
                    itemBean.setManager(objectBean.getCreateBy());
                    familyItemBeans.add(itemBean);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // menuPos counts only kept rows, so it matches adapter indices. For
                        // example, rows created by userId, another user and userId get swipe menus
                        // enabled, disabled and enabled at 0, 1 and 2, so only families this user
                        // created can be swiped to delete.
                        int menuPos = 0;
                        for (FamilyItemBean itemBean : familyItemBeans) {
                            final String manager = itemBean.getManager();
                            if (userId.equals(manager)) {
                                SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(re, menuPos, true);
                            } else {
                                SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(re, menuPos, false);
                            }
                            menuPos++;
                        }
                        dismissLoading();
                        mAdapter.refresh(familyItemBeans);
                    }
                });
            }

            @Override
            public void onDeleteMenber(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // 10000 is the success code. On success the list reloads without showing
                        // the loader again, so the removed member disappears.
                        if (bean.getResultCode() == 10000) {
                            ToastUtils.makeText(FamillyMana.this, getString(R.string.remove_success));
                            mPresenter.getFamilyList(userId, communityId);
                        } else {
                            ToastUtils.makeText(FamillyMana.this, getString(R.string.remove_fail));
                        }
                    }
                });

            }

            @Override
            public void onDelete(ResultCodeBean bean) {
                dealResult(bean);
                // Only a successful dissolve clears the stored health device id and call number,
                // resetting them to empty strings.
                if (null == bean || bean.getResultCode() != 10000) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesTool.putString("health_deviceId", "");
                        SharedPreferencesTool.putString("health_call_number", "");
                    }
                });
            }

            // Add results are not handled on this page; new families appear through the reload in
            // onResume.
            @Override
            public void onAdded(AddFamilyResult result) {
            }

        };
    }

    /**
     * Deleting takes two taps. A tap on the plain delete label only changes it to the confirm
     * label. A tap on any other label resets it to delete, sends deleteFamily for that row's
     * family and closes the menu.
     */
    SwipeMenuHelper.OnSwipMenuClickListener swipeClickListener = new SwipeMenuHelper.OnSwipMenuClickListener() {
        @Override
        public void onSwipClicked(SwipeMenuItem item, SwipeMenuBridge closeable, int position) {
            TextView view = SwipeMenuHelper.getInstance().getTextView(position, re);
            int dp2px = DimenUtils.getInstance(FamillyMana.this).dip2px(FamillyMana.this, 105);
            if (item != null && item.getText().equals(fitString(R.string.health_delete))) {
                if (view != null) {
                    view.setText(fitString(R.string.health_ensure_delete));
                    view.requestLayout();
                }
                item.setText(fitString(R.string.health_ensure_delete));
            } else {
                if (view != null) {
                    int dp70 = DimenUtils.getInstance(FamillyMana.this).dip2px(FamillyMana.this, 70);
                    view.setText(fitString(R.string.health_delete));
                    view.requestLayout();
                }
                // The else branch dereferences item without the null check used in the first
                // branch.
                item.setText(fitString(R.string.health_delete));
                FamilyItemBean itemBean = mAdapter.getItem(position);
                // If the row has no item, the label is reset but no request is sent.
                if (null == itemBean) return;
                // Recorded before the request so later list callbacks can see which row was
                // deleted.
                FamillyMana.this.position = position;
                showLoading();
                mPresenter.deleteFamily(userId, communityId, itemBean.getFamilyId());
                re.smoothCloseMenu();
                item.setText(fitString(R.string.health_delete));
            }
        }
    };

    @Override
    protected FamillyManaPre createPresenter() {
        return new FamillyManaPre();
    }


    /**
     * Only tv_add is registered with this listener, in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, AddFamily.class).putExtra("string_title_extra", fitString(R.string.add_family))
                        .putExtra("community_id", communityId)
                        .putExtra("extra_userid", userId));
                break;
            default:
                break;
        }
    }

    /**
     * The title-bar menu icon opens the same add-family page with the same extras as the tv_add
     * text.
     */
    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        if (view.getId() == R.id.iv_title_menu) {
            startActivity(new Intent(this, AddFamily.class).putExtra("string_title_extra", fitString(R.string.add_family))
                    .putExtra("community_id", communityId)
                    .putExtra("extra_userid", userId));
        }
    }


    /**
     * 邀请成员
     */
    public void addPerson(int position) {
        // position indexes the unfiltered mBeanList. It throws if no list has loaded yet or if the
        // index is out of range.
        String manager = mBeanList.getObject().get(position).getCreateBy();
        familyId = mBeanList.getObject().get(position).getFamilyId();
        String name = mBeanList.getObject().get(position).getFamilyName();
        startActivity(new Intent(this, ActivityAddMenberQr.class).putExtra("string_title_extra", fitString(R.string.invail_menber))
                .putExtra("extra_userid", userId)
                .putExtra("extra_created_by", manager)
                .putExtra("device_id", deviceId)
                .putExtra("community_id", communityId)
                .putExtra("extra_family_id", familyId)
                .putExtra("extra_family_name", name));
    }

    /**
     * 解散家庭圈
     */
    public void detele(int position) {
        // Nothing is sent here; the dissolve request waits until the user confirms the tip, which
        // calls onTipClick.
        mPosition = position;
        showTip("解散家庭圈将会删除所有的设备和家庭成员", "确定解散家庭圈？", 1);
    }

    @Override
    protected void onTipClick(int requestCode) {
        super.onTipClick(requestCode);
        // requestCode is not checked, so any confirmed tip dissolves the family at mPosition.
        familyId = mBeanList.getObject().get(mPosition).getFamilyId();
        showLoading();
        mPresenter.deleteFamily(userId, communityId, familyId);
    }

    /**
     * 移除成员
     */
    public void remove(String opUserId) {
        // Searches every family's members. If several match, the last family wins; if none match,
        // familyId keeps its earlier value. memberId is turned into a string by concatenating it
        // with "" so it can be compared with opUserId.
        for (FamilyListBean.ObjectBean family : mBeanList.getObject())
            for (FamilyListBean.ObjectBean.MembersBean menber : family.getMembers())
                if (opUserId.equals(menber.getMemberId() + "")) familyId = family.getFamilyId();

        showLoading();
        mPresenter.deleteMenber(userId, familyId, communityId, opUserId);
    }


}
