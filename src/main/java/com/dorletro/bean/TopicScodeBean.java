/*
 * status and data have only getters, so both are filled by reflection or deserialization; data
 * stays null when never filled.
 */
package com.dorletro.bean;

/**
 * Reply of the placement-test code: data is the scode that the test topic is then loaded with.
 */
public class TopicScodeBean {

    private boolean status;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
