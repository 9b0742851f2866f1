/*
 * Describes one class-time slot on a date: its class type, booking and requirement flags, a time
 * index, and state flags for finished, teaching, waiting, locked and availability. Fields are set
 * one by one through setters. A fresh instance is available, unbooked, not required, has no
 * daily-limit flags set, and has time -1.
 */
package com.dorletro.bean;

import java.util.List;

public class ClassTimeBean {//课时数据
    private long classType; //课时类型
    /**
     * The accessors drop the Is prefix, so the bean property is requirement while the field stays
     * IsRequirement; IsBook works the same way.
     */
    private boolean IsRequirement = false;//是否是必上的课时
    private boolean IsBook = false;//是否预约
    /**
     * Stays -1 until setTime is called, so a reader can tell an unset slot from slot 0.
     */
    private int time = -1;//时间段
    private String classTypeName; //课时类型文字信息
    private String date; //日期
    private boolean hasFinished;//是否上课已完成
    private boolean hasTeaching;//是否有未完成课时
    private boolean hasWaitting;//是否有待上课
    private boolean hasLock;//是否有已锁定
    /**
     * Starts true, unlike the other state flags, so a slot is selectable unless something turns it
     * off.
     */
    private boolean hasAvailable = true;//默认可选
    private boolean hasDailyMaxBook = false;//默认不超过预定数
    private boolean hasDailyMaxUnBook = false;//默认不超过取消数

    public boolean isRequirement() {
        return IsRequirement;
    }

    public void setRequirement(boolean requirement) {
        IsRequirement = requirement;
    }

    public boolean isBook() {
        return IsBook;
    }

    public void setBook(boolean book) {
        IsBook = book;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(boolean hasFinished) {
        this.hasFinished = hasFinished;
    }

    public boolean isHasTeaching() {
        return hasTeaching;
    }

    public void setHasTeaching(boolean hasTeaching) {
        this.hasTeaching = hasTeaching;
    }

    public boolean isHasWaitting() {
        return hasWaitting;
    }

    public void setHasWaitting(boolean hasWaitting) {
        this.hasWaitting = hasWaitting;
    }

    /**
     * Declared after the methods but still an ordinary field; it is null until setTimes is called,
     * and the list it is given is kept by reference.
     */
    private List<Integer> times;

    public List<Integer> getTimes() {
        return times;
    }

    public void setTimes(List<Integer> times) {
        this.times = times;
    }

    public boolean isHasLock() {
        return hasLock;
    }

    public void setHasLock(boolean hasLock) {
        this.hasLock = hasLock;
    }

    public boolean isHasAvailable() {
        return hasAvailable;
    }

    public void setHasAvailable(boolean hasAvailable) {
        this.hasAvailable = hasAvailable;
    }

    public boolean isHasDailyMaxBook() {
        return hasDailyMaxBook;
    }

    public void setHasDailyMaxBook(boolean hasDailyMaxBook) {
        this.hasDailyMaxBook = hasDailyMaxBook;
    }

    public boolean isHasDailyMaxUnBook() {
        return hasDailyMaxUnBook;
    }

    public void setHasDailyMaxUnBook(boolean hasDailyMaxUnBook) {
        this.hasDailyMaxUnBook = hasDailyMaxUnBook;
    }
}
