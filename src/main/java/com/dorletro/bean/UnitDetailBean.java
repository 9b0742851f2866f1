/*
 * Wraps one unit reply: status gives the outcome, and data gives the unit's scode, title, cover
 * and one TypesBean per question type. Each TypesBean carries names, a pass score, a progress
 * status code and the AI talk flag. None of these classes is Serializable, unlike
 * TopicListBean.DataBean, so this reply cannot be written into a Bundle as a Serializable as it
 * stands.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of one unit: its name and cover, and a task for each question type.
 */
public class UnitDetailBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String scode;
        private String title;
        private String cover;
        private List<TypesBean> types;

        public String getScode() {
            return scode;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public static class TypesBean {

            /**
             * 101 words, 102 listening, 103 grammar, 104 speaking.
             */
            private int questionsType;
            private String cName;
            private String eName;
            /**
             * An int, while TopicListBean.DataBean.minPassScore is a double, so comparing the two
             * widens this int to a double.
             */
            private int passScore;
            /**
             * 1 locked, 2 in progress, 3 completed, 4 open.
             */
            private int status;
            /**
             * True when the speaking task also has an AI talk.
             */
            private boolean existAITalkType;

            public int getQuestionsType() {
                return questionsType;
            }

            public String getCName() {
                return cName;
            }

            public String getEName() {
                return eName;
            }

            public int getPassScore() {
                return passScore;
            }

            /**
             * This int code is separate from the reply's boolean status; values outside 1 to 4
             * have no meaning listed here.
             */
            public int getStatus() {
                return status;
            }

            public boolean isExistAITalkType() {
                return existAITalkType;
            }
        }
    }
}
