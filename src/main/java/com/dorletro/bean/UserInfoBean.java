/*
 * Models the signed-in user's profile reply: an outer status, code and message, plus a DataBean
 * with names, photos, contact and binding flags. Only the text fields have setters. The sex code,
 * the calling code, the birthday and both binding flags change only when a new reply is parsed
 * into a fresh object.
 */
package com.dorletro.bean;

/**
 * The signed-in user's profile for the personal info screen (Api.get_user_infor, sent with
 * encrpt=true so the mobile comes encrypted). Filled by Gson: the field names are the JSON keys.
 */
public class UserInfoBean {

    private boolean status;
    private String code;
    private String msg;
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

    public static class DataBean {

        /**
         * Small avatar shown in the list.
         */
        private String photo;
        /**
         * Full-size avatar opened by the avatar screen.
         */
        private String bigPhoto;
        /**
         * Student number.
         */
        private String number;
        /**
         * The getters for these two fields are getCName and getEName. Parsing keys on the field
         * names cName and eName, so renaming a getter is harmless but renaming a field stops it
         * being filled.
         */
        private String cName;
        private String eName;
        /**
         * 101 male, 102 female, anything else not chosen.
         */
        private int sexType;
        /**
         * Country calling code of the mobile, e.g. 86.
         */
        private int mprefix;
        /**
         * Mobile number encrypted with SecurityUtils.
         */
        private String mobile;
        /**
         * "yyyy-MM-dd HH:mm:ss", or empty when not set.
         */
        private String birthday;
        /**
         * Both binding flags are primitives and read false when their key is missing from the
         * reply.
         */
        private boolean bindingQq;
        /**
         * Spelled as the server spells the key.
         */
        private boolean bindingWehcat;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBigPhoto() {
            return bigPhoto;
        }

        public void setBigPhoto(String bigPhoto) {
            this.bigPhoto = bigPhoto;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        /**
         * Returns the raw code. An absent key yields 0, which falls in the not-chosen case, as
         * does any value other than 101 or 102.
         */
        public int getSexType() {
            return sexType;
        }

        /**
         * As an int, a missing prefix reads 0 rather than null. Any leading zero sent in the value
         * is not kept.
         */
        public int getMprefix() {
            return mprefix;
        }

        /**
         * Returns the text exactly as received, still encrypted. It must be decrypted before it is
         * shown or compared with a typed number.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Check for an empty string before parsing with the stated pattern, since an unset
         * birthday would make the parse fail.
         */
        public String getBirthday() {
            return birthday;
        }

        public boolean isBindingQq() {
            return bindingQq;
        }

        /**
         * The getter keeps the server's spelling too, so code that looks for a correctly spelled
         * name will not find it.
         */
        public boolean isBindingWehcat() {
            return bindingWehcat;
        }
    }
}
