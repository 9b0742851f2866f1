/*
 * Holds one received discussion message: sender id, text, time string, a user list and a publish
 * flag.
 */
package com.dorletro.platformsdk.bokecc.model;

import com.dorletro.platformsdk.model.MsgATUserInfoModel;

import java.util.List;

public class BokeCCReceiveDiscussMsgModel {

    public int publish = 1;
    public List<MsgATUserInfoModel> us;
    public String userId;
    public String msg;
    public String time;
}
