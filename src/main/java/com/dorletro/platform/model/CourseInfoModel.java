/*
 * Wraps a course-info response: a status code, a failure message and a data block with titles,
 * topics, level, goal, grammar, labels and word entries.
 */
package com.dorletro.platform.model;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoModel {

    public int code;  //状态码
    public String msg; //失败原因
    public CourseInfoModel.DataBean data;

    public static class DataBean {
        public String cname;  //课程中文标题
        public String ename;  //课程英文标题
        public String classType; //课程类型
        public String introduction; // 课程介绍
        public String coverImageUrl; // 课程封面

        public String csubject; //课程主题
        public String esubject; //英文主题

        public String level;  //课程难度
        public String goal;  // 教学目标

        public List<String> grammarList; //语法
        public List<Words> words;  //词汇/短语
        public List<String> labelList; //课程标签
        public int id;
    }

    /**
     * Returns null rather than an empty list when data, its word list or the list's entries are
     * missing. Null entries are skipped, but a null wordName is kept, so entries ["apple", null
     * entry, entry with null name] give ["apple", null].
     */
    public ArrayList<String> getWords() {
        if (data != null && data.words != null && data.words.size() > 0) {
            ArrayList<String> wordNameList = new ArrayList<>();
            for (Words words : data.words) {
                if (words != null) {
                    wordNameList.add(words.wordName);
                }
            }
            return wordNameList;
        }

        return null;
    }

    public static class Words {
        public int wordId; //词汇ID
        public String wordName; //英文
        public boolean isExistWordBook; //学生词汇本是否存在该词汇
    }
}
