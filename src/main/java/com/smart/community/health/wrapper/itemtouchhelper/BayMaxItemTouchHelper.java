/*
 * ItemTouchHelper that keeps its BayMaxItemCallBack so the drag type is set in one place.
 * setItemDragType pushes the type to the callback, which uses it to gate long-press drag, and also
 * stores it for view holders to read through getDragType.
 */
package com.smart.community.health.wrapper.itemtouchhelper;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.smart.community.health.wrapper.itemtouchcallback.BayMaxItemCallBack;

public class BayMaxItemTouchHelper extends ItemTouchHelper {
    private BayMaxItemCallBack mCallBack;

    public enum DrgType {
        DRAG_TYPE_DEFAULT, DRG_TYPE_LONGPRESS
    }

    private DrgType mDragType = DrgType.DRAG_TYPE_DEFAULT;

    public BayMaxItemTouchHelper(BayMaxItemCallBack callback) {
        super(callback);
        mCallBack = callback;
    }

    public void setItemDragType(DrgType type) {
        // A null type is ignored, so both copies stay unchanged.
        if (null != type) {
            mCallBack.setDragType(type);
            mDragType = type;
        }
    }

    public DrgType getDragType() {
        return mDragType;
    }
}
