/*
 * Fills the home tab one block at a time, and several callbacks pass null when their block has
 * nothing to show. Because it extends PublicVipView, the same screen also receives the free
 * public-class offer and VIP claim callbacks.
 */
package com.dorletro.home.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.NewForceBean;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.bean.VideoBean;

import java.util.List;

/**
 * View of the home tab. It is also the view of the public-class VIP offer shown on the tab.
 */
public interface HomeView extends PublicVipView {

    void refreshBannerData(List<BannerBean.DataBean> data);

    /**
     * @param data null when there is no public class
     */
    void refreshPublicClassData(List<PublicClassListBean.DataBean.ListBean> data);

    void gradingUrl(String url);

    /**
     * @param data null when nothing is pending
     */
    void onPendingCourseResult(List<ArrangeCourseInfoBean> data);

    void onTeacherList(List<StarTeacherInfoBean> data);

    /**
     * follow is the resulting follow state of the user identified by userId.
     */
    void followResult(int userId, boolean follow);

    void registerStatus(RegisterStatusBean statusBean, boolean showDemoMenu, int studentStageType);

    /**
     * showDemoMenu carries the same flag that registerStatus receives, here without a registration
     * status.
     */
    void showTrialLessonModule(boolean showDemoMenu);

    void onDailySentence(VideoBean data);

    /**
     * @param data null when the new-student offer is not shown
     */
    void newForceStatus(NewForceBean.DataBean data);
}
