package com.dorletro.personal.view;

import com.dorletro.bean.FansInfoBean;

import java.util.List;

/**
 * Extends FollowView, so fans list screens also receive follow callbacks.
 */
public interface FansView extends FollowView {

    /**
     * pageIndex 1 replaces the list; totalCount is the server's total for the title.
     */
    void updateDatas(int pageIndex, List<FansInfoBean.ListBean> list, int totalCount);

    int getCurrentType();

    int getUserId();

    boolean isSelfView();
}
