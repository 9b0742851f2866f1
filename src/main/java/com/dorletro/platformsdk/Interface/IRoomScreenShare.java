/*
 * Callbacks handing the UI a screen-share stream View, or removing it.
 */
package com.dorletro.platformsdk.Interface;

import android.view.View;

public interface IRoomScreenShare {

    void onReceicedScreenShareStream(View surfaceView);

    void onRemovedScreenShareStream();

}
