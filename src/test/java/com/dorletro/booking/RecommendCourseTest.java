/*
 * Books courses from the recommended list, reached through class type 2. tapBook opens the course
 * in the given row, hands its id back through a one-element array and taps book. The first test
 * confirms and expects the shared success page and the course booked by user 1. The second test
 * fills the course before confirming and expects the failure tip.
 */
package com.dorletro.booking;

import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** A course from the recommended list, its detail, booked; a course full meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCourseTest extends Flow {

    /** The detail of the recommended course in that row, its book button tapped. */
    private static CourseDetailActivity tapBook(int row, int[] id) throws Exception {
        RecommendCourseActivity list = open(tapClassType(bookingTab(), 2, 0));
        tap(rows(list, R.id.recommendCourseRV), row);
        // The id is read from the intent the list started, so the test needs no knowledge of the
        // list's contents; the array acts as the out-parameter.
        id[0] = Integer.parseInt(next(list).getStringExtra("ArrangeCourseId"));
        CourseDetailActivity d = detail(String.valueOf(id[0]), false);
        d.findViewById(R.id.bookBtn).performClick();
        idle();
        return d;
    }

    @Test
    public void bookARecommendedCourse() throws Exception {
        int[] id = new int[1];
        CourseDetailActivity d = tapBook(0, id);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals("1", course(id[0]).get("BookedBy").getAsString());
    }

    @Test
    public void aCourseFullMeanwhileFailsWith5001() throws Exception {
        int[] id = new int[1];
        CourseDetailActivity d = tapBook(1, id);
        // Copying maxBookNum into currentBookNum on the backend row, between the book tap and the
        // confirm, makes the course full at the moment the booking request is served.
        course(id[0]).add("currentBookNum", course(id[0]).get("maxBookNum"));
        tapInDialog(R.id.enterBtn);
        assertEquals(d.getString(R.string.booking_failed_tips_1), dialogText(R.id.contentTv));
    }
}
