/*
 * Static methods with empty bodies for two OnMediaListener callbacks, each taking the listener
 * instance as its first argument.
 */
package com.bokecc.sskt.base.callback;

/**
 * OnMediaListener 接口默认方法的空实现
 */
public abstract class OnMediaListenerDefaults {

    public static void onScreenShare(OnMediaListener listener, String userId,
                                     boolean isLocalView) {
    }
    
    public static void onCameraAngle(OnMediaListener listener,
            String userId, String cameraAngle) {	
	}
}
