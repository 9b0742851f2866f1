// Stand-in for the BokeCC room config bean (com.bokecc.sskt.base.bean.CCRoomConfig), filled by the
// first commit's RoomConfigRequest.
package com.bokecc.sskt.base.bean;

public class CCRoomConfig {
    private CCVersionInfo versionInfo;
    private CCPracticeInfo practiceInfo;
    private String background_url;
    private String background_color;
    private boolean mirror;
    private boolean autoUpMic;
    private boolean assistCamera;
    private boolean pipPermission;
    private int whiteboardType;
    private String cameraAngle;
    private int group_status;

    public CCRoomConfig() {
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public void setPipPermission(boolean pipPermission) {
        this.pipPermission = pipPermission;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }
}
