/*
 * The outer object's content fields stay at their defaults: its lists are null and its star
 * average is 0.0. The inner object's status reads false and its data is null. Content is therefore
 * read through getData(), for example bean.getData().getTeacherAverageStar().
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Introduction of a home page. The response wraps the same shape: {"status":true,"data":{...}},
 * so data is itself an IntroductionBean and its fields carry the content.
 */
public class IntroductionBean {

    private boolean status;
    /**
     * Self-typed field; it is filled from the data object, which has the same set of fields.
     */
    private IntroductionBean data;

    private List<String> impressionList;
    private List<String> courseTypeList;
    private List<String> labelList;
    /**
     * A double defaults to 0.0 when absent, which cannot be told apart from an average of zero.
     */
    private double teacherAverageStar;
    /**
     * teacherVoice, teacherIntroPhoto and teachingQualifications have getters only, unlike the
     * three string lists above, which also have setters.
     */
    private String teacherVoice;
    private String teacherIntroPhoto;
    private List<TeachingQualificationsBean> teachingQualifications;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public IntroductionBean getData() {
        return data;
    }

    public void setData(IntroductionBean data) {
        this.data = data;
    }

    public List<String> getImpressionList() {
        return impressionList;
    }

    public void setImpressionList(List<String> impressionList) {
        this.impressionList = impressionList;
    }

    public List<String> getCourseTypeList() {
        return courseTypeList;
    }

    public void setCourseTypeList(List<String> courseTypeList) {
        this.courseTypeList = courseTypeList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public double getTeacherAverageStar() {
        return teacherAverageStar;
    }

    public String getTeacherVoice() {
        return teacherVoice;
    }

    public String getTeacherIntroPhoto() {
        return teacherIntroPhoto;
    }

    public List<TeachingQualificationsBean> getTeachingQualifications() {
        return teachingQualifications;
    }

    /**
     * One teaching licence; previewUrl is an image, fileExt the extension of the original file
     * with its dot, for example ".pdf".
     */
    public static class TeachingQualificationsBean {
        /**
         * All three fields have setters, so an entry can also be built by hand.
         */
        private String displayName;
        private String previewUrl;
        private String fileExt;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }
    }
}
