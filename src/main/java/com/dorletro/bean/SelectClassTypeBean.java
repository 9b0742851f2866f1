/*
 * Maps a class-type selection response through Gson. A status flag, a code and a message wrap a
 * data object of boolean capability flags and a nested server-info record. Gson fills the private
 * fields reflectively, so the field names, or the @SerializedName values where given, are the JSON
 * keys, and the getters and setters play no part in that mapping. Absent booleans read as false,
 * so a missing flag and an explicit false look the same to callers.
 */
package com.dorletro.bean;

import com.google.gson.annotations.SerializedName;

public class SelectClassTypeBean {

    private String code;
    private DataBean data;
    /**
     * A String field in Gson reads a JSON number or boolean as its text, for example 5 becomes
     * "5". An object or array in that position makes Gson throw a JsonSyntaxException.
     */
    private String msg;
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * A set of independent booleans plus the server-info record. Nothing here derives one flag
     * from another or checks combinations of them.
     */
    public static class DataBean {

        private boolean hasCourseType;
        private boolean hasDemo;
        private boolean hasGeneral;
        private boolean hasJapanese;
        private boolean hasJunior;
        private boolean hasLine;
        private boolean hasOverseasTutorial;
        private boolean hasRecommond;
        private boolean hasSelectCourse;
        private boolean hasSelectOverseasTeacher;
        private boolean hasSelectTeacher;
        private boolean hasSelectTime;
        private boolean hasSvipDemo;
        private boolean hasSvipTutorial;
        /**
         * The annotation repeats the field name. This pins the JSON key to serverInfoVO, so
         * renaming the Java field would not change which key is read.
         */
        @SerializedName("serverInfoVO")
        private ServerInfoVOBean serverInfoVO;
        private boolean hasLevelType;

        public boolean isHasCourseType() {
            return hasCourseType;
        }

        public void setHasCourseType(boolean hasCourseType) {
            this.hasCourseType = hasCourseType;
        }

        public boolean isHasDemo() {
            return hasDemo;
        }

        public void setHasDemo(boolean hasDemo) {
            this.hasDemo = hasDemo;
        }

        public boolean isHasGeneral() {
            return hasGeneral;
        }

        public void setHasGeneral(boolean hasGeneral) {
            this.hasGeneral = hasGeneral;
        }

        public boolean isHasJunior() {
            return hasJunior;
        }

        public void setHasJunior(boolean hasJunior) {
            this.hasJunior = hasJunior;
        }

        public boolean isHasJapanese() {
            return hasJapanese;
        }

        public void setHasJapanese(boolean hasJapanese) {
            this.hasJapanese = hasJapanese;
        }

        public boolean isHasLevelType() {
            return hasLevelType;
        }

        public void setHasLevelType(boolean hasLevelType) {
            this.hasLevelType = hasLevelType;
        }
        public boolean isHasLine() {
            return hasLine;
        }

        public void setHasLine(boolean hasLine) {
            this.hasLine = hasLine;
        }

        public boolean isHasOverseasTutorial() {
            return hasOverseasTutorial;
        }

        public void setHasOverseasTutorial(boolean hasOverseasTutorial) {
            this.hasOverseasTutorial = hasOverseasTutorial;
        }

        public boolean isHasRecommond() {
            return hasRecommond;
        }

        public void setHasRecommond(boolean hasRecommond) {
            this.hasRecommond = hasRecommond;
        }

        public boolean isHasSelectCourse() {
            return hasSelectCourse;
        }

        public void setHasSelectCourse(boolean hasSelectCourse) {
            this.hasSelectCourse = hasSelectCourse;
        }

        public boolean isHasSelectOverseasTeacher() {
            return hasSelectOverseasTeacher;
        }

        public void setHasSelectOverseasTeacher(boolean hasSelectOverseasTeacher) {
            this.hasSelectOverseasTeacher = hasSelectOverseasTeacher;
        }

        public boolean isHasSelectTeacher() {
            return hasSelectTeacher;
        }

        public void setHasSelectTeacher(boolean hasSelectTeacher) {
            this.hasSelectTeacher = hasSelectTeacher;
        }

        public boolean isHasSelectTime() {
            return hasSelectTime;
        }

        public void setHasSelectTime(boolean hasSelectTime) {
            this.hasSelectTime = hasSelectTime;
        }

        public boolean isHasSvipDemo() {
            return hasSvipDemo;
        }

        public void setHasSvipDemo(boolean hasSvipDemo) {
            this.hasSvipDemo = hasSvipDemo;
        }

        public boolean isHasSvipTutorial() {
            return hasSvipTutorial;
        }

        public void setHasSvipTutorial(boolean hasSvipTutorial) {
            this.hasSvipTutorial = hasSvipTutorial;
        }

        public static class ServerInfoVOBean {

            /**
             * Bean introspection would read getCName as a property called CName. Gson instead uses
             * these pinned names, so the JSON keys must be exactly cName and eName.
             */
            @SerializedName("cName")
            private String cName;
            @SerializedName("eName")
            private String eName;
            /**
             * Declared as Object, so Gson picks the value's shape from the JSON. A number arrives
             * as a Double (5 becomes 5.0), an object as a Map, an array as a List and a string as
             * a String.
             */
            @SerializedName("enterPriseWechatContractWayQrCode")
            private Object enterPriseWechatContractWayQrCode;
            /**
             * Boxed Integer, so a missing or null userId stays null instead of becoming 0.
             * Unboxing it into an int without a null check throws a NullPointerException.
             */
            @SerializedName("userId")
            private Integer userId;

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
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

            public Object getEnterPriseWechatContractWayQrCode() {
                return enterPriseWechatContractWayQrCode;
            }

            public void setEnterPriseWechatContractWayQrCode(Object enterPriseWechatContractWayQrCode) {
                this.enterPriseWechatContractWayQrCode = enterPriseWechatContractWayQrCode;
            }
        }
    }
}
