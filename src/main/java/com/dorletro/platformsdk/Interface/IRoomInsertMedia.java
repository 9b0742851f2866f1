/*
 * Callbacks for inserted media courseware: video arrives as a View to show or remove, audio as a
 * stream URL plus a URL waiting for deletion, and playback can pause or continue.
 */
package com.dorletro.platformsdk.Interface;

import android.view.View;

public interface IRoomInsertMedia {

    void onContinuePlay();

    void onPause();

    /**
     * 显示视频课件
     *
     * @param view
     */
    void onShowInsertVideo(View view);

    /**
     * 删除视频课件
     */
    void onRemoveInsertVideo();

    void setInsertAudio(String removeVideo);

    /**
     * 插入音频课件
     *
     * @param streamUrl
     * @param waitDeleteStreamUrl
     */
    void onShowInsertAudio(String streamUrl, String waitDeleteStreamUrl);

    /**
     * 删除音频课件
     */
    void onRemoveInsertAudio();

}
