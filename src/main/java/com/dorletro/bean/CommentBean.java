/*
 * Holds one page of comments on a moment. DataBean gives a total count and this page's items as
 * ListBean. The total comes from the server and is not derived from the list. Every getter is
 * read-only, so parsed comments can't be changed through this type.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of comments on a moment.
 */
public class CommentBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * commentBy is the user id of the writer; myComment is true for the signed-in user's own comments.
     */
    public static class ListBean {
        /**
         * The id of the comment itself; dynamicId is the moment it belongs to.
         */
        private int id;
        private int dynamicId;
        private int commentBy;
        private String commentByName;
        private String commentByPhoto;
        private String subject;
        /**
         * Time text exactly as the server sends it; it is not parsed here.
         */
        private String createTime;
        /**
         * False when the key is missing, so an omitted flag treats the comment as someone else's.
         */
        private boolean myComment;

        public int getId() {
            return id;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public int getCommentBy() {
            return commentBy;
        }

        public String getCommentByName() {
            return commentByName;
        }

        public String getCommentByPhoto() {
            return commentByPhoto;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isMyComment() {
            return myComment;
        }
    }
}
