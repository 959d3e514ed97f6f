/*
 * Holds a name and a select flag that starts false; callers set both, and the getters return them
 * unchanged.
 */
package com.smart.community.health.bean;

/**
 * A named choice with a selection mark.
 */
public class SimpleBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
