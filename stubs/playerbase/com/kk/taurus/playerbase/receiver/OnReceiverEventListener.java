// Stand-in for PlayerBase (com.kk.taurus.playerbase): requests sent by the covers to whoever
// drives the video view.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    int EVENT_CODE_REQUEST_PAUSE = -66001;
    int EVENT_CODE_REQUEST_RESUME = -66003;
    int EVENT_CODE_REQUEST_REPLAY = -66013;

    void onReceiverEvent(int eventCode, Bundle bundle);
}
