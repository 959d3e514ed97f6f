/*
 * Base ItemTouchHelper callback that forwards drag moves to an ItemTouchListener and leaves the
 * movement flags to subclasses. onMove casts both holders to BaymaxViewHolder before passing them
 * on. onMoved runs the library's default handling first and then notifies the listener. Long-press
 * dragging turns on only after setDragType is given DRG_TYPE_LONGPRESS, which
 * BayMaxItemTouchHelper.setItemDragType does.
 */
package com.smart.community.health.wrapper.itemtouchcallback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.smart.community.health.wrapper.itemtouchhelper.BayMaxItemTouchHelper;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public abstract class BayMaxItemCallBack extends ItemTouchHelper.Callback {
    private ItemTouchListener mListener;
    private BayMaxItemTouchHelper.DrgType mDragType = BayMaxItemTouchHelper.DrgType.DRAG_TYPE_DEFAULT;//默认没有拖动效果

    /**
     * Receives drag events; the onMove result goes back to ItemTouchHelper, where true means the
     * item was moved and onMoved follows.
     */
    public interface ItemTouchListener {
        boolean onMove(RecyclerView recyclerView, BaymaxViewHolder source, BaymaxViewHolder target);

        void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y);
    }

    public BayMaxItemCallBack(ItemTouchListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mListener != null) {
            return mListener.onMove(recyclerView, (BaymaxViewHolder) viewHolder, (BaymaxViewHolder) target);
        }
        // With no listener every move is refused, so dragging never reorders anything.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (mListener != null) {
            mListener.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }
    }

    @Override
    public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    public void setDragType(BayMaxItemTouchHelper.DrgType type) {
        mDragType = type;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The default type leaves long-press drag off, so a drag has to be started with startDrag,
        // which BaymaxViewHolder does from its handle view.
        return mDragType == BayMaxItemTouchHelper.DrgType.DRG_TYPE_LONGPRESS;
    }
}
