/*
 * Holds the result of a check for receiving junior material: a canReceive flag and a message, plus
 * the contract, student and other ids and type codes the check refers to. The class has no logic:
 * each setter stores its argument unchanged and each getter returns it.
 */
package com.dorletro.bean;

/**
 * Unlike BookingCourseTypeBean, this class does not implement Serializable, so it cannot go into a
 * Java-serialized object graph as it stands.
 */
public class CheckReceiveJuniorMateialBean {

    /**
     * A primitive, so an instance that was never filled reads false, the same as a refusal.
     */
    private boolean canReceive;
    /**
     * The ids are primitive ints that read 0 when unset, so 0 cannot be told apart from a missing
     * id.
     */
    private int contractId;
    private String msg;
    private int plineType;
    private String plineTypeName;
    private String productTypeName;
    private int saId;
    private int studentId;
    private int teachingBookLevelType;
    private String teachingBookLevelTypeName;

    public boolean isCanReceive() {
        return canReceive;
    }

    public void setCanReceive(boolean canReceive) {
        this.canReceive = canReceive;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPlineType() {
        return plineType;
    }

    public void setPlineType(int plineType) {
        this.plineType = plineType;
    }

    public String getPlineTypeName() {
        return plineTypeName;
    }

    public void setPlineTypeName(String plineTypeName) {
        this.plineTypeName = plineTypeName;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getSaId() {
        return saId;
    }

    public void setSaId(int saId) {
        this.saId = saId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getTeachingBookLevelType() {
        return teachingBookLevelType;
    }

    public void setTeachingBookLevelType(int teachingBookLevelType) {
        this.teachingBookLevelType = teachingBookLevelType;
    }

    public String getTeachingBookLevelTypeName() {
        return teachingBookLevelTypeName;
    }

    public void setTeachingBookLevelTypeName(String teachingBookLevelTypeName) {
        this.teachingBookLevelTypeName = teachingBookLevelTypeName;
    }
}
