/*
 * Room basics, with open, start and close times kept as strings, plus a teacher, lists of
 * assistants and students, and a video entry, all as LKSUserInfoModel.
 */
package com.dorletro.platformsdk.model;

import java.util.List;

public class RoomInfoModel  {

    public String id;
    public String classroomFlag;
    public String classroomName;
    public String openTime;
    public String startTime;
    public String closeTime;

    public LKSUserInfoModel teacher;
    public List<LKSUserInfoModel> assistant;
    public List<LKSUserInfoModel> student;
    public LKSUserInfoModel video;

}
