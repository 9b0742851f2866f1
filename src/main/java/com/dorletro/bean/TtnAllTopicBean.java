/*
 * Holds a status flag and a list of levels, each an int id, a name and a checked flag, all read
 * through getters. The boolean getters are getStatus and getChecked rather than isStatus and
 * isChecked; bean tools also accept a get prefix on a boolean.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of all levels of the study material. Serializable, as the whole reply is handed to the
 * book screen.
 */
public class TtnAllTopicBean implements Serializable {

    private boolean status;
    private List<DataBean> data;

    public boolean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int levelId;
        private String levelName;
        /**
         * True for the level the user is studying.
         */
        private boolean checked;

        public int getLevelId() {
            return levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public boolean getChecked() {
            return checked;
        }
    }
}
