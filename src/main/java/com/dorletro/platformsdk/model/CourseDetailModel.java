/*
 * Serializable bundle of course details: the teacher's profile, rating, labels and introduction
 * media, plus the lesson subject, teaching goal, words, grammar and its courseware entries.
 */
package com.dorletro.platformsdk.model;

import java.io.Serializable;
import java.util.List;

public class CourseDetailModel implements Serializable {

    public String userId;
    public String teacherPhoto;
    public String teacherCName;// 老师的中文名字
    public String teacherEName;// 老师的英文名字
    /**
     * Kept as a raw int, with no mapping to GenderEnum done here.
     */
    public int teacherSexType;// 老师的性别
    public String teacherLevelTypeName;// 老师级别名称
    public float teacherAverageScore;// 老师的综合评分
    public List<String> teacherLabels;// 老师的标签
    public String teacherIntroVoice;// 老师的介绍的音频文件
    public String teacherId;// 老师的UserID
    public String teacherIntroduction;// 老师的介绍
    public String subject;// 课程主题
    public List<String> courseLabels;// 教研课程的标签
    public String courseTeachingGoal;// 课程教学目标
    public List<String> words;// 教研单词
    public List<String> courseGrammar;// 教研语法
    public List<CoursewaresModel> coursewares;


}
