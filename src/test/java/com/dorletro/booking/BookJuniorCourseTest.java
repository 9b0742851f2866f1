/*
 * Covers the junior course flow on the shared Flow helpers. Each test seeds booked junior lessons
 * into the backend store, opens the junior lesson list from the booking tab, and then either books
 * a lesson through the teacher and hour screens or accepts the level-up dialog. Results are read
 * from the started intents, the screens' views and the user row in the store.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** A junior lesson booked with a teacher and hour (the teaching book offered at lesson 4); the level up. */
@RunWith(RobolectricTestRunner.class)
public class BookJuniorCourseTest extends Flow {

    /** The junior lessons, after user "1" has had these (and 711, in the seed). */
    private static BookJuniorCourseActivity lessonsAfter(int... taken) throws Exception {
        // Each taken lesson becomes a booked row with id 8000 plus the lesson and courseId equal
        // to the lesson. Lesson 712, for example, gives row 8712 with day digit 2 (712 % 10).
        for (int lesson : taken) bookedRow(8000 + lesson, 65536, lesson, "2024-01-0" + lesson % 10 + " 18:00:00");
        // Class type 65536 with package 0 is the junior row on the booking tab.
        BookJuniorCourseActivity lessons = open(tapClassType(bookingTab(), 65536, 0));
        rows(lessons, R.id.recyclerView);
        // The list can fill before its config reply arrives, so the test also waits for that
        // request in the backend log.
        waitFor(() -> backend.log.contains("studentApi_new /junior/getJuniorCourseConfig"));
        idle();
        return lessons;
    }

    @Test
    public void bookTheFourthLessonAndGetTheTeachingBook() throws Exception {
        BookJuniorCourseActivity lessons = lessonsAfter(712, 713);
        RecyclerView rv = lessons.findViewById(R.id.recyclerView);
        // Unit 2 is folded: open it, then its lesson "Review"
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
        // Only children currently laid out are searched, which is why the unit is opened and the
        // test idles before this step.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if ("Review".contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.titleTv)).getText())) rv.getChildAt(i).performClick();
        }
        Intent toTeachers = next(lessons);
        // Booking this lesson must pass the flag that later shows the materials row on the success
        // screen.
        assertTrue(toTeachers.getBooleanExtra("canReceiveMaterials", false));
        BookTeacherListActivity teachers = open(toTeachers);
        tap(rows(teachers, R.id.teacherRv), 0);
        BookTeacherTimeActivity time = open(next(teachers));
        RecyclerView grid = rows(time, R.id.timeGridView);
        tap(grid, position(grid, o -> ((ClassTimeBean) o).isRequirement()));
        tapInDialog(R.id.enterBtn);
        BookSharedSuccessfulActivity done = open(next(time));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_receive_course_materials).getVisibility());
    }

    @Test
    public void aBookFinishedOffersTheNextLevel() throws Exception {
        lessonsAfter(712, 713, 714);
        waitFor(() -> dialogText(R.id.tv_next_level) != null);
        tapInDialog(R.id.ll_update_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("升级成功，继续预订课程吧", ShadowToast.getTextOfLatestToast());
        // The user's second level entry, at index 1, is read to confirm that the upgrade was
        // stored.
        JsonObject junior = backend.store.find("users", "Id", "1").getAsJsonArray("StudentLevels").get(1).getAsJsonObject();
        assertEquals("202", junior.get("levelType").getAsString());
    }
}
