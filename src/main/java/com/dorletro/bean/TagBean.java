/*
 * Holds the state that every selectable tag shares: a value, a selected flag and an all flag, each
 * read and set through plain accessors.
 */
package com.dorletro.bean;

/**
 * Base of the tags shown in the filter panels and chip lists: value is what a chosen tag sends,
 * selected its state, and all marks the "all" tag that a panel adds in front. Subclasses give the
 * label through toString().
 */
public class TagBean implements java.io.Serializable {
    private String value;
    /**
     * Starts false, so a new tag stays unselected until setSelected(true) is called.
     */
    private boolean selected;
    private boolean all;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
