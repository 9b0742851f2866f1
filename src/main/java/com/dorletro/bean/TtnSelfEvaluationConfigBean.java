/*
 * Holds a status flag and a list of choices, each an int id and a value string. With no setters,
 * all fields are filled by reflection or deserialization and read only through getters.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the self-evaluation choices: each is a level description the user can pick.
 */
public class TtnSelfEvaluationConfigBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
