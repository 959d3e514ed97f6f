/*
 * Shows a device's family-number list and lets a manager add, edit, reorder and delete its
 * entries. The list is fetched through the presenter on every resume, and the adapter is refreshed
 * with the result. Deletion is done from a two-tap swipe menu. Leaving edit mode saves the list by
 * sending each entry to the presenter one at a time. Each onUpdate callback posts a handler
 * message that either sends the next entry or hides the loading dialog.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.HealthQqhmAdapter;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.BaseQqhmPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.QqhmPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.SpaceDecoration;
import com.smart.community.health.wrapper.itemtouchcallback.LinearTouchCallBack;
import com.smart.community.health.wrapper.itemtouchhelper.BayMaxItemTouchHelper;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityQqhm extends BaseActivity<QqhmPresenter> {

	/**
	 * Intent extra key for the manager flag; only managers see the add button and can open entries
	 * for editing.
	 */
	public static final String MANAGER_EXTAR = "MANAGER_EXTAR";
	private BayMaxWrapper wrapper;
	private TextView tv_add;
	private HealthQqhmAdapter mAdapter;
	private TextView tv_addedcount;
	private boolean isManager;
	private SwipeMenuRecyclerView recycler;
	private boolean isEdit;
	/**
	 * Adapter row of the entry waiting for deletion, saved by the swipe menu so onRemoveUser can
	 * remove that row; -1 means none has been chosen yet.
	 */
	private int position = -1;
	private final int DEAL_OVER = 1;
	private final int DEAL_REQ = 2;
	/**
	 * Index of the next entry update() will send during the sequential save; dataCount is how many
	 * entries that save covers.
	 */
	private int currentCount;
	private int dataCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is made here, before onResume sends the first request, so the network
		// callbacks that post to it have a handler to use.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case DEAL_OVER:
						dismissLoading();
						break;
					case DEAL_REQ:
						update();
						break;
				}
			}
		};
		boolean manager = getIntent().getBooleanExtra(MANAGER_EXTAR, false);
		isManager = manager;
		if (mAdapter != null)
			mAdapter.setEditEnable(manager);
		initPage();

	}

	/**
	 * Needs tv_add to be bound by initView already, since it is only hidden here, not looked up.
	 */
	private void initPage() {
		if (!isManager) {
			tv_add.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list on every resume, so changes made in ActivityAddQqhm show up when the
		// user comes back.
		showLoading();
		mPresenter.getFamilyMenber(communityId,deviceId);
	}

	@Override
	protected void initView() {
		tv_addedcount = (TextView) findViewById(R.id.tv_addedcount);
		recycler = (SwipeMenuRecyclerView) findViewById(R.id.recycler);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
		SwipeMenuHelper.getInstance().initMenu(this, recycler, 70,getResources().getColor(R.color.F64041),0,fitString(R.string.health_delete), fitString(R.string.health_ensure_delete), swipeClickListener);
		// Swipe menus start disabled and are turned on only while in edit mode, via onMenuClick.
		SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(recycler, false);

		wrapper =new BayMaxWrapper(this, recycler);
		mAdapter =  new HealthQqhmAdapter(new ArrayList<>(),this);
		wrapper
				.adapter(mAdapter)
				.itemDecoration(new SpaceDecoration(this,10))
				.layoutManager(LayoutManagerFactory.linear(this, 103))
				.itemClickListener(itemClickListener)
				.itemTouchHelper(new BayMaxItemTouchHelper(new LinearTouchCallBack(new LinearTouchCallBack.SwipedListener() {
					@Override
					public void onSwiped(int adapterPosition, int targetPosition) {
						// Swaps the two entries' seqid values before swapping their positions, so
						// each list slot keeps its seqid. Example: A(seqid 1) at 0 and B(seqid 2)
						// at 1 become B(seqid 1) at 0 and A(seqid 2) at 1.
						List<FamilyNumberBean.ItemsBean> datas = mAdapter.getAllDatas();
						int old = datas.get(adapterPosition).getSeqid();
						datas.get(adapterPosition).setSeqid(datas.get(targetPosition).getSeqid());
						datas.get(targetPosition).setSeqid(old);
						Collections.swap(datas,adapterPosition,targetPosition);
					}
				}))).itemDragEnable(false).end();
	}

	private BayMaxBaseAdapter.OnItemClickListener itemClickListener = new BayMaxBaseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(int pos) {
			// Non-managers can view the list but tapping an entry does nothing.
			if(!isManager){
				return;
			}
			FamilyNumberBean.ItemsBean itemsBean = mAdapter.getItem(pos);
			// Opens the add screen in edit mode, prefilled with the tapped entry's seqid, SOS
			// flag, phone and name.
			startActivity(new Intent(ActivityQqhm.this,ActivityAddQqhm.class)
					.putExtra("string_title_extra",fitString(R.string.edit_qqhm))
					.putExtra("device_id",deviceId)
					.putExtra("community_id",communityId)
					.putExtra("is_edit",true)
					.putExtra("menber_seq",itemsBean.getSeqid())
					.putExtra("is_sos",itemsBean.isDialFlag())
					.putExtra("phone",itemsBean.getPhoneNumber())
					.putExtra("menber_name",itemsBean.getName()));

		}
	};
	@Override
	protected IPresenter.OnNetResultListener getNetCallBack() {
		return new BaseQqhmPresenter.CallFamilyMenberListener() {
			@Override
			public void onGetFamilyMenber(FamilyNumberBean bean) {
				// The loading dialog is dismissed even when bean is null; the list is only
				// refreshed for a non-null result.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				});
				if(bean == null) return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						List<FamilyNumberBean.ItemsBean> items = bean.getItems();
						mAdapter.refresh(items);
						if(items!=null)
							tv_addedcount.setText(items.size()+"/10");
					}
				});
			}

			@Override
			public void onRemoveUser(ResultCodeBean bean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						// A result code of 10000 is treated as success. Otherwise the server's
						// message is shown, or a generic failure text if there is none.
						if(bean!=null && 10000 == bean.getResultCode()){
							mAdapter.getAllDatas().remove(position);
							if(position!=-1)
								mAdapter.notifyItemRemoved(position);
							showMessage(fitString(R.string.oprate_success));
						}else if(bean!=null && !TextUtils.isEmpty(bean.getMessage())){
							showMessage(bean.getMessage());
						}else{
							showMessage(fitString(R.string.oprate_fail));
						}
					}
				});
			}

			@Override
			public void onUpdate(ResultCodeBean bean) {
				// Items are updated one by one; stop once every item has been sent
				if(currentCount == dataCount)
					handler.sendEmptyMessage(DEAL_OVER);
				else
					handler.sendEmptyMessage(DEAL_REQ);
			}
		};
	}

	@Override
	protected QqhmPresenter createPresenter() {
		return new QqhmPresenter();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_add:
			startActivity(new Intent(this,ActivityAddQqhm.class).putExtra("device_id",deviceId).putExtra("community_id",communityId).putExtra("string_title_extra",fitString(R.string.add_qqhm)));
			break;
		}
	}

	@Override
	protected void onMenuClick(View view) {
		super.onMenuClick(view);
		// Each menu tap toggles edit mode, and the menu text switches between "edit" and
		// "complete".
		isEdit = !isEdit;
		rightMenuText.setText(fitString(isEdit? R.string.complete : R.string.edit));
		if(isEdit){
			// Closes any open swipe menu as edit mode starts.
			recycler.smoothCloseMenu();
		}
		mAdapter.setEdit(isEdit);
		SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(recycler, isEdit);
		wrapper.itemDragEnable(isEdit);
		// Leaving edit mode saves the possibly reordered list, starting the chain that onUpdate
		// continues.
		if(!isEdit){
			dataCount = mAdapter.getItemCount();
			showLoading();
			currentCount = 0;
			update();
		}
	}

	private void update() {
		List<FamilyNumberBean.ItemsBean> datas = mAdapter.getAllDatas();
		// An empty list has nothing to send, so loading is hidden here and the chain never starts.
		if(datas ==null || datas.size()<1){
			dismissLoading();
			return;
		}
		FamilyNumberBean.ItemsBean bean = datas.get(currentCount);
		mPresenter.update(bean,communityId,deviceId,"false");
		currentCount++;
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_health_qqhm;
	}
	private SwipeMenuHelper.OnSwipMenuClickListener swipeClickListener = new SwipeMenuHelper.OnSwipMenuClickListener() {
		@Override
		public void onSwipClicked(SwipeMenuItem item, SwipeMenuBridge bridge, int position) {
			TextView textView = SwipeMenuHelper.getInstance().getTextView(position,recycler);
			DimenUtils.getInstance(ActivityQqhm.this).dip2px(ActivityQqhm.this, 70+35);
			// First click asks for confirmation, second click deletes
			if((item != null) && item.getText().equals(fitString(R.string.health_delete))){
				if(textView!=null){
					textView.setText(fitString(R.string.health_ensure_delete));
					textView.requestLayout();
				}

				item.setText(fitString(R.string.health_ensure_delete));
			}else{
				if(textView!=null){
					DimenUtils.getInstance(ActivityQqhm.this).dip2px(ActivityQqhm.this, 70);
					textView.setText(fitString(R.string.health_delete));
				}
				item.setText(fitString(R.string.health_delete));
				FamilyNumberBean.ItemsBean itemsBean = mAdapter.getItem(position);
				if(itemsBean == null){
					return;
				}
				// Stores the row so onRemoveUser knows which adapter item to remove when the
				// result arrives.
				ActivityQqhm.this.position = position;
				showLoading();
				mPresenter.update(itemsBean,communityId,deviceId,"true");
				recycler.smoothCloseMenu();
				item.setText(fitString(R.string.health_delete));
			}
		}
	};
}
