package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * 关注去关注
 */
public interface FollowView extends SyvaNoView {
    /**
     * @param userId          点击的用户userID
     * @param position        点击item的位置
     * @param isFollow        能否关注
     * @param followEachOther 是否互相关注
     */
    void onFollow(int userId, int position, boolean isFollow, boolean followEachOther);

}
