/*
 * Covers booking from the overseas hour grid on the shared Flow helpers. A helper opens the screen
 * for class type 32, taps a free hour and returns its begin time. Each test then confirms the
 * dialog and checks either the stored booking row or the clash message.
 */
package com.dorletro.booking;

import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** An hour of the overseas teacher of the chosen subject, booked; an hour clashing with another class. */
@RunWith(RobolectricTestRunner.class)
public class BookOverseasTimeTest extends Flow {

    /** Taps the first free hour of the overseas booking screen; its time. */
    private static String tapAFreeHour(BookOverseasTimeActivity[] screen) throws Exception {
        // A one-element array returns the opened screen to the caller, alongside the begin time
        // that is the method's return value.
        screen[0] = open(tapClassType(bookingTab(), 32, 0));
        rows(screen[0], R.id.subjectRv);
        RecyclerView grid = rows(screen[0], R.id.timeGridView);
        // A free hour is one that is offered (isRequirement) and not already booked.
        int at = position(grid, o -> ((ClassTimeBean) o).isRequirement() && !((ClassTimeBean) o).isBook());
        tap(grid, at);
        return begin(item(grid, at));
    }

    @Test
    public void bookAnHourOfTheSubjectsTeacher() throws Exception {
        BookOverseasTimeActivity[] screen = new BookOverseasTimeActivity[1];
        String begin = tapAFreeHour(screen);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(screen[0]).getComponent().getClassName());
        // the first subject's teacher (Daniel) and its next lesson (811 is done)
        assertEquals(106, booked(begin).get("teacherId").getAsInt());
        assertEquals(812, booked(begin).get("courseId").getAsInt());
    }

    @Test
    public void anHourWithAnotherClassFailsWith5003() throws Exception {
        BookOverseasTimeActivity[] screen = new BookOverseasTimeActivity[1];
        // The clashing class-type-1 row is added after the hour is tapped but before it is
        // confirmed, so the booking request meets a class at the same hour.
        bookedRow(7001, 1, 0, tapAFreeHour(screen));
        tapInDialog(R.id.enterBtn);
        assertEquals(screen[0].getString(R.string.booking_failed_tips_3), dialogText(R.id.contentTv));
    }
}
