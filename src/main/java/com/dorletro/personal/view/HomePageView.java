package com.dorletro.personal.view;

import com.dorletro.bean.HomeUserInfoBean;

public interface HomePageView extends FollowView {

    /**
     * updateType is the HomePageActivity.WhatMessage code the info is handled with.
     */
    void updateUserInfo(HomeUserInfoBean bean, int updateType);
}
