/*
 * Checks the booking tab under Robolectric. Each test opens the tab with the inherited bookingTab
 * helper and then taps class types or opens prompts. It asserts either on the Intent that
 * tapClassType returns or, when the tap only raised a dialog and tapClassType returned null, on
 * that dialog's text. A class type is picked by its long flag plus an int index. The theme test
 * changes the shared backend user record and puts it back before it asserts, so the data other
 * tests see stays as it was.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.dialog.TimeDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The booking tab: the user's class types, recommended teachers and courses, and the flow each class type takes. */
@RunWith(RobolectricTestRunner.class)
public class BookingTabTest extends Flow {

    @Test
    public void showsTheClassTypesEachOpeningItsFlow() throws Exception {
        MainActivity main = bookingTab();
        // Eight rows are expected in the class-type list, a count that follows from the signed-in
        // user's data on the backend.
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.myCourseRV)).getAdapter().getItemCount());
        // teachers of the class types with lessons left that book a teacher (1 and 65536), three a page
        assertEquals(3, rows(main, R.id.recommendTeacherRV).getAdapter().getItemCount());
        // The recommended courses also show three on the first page.
        assertEquals(3, rows(main, R.id.recommendCourseRV).getAdapter().getItemCount());
        // Each row holds a class-type flag, the index passed to tapClassType, and the activity
        // expected to open. Flag 1 appears twice, so index 0 and index 1 of the same type lead to
        // different screens.
        Object[][] routes = {{1L, 0, BookSharedCourseActivity.class}, {1L, 1, BookSharedPackageActivity.class},
                {2L, 0, RecommendCourseActivity.class}, {8L, 0, SmallClassSelectCourseActivity.class}, {16L, 0, MetroListActivity.class},
                {65536L, 0, BookJuniorCourseActivity.class}, {32L, 0, BookOverseasTimeActivity.class}};
        for (Object[] r : routes) {
            // The started Intent carries only a component class name, so the expected class is
            // compared by its name.
            assertEquals(((Class<?>) r[2]).getName(), tapClassType(main, (Long) r[0], (Integer) r[1]).getComponent().getClassName());
        }
        // lessons used up: a prompt, no screen
        assertNull(tapClassType(main, 128, 0));
        // The prompt text comes from a string resource, so it is read from the activity rather
        // than written out here.
        assertEquals(main.getString(R.string.booking_tips_empty), dialogText(R.id.contentTv));
    }

    @Test
    public void withoutAThemeChosenAGeneralClassAsksForOne() throws Exception {
        // The record returned is the live object in the backend store, so changing it changes what
        // the app is sent.
        JsonObject user = backend.store.find("users", "Id", "1");
        JsonArray chosen = user.getAsJsonArray("CourseTypeIds");
        user.add("CourseTypeIds", new JsonArray());
        MainActivity main = bookingTab();
        Intent next = tapClassType(main, 1, 0);
        // The themes are put back before any assertion runs, so a failing assert cannot leave user
        // 1 without themes for later tests.
        user.add("CourseTypeIds", chosen);
        assertNull(next);
        assertTrue(dialogText(R.id.contentTv).startsWith("你还没有选择好课程主题"));
        // Confirming the prompt is what brings up the theme popup checked next.
        tapInDialog(R.id.enterBtn);
        // the themes to choose from
        assertTrue(popup().isShown());
    }

    @Test
    public void aWaitPromptCountsItsSecondsDownOrUp() throws Exception {
        MainActivity main = bookingTab();
        // A false flag counts down from 90 seconds. About two seconds later 88 seconds remain,
        // shown as 00:01:28.
        TimeDialog remaining = new TimeDialog().create(main, "正在等待被邀请人回复中", null, false, 90);
        waitFor(() -> "剩余时间：00:01:28".equals(dialogText(R.id.timeTv)));
        remaining.cancel();
        // A true flag counts up from 90 instead. Two seconds on it reaches 92 seconds, shown as 00
        // hours 01 minutes 32 seconds.
        TimeDialog waited = new TimeDialog().create(main, "正在为您匹配学伴", null, true, 90);
        waitFor(() -> "已经等待：00小时01分32秒".equals(dialogText(R.id.timeTv)));
        // Each dialog is cancelled once its text has been seen.
        waited.cancel();
    }
}
