/*
 * Keeps one listener for each room callback interface in a shared instance, and other code reads
 * the public fields directly. setCallback sorts each object it is given into the field whose
 * interface the object implements. release clears every field and drops the instance, so the next
 * getInstance builds a fresh, empty manager. Any field may be null, so readers must check it
 * before calling it.
 */
package com.dorletro.platformsdk.manager;

import com.dorletro.platformsdk.Interface.IRoomAssistant;
import com.dorletro.platformsdk.Interface.IRoomClassmate;
import com.dorletro.platformsdk.Interface.IRoomCourse;
import com.dorletro.platformsdk.Interface.IRoomDiscuss;
import com.dorletro.platformsdk.Interface.IRoomGeneralUI;
import com.dorletro.platformsdk.Interface.IRoomInsertMedia;
import com.dorletro.platformsdk.Interface.IRoomInteractiveStatus;
import com.dorletro.platformsdk.Interface.IRoomLocalCamera;
import com.dorletro.platformsdk.Interface.IRoomNetNodelList;
import com.dorletro.platformsdk.Interface.IRoomReceiveVideoStream;
import com.dorletro.platformsdk.Interface.IRoomSDKManage;
import com.dorletro.platformsdk.Interface.IRoomScreenShare;

public class CallbackManager {
    private static CallbackManager mInstance;
    public IRoomSDKManage        roomSDKManage;
    public IRoomGeneralUI        roomGeneralUI;
    public IRoomCourse           roomCourse;
    public IRoomDiscuss          roomDiscuss;
    public IRoomClassmate        roomClassmate;
    public IRoomReceiveVideoStream roomReceiveVideoStream;
    public IRoomInteractiveStatus roomInteractiveStatus;
    public IRoomInsertMedia      roomInsertMedia;
    public IRoomScreenShare      roomScreenShare;
    public IRoomNetNodelList     roomNetNodelList;
    public IRoomLocalCamera      roomLocalCamera;
    public IRoomAssistant        roomAssistant;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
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

    public void setCallback(Object... objects) {
        // Null or empty input leaves every field untouched.
        if (objects == null || objects.length <= 0) {
            return;
        }
        for (Object object : objects) {
            // Null entries are skipped. A later object of the same type replaces an earlier one,
            // so among duplicates the last one wins.
            if (object != null) {
                // Because this is an else-if chain, an object that implements several interfaces
                // fills only the first matching field in this order. For example, an object
                // implementing both IRoomCourse and IRoomDiscuss is stored only as roomCourse.
                // Objects matching none of the interfaces are ignored.
                if (object instanceof IRoomSDKManage) {
                    this.roomSDKManage = (IRoomSDKManage) object;
                } else if (object instanceof IRoomGeneralUI) {
                    this.roomGeneralUI = (IRoomGeneralUI) object;
                } else if (object instanceof IRoomCourse) {
                    this.roomCourse = (IRoomCourse) object;
                } else if (object instanceof IRoomDiscuss) {
                    this.roomDiscuss = (IRoomDiscuss) object;
                } else if (object instanceof IRoomClassmate) {
                    this.roomClassmate = (IRoomClassmate) object;
                } else if (object instanceof IRoomInteractiveStatus) {
                    this.roomInteractiveStatus = (IRoomInteractiveStatus) object;
                } else if (object instanceof IRoomReceiveVideoStream) {
                    this.roomReceiveVideoStream = (IRoomReceiveVideoStream) object;
                } else if (object instanceof IRoomInsertMedia) {
                    this.roomInsertMedia = (IRoomInsertMedia) object;
                } else if (object instanceof IRoomScreenShare) {
                    this.roomScreenShare = (IRoomScreenShare) object;
                } else if (object instanceof IRoomNetNodelList) {
                    this.roomNetNodelList = (IRoomNetNodelList) object;
                } else if (object instanceof IRoomLocalCamera) {
                    this.roomLocalCamera = (IRoomLocalCamera) object;
                } else if (object instanceof IRoomAssistant) {
                    this.roomAssistant = (IRoomAssistant) object;
                }
            }
        }
    }


    public void release() {
        roomSDKManage = null;
        roomGeneralUI = null;
        roomCourse = null;
        roomDiscuss = null;
        roomClassmate = null;
        roomReceiveVideoStream = null;
        roomInteractiveStatus = null;
        roomScreenShare = null;
        roomInsertMedia = null;
        roomNetNodelList = null;
        roomLocalCamera = null;
        roomAssistant = null;
        // Anything still holding the old manager keeps an emptied object, while getInstance hands
        // out a new one.
        mInstance = null;
    }
}
