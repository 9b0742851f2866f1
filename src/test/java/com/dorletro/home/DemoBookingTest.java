/*
 * Drives the demo-class booking wizard from start to end as Tom. Each screen is built from the
 * Intent that the previous screen started, so the test passes along the same extras the app
 * passes: course list, then teacher list, then booking, then success. Waits poll adapter counts
 * and the backend's request log instead of sleeping for a fixed time. The final checks read the
 * backend's courses table to confirm that the slot was stored as Tom's demo class with the chosen
 * teacher.
 */
package com.dorletro.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Booking the free demo class after the trial is bought: course, teacher, time, success. */
@RunWith(RobolectricTestRunner.class)
public class DemoBookingTest extends HomeSession {

    /**
     * Returns the Intent that the activity started most recently and consumes it, so a second call
     * on the same activity would see the next one. When a step starts nothing, the failure message
     * names the activity's simple name, which shows where the wizard stopped.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", intent);
        return intent;
    }

    @Test
    public void bookCourseTeacherAndTimeThenSuccess() throws Exception {
        signIn(TOM);
        // as the wizard's first step opens it for a student who has bought the trial
        Intent intent = new Intent().putExtra("plineType", 1).putExtra("levelType", 5388001L).putExtra("ClassType", 2L);
        DemoCourseListActivity courses = Robolectric.buildActivity(DemoCourseListActivity.class, intent).setup().get();
        RecyclerView courseRv = courses.findViewById(R.id.courseListRv);
        waitFor(() -> courseRv.getAdapter().getItemCount() > 0);
        clickRow(courseRv, 0, 0);
        // The teacher screen is built from whatever the course click started, so a change in the
        // extras that the course list sends is tested here too.
        DemoTeacherListActivity teachers = Robolectric.buildActivity(DemoTeacherListActivity.class, next(courses)).setup().get();
        RecyclerView teacherRv = teachers.findViewById(R.id.teacherRv);
        waitFor(() -> teacherRv.getAdapter().getItemCount() > 0);
        clickRow(teacherRv, 0, 0);
        // Kept in a variable because its teacherId extra is compared later with the teacherId of
        // the booked row.
        Intent bookIntent = next(teachers);
        DemoCourseBookActivity book = Robolectric.buildActivity(DemoCourseBookActivity.class, bookIntent).setup().get();
        // tomorrow's times: free ones whatever the hour of the run
        ((TabLayout) book.findViewById(R.id.dayTabLayout)).getTabAt(1).select();
        RecyclerView timeRv = book.findViewById(R.id.timeRv);
        // At least two requests whose path ends in getTeacherTimeListJson must appear in the log.
        // This means the rows clicked come from a reply that arrived after the tab change, not
        // only from the first load of the screen.
        waitFor(() -> backend.log.stream().filter(l -> l.endsWith("/general/getTeacherTimeListJson")).count() >= 2
                && timeRv.getAdapter().getItemCount() > 0);
        clickRow(timeRv, 0, 0);
        // Confirms the booking in the dialog that clicking the time row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        // The booking screen finishes once its reply has been handled, so after this point the
        // backend row can be read.
        waitFor(book::isFinishing);
        JsonObject demo = null;
        // Keeps the last course row that has an IsDemo key and has BookedBy equal to "1". If no
        // row matches, demo stays null and the next assert fails.
        for (JsonElement e : backend.store.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("IsDemo") && "1".equals(c.get("BookedBy").getAsString())) demo = c;
        }
        assertNotNull("the slot was taken as Tom's demo class", demo);
        assertEquals(bookIntent.getIntExtra("teacherId", 0), demo.get("teacherId").getAsInt());
        // the success screen, with the coupon that the booking gave
        DemoBookSuccessActivity done = Robolectric.buildActivity(DemoBookSuccessActivity.class, next(book)).setup().get();
        // Only the first 16 characters of beginTime are compared with the time shown on the
        // success screen.
        assertEquals(demo.get("beginTime").getAsString().substring(0, 16), ((TextView) done.findViewById(R.id.courseTimeTv)).getText().toString());
        TextView amount = done.findViewById(R.id.amountTv);
        // The amount is filled in by a later reply, and the leading ¥ marks that it has arrived.
        waitFor(() -> amount.getText().toString().startsWith("¥"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.voucherLayout).getVisibility());
    }
}
