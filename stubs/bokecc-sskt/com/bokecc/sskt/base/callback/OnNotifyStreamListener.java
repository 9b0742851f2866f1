// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnNotifyStreamListener).
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.List;

public interface OnNotifyStreamListener {
    void onServerInitSuccess();

    void onServerInitFail();

    void onServerConnected();

    void onServerDisconnected();

    void onServerReconnect();

    void onStreamError();

    void onStartRouteOptimization();

    void onStopRouteOptimization();

    void onRouteOptimizationError(String msg);

    void onStreamAllowSub(SubscribeRemoteStream stream);

    void onStreamRemoved(SubscribeRemoteStream stream);

    void onPublishQuality(CCStreamQuality quality);

    void onPlayQuality(String streamId, CCStreamQuality quality);

    void onReloadPreview();

    void onStudentDownMai();

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info);

    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> infos);
}
