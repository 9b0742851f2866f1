/*
 * An event that asks for a page to reload its data. It names the target by a class that extends
 * SyvaNoView and can carry a method name with an onlyReLoadMethod flag. The one-argument
 * constructor leaves the flag false and the method name empty; the three-argument one sets all
 * three.
 */
package com.dorletro.bean;

import com.dorletro.common.SyvaNoView;

/**
 * 通知重新加载页面数据的事件
 */
public class ReLoadDataEvent {
    private Class<? extends SyvaNoView> aClass;
    /**
     * Starts as an empty string rather than null, so an event built with the one-argument
     * constructor returns a non-null name until it is set otherwise.
     */
    private String methodName = "";

    public boolean isOnlyReLoadMethod() {
        return onlyReLoadMethod;
    }

    public void setOnlyReLoadMethod(boolean onlyReLoadMethod) {
        this.onlyReLoadMethod = onlyReLoadMethod;
    }

    /**
     * Declared after its accessors; the order has no effect. False unless the three-argument
     * constructor or the setter sets it.
     */
    private boolean onlyReLoadMethod = false;

    public ReLoadDataEvent(Class<? extends SyvaNoView> aClass) {
        this.aClass = aClass;
    }

    public ReLoadDataEvent(Class<? extends SyvaNoView> aClass,boolean onlyReLoadMethod,String methodName) {
        this.aClass = aClass;
        this.onlyReLoadMethod = onlyReLoadMethod;
        this.methodName = methodName;
    }

    public Class<? extends SyvaNoView> getaClass() {
        return aClass;
    }

    public void setaClass(Class<? extends SyvaNoView> aClass) {
        this.aClass = aClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
