/*
 * Base view holder that adds position-tagged clicks and dragging by a handle. setPostionTag writes
 * the adapter position into the item view and the optional menu view under R.id.item_pos, and both
 * click listeners read it back from there. The menu view, found through the subclass's getMenuId,
 * also serves as the drag handle. Once setItmTouchHelper attaches a helper in the default drag
 * type, pressing the handle starts a drag if setDragEnable(true) was called.
 */
package com.smart.community.health.wrapper.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemtouchhelper.BayMaxItemTouchHelper;

public abstract class BaymaxViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view passed to the superclass constructor.
     */
    private View itemView;
    private boolean canItemDrag;
    private View menuView;
    private BayMaxItemTouchHelper mHelper;

    public BaymaxViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        checkAnchorParams(itemView);
    }

    /**
     * getMenuId is called from the constructor, before subclass fields are initialised, so its
     * result should not depend on them; 0 means there is no menu view.
     */
    private void checkAnchorParams(View view) {
        int id = getMenuId();
        if (id != 0) {
            menuView = view.findViewById(id);
        } else {
            if (mHelper != null && mHelper.getDragType().ordinal() == BayMaxItemTouchHelper.DrgType.valueOf("DRAG_TYPE_DEFAULT").ordinal()) {
                throw new IllegalStateException("You must provid id of anchorview by overrid getMenuId in your ViewHolder when use ItemTouchHelper");
            }
        }
    }

    private void setDragTouchListener() {
        final View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag, and canItemDrag is read at touch time, so
                // setDragEnable can change it later; returning false lets the event go on to the
                // view's other handlers, such as its click listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mHelper != null && canItemDrag) {
                    mHelper.startDrag(BaymaxViewHolder.this);
                }
                return false;
            }
        };
        // In long-press mode the callback starts drags by itself, so no handle listener is
        // attached.
        if (menuView != null && mHelper != null && mHelper.getDragType() == BayMaxItemTouchHelper.DrgType.DRAG_TYPE_DEFAULT) {
            menuView.setOnTouchListener(listener);
        }
    }

    public View getView() {
        return itemView;
    }

    public abstract int getMenuId();

    public void setOnItemClickListener(final BayMaxBaseAdapter.OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set by setPostionTag is unboxed here, so that call has to happen before
                // any click.
                int pos = (int) v.getTag(R.id.item_pos);
                if (listener != null) listener.onItemClick(pos);
            }
        });
    }

    public void setItmTouchHelper(BayMaxItemTouchHelper helper) {
        this.mHelper = helper;
        // The listener is attached here and not in the constructor so it sees the helper and its
        // current drag type; a later change of type does not repeat this check.
        setDragTouchListener();
    }

    public void setPostionTag(int position) {
        itemView.setTag(R.id.item_pos, position);
        // Tagging the menu view too lets the menu click listener read the same position.
        if (menuView != null) {
            menuView.setTag(R.id.item_pos, position);
        }
    }

    public void setOnMenuClickLsistener(final BayMaxBaseAdapter.OnMenuClickListener listener) {
        // Without a menu view the listener is not registered at all.
        if (menuView != null) {
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag(R.id.item_pos);
                    listener.onMenuClick(pos);
                }
            });
        }
    }

    public void setDragEnable(boolean enable) {
        this.canItemDrag = enable;
    }

}
