/*
 * Callback contract for a course detail screen that extends PublicVipView. It receives countdown
 * ticks in milliseconds, countdown completion, booking and cancel outcomes, course data and a
 * maximum-count check.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.home.view.PublicVipView;

public interface CourseDetailView extends PublicVipView {
    void refreshCountDown(long millis);
    void countDownCallback();
    void bookSuccess();
    void bookFailure();
    void cancelResult(boolean success);
    void courseDetail(ArrangeCourseInfoBean data);
    void onOverMaxNum(boolean isOverMax, int maxNum);
    void updateIntegralResult(boolean success);
}
