package com.dorletro.platform.model;

import java.util.ArrayList;

/**
 * Course and teacher details for one arranged course. Field names match the keys of the data it is
 * filled from.
 */
public class ArrangeCourseInfo {

    public int ArrangeCourseId;//排课ID
    public int TeacherId;//老师Id
    public String TeacherCName;//老师中文名称
    public String TeacherEName;//老师英文名称
    public Integer TeacherSexType;//老师性别
    public String TeacherPhoto;//老师头像url地址

    public String TeacherIntroduction;//老师介绍
    public ArrayList<String> TeacherLabels;//老师标签

    public ArrayList<String> CourseLabels;//课程标签
    public ArrayList<String> Words;//词汇
    public ArrayList<String> CourseGrammar;//课程语法

    public String CourseCName;//课程的中文名称
    public String CourseEName;//课程的英文名称
    public String CourseIntroduction;//课程说明

    /**
     * This is boxed, so it may be null when no score is present.
     */
    public Double TeacherAverageScore;

}
