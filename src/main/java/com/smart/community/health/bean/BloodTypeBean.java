/*
 * Holds one row of a blood type list: a name, a row kind and a selected flag, each stored and
 * returned unchanged through its getter and setter.
 */
package com.smart.community.health.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A blood type choice: an ABO or an Rh row.
 */
public class BloodTypeBean implements MultiItemEntity {

    private String name;
    /**
     * Defaults to 0 until setItemType is called; getItemType hands it to a multi-item adapter to
     * choose the row's layout.
     */
    private int itemType;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
