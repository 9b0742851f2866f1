/*
 * Drives the first-launch path through WelcomeActivity: the consent dialog, the survey screen, the
 * one-key sign-in dialog, the start-page countdown and a deep link. It checks which activities
 * start and what the backend recorded. Dialogs are always read from ShadowDialog.getLatestDialog,
 * so each step acts on whichever dialog was shown last.
 */
package com.dorletro.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.booking.CourseDetailActivity;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and consent, the survey, one-key sign-in: from WelcomeActivity to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends WithBackend {

    /**
     * Collects the views in the latest dialog's content whose text matches and returns the first;
     * with no match, get(0) throws IndexOutOfBoundsException.
     */
    private static View onOneKeyPage(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Depth-first search that returns the first CheckBox at or under v, or null when there is
     * none.
     */
    private static CheckBox checkBox(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CheckBox c = checkBox(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void agreeAnswerTheSurveyAndSignInWithOneKey() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
        // The consent click makes Welcome start the survey, and next waits up to 5 s for that
        // intent.
        Intent survey = next(welcome);
        assertEquals(PlaceActivity.class.getName(), survey.getComponent().getClassName());

        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, survey).setup().get();
        RecyclerView options = place.findViewById(R.id.recycler);
        // The option rows appear only after the backend's reply, so there is nothing to click
        // until the wait ends.
        waitFor(() -> options.getChildCount() > 0);
        options.getChildAt(1).findViewById(R.id.btn).performClick();
        place.findViewById(R.id.startBtn).performClick();
        assertTrue(place.isFinishing());

        // The survey's OK result is handed back to Welcome by hand, because each screen here is a
        // separate Robolectric activity; the test then waits for the one-key sign-in dialog.
        shadowOf(welcome).receiveResult(survey, Activity.RESULT_OK, null);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_jump) != null);
        // Assumes the consent box is the first CheckBox found in the dialog; it must be checked
        // before the one-key click.
        checkBox(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).setChecked(true);
        onOneKeyPage("本机号码一键登录").performClick();
        assertEquals(MainActivity.class.getName(), nextClass(welcome));
        // The saved UserId must be a token that the backend issued.
        assertTrue(backend.store.tokens.containsKey(SPUtils.getInstance("user").getString("UserId")));
        assertEquals(12, backend.store.table("surveyAnswers").get(0).getAsJsonObject().get("AppSurveyItemOptionId").getAsInt());
    }

    @Test
    public void theSurveyWantsAnAnswer() throws Exception {
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) place.findViewById(R.id.recycler)).getChildCount() > 0);
        place.findViewById(R.id.startBtn).performClick();
        // Gives the toast time to be posted before it is read.
        idle();
        assertEquals("请问您是从哪里知道「立刻说APP」？", ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start-page picture is decoded from its file
    public void theStartPageCountdownWaitsForConsent() throws Exception {
        // The earlier consent flag is kept so the finally block can put it back.
        boolean agreed = SPUtils.getInstance("setting").getBoolean("agree_agreement", false);
        SignedIn.as(backend, "3");
        // Signed in but not consented: the start page shows, and its countdown is expected to
        // hold.
        SPUtils.getInstance("setting").put("agree_agreement", false);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A start-page entry that points at the PNG written above, so the page has a picture to
        // decode.
        SPUtils.getInstance("pop_up_info").put("operate_start_page_info", "[{\"popImgUrlList\":[\"" + Uri.fromFile(picture) + "\"]}]");
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            waitFor(() -> welcome.findViewById(R.id.btn_second).getVisibility() == View.VISIBLE);
            // 140 rounds move the looper 7 s with a condition that never holds; no activity may
            // start in that time.
            SignedIn.poll(() -> false, 140);
            assertNull(shadowOf(welcome).getNextStartedActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
            // once agreed, the countdown runs and the app goes on
            waitFor(() -> shadowOf(welcome).getNextStartedActivity() != null);
        } finally {
            // Undoes the preferences this test wrote, even when an assert fails.
            SPUtils.getInstance("pop_up_info").clear();
            SPUtils.getInstance("user").clear();
            SPUtils.getInstance("setting").put("agree_agreement", agreed);
        }
    }

    @Test
    public void aClassDetailLinkOpensTheCourse() throws Exception {
        // Consent is given beforehand, so the link is acted on without the consent dialog.
        SPUtils.getInstance("setting").put("agree_agreement", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("likeshuo://www.likeshuo.com/classdetail?ArrangeCourseId=1001&Token=t-9"));
        Intent detail = next(Robolectric.buildActivity(WelcomeActivity.class, link).setup().get());
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The link's query values arrive as string extras.
        assertEquals("1001", detail.getStringExtra("ArrangeCourseId"));
        assertEquals("t-9", detail.getStringExtra("Token"));
    }
}
