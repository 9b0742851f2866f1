/*
 * Holds a survey-question reply as a success flag and a DataBean whose list holds the answer
 * options, each with its own id, the id of its survey item and a title; all members are
 * getter-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The options of a registration survey question.
 */
public class RegisterQuestionInfo {
    private boolean status;
    private DataBean data;

    public boolean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Options keep the order they were received in; nothing here sorts them or removes
         * duplicates.
         */
        private List<AppSurveyItemOptionListBean> appSurveyItemOptionList;

        public List<AppSurveyItemOptionListBean> getAppSurveyItemOptionList() {
            return appSurveyItemOptionList;
        }

        public static class AppSurveyItemOptionListBean {
            private int id;
            private int appSurveyItemId;
            private String title;

            public int getId() {
                return id;
            }

            public int getAppSurveyItemId() {
                return appSurveyItemId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
