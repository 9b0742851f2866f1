/*
 * Holds one class parameter: the room type as an integer.
 */
package com.dorletro.platform.model;

public class PlatformClassParamModel {

    public int RoomType;
}
