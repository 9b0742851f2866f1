/*
 * Holds one user's home-page profile: ids, names and photos, level fields, follow state and
 * counts, introduction, visit date and teacher flags. It passes itself as the type argument to
 * HttpResponseBean, so whatever that base types by its parameter is typed as HomeUserInfoBean.
 * Every accessor stores or returns a field unchanged.
 */
package com.dorletro.bean;

public class HomeUserInfoBean extends HttpResponseBean<HomeUserInfoBean> {
    private int id;
    private String eName;
    private String photo;
    private String bigPhoto;
    /**
     * A String here, unlike the numeric levelType fields in other beans of this package, so
     * numeric comparisons need parsing first.
     */
    private String levelType;
    private String levelTypeName;
    private boolean follow; //true=已关注 false=未关注
    /**
     * followNum and fansNum are plain stored counts. setFollow does not change them, so code that
     * toggles follow must update the counts itself if they are to match.
     */
    private int followNum;  //关注人数
    private int fansNum;    //粉丝人数
    private String introduction;    //自我介绍
    private String visitDate;   //访问时间
    private boolean teacher;
    private boolean followEachOther;
    private  boolean hasStarTeacher;
    /**
     * The only boxed field: it is null until set, and assigning getTeacherType() to an int while
     * it is null throws NullPointerException, so check for null first.
     */
    private Integer teacherType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBigPhoto() {
        return bigPhoto;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollowEachOther() {
        return followEachOther;
    }

    public boolean isHasStarTeacher() {
        return hasStarTeacher;
    }

    public void setHasStarTeacher(boolean hasStarTeacher) {
        this.hasStarTeacher = hasStarTeacher;
    }

    public void setFollowEachOther(boolean followEachOther) {
        this.followEachOther = followEachOther;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public Integer getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(Integer teacherType) {
        this.teacherType = teacherType;
    }
}
