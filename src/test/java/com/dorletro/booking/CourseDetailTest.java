/*
 * Covers the course detail screen on the shared Flow helpers, opened for seeded courses in the
 * backend store. The tests cancel a class through the reason dialog, cancel one that the store
 * stopped treating as booked after the screen loaded, and share a public class to the package
 * installed by installWeChat. Results are read from toasts and from the course and user rows in
 * the store.
 */
package com.dorletro.booking;

import android.view.View;
import android.widget.RadioGroup;

import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** A course's detail: its sections, the countdown, cancelling, sharing its poster. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest extends Flow {

    /**
     * Opens the reason dialog, picks the plan-change reason, confirms, and waits for the result
     * toast, so the caller can assert on its text.
     */
    private static void cancelFor(CourseDetailActivity d) throws InterruptedException {
        d.findViewById(R.id.cancelBtn).performClick();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioGroup) reasons.findViewById(R.id.radioGp)).check(R.id.planChangeBtn);
        reasons.findViewById(R.id.enterBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void anUpcomingClassCountsDownAndIsCancelled() throws Exception {
        CourseDetailActivity d = detail("1001", false);
        assertTrue(text(d, R.id.countdownTv).startsWith("离上课还有："));
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.coursewareFL) instanceof CoursewareListFramgent);
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.introductionFL) instanceof CourseIntroductionFragment);
        cancelFor(d);
        assertEquals(d.getString(R.string.success_cancel), ShadowToast.getTextOfLatestToast());
        // After a successful cancel the backend clears the course's booker.
        assertEquals("", course(1001).get("BookedBy").getAsString());
    }

    @Test
    public void aClassGoneMeanwhileIsNotCancelled() throws Exception {
        // The course is booked only while its detail loads, so the screen offers cancelling.
        // Clearing the booker afterwards means the cancel request meets a class that is no longer
        // booked.
        course(1004).addProperty("BookedBy", "1");
        CourseDetailActivity d = detail("1004", false);
        course(1004).addProperty("BookedBy", "");
        cancelFor(d);
        assertEquals(d.getString(R.string.failed_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAPublicClassSendsItsPosterAndEarnsCredit() throws Exception {
        installWeChat();
        CourseDetailActivity d = detail("2001", true);
        d.findViewById(R.id.entranceTv).performClick();
        popup().findViewById(R.id.shareToFriendsBtn).performClick();
        // The share starts a screen in the installed package, found by its package name.
        assertEquals("com.tencent.mm", next(d).getComponent().getPackageName());
        // The reward arrives in a separate reply, so the test waits for the user's Integral to
        // reach 1 before asserting.
        waitFor(() -> backend.store.find("users", "Id", "1").get("Integral").getAsInt() == 1);
        assertEquals(1, backend.store.find("users", "Id", "1").get("Integral").getAsInt());
    }
}
