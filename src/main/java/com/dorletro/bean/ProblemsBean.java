/*
 * Maps the reply with the registration questions. Each DataBean has the question text, its order
 * number and a list of answer choices, and each choice has a text, a value and a class type.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Questions of the trial registration (identity, goal, level), each with its answer choices.
 */
public class ProblemsBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String problem;
        /**
         * Nothing here sorts the list by orderNum, so the list order is the order of the reply
         * unless a caller sorts it.
         */
        private int orderNum;
        private List<AnswerVOsBean> answerVOs;

        public String getProblem() {
            return problem;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public List<AnswerVOsBean> getAnswerVOs() {
            return answerVOs;
        }

        public static class AnswerVOsBean {
            private String answerText;
            /**
             * Level value of the answer; the level question posts it as the level type.
             */
            private long answerValue;
            /**
             * answerValue and classType are longs that are 0 when absent. Only classType has a
             * setter, so it is the one value a caller can change after loading.
             */
            private long classType;

            public String getAnswerText() {
                return answerText;
            }

            public long getAnswerValue() {
                return answerValue;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }
        }
    }
}
