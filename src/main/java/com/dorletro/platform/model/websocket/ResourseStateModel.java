/*
 * Holds a user id, the playing resource id and two resource lists, both null until assigned.
 */
package com.dorletro.platform.model.websocket;

import java.util.List;

public class ResourseStateModel {

    public String userId;
    public String playingRid;
    public List<ResourseInfoModel> pptList;
    public List<ResourseInfoModel> mediaList;

}
