/*
 * Formats the message with String.format using the given arguments, then throws it as an
 * IllegalArgumentException.
 */
package com.dorletro.platformsdk.http.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params){
        throw new IllegalArgumentException(String.format(msg,params));
    }
}
