package com.dorletro.platform.model;

/**
 * 音视频数据模型
 */

public class PlatformMediaModel {

    /**
     * Holds "audio" or "video" as text, not an enum.
     */
    public String type;                 // 类型， 图片audio/video
    public String videoUrl;             // 视频地址
    public String audioUrl;             // 音频地址
    /**
     * Teacher's play state is kept apart from the local click state below, so the two can differ.
     */
    public boolean teacherPlayStatus;   // 老师播放状态
    public boolean currentPlayStatus;   // 当前点击播放状态
    public boolean currentIsPlayVideo;          // 当前是否是播放视频 四个播放声音

}
