package com.dorletro.personal.view;

import com.dorletro.bean.FansInfoBean;

import java.util.List;

/**
 * Builds on HomePageView, so it also inherits user info and follow callbacks.
 */
public interface FocusView extends HomePageView {


    int getMyUserId();

    /**
     * isEdit tells the view whether the list is being shown in edit mode.
     */
    void updateData(int position, List<FansInfoBean.ListBean> list, int totalList, boolean isEdit);

    boolean isSelfPage();

    void showEmptyView();

    /**
     * isEmpty lets the view pick between the list and the empty layout once refreshing ends.
     */
    void finishRefresh(boolean isEmpty);
}
