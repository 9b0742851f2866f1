/*
 * Opens MainActivity as Tom and as a guest and checks the home tab's lists, texts and the follow
 * heart against data served by the backend. The counts and texts match the backend's seeded rows.
 * The follow checks compare the size of the follows table before and after a click, so they assume
 * nothing else changes that table meanwhile.
 */
package com.dorletro.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeSession {

    @Test
    public void homeTabShowsPendingPublicAndStarTeachers() throws Exception {
        signIn(TOM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView publicRv = main.findViewById(R.id.recyclerView);
        RecyclerView teacherRv = main.findViewById(R.id.teacherRv);
        RecyclerView pendingRv = main.findViewById(R.id.pendingCourseRv);
        // The three lists fill from separate replies, so the wait holds until each list has at
        // least one item.
        waitFor(() -> publicRv.getAdapter().getItemCount() > 0 && teacherRv.getAdapter().getItemCount() > 0
                && pendingRv.getAdapter().getItemCount() > 0);
        assertEquals(1, pendingRv.getAdapter().getItemCount());
        // Later assertions on texts in the activity's views are made only once these lists have
        // loaded.
        assertEquals(3, publicRv.getAdapter().getItemCount()); // the coming ones of Tom's line
        assertEquals(View.VISIBLE, main.findViewById(R.id.starTeacherLayout).getVisibility());
        assertEquals("Every day is a new beginning.", ((TextView) main.findViewById(R.id.contentTv)).getText().toString());
        // Tom has bought the trial: the block offers booking the demo class
        assertEquals("立即预订", ((TextView) main.findViewById(R.id.trialNextBtn)).getText().toString());
        // the heart of the first star teacher, Emma, whom Tom follows: unfollowed
        int follows = backend.store.table("follows").size();
        clickRow(teacherRv, 0, R.id.heartTv);
        // Unfollowing is asynchronous, so the table shrinking is the sign that the request was
        // handled; the next line checks that exactly one row went away.
        waitFor(() -> backend.store.table("follows").size() < follows);
        assertEquals(follows - 1, backend.store.table("follows").size());
    }

    @Test
    public void aGuestIsOfferedTheTrialAndAskedToSignInToFollow() throws Exception {
        // guest() clears the saved user and runs UserInstance.init, so the screen opens as no one
        // signed in.
        guest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView teacherRv = main.findViewById(R.id.teacherRv);
        waitFor(() -> teacherRv.getAdapter().getItemCount() > 0);
        assertEquals("立即领取", ((TextView) main.findViewById(R.id.trialNextBtn)).getText().toString());
        // The recent-classes block stays hidden for a guest.
        assertEquals(View.GONE, main.findViewById(R.id.recentLayout).getVisibility());
        int follows = backend.store.table("follows").size();
        clickRow(teacherRv, 0, R.id.heartTv);
        // Any dialog that is still showing and whose contentTv holds that text counts. Dialogs
        // without a contentTv are skipped, and |= keeps the flag once it is set.
        boolean askedToSignIn = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.contentTv);
            askedToSignIn |= d.isShowing() && content != null && "需要登录才能操作哦".equals(content.getText().toString());
        }
        assertTrue(askedToSignIn);
        // An unchanged follows count shows that no follow change reached the backend.
        assertEquals(follows, backend.store.table("follows").size());
    }
}
