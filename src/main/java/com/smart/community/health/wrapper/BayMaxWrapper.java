/*
 * Sets up a RecyclerView with a fluent, chainable set of calls. The constructor installs a linear
 * layout manager (only when a context is given) and the shared line divider. Each setter stores
 * its value and forwards it to the adapter or touch helper if one is already set. adapter()
 * replays the stored helper, listeners and drag flag, so settings made before or after the adapter
 * reach it either way. end() only checks that a layout manager exists.
 */
package com.smart.community.health.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.itemtouchhelper.BayMaxItemTouchHelper;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

/**
 * 统一默认配置包装类
 */
public class BayMaxWrapper {
	private BayMaxBaseAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView.ItemDecoration itemDecoration;
	private RecyclerView mRecyclerView;
	private BayMaxItemTouchHelper.DrgType dragType;
	/**
	 * Touch helper to attach; attaching waits until an adapter is present.
	 */
	private BayMaxItemTouchHelper mHelper;
	private BayMaxBaseAdapter.OnItemClickListener itemClickListener;
	private BayMaxBaseAdapter.OnMenuClickListener menuClickListener;
	/**
	 * Pushed to the adapter on every adapter() call, so it is false unless itemDragEnable was
	 * called.
	 */
	private boolean itemDragEnable;

	/**
	 * recyclerView must be non-null, because defaultInitialization calls into it right away.
	 */
	public BayMaxWrapper(Context context, RecyclerView recyclerView) {
		this.mRecyclerView = recyclerView;
		defaultInitialization(context);
	}

	private void defaultInitialization(Context context) {
		// With a null context no layout manager is set, so end() throws unless layoutManager() is
		// called later.
		if (context != null) {
			layoutManager = LayoutManagerFactory.linear(context, 103);
			mRecyclerView.setLayoutManager(layoutManager);
		}

		// LineDecoration.create returns one static instance, so this color also applies to every
		// other wrapper using that divider.
		itemDecoration = LineDecoration.create(context, 1).color(0xff00ffff);
		mRecyclerView.addItemDecoration(itemDecoration);
	}
	/**配置apadter**/
	public BayMaxWrapper adapter(BayMaxBaseAdapter adapter) {
		if (adapter != null) {
			this.mRecyclerView.setAdapter(this.adapter = adapter);
			
			// A helper given before the adapter is attached here, now that the adapter can receive
			// it.
			if (mHelper != null) {
				itemTouchHelper(mHelper);
			}
			
			if (itemClickListener != null) {
				adapter.setOnItemClickListener(itemClickListener);
			}
			
			if(menuClickListener != null) {
				adapter.setMenuClickListener(menuClickListener);
			}
			
			adapter.setItemDragEnable(itemDragEnable);
		}
		return this;
	}
	
	/**配置 ItemDecoration**/
	public BayMaxWrapper itemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		if (itemDecoration != null) {
			// Only the latest decoration is remembered, so removeItemDecoration removes that one
			// and earlier ones stay on the view.
			this.itemDecoration = itemDecoration;
			this.mRecyclerView.addItemDecoration(itemDecoration);
		}
		return this;
	}
	/**移除已经配置的ItemDecoration**/
	public BayMaxWrapper removeItemDecoration() {
		this.mRecyclerView.removeItemDecoration(itemDecoration);
		return this;
	}
	
	/**配置layoutManager**/
	public BayMaxWrapper layoutManager(RecyclerView.LayoutManager layoutManager) {
		if (layoutManager != null) {
			this.layoutManager = layoutManager;
			this.mRecyclerView.setLayoutManager(layoutManager);
		}
		return this;
	}
	/**配置 拖曳手势处理**/
	public BayMaxWrapper itemTouchHelper(BayMaxItemTouchHelper callback) {
		// Passing null clears the stored helper but does not detach one already attached.
		mHelper = callback;
		if (mHelper != null && adapter != null) {
			mHelper.attachToRecyclerView(mRecyclerView);
			adapter.setItemTouchHelper(mHelper);
		}
		
		// A drag type stored earlier by dragType() is applied to the new helper.
		if (dragType != null && mHelper != null) {
			mHelper.setItemDragType(dragType);
		}
		return this;
	}
	/**拖曳操作****/
	public BayMaxWrapper dragType(BayMaxItemTouchHelper.DrgType type) {
		// Stored so a helper supplied later still receives it.
		dragType = type;
		if (mHelper != null) {
			mHelper.setItemDragType(type);
		}
		return this;

	}
	/**item 的点击事件监听****/
	public BayMaxWrapper itemClickListener(BayMaxBaseAdapter.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		if (adapter != null) {
			adapter.setOnItemClickListener(itemClickListener);
		}
		return this;
	}
	
	/**Item 内部控件的点击**/
	public BayMaxWrapper menuClickLsistener(BayMaxBaseAdapter.OnMenuClickListener menuClickListener) {
		this.menuClickListener = menuClickListener;
		if(adapter != null) {
			adapter.setMenuClickListener(menuClickListener);
		}
		return this;
	}
	
	public BayMaxWrapper itemDragEnable(boolean dragEnable) {
		itemDragEnable = dragEnable;
		if(adapter != null) {
			adapter.setItemDragEnable(dragEnable);
		}
		return this;
	}
	
	public void end() {
		// This is non-null after construction with a context, so it throws only when the context
		// was null and no manager was supplied.
		if (layoutManager == null) {
			throw new IllegalStateException("You must provide a LayoutManager for RecyclerView!");
		}
	}
}
