package com.dorletro.personal.view;

import com.dorletro.bean.HomeUserInfoBean;

public interface HomePageView extends FollowView {

    /**
     * position identifies which item the refreshed user info belongs to.
     */
    void updateUserInfo(HomeUserInfoBean bean, int position);
}
