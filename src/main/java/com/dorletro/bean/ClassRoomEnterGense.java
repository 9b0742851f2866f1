/*
 * Holds the values gathered to enter a classroom: names, domain, number, password, service type,
 * subject, user id and platform type, with plain accessors and no logic.
 */
package com.dorletro.bean;

public class ClassRoomEnterGense {
    /**
     * The fields start with capitals while the accessors use lower-case-first bean names. Tools
     * that read fields see keys such as Domain, but JavaBeans introspection sees properties such
     * as domain, so renaming either side changes what those tools match.
     */
    private String CourseName;
    private String Domain;
    private String K;
    private int MplatformType;
    private String NickName;
    private String Number;
    private String Password;
    private String ServiceType;
    private String Subject;
    /**
     * UserId and MplatformType are primitive ints that read 0 when never set.
     */
    private int UserId;

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getK() {
        return K;
    }

    public void setK(String k) {
        K = k;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getMplatformType() {
        return MplatformType;
    }

    public void setMplatformType(int mplatformType) {
        MplatformType = mplatformType;
    }
}
