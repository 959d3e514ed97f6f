/*
 * Supplies movement flags for RecyclerViews laid out with GridLayoutManager, leaving move handling
 * to the ItemTouchListener given to the base class.
 */
package com.smart.community.health.wrapper.itemtouchcallback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class GridTouchCallBack extends BayMaxItemCallBack {

    public GridTouchCallBack(ItemTouchListener mListener) {
        super(mListener);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0, swipeFlag = 0;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Returning 0 disables both drag and swipe for this holder while the view has no adapter
        // or layout manager yet.
        if (adapter == null) {
            return 0;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return 0;
        }

        if (manager instanceof GridLayoutManager) {
            // Same flags for either orientation
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe stays off, so the swipe bits of the result are empty.
            swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        } else {
            // Any other layout manager fails here, as soon as ItemTouchHelper asks for the flags.
            throw new IllegalArgumentException("Use GridLayoutManager but the recyclerview did not use GridLayoutManager!");
        }
    }
}
