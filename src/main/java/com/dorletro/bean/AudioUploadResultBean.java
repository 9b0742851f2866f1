/*
 * Holds the parsed upload reply for a scoring recording. It has only getters, so callers read the
 * four file values and copy them onward.
 */
package com.dorletro.bean;

/**
 * Reply of the file upload for a scoring recording; data names the stored file, and those four
 * values go back in the attachmentList of the answer that is saved next.
 */
public class AudioUploadResultBean {

    private boolean status;
    /**
     * Null when the key is absent, so check status and null before reading the file values.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Name shown to the user; it is kept apart from fileName, which names the stored file.
         */
        private String displayName;
        private String fileExt;
        private String fileName;
        /**
         * Size in bytes as the server stored it.
         */
        private long fileSize;

        public String getDisplayName() {
            return displayName;
        }

        public String getFileExt() {
            return fileExt;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }
    }
}
