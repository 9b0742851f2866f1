// Stand-in for the BokeCC media stream bean (com.bokecc.stream.bean.CCStream): a remote or local
// stream of the in-process room, shown through a placeholder SurfaceView set by CCAtlasClient.
package com.bokecc.stream.bean;

import android.view.SurfaceView;
import android.view.ViewGroup;

public class CCStream {
    private final String userid;
    private final String streamId;
    private final boolean remoteIsLocal;
    private final boolean screenStream;
    private SurfaceView surfaceView;

    public CCStream(String userid, String streamId, boolean remoteIsLocal, boolean screenStream) {
        this.userid = userid;
        this.streamId = streamId;
        this.remoteIsLocal = remoteIsLocal;
        this.screenStream = screenStream;
    }

    public String getUserid() {
        return userid;
    }

    public String getStreamId() {
        return streamId;
    }

    /** True for this client's own published stream. */
    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    /** The room stand-in plays no inserted (intercut) media. */
    public boolean isInterCutVideo() {
        return false;
    }

    public boolean isInterCutAudio() {
        return false;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** Stops showing the stream: its view leaves the layout. */
    public void detach() {
        if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
    }
}
