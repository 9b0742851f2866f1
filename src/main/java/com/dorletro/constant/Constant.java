/*
 * Groups values used across the app, such as ShareType.
 */
package com.dorletro.constant;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Kind of content a share sends: an image, or a web page link with title, text and thumbnail.
     */
    public enum ShareType {
        IMAGE,
        WEB
    }
}
