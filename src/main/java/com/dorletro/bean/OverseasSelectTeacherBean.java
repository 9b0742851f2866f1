/*
 * Holds one teacher entry for a selection screen: teacher id, name, type name and photo, the
 * course subject, a time string, a selected flag and two counters, Total and Complete. The
 * capitalized field names match the keys in the sample record above.
 */
package com.dorletro.bean;

public class OverseasSelectTeacherBean {
    /**
     * TeacherId : 1011
     * CourseSubjectName : E5
     * CourseSubjectId : 197
     * TeacherPhoto : 1
     * TeacherName : Jane Doe
     * TeacherTypeName : LKSresources.Boyue_968
     * IsSelected : false
     * Time : 2018-08-05 06:00:00
     * Id : 614
     * Total:24
     * Complete:24
     */

    private int TeacherId;
    private String CourseSubjectName;
    private int CourseSubjectId;
    private String TeacherPhoto;
    private String TeacherName;
    private String TeacherTypeName;
    /**
     * The accessors for this field are named isSelected and setSelected, without the Is prefix of
     * the field.
     */
    private boolean IsSelected;
    /**
     * Kept as the raw text, in the form shown in the sample; nothing here parses it.
     */
    private String Time;
    private int Id;
    /**
     * Total and Complete are stored independently; no ratio or check that Complete does not exceed
     * Total is made here.
     */
    private int Total;
    private int Complete;

    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(int TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getCourseSubjectName() {
        return CourseSubjectName;
    }

    public void setCourseSubjectName(String CourseSubjectName) {
        this.CourseSubjectName = CourseSubjectName;
    }

    public int getCourseSubjectId() {
        return CourseSubjectId;
    }

    public void setCourseSubjectId(int CourseSubjectId) {
        this.CourseSubjectId = CourseSubjectId;
    }

    public String getTeacherPhoto() {
        return TeacherPhoto;
    }

    public void setTeacherPhoto(String TeacherPhoto) {
        this.TeacherPhoto = TeacherPhoto;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherTypeName() {
        return TeacherTypeName;
    }

    public void setTeacherTypeName(String TeacherTypeName) {
        this.TeacherTypeName = TeacherTypeName;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getComplete() {
        return Complete;
    }

    public void setComplete(int complete) {
        Complete = complete;
    }
}
