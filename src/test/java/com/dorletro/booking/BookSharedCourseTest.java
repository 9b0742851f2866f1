/*
 * Covers shared-course and package booking through the shared Flow helpers, from the booking tab's
 * class type rows. The course test follows course, teacher and hour screens and checks the backend
 * row stored at the chosen begin time. The package test checks which lesson rows refuse with a
 * toast and which one starts the teacher screen with its model.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** A shared course or a package's lesson, its teacher and hour (from the teacher list and hours), booked. */
@RunWith(RobolectricTestRunner.class)
public class BookSharedCourseTest extends Flow {

    @Test
    public void bookASharedCourseWithATeacherAndHour() throws Exception {
        // Class type 1 with package 0 is the shared course row; package 1 is the package row used
        // below.
        BookSharedCourseActivity courses = open(tapClassType(bookingTab(), 1, 0));
        tap(rows(courses, R.id.recommendCourseRV), 0);
        BookTeacherListActivity teachers = open(next(courses));
        tap(rows(teachers, R.id.teacherRv), 0);
        BookTeacherTimeActivity time = open(next(teachers));
        RecyclerView grid = rows(time, R.id.timeGridView);
        int at = position(grid, o -> ((ClassTimeBean) o).isRequirement());
        // The begin time is read from the grid item before tapping, so the booked row can be
        // looked up in the store afterwards.
        String begin = begin(item(grid, at));
        tap(grid, at);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(time).getComponent().getClassName());
        // the first teacher's (Emma's) slot, with the first lesson
        JsonObject slot = booked(begin);
        assertEquals(101, slot.get("teacherId").getAsInt());
        assertEquals(501, slot.get("courseId").getAsInt());
    }

    @Test
    public void aPackageIsBookedLessonByLesson() throws Exception {
        BookSharedPackageActivity lessons = open(tapClassType(bookingTab(), 1, 1));
        RecyclerView rv = rows(lessons, R.id.recyclerView);
        // Row 0 and row 2 are refused with different toasts, and neither starts a screen, as the
        // assertNull after them checks.
        tap(rv, 0);
        assertEquals(lessons.getString(R.string.course_book_next_class), ShadowToast.getTextOfLatestToast());
        tap(rv, 2);
        assertEquals(lessons.getString(R.string.course_lock), ShadowToast.getTextOfLatestToast());
        assertNull(started(lessons));
        tap(rv, 1);
        // Only row 1 opens the teacher list; its extras carry the lesson name and a model holding
        // package 1 and course 15.
        Intent teachers = next(lessons);
        assertEquals("At the Zoo", teachers.getStringExtra("courseName"));
        StudentBookClassTypeModel model = (StudentBookClassTypeModel) teachers.getSerializableExtra("BookClassTypeModel");
        assertEquals(1, model.getPackageId());
        assertEquals(15, model.getCourseId());
    }
}
