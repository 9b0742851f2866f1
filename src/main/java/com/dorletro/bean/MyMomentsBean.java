/*
 * Models a page of a user's moments. data wraps the list, and each MomentBean holds the author,
 * text, time, counters, like state and images. MomentBean and its image type are Serializable on
 * their own while the outer types are not, so a single moment can be serialized without its page.
 * Only the like state, the two counters and the like-name list have setters, so these are the
 * values a caller can update locally after a like or a comment.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of moments (posts) of a user.
 */
public class MyMomentsBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MomentBean> list;

        public List<MomentBean> getList() {
            return list;
        }
    }

    /**
     * A moment. myComment is true when the signed-in user wrote it; likeUserEName lists the names of
     * those who liked it.
     */
    public static class MomentBean implements Serializable {
        private int id;
        private int userId;
        private String senderName;
        private String photo;
        private String subject;
        private String createTime;
        /**
         * likeTimes, like and likeUserEName are separate fields with no link kept between them. A
         * caller who sets like to true must also raise the count, for example from 4 to 5, and add
         * the name to the list.
         */
        private int likeTimes;
        private int commentTimes;
        private boolean like;
        private boolean myComment;
        /**
         * A single String, not a list like likeUserEName. It has no setter, so it stays as
         * received even when the like state changes.
         */
        private String likeUserId;
        private List<String> likeUserEName;
        private List<DynamicAlbumsBean> dynamicAlbums;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikeTimes() {
            return likeTimes;
        }

        public void setLikeTimes(int likeTimes) {
            this.likeTimes = likeTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isMyComment() {
            return myComment;
        }

        public String getLikeUserId() {
            return likeUserId;
        }

        public List<String> getLikeUserEName() {
            return likeUserEName;
        }

        public void setLikeUserEName(List<String> likeUserEName) {
            this.likeUserEName = likeUserEName;
        }

        public List<DynamicAlbumsBean> getDynamicAlbums() {
            return dynamicAlbums;
        }

        /**
         * An image of a moment: fileCode is the thumbnail, originalFileCode the full image.
         */
        public static class DynamicAlbumsBean implements Serializable {
            private String fileCode;
            private String originalFileCode;

            public String getFileCode() {
                return fileCode;
            }

            public String getOriginalFileCode() {
                return originalFileCode;
            }
        }
    }
}
