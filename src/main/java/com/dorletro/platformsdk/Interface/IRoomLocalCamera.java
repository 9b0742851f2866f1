/*
 * Callbacks handing the UI a local camera View to show, or dismissing it.
 */
package com.dorletro.platformsdk.Interface;

import android.view.View;

public interface IRoomLocalCamera {
    void onShowLocalCamera(View localCameraView);

    void onDismissLocalCamera();
}
