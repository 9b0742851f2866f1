/*
 * Keeps two boolean flags, both false until set; by JavaBeans naming isIsMore exposes property
 * isMore, while isSelect exposes property select.
 */
package com.dorletro.bean;

public class DemoTagBean {
    private boolean isMore = false;
    private boolean isSelect = false;

    public boolean isIsMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
