// Stand-in for PlayerBase (com.kk.taurus.playerbase): a view laid over the video that hears the
// player's events and can ask for pause, resume or replay.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseCover implements IReceiver {
    private final Context mContext;
    private final View mCoverView;
    private OnReceiverEventListener mListener;

    public BaseCover(Context context) {
        mContext = context;
        mCoverView = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public final Context getContext() {
        return mContext;
    }

    public final View getView() {
        return mCoverView;
    }

    public final void setCoverVisibility(int visibility) {
        if (mCoverView != null) mCoverView.setVisibility(visibility);
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener listener) {
        mListener = listener;
    }

    private void request(int code, Bundle bundle) {
        if (mListener != null) mListener.onReceiverEvent(code, bundle);
    }

    protected final void requestPause(Bundle bundle) {
        request(OnReceiverEventListener.EVENT_CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        request(OnReceiverEventListener.EVENT_CODE_REQUEST_RESUME, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        request(OnReceiverEventListener.EVENT_CODE_REQUEST_REPLAY, bundle);
    }
}
