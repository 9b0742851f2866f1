// Stand-in for the Tencent LiteAV video view (com.tencent.rtmp.ui.TXCloudVideoView): a plain
// FrameLayout into which the TRTCCloud stand-in puts its placeholder for a local or remote video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String mUserId;
    private int mRenderRotation;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /** Drops the last rendered frame, i.e. the placeholder shown in the view. */
    public void clearLastFrame(boolean clear) {
        // Removes every child view, not only a frame, unlike the real view, which clears its last
        // rendered image.
        if (clear) {
            removeAllViews();
        }
    }
}
