/*
 * Response shape for teacher details: a status code, a message, and a data object with profile
 * text, a score, label and scope lists, and nested basic user info.
 */
package com.dorletro.platform.model;

import java.util.List;

@SuppressWarnings("all")
public class TeacherInfoModel {

    public int code;

    public DataBean data;
    public String msg;

    public static class DataBean {

        public LksUserInfoBean lksUserInfo;
        public String type;
        public double score;
        public String email;
        public String level;
        public String intro;
        /**
         * Both intro address fields are typed Object, so the concrete type depends on how the
         * object was filled. Check the type before casting.
         */
        public Object introVideoUrl;
        public Object introAudioUrl;
        public List<String> labelList;
        public List<String> scopeList;

        public static class LksUserInfoBean {
            public int id;
            public String cname;
            public int sex;
            public String phone;
            public String portraitUrl;
            public String ename;
        }
    }
}
