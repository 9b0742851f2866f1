/*
 * The constructor stores both values and there are no setters, so the fields are fixed once the
 * event is built.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Posted when a teacher's introduction has loaded, so the home page can share the teacher with
 * the labels and intro photo.
 */
public class TeacherInfoEvent {

    private List<String> labelList;
    private String teacherIntroPhoto;

    public TeacherInfoEvent(List<String> labelList, String teacherIntroPhoto) {
        // Keeps the caller's list itself, so later changes to that list show through getLabelList.
        this.labelList = labelList;
        this.teacherIntroPhoto = teacherIntroPhoto;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getTeacherIntroPhoto() {
        return teacherIntroPhoto;
    }
}
