/*
 * Checks the replay list of a finished class and its empty state. The play button in the first
 * replay row of course 1003 must start the web view with a URL ending in that course's recording.
 * Course 3032, opened directly by its ArrangeCourseId, must show the no-recording tip instead.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.common.WebViewActivity;
import com.dorletro.home.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The replay of a finished class; a class without a recording. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest extends Flow {

    @Test
    public void watchTheReplay() throws Exception {
        CourseDetailActivity d = detail("1003", false);
        d.findViewById(R.id.checkVideoBtn).performClick();
        StudyDetailVideoActivity replays = open(next(d));
        RecyclerView rv = rows(replays, R.id.recyclerView);
        rv.getChildAt(0).findViewById(R.id.playBtn).performClick();
        Intent play = next(replays);
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        // Only the file name at the end is checked, so the host and path prefix of the fake
        // backend do not matter.
        assertTrue(play.getStringExtra("url").endsWith("/replay_1003.mp4"));
    }

    @Test
    public void aClassWithoutARecordingSaysSo() throws Exception {
        // The page is built directly rather than from a detail screen, so the user is signed in
        // here.
        SignedIn.as(backend, "1");
        StudyDetailVideoActivity replays = open(new Intent(RuntimeEnvironment.getApplication(), StudyDetailVideoActivity.class)
                .putExtra("ArrangeCourseId", "3032"));
        // Waits for non-empty text because the tip is filled in once the recording request
        // answers.
        waitFor(() -> text(replays, R.id.stateTipsTv).length() > 0);
        assertEquals(replays.getString(R.string.study_video_noRecord1), text(replays, R.id.stateTipsTv));
    }
}
