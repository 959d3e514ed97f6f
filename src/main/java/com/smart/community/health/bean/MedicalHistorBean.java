/*
 * Holds an entry's name and a selected flag, false until setSelected is called, so a list can show
 * which entries are chosen.
 */
package com.smart.community.health.bean;

/**
 * One entry of the medical-history choice.
 */
public class MedicalHistorBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
