/*
 * Holds an evaluation response as plain mutable objects. An outer envelope of code, msg and status
 * wraps one DataBean, which carries a person's profile fields, impressions, labels, rewards and
 * three separate lists of EvaluationItemBean. Each EvaluationItemBean in turn owns lists of
 * ImpressionListBean and TipListBean, and each of those entries repeats an evaluationItemId.
 * Nothing here validates, copies or computes: every getter returns the stored field and every
 * setter replaces it, so the objects share whatever lists are handed in. The only behaviour beyond
 * storage is RewardsBean.toString.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Top-level envelope. status is a primitive boolean, so an instance never given a status reads
 * false. data stays null until setData is called, so getData() must be checked before it is
 * dereferenced.
 */
public class EvaluationItemDataBean {

    /**
     * Held as a String, so checks against a code need equals rather than == or integer comparison.
     */
    private String code;
    private DataBean data;
    private String msg;
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A static nested class, so it can be created without an outer EvaluationItemDataBean and
     * holds no reference back to the envelope.
     */
    public static class DataBean {

        private String cName;
        /**
         * Stored as a double, so a fractional value such as 4.5 is kept exactly as set, unlike the
         * int counts beside it.
         */
        private double averageStar;
        private String eName;
        private int evaluationBy;
        private String introVoice;
        private String introduction;
        private boolean isFavorite;
        /**
         * A long here, whereas HomeUserInfoBean keeps levelType as a String and
         * JuniorCourseLevelConfigBean as an int; nothing converts between them, so moving a value
         * across needs an explicit conversion.
         */
        private long levelType;
        private String levelTypeName;
        private String photo;
        /**
         * Stored as given and not summed from the rewards list, so the two can differ if only one
         * of them is updated.
         */
        private int totalReward;
        private int userId;
        private String userTypeName;
        /**
         * The three EvaluationItemBean lists are independent fields: an item placed in one is not
         * added to the others. Each list is null, not empty, until its setter runs.
         */
        private List<EvaluationItemBean> evaluationItem;
        private List<String> impressions;
        private List<String> labels;
        private List<EvaluationItemBean> platformEvaluationItem;
        private List<EvaluationItemBean> courseEvaluationItem;
        private List<RewardsBean> rewards;



        /**
         * The accessor uses a capital C although the field is cName. A mapping by field name sees
         * cName, while JavaBeans-style accessor lookup derives CName, so renaming either side can
         * break one of the two mappings.
         */
        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public double getAverageStar() {
            return averageStar;
        }

        public void setAverageStar(double averageStar) {
            this.averageStar = averageStar;
        }

        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public int getEvaluationBy() {
            return evaluationBy;
        }

        public void setEvaluationBy(int evaluationBy) {
            this.evaluationBy = evaluationBy;
        }

        public String getIntroVoice() {
            return introVoice;
        }

        public void setIntroVoice(String introVoice) {
            this.introVoice = introVoice;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * For the field isFavorite the getter is isIsFavorite, so JavaBeans-style accessor lookup
         * strips one "is" and derives the property isFavorite, matching the field name.
         */
        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public long getLevelType() {
            return levelType;
        }

        public void setLevelType(long levelType) {
            this.levelType = levelType;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getTotalReward() {
            return totalReward;
        }

        public void setTotalReward(int totalReward) {
            this.totalReward = totalReward;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the returned list changes this
         * bean; every list getter in this file behaves the same way.
         */
        public List<EvaluationItemBean> getEvaluationItem() {
            return evaluationItem;
        }

        public void setEvaluationItem(List<EvaluationItemBean> evaluationItem) {
            this.evaluationItem = evaluationItem;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        public void setImpressions(List<String> impressions) {
            this.impressions = impressions;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<EvaluationItemBean> getPlatformEvaluationItem() {
            return platformEvaluationItem;
        }

        public void setPlatformEvaluationItem(List<EvaluationItemBean> platformEvaluationItem) {
            this.platformEvaluationItem = platformEvaluationItem;
        }

        public List<EvaluationItemBean> getCourseEvaluationItem() {
            return courseEvaluationItem;
        }

        public void setCourseEvaluationItem(List<EvaluationItemBean> courseEvaluationItem) {
            this.courseEvaluationItem = courseEvaluationItem;
        }

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardsBean> rewards) {
            this.rewards = rewards;
        }


        public static class RewardsBean {

            private String cover;
            private String gName;
            private int reward;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getGName() {
                return gName;
            }

            public void setGName(String gName) {
                this.gName = gName;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            /**
             * Only reward appears in the text: a reward of 50 prints as "50U" and an unset reward
             * as "0U", while cover and gName are left out of any string built from this object.
             */
            @Override
            public String toString() {
                return reward + "U";
            }
        }

        /**
         * The same class fills all three lists in DataBean, so an item's own fields do not show
         * which list holds it unless isPlatform or isCourse is set.
         */
        public static class EvaluationItemBean {
            /**
             * These two flags are the only fields with explicit initialisers, but false is also
             * the default for an unset boolean. An item therefore stays false on both until
             * setPlatform or setCourse is called.
             */
            private boolean isPlatform = false;
            private boolean isCourse = false;
            private String badImpression;
            private String cName;
            private long classType;
            private int commentMin;
            private String eName;
            private int evaluationItemId;
            private int evaluationType;
            private boolean isComment;
            private boolean isPunishForPoor;
            private boolean isRequired;
            private boolean isScore;
            private boolean isTipForPoor;
            private int itemCount;
            /**
             * An int here while EvaluationItemSubmitBean keeps itemScore as a double, so copying
             * this value into a submission widens it without loss; for example, 4 becomes 4.0.
             */
            private int itemScore;
            private int orderNum;
            private int warnScore;
            private List<ImpressionListBean> impressionList;
            private List<TipListBean> tipList;

            public String getBadImpression() {
                return badImpression;
            }

            public void setBadImpression(String badImpression) {
                this.badImpression = badImpression;
            }

            public boolean isCourse() {
                return isCourse;
            }

            /**
             * The accessors for isCourse and isPlatform drop the field's "is" prefix
             * (isCourse()/setCourse), unlike isIsComment and the other is-fields below, which keep
             * it. Accessor lookup therefore names this property course, while a field-based
             * mapping uses isCourse.
             */
            public void setCourse(boolean course) {
                isCourse = course;
            }

            public boolean isPlatform() {
                return isPlatform;
            }

            public void setPlatform(boolean platform) {
                isPlatform = platform;
            }

            public String getCName() {
                return cName;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public int getCommentMin() {
                return commentMin;
            }

            public void setCommentMin(int commentMin) {
                this.commentMin = commentMin;
            }

            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
            }

            public int getEvaluationItemId() {
                return evaluationItemId;
            }

            public void setEvaluationItemId(int evaluationItemId) {
                this.evaluationItemId = evaluationItemId;
            }

            public int getEvaluationType() {
                return evaluationType;
            }

            public void setEvaluationType(int evaluationType) {
                this.evaluationType = evaluationType;
            }

            public boolean isIsComment() {
                return isComment;
            }

            public void setIsComment(boolean isComment) {
                this.isComment = isComment;
            }

            public boolean isIsPunishForPoor() {
                return isPunishForPoor;
            }

            public void setIsPunishForPoor(boolean isPunishForPoor) {
                this.isPunishForPoor = isPunishForPoor;
            }

            public boolean isIsRequired() {
                return isRequired;
            }

            public void setIsRequired(boolean isRequired) {
                this.isRequired = isRequired;
            }

            public boolean isIsScore() {
                return isScore;
            }

            public void setIsScore(boolean isScore) {
                this.isScore = isScore;
            }

            public boolean isIsTipForPoor() {
                return isTipForPoor;
            }

            public void setIsTipForPoor(boolean isTipForPoor) {
                this.isTipForPoor = isTipForPoor;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public int getItemScore() {
                return itemScore;
            }

            public void setItemScore(int itemScore) {
                this.itemScore = itemScore;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getWarnScore() {
                return warnScore;
            }

            public void setWarnScore(int warnScore) {
                this.warnScore = warnScore;
            }

            public List<ImpressionListBean> getImpressionList() {
                return impressionList;
            }

            public void setImpressionList(List<ImpressionListBean> impressionList) {
                this.impressionList = impressionList;
            }

            public List<TipListBean> getTipList() {
                return tipList;
            }

            public void setTipList(List<TipListBean> tipList) {
                this.tipList = tipList;
            }


            /**
             * One impression entry under an item. Its evaluationItemId and orderNum are plain
             * stored values; nothing here ties them to the enclosing item or sorts the list by
             * orderNum.
             */
            public static class ImpressionListBean {
                private int evaluationItemId;
                private String impression;
                private int orderNum;
                /**
                 * Read through getTScore; because the name starts with two capitals,
                 * accessor-based lookup yields the property TScore while the field is tScore.
                 */
                private int tScore;

                public int getEvaluationItemId() {
                    return evaluationItemId;
                }

                public void setEvaluationItemId(int evaluationItemId) {
                    this.evaluationItemId = evaluationItemId;
                }

                public String getImpression() {
                    return impression;
                }

                public void setImpression(String impression) {
                    this.impression = impression;
                }

                public int getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(int orderNum) {
                    this.orderNum = orderNum;
                }

                public int getTScore() {
                    return tScore;
                }

                public void setTScore(int tScore) {
                    this.tScore = tScore;
                }
            }


            /**
             * One tip entry under an item, with two String fields, cTip and eTip, and the same
             * evaluationItemId and tScore pattern as ImpressionListBean.
             */
            public static class TipListBean {

                private String cTip;
                private String eTip;
                private int evaluationItemId;
                private int tScore;

                public String getCTip() {
                    return cTip;
                }

                public void setCTip(String cTip) {
                    this.cTip = cTip;
                }

                public String getETip() {
                    return eTip;
                }

                public void setETip(String eTip) {
                    this.eTip = eTip;
                }

                public int getEvaluationItemId() {
                    return evaluationItemId;
                }

                public void setEvaluationItemId(int evaluationItemId) {
                    this.evaluationItemId = evaluationItemId;
                }

                public int getTScore() {
                    return tScore;
                }

                public void setTScore(int tScore) {
                    this.tScore = tScore;
                }
            }
        }
    }
}
