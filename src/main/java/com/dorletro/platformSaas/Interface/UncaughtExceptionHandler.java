/*
 * Callback with one method that receives a thread and the throwable raised on it.
 */
package com.dorletro.platformSaas.Interface;

public interface UncaughtExceptionHandler {

    void uncaughtException(Thread t, Throwable e);
}
