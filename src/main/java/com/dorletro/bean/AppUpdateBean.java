/*
 * Holds the parsed reply of the app version check. The status, code and message describe the call
 * itself. The nested DataBean holds the newest version, the bug version, the forced-update flag,
 * the download address and the release notes. DataBean has only getters, so its values can't be
 * changed after parsing except through reflection.
 */
package com.dorletro.bean;

/**
 * Reply of the version check (Api.version_info), filled by Gson: the field names are the JSON keys.
 */
public class AppUpdateBean {

    /**
     * A key missing from the JSON keeps its Java default: false here, and null for the strings and
     * data.
     */
    private boolean status;
    private String code;
    private String msg;
    /**
     * Null when the reply has no data object, so callers must test it before reading any version
     * field.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The newest published version and how to get it.
     */
    public static class DataBean {

        /**
         * Newest version name, e.g. "3.2.0", compared with the installed one by Util.checkVersion.
         */
        private String appVersion;
        /**
         * Version that must be replaced whatever the prompt limits say; empty when there is none.
         */
        private String appBugVersions;
        /**
         * "true" when the update is forced; kept as text because callers compare it with "true".
         */
        private String appIsUpdate;
        /**
         * Download address opened in the browser.
         */
        private String clientUrl;
        /**
         * What the new version brings, shown in the update dialog.
         */
        private String updateContent;

        public String getAppVersion() {
            return appVersion;
        }

        /**
         * Compare with equals rather than testing only for null, because an empty string also
         * means there is no bug version.
         */
        public String getAppBugVersions() {
            return appBugVersions;
        }

        /**
         * Any value other than exactly "true", null included, leaves the update optional for
         * callers that compare with "true".
         */
        public String getAppIsUpdate() {
            return appIsUpdate;
        }

        public String getClientUrl() {
            return clientUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
