/*
 * Public fields for a room's state, timing, users and resources.
 */
package com.dorletro.platform.model.websocket;

import java.util.List;

public class RoomInfoBodyModel {

    public int roomState;
    public String appId;
    /**
     * These three ids default to empty strings, while the other reference fields start as null.
     */
    public String arrangeCourseId = "";
    public String tsClassId = "";
    public String roomId = "";
    public long classStartTime;
    public long classEndTime;
    public List<RoomUserStateModel> userStateList;
    public ResourseStateModel resourceStateList;
    public int tsType;

}
