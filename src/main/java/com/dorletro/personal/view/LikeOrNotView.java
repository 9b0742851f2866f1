package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * @Des 我的动态，点赞，取消点赞，删除，接口
 */
public interface LikeOrNotView extends SyvaNoView {
    /**
     * momentId is the id of the moment that was liked, unliked or deleted.
     */
    void onMomentLikeOrNot(int momentId, boolean isLike);//点赞，取消点赞
    void onMomentDelete(int momentId);//删除
}
