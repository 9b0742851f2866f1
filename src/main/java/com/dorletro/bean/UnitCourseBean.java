/*
 * Expandable group that holds JuniorCourseListBean.DataBean.CourseListBean items under a title,
 * with a showTitle flag that is both a public field and a bean property.
 */
package com.dorletro.bean;

import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class UnitCourseBean extends ExpandableGroup {
    public boolean showTitle;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public UnitCourseBean(boolean showTitle, String title, List<JuniorCourseListBean.DataBean.CourseListBean> items) {
        super(title, items);
        this.showTitle = showTitle;
    }


    /**
     * Returns the inherited getItems() as a raw List, so elements come back as Object and need a
     * cast.
     */
    public List getItem(){
        return getItems();
    }
}
