/*
 * Read-only generic envelope: it has only getters, so every field is set by deserialisation, and
 * data takes the type given as T.
 */
package com.dorletro.bean;

/**
 * The common reply envelope {status, code, msg, data}. Replies whose data is a plain value read it
 * raw; typed replies give the data type as T.
 */
public class HttpResponseBean<T> {
    private boolean status;
    private String code;
    private String msg;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
