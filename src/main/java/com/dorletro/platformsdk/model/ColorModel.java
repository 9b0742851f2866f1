/*
 * Wraps a single main color value, stored as a plain string with no parsing.
 */
package com.dorletro.platformsdk.model;

public class ColorModel {

    public String mainColor;

}
