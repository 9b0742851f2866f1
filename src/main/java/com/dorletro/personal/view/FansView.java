package com.dorletro.personal.view;

import com.dorletro.bean.FansInfoBean;

import java.util.List;

/**
 * Extends FollowView, so fans list screens also receive follow callbacks.
 */
public interface FansView extends FollowView {

    /**
     * position lets the view update one row instead of redrawing the whole list.
     */
    void updateDatas(int total, List<FansInfoBean.ListBean> list, int position);

    int getCurrentType();

    int getUserId();

    boolean isSelfView();
}
