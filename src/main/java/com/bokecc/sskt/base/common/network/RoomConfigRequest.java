/*
 * Fetches a room's configuration and turns it into a CCRoomConfig for the caller's callback. The
 * constructor starts a GET on the room config path with the room id and passes itself as the
 * listener. The inherited parser then hands the "data" object (or the whole body) to onParserBody,
 * and finishTask calls onRequestSuccess or onRequestFailed. It uses the no-argument parent
 * constructor and keeps its own typed callback instead of the inherited one.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCVersionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomConfigRequest extends CCBaseRequest implements RequestListener {
    private CCRequestCallback<CCRoomConfig> roomConfigCallback;

    /**
     * The request is sent as soon as the object is constructed; no separate start call is needed.
     */
    public RoomConfigRequest(String roomId,CCRequestCallback<CCRoomConfig> roomConfigCallback) {
        super();
        this.roomConfigCallback = roomConfigCallback;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomId", roomId);
        onGet(ApiPaths.roomConfig, params, this);

    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        String background_url = body.optString("background_url");
        String background_color = body.optString("background_color");
        int mirrorMode = body.optInt("mirror_mode");
        // Only the value 1 turns mirroring on. A value of 0 or 2, or a missing field (read as 0),
        // leaves it off.
        boolean isMirror = mirrorMode == 1 ? true : false;
        boolean isAutoUpMic = body.optInt("auto_up") == 1;
        // has() guards the key, and a present "operate_settings" that is not an object
        // reads as off.
        boolean isAssistCamera = body.has("operate_settings") && body.optJSONObject("operate_settings") != null && body.optJSONObject("operate_settings").optInt("assistCamera") == 1;
        // The ternary applies to the whole && expression, so the flag is true only when the key
        // exists and its value is 1.
        boolean isPicInPicPermission = body.has("pic_in_pic_permission") && body.optInt("pic_in_pic_permission") == 1? true : false;
        JSONObject operateSettings = body.optJSONObject("operate_settings");
        // Without an operate_settings object, the angle is an empty string.
        String cameraAngle = operateSettings != null ? operateSettings.optString("assistCameraAngle") : "";
        //版本升级
        JSONObject version_info = body.optJSONObject("version_info");
        // The version and practice info objects are always created, so the config never holds null
        // for them. A missing section just leaves their default values.
        CCVersionInfo ccVersionInfo = new CCVersionInfo();
        if (version_info != null){
            ccVersionInfo.setVersionCheck(version_info.optInt("version_check"));
            ccVersionInfo.setUpdateDesc(version_info.optString("update_desc"));
        }
        //练习模式，报告data
        JSONObject practice_info = body.optJSONObject("practice_info");
        CCPracticeInfo ccPracticeInfo = new CCPracticeInfo();
        if (practice_info != null){
            ccPracticeInfo.setStartTime(practice_info.optLong("start_time"));
            ccPracticeInfo.setRoomPracticingStatus(practice_info.optInt("room_practicing_status"));
            ccPracticeInfo.setTeacherSubUserId(practice_info.optString("teacher_sub_user_id"));
        }
        // The remaining values come from top-level fields, and optInt gives 0 when whiteboard_type
        // or group_status is missing.
        CCRoomConfig ccRoomConfig = new CCRoomConfig();
        ccRoomConfig.setVersionInfo(ccVersionInfo);
        ccRoomConfig.setPracticeInfo(ccPracticeInfo);
        ccRoomConfig.setBackground_url(background_url);
        ccRoomConfig.setBackground_color(background_color);
        ccRoomConfig.setMirror(isMirror);
        ccRoomConfig.setAutoUpMic(isAutoUpMic);
        ccRoomConfig.setAssistCamera(isAssistCamera);
        ccRoomConfig.setPipPermission(isPicInPicPermission);
        ccRoomConfig.setWhiteboardType(body.optInt("whiteboard_type"));
        ccRoomConfig.setCameraAngle(cameraAngle);
        ccRoomConfig.setGroup_status(body.optInt("group_status"));
        return ccRoomConfig;
    }

    @Override
    public void onRequestSuccess(Object result) {
        Tools.log("DocHistoryRequest","onRequestSuccess");
        if (roomConfigCallback != null){
            // The result here comes from this class's onParserBody, which returns a CCRoomConfig.
            roomConfigCallback.onSuccess((CCRoomConfig) result);
        }
    }

    @Override
    public void onRequestFailed(int status, String statusInfo) {
        // status is the error code from the server, or -1 when the response carried none.
        Tools.log("DocHistoryRequest","onRequestFailed="+status);
        if (roomConfigCallback != null){
            roomConfigCallback.onFailure(status, statusInfo);
        }
    }

    /**
     * A cancellation is not passed on to roomConfigCallback.
     */
    @Override
    public void onRequestCancel() {

    }


    /**
     * 业务方处理code
     *
     * @param code
     * @param message
     * @param result
     * @return false 不处理code true 由业务方处理code
     */
    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        // Returning false leaves every outcome to the default success-or-failure routing in
        // finishTask.
        return false;
    }
}
