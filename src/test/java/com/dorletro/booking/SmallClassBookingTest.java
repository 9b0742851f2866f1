/*
 * Creates small classes of class type 8. hours(n) opens the course list and taps create. It then
 * picks the day tagged n in the day strip and waits until the hour grid's first item carries that
 * date. It returns the controller so a test can pause and resume the activity. One test picks a
 * locked hour, shares the poster to unlock it and books it; the other seeds two bookings on one
 * day and expects the daily-limit toast.
 */
package com.dorletro.booking;

import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.*;

/** A new small class at a chosen hour; a locked hour unlocked by sharing the invite poster; the day's limit. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassBookingTest extends Flow {

    /** The hours of a new small class n days ahead (today's may have passed). */
    private static ActivityController<SmallClassSelectTimeActivity> hours(int n) throws Exception {
        SmallClassSelectCourseActivity courses = open(tapClassType(bookingTab(), 8, 0));
        // Called for its waiting, so the course list has loaded before create is tapped.
        rows(courses, R.id.recommendCourseRV);
        idle();
        courses.findViewById(R.id.createBtn).performClick();
        ActivityController<SmallClassSelectTimeActivity> c = controller(next(courses));
        RecyclerView grid = rows(c.get(), R.id.timeRv);
        tagged(c.get().findViewById(R.id.dayListView), t -> Integer.valueOf(n).equals(t)).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, n);
        // %tF formats the Calendar as yyyy-MM-dd, matching ClassTimeBean.getDate. The wait ensures
        // the grid has switched to day n and no longer shows the previously selected day.
        waitFor(() -> ((ClassTimeBean) item(grid, 0)).getDate().equals(String.format("%tF", day)));
        return c;
    }

    @Test
    public void shareThePosterToUnlockAnHourAndBookIt() throws Exception {
        installWeChat();
        ActivityController<SmallClassSelectTimeActivity> c = hours(1);
        RecyclerView grid = rows(c.get(), R.id.timeRv);
        int at = position(grid, o -> ((ClassTimeBean) o).isHasLock());
        // The begin time is read before the tap so the booked row can be found by it afterwards.
        String begin = begin(item(grid, at));
        tap(grid, at);
        tapInDialog(R.id.weChatFriendsLayout);
        // the poster goes to WeChat; back in the app the hour is unlocked and can be booked
        assertEquals("com.tencent.mm", next(c.get()).getComponent().getPackageName());
        // Pausing and resuming stands in for leaving for the share and coming back, after which
        // the confirm dialog is expected.
        c.pause().resume();
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(c.get()).getComponent().getClassName());
        assertEquals(8, booked(begin).get("classType").getAsInt());
    }

    @Test
    public void twoClassesADayIsTheLimit() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Two class-type-8 bookings two days ahead, at 10:00 and 15:00, use up that day's limit of
        // two.
        bookedRow(9010, 8, 0, String.format("%tF 10:00:00", day));
        bookedRow(9015, 8, 0, String.format("%tF 15:00:00", day));
        SmallClassSelectTimeActivity time = hours(2).get();
        RecyclerView grid = rows(time, R.id.timeRv);
        tap(grid, position(grid, o -> ((ClassTimeBean) o).isHasAvailable()));
        assertEquals(time.getString(R.string.has_daily_max_book), ShadowToast.getTextOfLatestToast());
        // The refused tap must not start any activity.
        assertNull(started(time));
    }
}
