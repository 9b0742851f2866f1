// Stand-in for the Tencent TRTC definitions (com.tencent.trtc.TRTCCloudDef): the constants and
// parameter beans that the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;
    public static final int TRTC_GSENSOR_MODE_UIFIXLAYOUT = 2;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;
    public static final int TRTC_VIDEO_ROTATION_0 = 0;
    public static final int TRTC_VIDEO_ROTATION_90 = 1;
    public static final int TRTC_VIDEO_ROTATION_180 = 2;
    public static final int TRTC_VIDEO_ROTATION_270 = 3;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;

        public TRTCParams() {
        }
    }

    public static class TRTCRenderParams {
        public int rotation;
        public int fillMode;

        public TRTCRenderParams() {
        }
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;

        public TRTCVideoEncParam() {
        }
    }

    /**
     * Empty here; the real TRTCQuality carries userId and quality fields.
     */
    public static class TRTCQuality {
    }

    public static class TRTCSpeedTestResult {
    }

    public static class TRTCVolumeInfo {
    }
}
