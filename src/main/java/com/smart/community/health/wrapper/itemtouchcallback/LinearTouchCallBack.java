/*
 * Drag callback for lists laid out by LinearLayoutManager: items drag only along the scroll axis
 * and never swipe. It can be built with a caller's ItemTouchListener. It can instead be built with
 * a SwipedListener, and then an internal listener moves the item in the adapter, swaps the two
 * holders' position tags and reports the pair of positions.
 */
package com.smart.community.health.wrapper.itemtouchcallback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class LinearTouchCallBack extends BayMaxItemCallBack {
    /**
     * Static, so it is shared by every instance; each construction with a SwipedListener replaces
     * the one that all instances report to.
     */
    private static SwipedListener listener;

    public interface SwipedListener {
        void onSwiped(int from, int to);
    }

    public LinearTouchCallBack(SwipedListener listener) {
        // createListener has to be static because it runs before the instance exists; it reads the
        // listener through the static field at move time, so assigning the field after super is
        // still in time.
        super(createListener());
        LinearTouchCallBack.listener = listener;
    }


    public LinearTouchCallBack(ItemTouchListener mListener) {
        super(mListener);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0, swipeFlag = 0;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return 0;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return 0;
        }

        // GridLayoutManager extends LinearLayoutManager, so grids also pass this check and get
        // single-axis drag.
        if (manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlag, swipeFlag);
        } else {
            throw new IllegalArgumentException("Use LinearTouchCallBack but the recyclerview did not  use LinearLayoutManager!");
        }
    }

    private static ItemTouchListener createListener() {
        return new ItemTouchListener() {
            @Override
            public boolean onMove(RecyclerView recyclerView, BaymaxViewHolder source, BaymaxViewHolder target) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();

                // Only the adapter is notified; nothing in this method reorders the backing data.
                adapter.notifyItemMoved(from, to);
                // Swapping the tags makes click handlers report the new positions, e.g. dragging
                // from 2 to 3 tags the source 3 and the target 2.
                source.setPostionTag(to);
                target.setPostionTag(from);

                if (listener != null) {
                    // Called with the source position first, then the target.
                    listener.onSwiped(from, to);
                }
                // Returning false tells ItemTouchHelper the move was not made, so it does not call
                // onMoved; the adapter was already notified above.
                return false;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {

            }
        };
    }
}
