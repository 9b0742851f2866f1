/*
 * Maps the reply that lists product lines for registration; each DataBean has a line type, two
 * texts and a photo.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Product lines offered in step 2 of the trial registration.
 */
public class PlinesBean {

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
        /**
         * plineType identifies the line. It has a setter, like photo, while the two texts are
         * read-only.
         */
        private int plineType;
        /**
         * Title of the line, for example "我想学少儿英语".
         */
        private String text1;
        /**
         * Description; its points are separated by "；".
         */
        private String text2;
        private String photo;

        public int getPlineType() {
            return plineType;
        }

        public void setPlineType(int plineType) {
            this.plineType = plineType;
        }

        public String getText1() {
            return text1;
        }

        /**
         * Returns the whole text. Splitting it into points is left to the caller, so a text
         * without the separator gives a single point.
         */
        public String getText2() {
            return text2;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
