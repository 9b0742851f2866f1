/*
 * Checks a teacher profile screen opened for userId 101: its intro video starts, two taps pause
 * and then resume it, and the homepage button opens HomePageActivity for the same user. The media
 * info provider is set before the activity is built, because the shadowed player takes each
 * source's duration and preparation delay from it.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorletro.R;
import com.dorletro.personal.homepage.HomePageActivity;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's profile page: the intro video plays, a tap pauses and resumes it, and it leads to the teacher's homepage. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInfoTest extends HomeSession {

    /**
     * Sends a DOWN and then an UP at the same point, 50 ms later by event time, which the video
     * view takes as a single tap.
     */
    private static void tap(BaseVideoView video) {
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void introVideoPlaysPausesOnTapAndLeadsToTheHomepage() throws Exception {
        // Every source reports a 60000 ms duration and finishes preparing after 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        signIn(LILY);
        TeacherInfoActivity activity = Robolectric.buildActivity(TeacherInfoActivity.class,
                new Intent().putExtra("userId", 101)).setup().get();
        BaseVideoView video = activity.findViewById(R.id.videoView);
        waitFor(video::isPlaying);
        tap(video);
        waitFor(() -> video.getState() == BaseVideoView.STATE_PAUSED);
        tap(video);
        waitFor(video::isPlaying);
        activity.findViewById(R.id.btn_homepage).performClick();
        Intent homepage = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), homepage.getComponent().getClassName());
        // The userId extra reaches the homepage under the name user_id.
        assertEquals(101, homepage.getIntExtra("user_id", 0));
    }
}
