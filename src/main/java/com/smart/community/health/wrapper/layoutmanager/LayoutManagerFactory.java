/*
 * Static factory that builds a RecyclerView layout manager: a linear list from a type code, a grid
 * from a span count, or a staggered grid from a span count and a type code. Each call creates a
 * new manager, stores it in the shared static field and returns that field. The config helpers
 * therefore have to run before the return reads the field.
 */
package com.smart.community.health.wrapper.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class LayoutManagerFactory {

    /**
     * The linear method accepts only the four linear codes and stagger accepts only the two
     * stagger codes, so neither accepts TYPE_GRID.
     */
    public static final int TYPE_LINEAR_HORIZAONTAL_ORDER = 101;
    public static final int TYPE_LINEAR_HORIZAONTAL_REVERSE = 102;
    public static final int TYPE_LINEAR_VERTICAL_ORDER = 103;
    public static final int TYPE_LINEAR_VERTICAL_REVERSE = 104;
    public static final int TYPE_GRID = 105;
    public static final int TYPE_STAGGER_VERTICAL = 106;
    public static final int TYPE_STAGGER_HORIZAONTAL = 107;

    /**
     * Holds the most recently created manager; every call overwrites it before returning it.
     */
    private static RecyclerView.LayoutManager manager;

    public static RecyclerView.LayoutManager linear(Context context, int type) {
        switch (type) {
            case TYPE_LINEAR_HORIZAONTAL_ORDER:
                // false keeps item 0 at the start; the REVERSE codes pass true, so layout begins
                // from the end.
                configLinear(context, LinearLayoutManager.HORIZONTAL, false);
                break;
            case TYPE_LINEAR_HORIZAONTAL_REVERSE:
                configLinear(context, LinearLayoutManager.HORIZONTAL, true);
                break;
            case TYPE_LINEAR_VERTICAL_ORDER:
                configLinear(context, LinearLayoutManager.VERTICAL, false);
                break;
            case TYPE_LINEAR_VERTICAL_REVERSE:
                configLinear(context, LinearLayoutManager.VERTICAL, true);
                break;
            default:
                // Unknown codes, including TYPE_GRID and the stagger codes, throw here before the
                // field is read.
                throw new IllegalArgumentException("Create LinearLayoutManager used invaild type!");
        }
        return manager;
    }

    private static void configLinear(Context context, int orientation, boolean reverse) {
        manager = new LinearLayoutManager(context, orientation, reverse);
    }

    /**
     * spanCount goes straight to GridLayoutManager, which lays out vertically with this
     * constructor.
     */
    public static RecyclerView.LayoutManager grid(Context context, int spanCount) {
        manager = new GridLayoutManager(context, spanCount);
        return manager;
    }


    /**
     * direction takes the TYPE_STAGGER codes, not StaggeredGridLayoutManager's own constants, e.g.
     * stagger(2, TYPE_STAGGER_VERTICAL) gives two vertical columns.
     */
    public static RecyclerView.LayoutManager stagger(int spanCount, int direction) {
        switch (direction) {
            case TYPE_STAGGER_HORIZAONTAL:
                configStagger(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
                break;
            case TYPE_STAGGER_VERTICAL:
                configStagger(spanCount, StaggeredGridLayoutManager.VERTICAL);
                break;
            default:
                throw new IllegalArgumentException("Create StaggeredGridLayoutManager used invaild type!");
        }
        return manager;
    }

    private static void configStagger(int spanCount, int orientation) {
        manager = new StaggeredGridLayoutManager(spanCount, orientation);
    }

}
