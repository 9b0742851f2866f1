package com.dorletro.platform.callback;

/**
 * Both calls report the counts of courseware loads that succeeded and failed.
 */
public interface ICoursewareLoadStateCallback {
    /**
     * 加载完成
     * @param loadSuccess
     * @param loadFail
     */
    void onLoadComplete(int loadSuccess, int loadFail);

    /**
     * 加载异常
     */
    void onloadFailed(int loadSuccess, int loadFail);
}
