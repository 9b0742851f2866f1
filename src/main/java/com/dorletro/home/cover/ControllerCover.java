/*
 * Shows or hides a cover view over a playerbase video player according to the player's
 * status-change events, and turns a touch-down on the player into the next playback command.
 * onPlayerEvent keeps two flags, isPlaying and isPause, that record the last handled status;
 * onDown reads them to choose pause, resume or replay. Until a handled status event arrives both
 * flags are false, so the first touch requests a replay.
 */
package com.dorletro.home.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.dorletro.R;

public class ControllerCover extends BaseCover implements OnTouchGestureListener {
    private boolean isPlaying = false;
    private boolean isPause = false;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View mCoverView = View.inflate(context, R.layout.layout_controller_cover, null);

        return mCoverView;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Only the status-change event is handled; any other player event leaves the visibility and
        // the flags unchanged.
        switch (event) {
            // 播放状态变化
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                // The new status code travels in the bundle under the int_data key; if the key is
                // absent, Bundle.getInt yields 0, which matches no case here.
                int eventCode = bundle.getInt("int_data");
                switch (eventCode) {
                    //视频状态时暂停
                    case 4:
                        setCoverVisibility(View.VISIBLE);
                        isPause = true;
                        isPlaying = false;
                        break;
                    //在播放的时候隐藏遮罩，并且将状态设定为播放中
                    case 3:
                        setCoverVisibility(View.GONE);
                        isPlaying = true;
                        isPause = false;
                        break;
                    //播放结束的时候，显示遮罩
                    case 6:
                        // This case leaves both flags false, which is what makes the next onDown
                        // request a replay rather than a resume.
                        setCoverVisibility(View.VISIBLE);
                        isPlaying = false;
                        isPause = false;
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onDown(MotionEvent event) {
        //只通过播放和暂停来确定下一部操作
        if (isPlaying) {
            requestPause(null);
        } else if (isPause) {
            requestResume(null);
        } else {
            // Reached when neither flag is set: before any handled status event and after the code
            // handled in case 6.
            requestReplay(null);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onEndGesture() {

    }


}
