/*
 * Carries one clock reading, set once in the constructor; with no setter, every subscriber sees
 * the same value.
 */
package com.dorletro.bean;

/**
 * Posted by the centre clock on every tick with the current time in the user's time zone, in
 * milliseconds.
 */
public class CallbackTimeEvent {
    private long localTime;

    public CallbackTimeEvent(long localTime) {
        this.localTime = localTime;
    }

    public long getLocalTime() {
        return localTime;
    }
}
