/*
 * Pairs a subscribed remote CCStream with the user it belongs to and with that user's audio,
 * video, draw and lock flags. Apart from plain getters and setters, every method that touches the
 * stream first checks mRemoteStream for null, so those methods do nothing until setRemoteStream
 * has been called. getStreamId reads the id from the wrapped stream on each call and keeps no copy
 * of its own.
 */
package com.bokecc.sskt.base.bean;

import android.view.SurfaceView;

import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

/**
 * Description ：订阅的流，同时记录用户Id和流Id
 */
public class SubscribeRemoteStream {
    /**
     * 用户Id
     */
    private String mUserId;
    /**
     * 第二个用户Id
     */
    private String mUserId2;
    /**
     * 用户姓名
     */
    private String mUserName;
    /**
     * 角色
     */
    private int mUserRole;
    /**
     * 远程流，其中包括流的Id
     */
    private CCStream mRemoteStream;
    /**
     * 有无音频
     */
    private boolean isAllowAudio;
    /**
     * 有无视频
     */
    private boolean isAllowVideo;
    /**
     * 能否画画
     */
    private boolean isAllowDraw;
    /**
     * Stored and returned exactly as set; no other method in this class reads it.
     */
    private boolean isSetupTeacher;
    /**
     * 是否锁定
     */
    private boolean isLock;

    public String getUserId2() {
        return mUserId2;
    }

    public void setUserId2(String userId2) {
        mUserId2 = userId2;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public void setUserRole(int userRole) {
        mUserRole = userRole;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public CCStream getRemoteStream() {
        return mRemoteStream;
    }

    /**
     * Replacing the stream changes what detach() and getStreamId act on, and setting null turns
     * both back into no-ops.
     */
    public void setRemoteStream(CCStream remoteStream) {
        mRemoteStream = remoteStream;
    }

    public boolean isAllowAudio() {
        return isAllowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        isAllowAudio = allowAudio;
    }

    public boolean isAllowVideo() {
        return isAllowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        isAllowVideo = allowVideo;
    }

    public boolean isAllowDraw() {
        return isAllowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        isAllowDraw = allowDraw;
    }

    public boolean isSetupTeacher() {
        return isSetupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        isSetupTeacher = setupTeacher;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
    
    /**
     * 本地流显示
     */
    public void attach(SurfaceView surfaceView) throws StreamException{
        if (mRemoteStream == null) {
            return;
        }
    }

    /**
     * 本地流停止显示
     */
    public void detach(SurfaceView surfaceView) throws StreamException{
        if (mRemoteStream == null) {
            return;
        }
    }

    /**
     * 远程流停止显示
     */
    public void detach() throws StreamException{
        // This guard lets detach be called on an entry whose stream was never set or was cleared,
        // without a NullPointerException.
        if (mRemoteStream == null) {
            return;
        }
        mRemoteStream.detach();
    }

    /**
     * 判断是否是本地自己发布的摄像头流
     */
    public boolean isLocalCameraStream() {
        // Returns false for every instance, since no branch here can recognise a local camera
        // stream.
        return false;
    }

    public String getStreamId() {
        // Returns null when no stream is held, so callers comparing stream ids must handle null.
        if (mRemoteStream == null) {
            return null;
        }
        String streamId = mRemoteStream.getStreamId();
        return streamId;
    }
}
