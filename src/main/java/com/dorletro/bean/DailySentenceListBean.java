/*
 * Holds one page of daily-sentence videos: a status flag and a DataBean whose list holds VideoBean
 * items.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of daily-sentence videos.
 */
public class DailySentenceListBean {

    private boolean status;
    private DataBean data;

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

    public static class DataBean {
        /**
         * No page count or index is kept, only the items of the requested page.
         */
        private List<VideoBean> list;

        public List<VideoBean> getList() {
            return list;
        }

        public void setList(List<VideoBean> list) {
            this.list = list;
        }
    }
}
