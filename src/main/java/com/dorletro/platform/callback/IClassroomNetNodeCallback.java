/*
 * Notified when the network-node guide step finishes; no result is passed.
 */
package com.dorletro.platform.callback;

public interface IClassroomNetNodeCallback {
    /**
     * 完成网络引导
     */
    void onFinish();
}
