/*
 * Holds a moment's like and comment summary, and passes itself as HttpResponseBean's type
 * argument, as HomeUserInfoBean does.
 */
package com.dorletro.bean;

import java.util.List;

public class MomentBaseInfoBean extends HttpResponseBean<MomentBaseInfoBean>{
    private int commentTimes;
    private int id;
    private boolean like;
    private int likeTimes;
    /**
     * likeUserId is a single String while likeUserEName is a list. Nothing here keeps likeTimes
     * equal to the list size or keeps like in step with either, so each must be set to match.
     */
    private String likeUserId;
    private List<String> likeUserEName;

    public int getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public List<String> getLikeUserEName() {
        return likeUserEName;
    }

    public void setLikeUserEName(List<String> likeUserEName) {
        this.likeUserEName = likeUserEName;
    }
}
