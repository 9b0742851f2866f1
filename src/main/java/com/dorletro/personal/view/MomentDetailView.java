/*
 * Adds comment refresh, reply and delete, delayed actions and an emptiness query to the moment
 * like and delete callbacks.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CommentBean;

public interface MomentDetailView extends LikeOrNotView {
    void updateComment(CommentBean commentBean, int pageIndex);//回复、点赞一条评论后刷新

    void onCommentReply();//回复评论

    void onCommentDelete(int commentId);//删除评论

    void delayExecute(Runnable action);//延迟操作

    boolean isDataEmpty();
}
