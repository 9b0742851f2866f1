/*
 * Callbacks for a moments list screen: deliver the moments together with a map of CommentBean
 * values under Integer keys, or show the empty layout.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CommentBean;
import com.dorletro.bean.MyMomentsBean;
import com.dorletro.common.SyvaNoView;

import java.util.HashMap;
import java.util.List;

public interface LiveActivityView extends SyvaNoView {
    void updateData(List<MyMomentsBean.MomentBean> list, HashMap<Integer, CommentBean> commentBean);

    void showEmptyView();
}
