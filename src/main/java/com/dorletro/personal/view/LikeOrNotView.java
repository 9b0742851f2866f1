package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * @Des 我的动态，点赞，取消点赞，删除，接口
 */
public interface LikeOrNotView extends SyvaNoView {
    /**
     * index refers to the moment's position in the view's list.
     */
    void onMomentLikeOrNot(int index, boolean likeBoolean);//点赞，取消点赞
    void onMomentDelete(int index);//删除
}
