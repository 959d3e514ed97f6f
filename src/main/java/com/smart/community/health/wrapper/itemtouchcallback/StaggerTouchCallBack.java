/*
 * Supplies movement flags for RecyclerViews laid out with StaggeredGridLayoutManager, leaving move
 * handling to the ItemTouchListener given to the base class. Views with no adapter or layout
 * manager get 0, and any other layout manager type causes an IllegalArgumentException.
 */
package com.smart.community.health.wrapper.itemtouchcallback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class StaggerTouchCallBack extends BayMaxItemCallBack {

    public StaggerTouchCallBack(ItemTouchListener mListener) {
        super(mListener);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0, swipeFlag = 0;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A result of 0 means neither drag nor swipe, so ItemTouchHelper ignores the gesture until
        // both adapter and layout manager are attached.
        if (adapter == null) {
            return 0;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return 0;
        }

        if (manager instanceof StaggeredGridLayoutManager) {
            // Orientation is read on every call, so a change on the manager takes effect at the
            // next drag.
            int orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
            // Drag runs along the scroll axis, and swipeFlag stays 0, so swiping is never enabled.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }

            return makeMovementFlags(dragFlag, swipeFlag);
        } else {
            // Thrown when ItemTouchHelper asks for flags, not when the callback is created.
            throw new IllegalArgumentException("Use StaggeredGridLayoutManager but the recyclerview did not  use StaggeredGridLayoutManager!");
        }
    }

}
