/*
 * Extends PublicVipView with callbacks that refresh the level name and student number, the
 * personal info, and the time zone.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.home.view.PublicVipView;

public interface PersonalView extends PublicVipView {
    //更新基础信息
    void baseInfo(String levelTypeName, String studentNo);
    //更新个人信息
    void userInfo(PersonalBean.DataBean data);
    //更新时区
    void timeZoneUpdate(TimeZoneBean.DataBean dataBean);
}
