/*
 * Tests entering rooms from TestClassroomActivity and MyAssistActivity. A start counts as entering
 * a room when the started class name begins with SAAS_ROOM. Rows in saasRooms and supports are
 * read, or changed for a moment, to see how the app uses them.
 */
package com.dorletro.personal;

import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The device test classroom, and IT support: entering an open session's room, watching a closed one's recording. */
public class RoomEntryTest extends PersonalScreens {

    private static final String SAAS_ROOM = "com.dorletro.platformSaas.activity.Classroom";

    @Test
    public void theTestRoomIsEnteredAndKeptForTheNextTime() throws Exception {
        TestClassroomActivity a = open(TestClassroomActivity.class);
        a.findViewById(R.id.testLayout).performClick();
        assertTrue(started(a).startsWith(SAAS_ROOM));
        // The room code is read after the first entry. It is compared again after the second
        // entry, so both entries must reuse one room.
        String code = backend.store.find("saasRooms", "TestFor", "1").get("code").getAsString();
        a.findViewById(R.id.proLayout).performClick();
        assertTrue(started(a).startsWith(SAAS_ROOM));
        assertEquals(code, backend.store.find("saasRooms", "TestFor", "1").get("code").getAsString());
    }

    @Test
    public void anOpenSessionIsEnteredAndAClosedOneIsWatched() throws Exception {
        MyAssistActivity a = open(MyAssistActivity.class);
        RecyclerView rv = rows(a.findViewById(R.id.recyclerView), 2);
        // newest first: IT Alice's open session (a SaaS room), then IT Bob's recorded one
        click(rv, 0, R.id.nextBtn);
        assertTrue(started(a).startsWith(SAAS_ROOM));
        click(rv, 1, R.id.nextBtn);
        // The closed session opens a page whose url ends in its recording file.
        assertTrue(next(a).getStringExtra("url").endsWith("/ossSite/files/support_2.mp4"));
    }

    @Test
    public void aSessionClosedMeanwhileIsNotEntered() throws Exception {
        MyAssistActivity a = open(MyAssistActivity.class);
        RecyclerView rv = rows(a.findViewById(R.id.recyclerView), 2);
        JsonObject session = backend.store.find("supports", "supportId", "1");
        // The status changes after the list has loaded, so the row still looks open but the entry
        // request finds 103.
        session.addProperty("status", 103);
        click(rv, 0, R.id.nextBtn);
        String shown = toast();
        // Restored before the assertion, so the row is back at 101 even when the assertion fails.
        session.addProperty("status", 101);
        assertEquals("进入云端协助失败", shown);
        // The failed entry must start nothing.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
