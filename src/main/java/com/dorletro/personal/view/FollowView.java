package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * 关注去关注
 */
public interface FollowView extends SyvaNoView {
    /**
     * @param position 点击item的位置
     * @param userId   点击的用户userID
     * @param isFollow 能否关注
     * @param followOk 是否关注成功
     */
    void onFollow(int position, int userId, boolean isFollow, boolean followOk);

}
