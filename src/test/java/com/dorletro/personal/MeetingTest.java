/*
 * Tests user 1's meeting screens against the backend's meetings table. It covers the list pages by
 * status, the detail screen's enter and cancel buttons, the replay list and the waiting screen.
 * Meetings 301 to 305 are shared by all tests in the class, so a test that changes one puts it
 * back. Waits depend on screen text, and the detail wait also ends when the activity finishes.
 */
package com.dorletro.personal;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.common.WebViewActivity;
import com.dorletro.platform.dialog.EnterMeetInputInfoDialog;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The user's video meetings: the list, a meeting's detail, cancelling, entering and the replays. */
public class MeetingTest extends PersonalScreens {

    /**
     * Class-name prefix that the intent started to enter a meeting must begin with.
     */
    private static final String ROOM = "com.dorletro.platform.activity.Classroom";

    /**
     * Returns the list of the page whose meetingStatus argument equals status; these tests use 1
     * for the to-join page and 3 for the ended page.
     */
    private static RecyclerView list(MyMeetingListActivity a, int status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("meetingStatus") == status) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no page " + status);
    }

    private static boolean member(String meetingId) {
        // Tests whether user 1 is a member by searching the Members JSON text for the quoted "1".
        return backend.store.find("meetings", "id", meetingId).get("Members").toString().contains("\"1\"");
    }

    private static MeetingDetailActivity detail(int meetingId, String button) throws InterruptedException {
        MeetingDetailActivity a = open(MeetingDetailActivity.class, "meetingId", meetingId);
        // A cancelled meeting closes the screen instead of showing a button, hence the isFinishing
        // check; that case passes an empty button text.
        waitFor(() -> button.equals(text(a, R.id.controlBtn)) || a.isFinishing());
        return a;
    }

    @Test
    public void aMeetingIsCancelledFromTheList() throws Exception {
        RecyclerView toJoin = rows(list(open(MyMeetingListActivity.class), 1), 3);
        // soonest first: 303 in progress, 301 open for entry, 302 two days ahead
        assertEquals("303", rowText(toJoin, 0, R.id.meetingIdTv));
        assertEquals("进入会议", rowText(toJoin, 1, R.id.rightBtn));
        assertEquals("取消会议", rowText(toJoin, 2, R.id.rightBtn));
        // Row 2 is meeting 302, whose button cancels it.
        click(toJoin, 2, R.id.rightBtn);
        dialog().findViewById(R.id.enterBtn).performClick();
        // Cancelling removes the row, which leaves two.
        rows(toJoin, 2);
        assertEquals("取消成功", toast());
        assertFalse(member("302"));
        JsonObject m = backend.store.find("meetings", "id", "302");
        // Puts user 1 back and clears Cancelled, so the other tests find 302 as it was.
        m.getAsJsonArray("Members").add("1");
        m.remove("Cancelled");
    }

    @Test
    public void aMeetingOpenForEntryIsEnteredFromItsDetail() throws Exception {
        MeetingDetailActivity a = detail(301, "进入会议");
        assertEquals("Parent Meeting: Spring Term", text(a, R.id.meetingNameTv));
        a.findViewById(R.id.controlBtn).performClick();
        assertTrue(started(a).startsWith(ROOM));
    }

    @Test
    public void aCancelTheServerRefusesKeepsTheMeeting() throws Exception {
        MeetingDetailActivity a = detail(302, "取消会议");
        // meanwhile the meeting has moved close: its entry is open, so it can no longer be cancelled
        JsonObject m = backend.store.find("meetings", "id", "302");
        String begin = m.get("beginTime").getAsString();
        // Giving 302 the begin time of 301, which is open for entry, makes the server refuse the
        // cancel.
        m.add("beginTime", backend.store.find("meetings", "id", "301").get("beginTime"));
        a.findViewById(R.id.controlBtn).performClick();
        dialog().findViewById(R.id.enterBtn).performClick();
        String shown = toast();
        // The begin time is restored before the asserts, so a failing assert cannot leave 302
        // moved for later tests.
        m.addProperty("beginTime", begin);
        assertEquals("已超出可取消时间", shown);
        assertFalse(a.isFinishing());
        assertTrue(member("302"));
    }

    @Test
    public void aMeetingOverShowsItsReplays() throws Exception {
        MyMeetingListActivity a = open(MyMeetingListActivity.class);
        RecyclerView over = rows(list(a, 3), 2);
        assertEquals("304", rowText(over, 1, R.id.meetingIdTv)); // after the cancelled 305
        click(over, 1, R.id.rightBtn);
        MeetingVideoListActivity v = follow(a, MeetingVideoListActivity.class);
        click(rows(v.findViewById(R.id.recyclerView), 1), 0, R.id.playBtn);
        android.content.Intent play = next(v);
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        // The replay plays in WebViewActivity with the file's URL.
        assertTrue(play.getStringExtra("url").endsWith("/ossSite/files/meeting_304.mp4"));
    }

    @Test
    public void aCancelledMeetingsDetailCloses() throws Exception {
        // An empty button text never matches, so the wait ends only when the screen finishes.
        assertTrue(detail(305, "").isFinishing());
        assertEquals("当前会议已被取消", toast());
    }

    @Test
    public void theWaitingScreenOfAMeetingInProgressLetsTheUserIn() throws Exception {
        MyPreMeetingActivity a = open(MyPreMeetingActivity.class, "meeting_id", "303");
        waitFor(() -> "Phonics Workshop".equals(text(a, R.id.tv_whose_meeting)));
        a.findViewById(R.id.btn_enter_meeting).performClick();
        // it enters without the user's token (as a guest), so the room first asks for a name
        waitFor(() -> dialog() instanceof EnterMeetInputInfoDialog);
        assertTrue(dialog() instanceof EnterMeetInputInfoDialog);
    }
}
