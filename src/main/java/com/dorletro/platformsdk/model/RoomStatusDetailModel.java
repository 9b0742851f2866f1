/*
 * Status of one room: its ID and group ID, three Object-typed IDs, and int values for open, close,
 * mike and word.
 */
package com.dorletro.platformsdk.model;

public class RoomStatusDetailModel {

    public String roomId;
    public Object insertId;
    public Object shareId;
    public Object podiumId;
    public int open;
    public int close;
    public int mike;
    public int word;
    public String groupId;

}
