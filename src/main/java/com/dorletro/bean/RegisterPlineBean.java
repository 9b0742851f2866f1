/*
 * Read-only reply: only getters exist, so status and data keep what the object was filled with.
 */
package com.dorletro.bean;

/**
 * Whether the user answered the product line survey: data is the chosen product line, 0 when none.
 */
public class RegisterPlineBean {
    private boolean status;
    private int data;

    public boolean getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
