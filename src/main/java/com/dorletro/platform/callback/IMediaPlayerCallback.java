/*
 * Contract for a video player that exposes an IJK IMediaPlayer. A source is loaded with setUp; the
 * contract then covers starting, pausing, seeking, volume and speed, state queries, and switching
 * between normal, full-screen and tiny-window display.
 */
package com.dorletro.platform.callback;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IMediaPlayerCallback {
    void setUp(String url, Map<String, String> headers);

    void setVolume(int volume);

    int getVolume();

    int getMaxVolume();

    void start();

    /**
     * The overloads add a forcePlay flag and, in the three-argument form, a start position.
     */
    void start(boolean forcePlay);

    void start(long position, boolean forcePlay);

    void restart();

    void justRelaease();

    void release();

    void pause();

    void stop();

    void seekTo(long time);

    float getSpeed(float speed);

    void setSpeed(float speed);

    long getTcpSpeed();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    void continueFromLastPosition(boolean continueFromLastPosition);

    long getDuration();

    long getCurrentPosition();

    void releasePlayer();

    String getDataSource();

    /**
     * Gives callers the underlying IJK player for operations this interface does not cover.
     */
    IMediaPlayer getIMediaPlayer();

    int getBufferPercentage();

    void enterFullScreen();

    boolean exitFullScreen();

    void enterTinyWindow();

    boolean exitTinyWindow();
}
