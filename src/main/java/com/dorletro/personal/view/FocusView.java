package com.dorletro.personal.view;

import com.dorletro.bean.FansInfoBean;

import java.util.List;

/**
 * Builds on HomePageView, so it also inherits user info and follow callbacks.
 */
public interface FocusView extends HomePageView {


    int getMyUserId();

    /**
     * isLastPage tells the view whether this page ended the list.
     */
    void updateData(int currentPage, List<FansInfoBean.ListBean> list, int total, boolean isLastPage);

    boolean isSelfPage();

    void showEmptyView();

    /**
     * isEmpty lets the view pick between the list and the empty layout once refreshing ends.
     */
    void finishRefresh(boolean isEmpty);
}
