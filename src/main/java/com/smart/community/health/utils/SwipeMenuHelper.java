/*
 * Sets up a one-item swipe menu on the right side of each row of a SwipeMenuRecyclerView, passes
 * taps on it to a caller's listener, switches swipe on or off per row or per list, and reaches
 * into a row's menu views to resize them or fetch its text view. initMenu installs a creator that
 * builds a fresh item whenever the list asks for a row's menu, and a click listener that reports
 * the latest built item with the bridge and adapter position. Switch state is kept per list in a
 * weak map, and each list's SwipeSwitch also listens for child attachment, so rows laid out later
 * get the same enable state as rows already on screen. The helper is one shared instance, so
 * deleteText and editItem hold whatever the last menu build wrote.
 */
package com.smart.community.health.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.smart.community.cloudtalk.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

public class SwipeMenuHelper {

  private String deleteText;
  private SwipeMenuItem editItem;
  private static SwipeMenuHelper sInstance;

  /**
   * Creates the shared instance on the first call; every later call returns that same object.
   */
  public static SwipeMenuHelper getInstance() {
    if (sInstance == null) {
      synchronized (SwipeMenuHelper.class) {
        if (sInstance == null) {
          sInstance = new SwipeMenuHelper();
        }
      }
    }
    return sInstance;
  }

  private SwipeMenuHelper() {
  }
  /** 初始化侧滑菜单
   *  @param size   大小
   *  @param bgColor 背景色
   *  @param textColor 文字颜色
   *  @param text   显示文本
   *  @param delText  对话框提示文本
   */
  public void initMenu(Context context, SwipeMenuRecyclerView recycleView, int size, int bgColor, int textColor, String text, String delText, OnSwipMenuClickListener listener) {

    // The one-element array lets the anonymous creator store the item it builds so the separate
    // click listener can read it; it holds the item from the most recent onCreateMenu call.
    final SwipeMenuItem[] item = new SwipeMenuItem[1];
    // 设置菜单创建器。
    recycleView.setSwipeMenuCreator(new SwipeMenuCreator() {
      @Override
      public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Zero means use the default: size 0 gives 70 dp and size 90 gives 90 dp; a colour
        // argument of 0 takes the resource colour, so a colour whose int value is 0 cannot be
        // chosen.
        int width = size == 0 ? 70 : size; // 以dp为单位

        int color = bgColor == 0 ? context.getResources().getColor(R.color.F64041) : bgColor;
        int colorText = textColor == 0 ? context.getResources().getColor(R.color.white) : textColor;
        String str = text ;
        // deleteText is rewritten on every menu build and falls back to a resource string when
        // delText is null or empty.
        deleteText = delText;

        if (TextUtils.isEmpty(str)) str = ""  ;
        if (TextUtils.isEmpty(deleteText)) deleteText = context.getResources().getString(R.string.health_ensure_delete);
        // The dp width is turned into pixels here, because SwipeMenuItem.setWidth takes pixels.
        int mWidth = DimenUtils.getInstance(context).dip2px(context,width) ;

        ///width这个根据自己menu宽度来定
        editItem = item[0] = new SwipeMenuItem(context)
                .setBackgroundColor(color)
                .setText(str)
                .setTextColor(colorText)
                .setWidth(mWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
          // Only the right menu gets an item; the left menu is left without items.
          swipeRightMenu.addMenuItem(editItem);
      }
    });

    // 菜单点击监听。
    recycleView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
      @Override
      public void onItemClick(SwipeMenuBridge menuBridge) {
        // The adapter position is read from the bridge at tap time and passed to the listener
        // unchanged.
        int position = menuBridge.getAdapterPosition();
        if (listener != null) {
          // This passes the item last created for this list, not one looked up by position.
          listener.onSwipClicked(item[0], menuBridge,position);
        }
      }
    });
  }

  /**
   * Keys are weak and each SwipeSwitch holds its list only through a WeakReference, so the map
   * value does not keep its key alive.
   */
  private final Map<SwipeMenuRecyclerView, SwipeSwitch> switches = new WeakHashMap<>();

  /** Turns the menu of one row on or off (recyclerview-swipe 1.1.4 has no such switch). */
  public void setSwipeItemMenuEnabled(SwipeMenuRecyclerView recycleView, int position, boolean enabled) {
    SwipeSwitch swipeSwitch = getSwitch(recycleView);
    if (enabled) swipeSwitch.off.remove(position);
    else swipeSwitch.off.add(position);
    swipeSwitch.applyAll();
  }

  /** Turns the menus of all rows on or off. */
  public void setSwipeItemMenuEnabled(SwipeMenuRecyclerView recycleView, boolean enabled) {
    SwipeSwitch swipeSwitch = getSwitch(recycleView);
    swipeSwitch.all = enabled;
    swipeSwitch.applyAll();
  }

  /**
   * The first call for a list creates its SwipeSwitch and registers it as an attach listener;
   * later calls reuse it, so each list is registered once.
   */
  private SwipeSwitch getSwitch(SwipeMenuRecyclerView recycleView) {
    SwipeSwitch swipeSwitch = switches.get(recycleView);
    if (swipeSwitch == null) {
      swipeSwitch = new SwipeSwitch(recycleView);
      switches.put(recycleView, swipeSwitch);
      recycleView.addOnChildAttachStateChangeListener(swipeSwitch);
    }
    return swipeSwitch;
  }

  /** Keeps the switches of one list and applies them to each row as it is laid out. */
  private static class SwipeSwitch implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Held weakly so a list is not kept in memory by its own switch.
     */
    private final WeakReference<SwipeMenuRecyclerView> list;
    private final Set<Integer> off = new HashSet<>();
    /**
     * Starts true, so rows swipe until a caller turns them off.
     */
    private boolean all = true;

    SwipeSwitch(SwipeMenuRecyclerView list) {
      this.list = new WeakReference<>(list);
    }

    /**
     * The attach callback fires only for rows attached from now on, so rows already on screen are
     * re-checked here.
     */
    void applyAll() {
      SwipeMenuRecyclerView list = this.list.get();
      for (int i = 0; i < list.getChildCount(); i++) onChildViewAttachedToWindow(list.getChildAt(i));
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
      // A row swipes only when all is true and its adapter position is not in off; with all true
      // and off {2}, the row at position 2 gets false and the others get true.
      if (view instanceof SwipeMenuLayout)
        ((SwipeMenuLayout) view).setSwipeEnable(all && !off.contains(list.get().getChildAdapterPosition(view)));
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
  }

  /**
   * Implemented by callers of initMenu to receive menu taps.
   */
  public  interface OnSwipMenuClickListener{
    void onSwipClicked(SwipeMenuItem editItem, SwipeMenuBridge menuBridge, int position);
  }

  /**
   * Expects tvRight inside a LinearLayout inside a SwipeMenuView, else the casts throw; both the
   * LinearLayout and the text view get height scaleY * height truncated to int and bottom gravity,
   * e.g. scaleY 1.5 and height 40 give 60 px.
   */
  public void setTvParams(TextView tvRight, float height, Context context) {
    LinearLayout parent = (LinearLayout) tvRight.getParent();
    SwipeMenuView grandParent = (SwipeMenuView) parent.getParent();
    grandParent.setBackgroundColor(context.getResources().getColor(R.color.color_F8F8F8));
    float h = DimenUtils.getInstance(context).scaleY * height ;
    LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
    if (parentParams == null)
      parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) h);
    else parentParams.height = (int) h;
    parentParams.gravity = Gravity.BOTTOM;
    parent.setLayoutParams(parentParams);

    LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
    if (tvParams == null)
      tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) h);
    else tvParams.height = (int) (DimenUtils.getInstance(context).scaleY * height);
    tvParams.gravity = Gravity.BOTTOM ;
    tvRight.setLayoutParams(tvParams);

    parent.requestLayout();
    tvRight.requestLayout();
  }

  /**
   * 通过 正在编辑的 item的持有者，获取相应的该item的 侧滑菜单 textview
   * 通去该textview ，实现我们想要修改的需求，比如…… 我们修改该textview 的文字。
   */
  public TextView getTextView(int position,SwipeMenuRecyclerView recycleView) {
    // Returns null when the row is not laid out, since no holder exists; otherwise walks itemView
    // as SwipeMenuLayout, its child at index 2 as SwipeMenuView, that view's first child, then its
    // first child as TextView, returning null at any mismatch.
    RecyclerView.ViewHolder lastEditViewHolder = recycleView.findViewHolderForAdapterPosition(position);
    if (lastEditViewHolder != null && lastEditViewHolder.itemView != null) {
      View itemView = lastEditViewHolder.itemView;
      if (!(itemView instanceof SwipeMenuLayout)) {
        return null;
      }
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) itemView;
      if (swipeLayout.getChildCount() < 3) {
        return null;
      }
      View child2 = swipeLayout.getChildAt(2);
      if (child2 == null || !(child2 instanceof SwipeMenuView)) {
        return null;
      }
      SwipeMenuView swipeMenuView = (SwipeMenuView) child2;
      if (swipeMenuView.getChildCount() < 1) {
        return null;
      }
      ViewGroup childView = (ViewGroup) swipeMenuView.getChildAt(0);
      if (childView == null || childView.getChildCount() < 1) {
        return null;
      }
      View view = childView.getChildAt(0);
      if (view != null && view instanceof TextView) {
        return ((TextView) view);
      }
    }
    return null;
  }
}
