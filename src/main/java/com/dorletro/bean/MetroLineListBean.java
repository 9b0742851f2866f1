/*
 * Wraps the reply that lists metro lines: code, msg and status give the outcome, and data holds
 * metroLine, with one MetroLineBean per line. Every level is Serializable and the line beans have
 * setters, so a line's book flag can be changed after loading.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地铁线路列表
 */
public class MetroLineListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Has a getter only; when the reply has no metroLine key this stays null rather than an
         * empty list.
         */
        private List<MetroLineBean> metroLine;

        public List<MetroLineBean> getMetroLine() {
            return metroLine;
        }

        public static class MetroLineBean implements Serializable {
            private int id;
            private String lineName;
            /**
             * A plain flag with a setter. It is false both when the server sends false and when it
             * sends nothing, so the two cases cannot be told apart.
             */
            private boolean book;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLineName() {
                return lineName;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }
        }
    }
}
