/*
 * Drives the course detail screen into the two invite screens and checks both the toast the app
 * shows and the invitation row the fake backend stores. Each test opens a detail through the
 * shared Flow helpers, taps through to the next started activity and waits for a toast, because
 * the invite request answers after the click. The one-to-one test expects the first partner row to
 * be invitee 3. The group test tries friends 3 and then 5, expecting a refusal for 3 and success
 * only for 5.
 */
package com.dorletro.booking;

import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Inviting a study partner to a one-to-one class, and classmates to a group class (their level must fit). */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends Flow {

    @Test
    public void inviteAStudyPartner() throws Exception {
        CourseDetailActivity d = detail("1001", false);
        d.findViewById(R.id.invitePartnerBtn).performClick();
        InvitePartnerActivity partners = open(next(d));
        tap(rows(partners, R.id.recyclerView), 0);
        partners.findViewById(R.id.enterBtn).performClick();
        // Waits for any toast because the request completes after the click; checking at once
        // would read null.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(d.getString(R.string.invite_success), ShadowToast.getTextOfLatestToast());
        assertEquals("3", backend.store.find("invitations", "Kind", "partner").get("inviteeId").getAsString());
    }

    @Test
    public void inviteClassmatesOfTheClasssLevel() throws Exception {
        CourseDetailActivity d = detail("1002", false);
        waitFor(() -> d.findViewById(R.id.inviteTv).isShown());
        d.findViewById(R.id.inviteTv).performClick();
        InviteClassmateActivity mates = open(next(d));
        RecyclerView rv = rows(mates, R.id.recyclerView);
        // Lily's level is not the class's, Ben's is
        String[] said = new String[2];
        for (int i = 0; i < 2; i++) {
            int friend = i == 0 ? 3 : 5;
            // Clearing the toast makes the second pass wait for its own message instead of seeing
            // the first one.
            ShadowToast.reset();
            // Rows are chosen by user id rather than by index, so the test does not depend on the
            // list's order.
            tap(rv, position(rv, o -> ((ClassmateBean) o).getFuserId() == friend));
            mates.findViewById(R.id.enterBtn).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            said[i] = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("您邀请的同学的级别或兴趣爱好与这节课不符哦~", said[0]);
        assertEquals(d.getString(R.string.invite_success), said[1]);
        // The stored classmate invitation must name invitee 5, the one the level check let
        // through.
        assertEquals("5", backend.store.find("invitations", "Kind", "classmate").get("inviteeId").getAsString());
    }
}
