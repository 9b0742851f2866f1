package com.dorletro.personal.view;

import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyBadgeView extends SyvaNoView {
    /**
     * Carries the badge title, reward id, level data and the background used for an unreceived
     * badge.
     */
    void onBadgeInfo(String badgeTitle,int rewadId,MyBadgeListBean.DataBean.PlinetypeLevelTypeBean plinetypeLevelTypeBean,String unreceived_bg);

    /**
     * Delivers the full badge list for the page.
     */
    void onMyBadgeResult(List<MyBadgeListBean.DataBean>list);

}
