package com.dorletro.personal.view;

import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyBadgeView extends SyvaNoView {
    /**
     * Carries the date the level was reached, the pline type, the level data and its share text.
     */
    void onBadgeInfo(String createTime,int plineType,MyBadgeListBean.DataBean.PlinetypeLevelTypeBean plinetypeLevelTypeBean,String shareText);

    /**
     * Delivers the full badge list for the page.
     */
    void onMyBadgeResult(List<MyBadgeListBean.DataBean>list);

}
