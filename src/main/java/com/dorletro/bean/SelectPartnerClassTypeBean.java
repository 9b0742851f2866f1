/*
 * Carries a partner class-type response as plain mutable data: a status, a code, a message of any
 * shape, and one data object with partner flags, a name, ids and two time strings. Every accessor
 * reads or replaces a single field and nothing is computed. Unset references stay null and
 * primitives default to false or 0.
 */
package com.dorletro.bean;

public class SelectPartnerClassTypeBean {

    private boolean status;
    private String code;
    /**
     * Declared as Object, so the message may be text, null or a structure; callers need a type
     * check before casting it.
     */
    private Object msg;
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

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Partner details held as independent fields. Nothing here relates hasClass to classId or
     * hasNeedInvite to invitationTime, so each must be read and checked on its own.
     */
    public static class DataBean {

        private boolean hasClass;
        private boolean hasSa;
        private boolean hasMath;
        private boolean hasSystemMath;
        private boolean hasLevelType;
        private String partnerName;
        private boolean hasNeedInvite;
        /**
         * Invitation time and system time are raw strings. Nothing here parses or compares them,
         * so their format is whatever was stored.
         */
        private String invitationTime;
        private String sysTime;
        /**
         * Ids are primitive ints defaulting to 0, so a missing partnerId or classId reads the same
         * as an id of 0.
         */
        private int partnerId;
        private int classId;

        public boolean isHasLevelType() {
            return hasLevelType;
        }

        public void setHasLevelType(boolean hasLevelType) {
            this.hasLevelType = hasLevelType;
        }

        public boolean isHasClass() {
            return hasClass;
        }

        public void setHasClass(boolean hasClass) {
            this.hasClass = hasClass;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public boolean isHasMath() {
            return hasMath;
        }

        public void setHasMath(boolean hasMath) {
            this.hasMath = hasMath;
        }

        public boolean isHasSa() {
            return hasSa;
        }

        public void setHasSa(boolean hasSa) {
            this.hasSa = hasSa;
        }

        public int getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(int partnerId) {
            this.partnerId = partnerId;
        }

        public boolean isHasSystemMath() {
            return hasSystemMath;
        }

        public void setHasSystemMath(boolean hasSystemMath) {
            this.hasSystemMath = hasSystemMath;
        }

        public String getInvitationTime() {
            return invitationTime;
        }

        public void setInvitationTime(String invitationTime) {
            this.invitationTime = invitationTime;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public boolean isHasNeedInvite() {
            return hasNeedInvite;
        }

        public void setHasNeedInvite(boolean hasNeedInvite) {
            this.hasNeedInvite = hasNeedInvite;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }
    }
}
