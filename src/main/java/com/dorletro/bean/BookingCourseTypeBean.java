/*
 * Models a booking-course-type reply as three nested beans. The outer object carries code, msg and
 * status beside one DataBean. DataBean carries four flags and a list of ClassTypeInfoListBean
 * entries, each describing one course or package line. The classes only hold data: every accessor
 * reads or writes its own field with no checks, so a getter returns the same object that was set.
 * All three classes implement Serializable, so the whole tree can be written with Java
 * serialization as long as the lists placed in it are serializable too.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of the three classes declares a serialVersionUID, so Java computes one from the class
 * shape; adding, removing or retyping a field changes it and makes older serialized copies
 * unreadable.
 */
public class BookingCourseTypeBean implements Serializable {
    private String code;
    /**
     * Null until setData is called, so callers must check it before reading the flags or the list.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean, so it reads false when never set, the same as an explicit false.
     */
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
     * Static, so it is not tied to an outer instance and can be created and serialized without a
     * BookingCourseTypeBean.
     */
    public static class DataBean implements Serializable {
        private boolean classType;
        private boolean noClassType;
        private boolean general;
        private boolean over;
        /**
         * Stored and returned by reference: an entry added through getClassTypeInfoList() changes
         * this bean's list directly, and a list that was never set stays null.
         */
        private List<ClassTypeInfoListBean> classTypeInfoList;

        public boolean isClassType() {
            return classType;
        }

        public void setClassType(boolean classType) {
            this.classType = classType;
        }

        public boolean isNoClassType() {
            return noClassType;
        }

        public void setNoClassType(boolean noClassType) {
            this.noClassType = noClassType;
        }

        public boolean isGeneral() {
            return general;
        }

        public void setGeneral(boolean general) {
            this.general = general;
        }

        public boolean isOver() {
            return over;
        }

        public void setOver(boolean over) {
            this.over = over;
        }

        public List<ClassTypeInfoListBean> getClassTypeInfoList() {
            return classTypeInfoList;
        }

        public void setClassTypeInfoList(List<ClassTypeInfoListBean> classTypeInfoList) {
            this.classTypeInfoList = classTypeInfoList;
        }

        /**
         * Every field in an entry starts at Java's default (false, 0, 0.0 or null) and changes
         * only through its setter.
         */
        public static class ClassTypeInfoListBean implements Serializable {
            /**
             * Dates are kept as raw strings and are never parsed or checked here, so comparing
             * beginDate with endDate needs parsing first.
             */
            private String beginDate;
            private boolean book;
            private int bookSelectType;
            private boolean bookTeacher;
            private int classTime;
            /**
             * Declared long, like ClassTimeBean.classType, so values pass between the two without
             * narrowing; ClassTypeMonthMaxBookNumBean.DataBean.classType is an int and needs a
             * cast to receive it.
             */
            private long classType;
            private String classTypeName;
            /**
             * completed and total are separate ints with nothing here tying them, so no check
             * keeps completed at or below total.
             */
            private int completed;
            private int contractStatusType;
            private int courseTypeId;
            private String courseTypeName;
            private String endDate;
            private boolean execution;
            private boolean juniorPartner;
            private boolean juniorPartnerMate;
            private boolean limit;
            /**
             * Reads 0 when never set, so an explicit 0 cannot be told apart from a missing value.
             */
            private int maxBookNum;
            private boolean overdue;
            private boolean overseasTeacher;
            private int packageId;
            private String packageName;
            private int plineType;
            /**
             * The only floating-point field in the entry, so equality tests on it should allow for
             * rounding.
             */
            private double process;
            private String productTypeName;
            private boolean remainClassType;
            private int total;
            /**
             * Holds boxed Integer values, so an element can be null, and unboxing a null element
             * into an int throws NullPointerException.
             */
            private List<Integer> contractTypeIds;

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }

            public int getBookSelectType() {
                return bookSelectType;
            }

            public void setBookSelectType(int bookSelectType) {
                this.bookSelectType = bookSelectType;
            }

            public boolean isBookTeacher() {
                return bookTeacher;
            }

            public void setBookTeacher(boolean bookTeacher) {
                this.bookTeacher = bookTeacher;
            }

            public int getClassTime() {
                return classTime;
            }

            public void setClassTime(int classTime) {
                this.classTime = classTime;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public int getCompleted() {
                return completed;
            }

            public void setCompleted(int completed) {
                this.completed = completed;
            }

            public int getContractStatusType() {
                return contractStatusType;
            }

            public void setContractStatusType(int contractStatusType) {
                this.contractStatusType = contractStatusType;
            }

            public int getPlineType() {
                return plineType;
            }

            public void setPlineType(int plineType) {
                this.plineType = plineType;
            }

            public int getCourseTypeId() {
                return courseTypeId;
            }

            public void setCourseTypeId(int courseTypeId) {
                this.courseTypeId = courseTypeId;
            }

            public String getCourseTypeName() {
                return courseTypeName;
            }

            public void setCourseTypeName(String courseTypeName) {
                this.courseTypeName = courseTypeName;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public boolean isExecution() {
                return execution;
            }

            public void setExecution(boolean execution) {
                this.execution = execution;
            }

            public boolean isJuniorPartner() {
                return juniorPartner;
            }

            public void setJuniorPartner(boolean juniorPartner) {
                this.juniorPartner = juniorPartner;
            }

            public boolean isJuniorPartnerMate() {
                return juniorPartnerMate;
            }

            public void setJuniorPartnerMate(boolean juniorPartnerMate) {
                this.juniorPartnerMate = juniorPartnerMate;
            }

            public boolean isLimit() {
                return limit;
            }

            public void setLimit(boolean limit) {
                this.limit = limit;
            }

            public int getMaxBookNum() {
                return maxBookNum;
            }

            public void setMaxBookNum(int maxBookNum) {
                this.maxBookNum = maxBookNum;
            }

            public boolean isOverdue() {
                return overdue;
            }

            public void setOverdue(boolean overdue) {
                this.overdue = overdue;
            }

            public boolean isOverseasTeacher() {
                return overseasTeacher;
            }

            public void setOverseasTeacher(boolean overseasTeacher) {
                this.overseasTeacher = overseasTeacher;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public double getProcess() {
                return process;
            }

            public void setProcess(double process) {
                this.process = process;
            }

            public String getProductTypeName() {
                return productTypeName;
            }

            public void setProductTypeName(String productTypeName) {
                this.productTypeName = productTypeName;
            }

            public boolean isRemainClassType() {
                return remainClassType;
            }

            public void setRemainClassType(boolean remainClassType) {
                this.remainClassType = remainClassType;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<Integer> getContractTypeIds() {
                return contractTypeIds;
            }

            /**
             * Stores the caller's list itself, so changes the caller makes to that list later show
             * up here.
             */
            public void setContractTypeIds(List<Integer> contractTypeIds) {
                this.contractTypeIds = contractTypeIds;
            }
        }
    }
}
