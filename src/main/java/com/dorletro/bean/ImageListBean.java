/*
 * Read-only upload reply: status plus a DataBean naming the stored file. setFileExt is the only
 * setter, so the extension alone can be changed after parsing.
 */
package com.dorletro.bean;

/**
 * Reply of an image upload: the stored file's name, extension and size.
 */
public class ImageListBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String displayName;
        private String fileName;
        private String fileExt;
        /**
         * Held as long, so sizes beyond the int range still fit.
         */
        private long fileSize;

        public String getDisplayName() {
            return displayName;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public long getFileSize() {
            return fileSize;
        }
    }
}
