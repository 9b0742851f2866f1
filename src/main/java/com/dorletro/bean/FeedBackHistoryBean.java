/*
 * Read-only tree of feedback records: the reply holds status and a DataBean, whose list has one
 * ListBean per feedback item. Each item carries its type name, subject and time, a list of
 * FeedBackAttachmentsBean files and a list of FeedBackFollowsBean replies. Each reply points to a
 * FollowUserBean for its author. All of these classes nest inside ListBean, so references need the
 * full path, such as ListBean.FeedBackFollowsBean. Apart from the attachment setter, fields are
 * set only by deserialisation.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of the user's feedback, each with its attachments and the replies of the staff.
 */
public class FeedBackHistoryBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * createTime is "yyyy-MM-dd HH:mm:ss".
         */
        public static class ListBean {
            private String feedbackTypeName;
            private String subject;
            private String createTime;
            /**
             * Null when absent. setFeedBackAttachments is the only setter in ListBean, so this
             * list can be replaced after parsing while the other fields cannot.
             */
            private List<FeedBackAttachmentsBean> feedBackAttachments;
            /**
             * Null, not empty, when the key is missing; callers iterating it must check first.
             */
            private List<FeedBackFollowsBean> feedBackFollows;

            public String getFeedbackTypeName() {
                return feedbackTypeName;
            }

            public String getSubject() {
                return subject;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<FeedBackAttachmentsBean> getFeedBackAttachments() {
                return feedBackAttachments;
            }

            public void setFeedBackAttachments(List<FeedBackAttachmentsBean> feedBackAttachments) {
                this.feedBackAttachments = feedBackAttachments;
            }

            public List<FeedBackFollowsBean> getFeedBackFollows() {
                return feedBackFollows;
            }

            /**
             * fileExt includes the dot, e.g. ".png".
             */
            public static class FeedBackAttachmentsBean {
                private String previewAddress;
                private String fileExt;

                public String getPreviewAddress() {
                    return previewAddress;
                }

                public String getFileExt() {
                    return fileExt;
                }
            }

            /**
             * A reply to the feedback and who wrote it.
             */
            public static class FeedBackFollowsBean {
                private String followContent;
                /**
                 * Time of this reply itself, separate from the feedback item's own createTime.
                 */
                private String createTime;
                private FollowUserBean followUser;

                public String getFollowContent() {
                    return followContent;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public FollowUserBean getFollowUser() {
                    return followUser;
                }

                public static class FollowUserBean {
                    /**
                     * Same field and getter naming as FansInfoBean.ListBean: the field is eName
                     * and the getter is getEName.
                     */
                    private String eName;
                    private String photo;
                    private String userTypeName;

                    public String getEName() {
                        return eName;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public String getUserTypeName() {
                        return userTypeName;
                    }
                }
            }
        }
    }
}
