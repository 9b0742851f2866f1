// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnMediaListener).
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {
    void onAudio(String userId, boolean isAllowAudio, boolean isSelf);

    void onVideo(String userId, boolean isAllowVideo, boolean isSelf);
}
