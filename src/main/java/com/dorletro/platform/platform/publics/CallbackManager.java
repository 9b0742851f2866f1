/*
 * Holds one process-wide set of classroom callbacks, with one slot per callback interface, which
 * other code reaches through getInstance. setCallback fills the slots according to the runtime
 * type of each argument. release clears every slot, so a registration must happen before the slots
 * are read. Until a slot is set, or after release, it holds null, so readers must check for null.
 */
package com.dorletro.platform.platform.publics;

import com.dorletro.platform.callback.IClassroomChatCallback;
import com.dorletro.platform.callback.IClassroomClassmateCallback;
import com.dorletro.platform.callback.IClassroomCourseCallback;
import com.dorletro.platform.callback.IClassroomGeneralUICallback;
import com.dorletro.platform.callback.IClassroomRemoteVideoCallback;
import com.dorletro.platform.callback.IClassroomSDKManagerCallback;

/**
 * 回调管理器
 */
public class CallbackManager {

    public IClassroomSDKManagerCallback SDKManagerCallback;
    public IClassroomGeneralUICallback generalUICallback;
    public IClassroomCourseCallback courseCallback;
    public IClassroomChatCallback chatCallback;
    public IClassroomClassmateCallback classmateCallback;
    public ClassroomInteractiveStatusCallback interactiveStatusCallback;
    public IClassroomRemoteVideoCallback remoteVideoCallback;

    /**
     * This is created lazily, once, by getInstance with double-checked locking.
     */
    private static CallbackManager mInstance;

    public static CallbackManager getInstance() {
        if (mInstance == null) {
            synchronized (CallbackManager.class) {
                if (mInstance == null) {
                    mInstance = new CallbackManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Arguments may come in any number and order, and nulls are skipped. Each object is tested
     * against the interfaces in the order below and stored only in the first slot it fits. For
     * example, a class implementing both the course and chat interfaces lands in courseCallback
     * only. A later argument of the same type overwrites an earlier one. Slots whose type is not
     * passed keep their old value.
     */
    public void setCallback(Object... params) {
        if (params != null && params.length > 0) {
            for (Object object : params) {
                if (object == null) {
                    continue;
                }
                if (object instanceof IClassroomSDKManagerCallback) {
                    this.SDKManagerCallback = (IClassroomSDKManagerCallback) object;
                } else if (object instanceof IClassroomGeneralUICallback) {
                    this.generalUICallback = (IClassroomGeneralUICallback) object;
                } else if (object instanceof IClassroomCourseCallback) {
                    this.courseCallback = (IClassroomCourseCallback) object;
                } else if (object instanceof IClassroomChatCallback) {
                    this.chatCallback = (IClassroomChatCallback) object;
                } else if (object instanceof IClassroomClassmateCallback) {
                    this.classmateCallback = (IClassroomClassmateCallback) object;
                } else if (object instanceof ClassroomInteractiveStatusCallback) {
                    this.interactiveStatusCallback = (ClassroomInteractiveStatusCallback) object;
                } else if (object instanceof IClassroomRemoteVideoCallback) {
                    this.remoteVideoCallback = (IClassroomRemoteVideoCallback) object;
                }
            }
        }
    }

    /**
     * Dropping every reference lets registered objects be collected, such as
     * ClassroomInteractiveStatusCallback, which holds views.
     */
    public void release() {
        SDKManagerCallback = null;
        generalUICallback = null;
        courseCallback = null;
        chatCallback = null;
        classmateCallback = null;
        interactiveStatusCallback = null;
        remoteVideoCallback = null;
    }
}
