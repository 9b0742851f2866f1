// Stand-in for PlayerBase (com.kk.taurus.playerbase): something attached to a video view that hears
// its events.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {
    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    /** Set by the video view: where this receiver's requests go. */
    void bindReceiverEventListener(OnReceiverEventListener listener);
}
