// Stand-in for the BokeCC join result bean (com.bokecc.sskt.base.bean.CCInteractBean): the user's
// id in the room, the live start time (ms, as a string) and the teacher's inserted media (none).
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCInteractBean {
    private final String userId;
    private final String liveTime;

    public CCInteractBean(String userId, String liveTime) {
        this.userId = userId;
        this.liveTime = liveTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public JSONObject getVideo() {
        return null;
    }

    public JSONObject getAudio() {
        return null;
    }
}
