/*
 * Abstract RecyclerView adapter that holds the records, inflates getItemLayout() for each holder,
 * and creates the holder reflectively from the second type argument's public (View) constructor.
 * Each new holder receives the current click listeners, touch helper and drag flag. Created
 * holders are kept in a list, so setItemDragEnable can also update holders that already exist; the
 * list is cleared on detach. onBindViewHolder only tags the position, and subclasses bind the
 * data.
 */
package com.smart.community.health.wrapper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.community.health.wrapper.itemtouchhelper.BayMaxItemTouchHelper;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器基类，用于通用配置
 */
public abstract class BayMaxBaseAdapter<T, F extends BaymaxViewHolder> extends RecyclerView.Adapter<F> {

	protected Context mContext;
	/**
	 * A non-null list passed in is kept by reference, so refresh clears and refills the caller's
	 * own list object.
	 */
	protected List<T> recordList;
	private OnItemClickListener onItemClickListener;
	private OnMenuClickListener menuClickListener;
	private List<BaymaxViewHolder> vhlist;
	private BayMaxItemTouchHelper mItemTouchHelper;
	/**
	 * Boxed so that null means never set, and holders then keep their own default.
	 */
	private Boolean mDragEnable;

	public BayMaxBaseAdapter(List<T> list, Context context) {
		recordList = list == null ? new ArrayList<T>() : list;
		mContext = context;
		vhlist = new ArrayList<BaymaxViewHolder>();
	}

	@Override
	public F onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against getParent() when set, otherwise against the RecyclerView parent without attaching.
		ViewGroup root = getParent();
		View view = LayoutInflater.from(mContext).inflate(getItemLayout(), root != null ? root : parent, root != null && attachToRoot());
		// Null when reflection fails; the holder then gets no settings and null is returned.
		F vh = getTypeInstance(view);
		if (vh != null) {
			if (onItemClickListener != null) {
				vh.setOnItemClickListener(onItemClickListener);
			}
			
			if (menuClickListener != null) {
				vh.setOnMenuClickLsistener(menuClickListener);
			}
			
			if (mItemTouchHelper != null) {
				vh.setItmTouchHelper(mItemTouchHelper);
			}
			
			if (mDragEnable != null) {
				vh.setDragEnable(mDragEnable);
			}
			
			// Every created holder stays here until onDetachedFromRecyclerView, so
			// setItemDragEnable can reach it.
			vhlist.add(vh);
		}
		return vh;
	}

	/** 获取泛型类型实例 **/
	private F getTypeInstance(View view) {
		// The concrete adapter must directly extend this class with both type arguments, e.g.
		// extends BayMaxBaseAdapter<Item, ItemHolder>. A raw superclass makes this cast throw
		// ClassCastException.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		if (type == null) {
			throw new IllegalArgumentException("The adapter should be ParameterizedType!");
		}

		Type[] args = type.getActualTypeArguments();
		if (args == null) {
			throw new IllegalArgumentException("The adapter should be ParameterizedType!");
		}

		// Index 1 is F; it must be a concrete class, not a type variable, or this cast fails.
		Class<F> sub = (Class<F>) args[1];

		F instance = null;
		try {
			// getConstructor finds only public constructors, so the holder needs a public
			// constructor taking a View.
			instance = sub.getConstructor(View.class).newInstance(view);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return instance;
	}

	/** 对应itemview 布局文件**/
	protected abstract int getItemLayout();
	/**设置标记位**/
	@Override
	public void onBindViewHolder(F holder, int position) {
		// Overrides must call super, since the position tag is set only here.
		holder.setPostionTag(position);
	}
	/**列表内的所有数据**/
	public List<T> getAllDatas() {
		return recordList;
	}

	@Override
	public int getItemCount() {
		return recordList == null ? 0 : recordList.size();
	}

	/**设置 item 的点击事件**/
	public void setOnItemClickListener(OnItemClickListener listener) {
		// Reaches only holders created after this call; existing holders keep the earlier
		// listener.
		onItemClickListener = listener;
	}
	/**设置 item内部控件的点击事件**/
	public void setMenuClickListener(OnMenuClickListener listener) {
		menuClickListener = listener;
	}
	/**设置拖曳回调监听**/
	public void setItemTouchHelper(BayMaxItemTouchHelper callback) {
		mItemTouchHelper = callback;
		// Forces a full rebind; the helper itself reaches holders only in onCreateViewHolder.
		notifyDataSetChanged();
	}
	/**刷新页面**/
	public void refresh(List<T> list) {
		// list must be non-null; items are copied into the existing recordList rather than
		// replacing it.
		recordList.clear();
		recordList.addAll(list);
		notifyDataSetChanged();
	}
	/**获取对应position position的item**/
	public T getItem(int pos) {
		// Only the upper bound is checked: with 3 items, pos 3 returns null, while a negative pos
		// throws.
		return pos < recordList.size() ? recordList.get(pos) : null;
	}
	/**设置 item里面的控制内容是否允许拖曳**/
	public void setItemDragEnable(boolean enable) {
		mDragEnable = enable;
		// Updates live holders now; mDragEnable covers holders created later.
		int count = vhlist.size();
		for (int i = 0; i < count; i++) {
			vhlist.get(i).setDragEnable(enable);
		}
	}
	/**从recyclerview 上解绑**/
	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		vhlist.clear();
		super.onDetachedFromRecyclerView(recyclerView);
	}
	/**是否要添加rootview**/
	protected boolean attachToRoot() {
		// Used only when getParent() returns a container.
		return false;
	}
	/**获取父容器**/
	protected ViewGroup getParent() {
		// The default null makes onCreateViewHolder inflate against the RecyclerView parent
		// without attaching.
		return null;
	}
	/**Item 点击事件**/
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	/**Item 内部控件点击**/
	public interface OnMenuClickListener {
		void onMenuClick(int position);
	}
}
